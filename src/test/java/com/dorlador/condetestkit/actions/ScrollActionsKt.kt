/*
 * Runs the given block with ScrollActions as receiver; the User instance is never read.
 */
@file:JvmName("ScrollActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.scrolls(block: ScrollActions.() -> Unit) = ScrollActions.block()

/*
 * Runs the given block with HasActions as receiver; the User instance is never read.
 */
@file:JvmName("HasActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.has(block: HasActions.() -> Unit) = HasActions.block()

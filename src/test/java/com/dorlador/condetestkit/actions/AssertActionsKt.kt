/*
 * Runs the given block with AssertActions as receiver; the User instance is never read.
 */
@file:JvmName("AssertActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.should(block: AssertActions.() -> Unit) = AssertActions.block()

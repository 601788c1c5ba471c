/*
 * Runs the given block with SetActions as receiver; the User instance is never read.
 */
@file:JvmName("SetActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.sets(block: SetActions.() -> Unit) = SetActions.block()

/*
 * Runs the given block with TapActions as receiver; the User instance is never read.
 */
@file:JvmName("TapActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.taps(block: TapActions.() -> Unit) = TapActions.block()

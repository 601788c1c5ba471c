/*
 * Runs the given block with TypeActions as receiver; the User instance is never read.
 */
@file:JvmName("TypeActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.types(block: TypeActions.() -> Unit) = TypeActions.block()

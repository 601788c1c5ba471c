/*
 * launches, relaunches and closes all run the given block on LaunchActions in the same way, so
 * which one is called changes nothing, and the User is not read.
 */
@file:JvmName("LaunchActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.launches(block: LaunchActions.() -> Unit) = LaunchActions.block()

fun User.relaunches(block: LaunchActions.() -> Unit) = LaunchActions.block()

fun User.closes(block: LaunchActions.() -> Unit) = LaunchActions.block()

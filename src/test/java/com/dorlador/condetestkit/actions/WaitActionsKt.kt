/*
 * Runs wait blocks on WaitActions and adds a fixed, thread-blocking sleep step.
 */
@file:JvmName("WaitActionsKt")

package com.dorlador.condetestkit.actions

import com.dorlador.condetestkit.actors.User

fun User.waits(block: WaitActions.() -> Unit) = WaitActions.block()

/**
 * Blocks the calling thread; for example, 2 seconds sleeps 2000 ms.
 */
fun WaitActions.forSeconds(seconds: Long) = Thread.sleep(seconds * 1000)

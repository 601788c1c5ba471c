/*
 * Empty singleton used as the receiver scope for the launch, relaunch and close blocks.
 */
package com.dorlador.condetestkit.actions

object LaunchActions

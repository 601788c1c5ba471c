/*
 * Empty singleton used as the receiver scope for blocks passed to User.waits.
 */
package com.dorlador.condetestkit.actions

object WaitActions

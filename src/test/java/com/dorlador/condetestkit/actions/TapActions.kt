/*
 * Empty singleton used as the receiver scope for blocks passed to User.taps.
 */
package com.dorlador.condetestkit.actions

object TapActions

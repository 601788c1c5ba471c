/*
 * Empty singleton used as the receiver scope for blocks passed to User.scrolls.
 */
package com.dorlador.condetestkit.actions

object ScrollActions

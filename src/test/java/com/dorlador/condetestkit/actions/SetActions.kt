/*
 * Empty singleton used as the receiver scope for blocks passed to User.sets.
 */
package com.dorlador.condetestkit.actions

object SetActions

/*
 * Empty singleton used as the receiver scope for blocks passed to User.has.
 */
package com.dorlador.condetestkit.actions

object HasActions

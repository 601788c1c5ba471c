/*
 * Empty singleton used as the receiver scope for blocks passed to User.types.
 */
package com.dorlador.condetestkit.actions

object TypeActions

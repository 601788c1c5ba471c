/*
 * Empty singleton used as the receiver scope for blocks passed to User.should.
 */
package com.dorlador.condetestkit.actions

object AssertActions

/*
 * Empty singleton that the test DSL receivers return as the user.
 */
package com.dorlador.condetestkit.actors

object User

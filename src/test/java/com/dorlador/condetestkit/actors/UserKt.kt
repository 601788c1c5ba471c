/*
 * Gives the arranger, actor and asserter stages the same User object to act on.
 */
package com.dorlador.condetestkit.actors

import com.zenlevia.common.core.Actor
import com.zenlevia.common.core.Arranger
import com.zenlevia.common.core.Asserter

/** User actions */
val Arranger.user get() = User
val Actor.user get() = User
val Asserter.user get() = User

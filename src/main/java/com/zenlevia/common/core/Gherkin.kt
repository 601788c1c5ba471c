/*
 * Runs each lambda with an empty marker object as its receiver. Each call returns Unit, which is
 * itself Any, so the calls can be chained in infix form.
 */
package com.zenlevia.common.core

/**
 * Gherkin Grammar reference for writing UI tests.
 */
infix fun Any.GIVEN(block: Arranger.() -> Unit) = block(Arranger)

infix fun Any.WHEN(block: Actor.() -> Unit) = block(Actor)

infix fun Any.THEN(block: Asserter.() -> Unit) = block(Asserter)

infix fun Any.AND(block: Actor.() -> Unit) = block(Actor)

infix fun Any.RULE(block: RuleBlock.() -> Unit) = block(RuleBlock)

/*
 * Empty singleton that serves as the receiver for RULE blocks.
 */
package com.zenlevia.common.core

object RuleBlock

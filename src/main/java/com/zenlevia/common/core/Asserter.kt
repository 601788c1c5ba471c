/*
 * Empty singleton that serves as the receiver for THEN blocks.
 */
package com.zenlevia.common.core

object Asserter

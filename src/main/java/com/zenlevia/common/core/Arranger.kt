/*
 * Empty singleton that serves as the receiver for GIVEN blocks.
 */
package com.zenlevia.common.core

object Arranger

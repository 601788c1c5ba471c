/*
 * Empty singleton that serves as the receiver for WHEN and AND blocks.
 */
package com.zenlevia.common.core

object Actor

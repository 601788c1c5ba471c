/*
 * Marks a binding and its injection points with a javax.inject qualifier.
 */
package com.zenlevia.common.utils

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UnConfinedDispatcher

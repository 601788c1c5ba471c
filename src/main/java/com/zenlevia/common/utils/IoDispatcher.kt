/*
 * Injection qualifier, kept in class files but not at runtime, for telling same-typed bindings
 * apart.
 */
package com.zenlevia.common.utils

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher()

/*
 * A second injection qualifier with binary retention, separate from IoDispatcher.
 */
package com.zenlevia.common.utils

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class MainDispatcher()

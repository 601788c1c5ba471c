/*
 * Binary-retained javax.inject qualifier that separates one injected binding from others of its
 * type.
 */
package com.zenlevia.common.utils

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

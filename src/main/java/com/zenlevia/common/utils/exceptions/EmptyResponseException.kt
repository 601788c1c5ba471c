/*
 * An Exception subclass with no message or cause, recognised by its type alone.
 */
package com.zenlevia.common.utils.exceptions

class EmptyResponseException : Exception()

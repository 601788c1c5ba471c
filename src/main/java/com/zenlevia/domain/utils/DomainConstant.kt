/*
 * Compile-time constant for the feedback email address in the domain layer.
 */
package com.zenlevia.domain.utils

const val FEEDBACK_EMAIL_ADDRESS = "feedback@mail.example"

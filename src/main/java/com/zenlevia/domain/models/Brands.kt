/*
 * Wraps a list of Brand values as a single model object.
 */
package com.zenlevia.domain.models

data class Brands(
    val brands: List<Brand>
)

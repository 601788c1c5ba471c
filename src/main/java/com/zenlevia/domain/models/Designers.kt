/*
 * Groups a list of Brand values in one object.
 */
package com.zenlevia.domain.models

data class Designers(
    val brands: List<Brand>
)

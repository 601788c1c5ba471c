/*
 * Pairs a share label and Int icon with the callback run when the option is clicked.
 */
package com.zenlevia.domain.models

data class ShareOption(
    val label: String,
    val icon: Int,
    val onClick: () -> Unit
)

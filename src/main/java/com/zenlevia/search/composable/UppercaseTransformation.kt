package com.zenlevia.search.composable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.toUpperCase

/**
 * Changes only what is displayed. The stored value, search text and analytics keep the user's
 * original case.
 */
class UppercaseTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The identity offset mapping assumes uppercasing keeps every character's length.
        return TransformedText(text.toUpperCase(), OffsetMapping.Identity)
    }
}

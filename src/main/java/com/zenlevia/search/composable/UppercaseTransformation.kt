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
        // Uppercasing can lengthen the text (ß becomes SS), so offsets are mapped through the
        // uppercased length of the text before them.
        return TransformedText(text.toUpperCase(), object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = text.subSequence(0, offset).toUpperCase().length
            override fun transformedToOriginal(offset: Int) = (0..text.length).last { originalToTransformed(it) <= offset }
        })
    }
}

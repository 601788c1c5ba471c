/*
 * Keeps a shared spacer item for lazy lists.
 */
package com.zenlevia.collectiondetail.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenlevia.themelibrary.VogueTheme

/**
 * Because `lambda1` is a `val` in an object, it is created once and every caller shares that
 * instance.
 */
internal object ComposableSingletons {
    // Spacer item shown in the review list
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(VogueTheme.dimensions.sixteenDp))
    }
}

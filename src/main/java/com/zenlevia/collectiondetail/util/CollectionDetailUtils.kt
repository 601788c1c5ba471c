package com.zenlevia.collectiondetail.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.zenlevia.collectiondetail.CollectionDetailScreenEvents
import com.zenlevia.collectiondetail.CollectionDetailViewModel
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.themelibrary.VogueTheme

/**
 * Edge padding of the collection detail tab row: once there are more tabs than fit on screen the
 * row scrolls, and its first tab lines up with the screen's sixteen dp content margin.
 */
@Composable
fun getDynamicPadding(tabCount: Int): Dp =
    if (tabCount > 3) VogueTheme.dimensions.sixteenDp else VogueTheme.dimensions.zeroDp

/**
 * Prepares the share data for the tab shown in [galleryName], then opens the menu sheet whose
 * options depend on that tab.
 */
fun shareClickHandler(
    viewModel: CollectionDetailViewModel,
    detail: CollectionDetail?,
    galleryName: MutableState<String>
) {
    viewModel.updateShareData(detail, galleryName.value)
    viewModel.onEvent(CollectionDetailScreenEvents.ShowShareUI(galleryName.value, detail?.slug))
}

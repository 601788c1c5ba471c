/*
 * Shows a collection's gallery items in a three-column grid and asks the view model for the next
 * page when the grid is scrolled to its end. Each cell shows a video when the item has one,
 * otherwise the item's first image. A tap records the tapped item's position in the view model,
 * opens the lightbox through `lightBoxNavigator` and logs analytics for that item. A long press
 * resets the shared gallery to position 0 and closes the bottom sheet.
 */
package com.zenlevia.collectiondetail.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.zenlevia.collectiondetail.CollectionDetailScreenEvents
import com.zenlevia.collectiondetail.CollectionDetailViewModel
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.composecomponent.ImageViewComposable
import com.zenlevia.composecomponent.VideoView
import com.zenlevia.composecomponent.compositecomposable.CustomVerticalGrid
import com.zenlevia.composecomponent.extension.isScrolledToEnd
import com.zenlevia.domain.models.GalleryData
import com.zenlevia.themelibrary.VogueTheme

/**
 * `modifier` defaults to a top padding; callers that pass their own modifier lose that padding.
 */
@Composable
internal fun CollectionView(
    data: GalleryData?,
    lightBoxNavigator: (List<String>) -> Unit,
    lightBoxNavigatorList: List<String>,
    paginating: Boolean,
    viewModel: CollectionDetailViewModel,
    galleryType: String,
    city: String?,
    publishedOn: String?,
    modifier: Modifier = Modifier
        .padding(top = VogueTheme.dimensions.fourDp),
) {
    // This grid state is remembered across recompositions, handed to the grid, and read by
    // `isScrolledToEnd` to decide when to paginate.
    val state = rememberLazyGridState()

    if (state.isScrolledToEnd()) {
        // Keyed on `Unit`, the effect runs once each time this branch enters composition, so
        // scrolling away and back to the end can request another page.
        LaunchedEffect(Unit) {
            // `paginating` is read once, when the effect starts, so a request already in flight
            // does not get a duplicate.
            if (!paginating) {
                viewModel.onEvent(CollectionDetailScreenEvents.PaginateCollectionDetail, viewModel.slug, galleryType)
            }
        }
    }
    // A null `data` or list gives an empty grid. On a tap, the lightbox path is the caller's list
    // plus the tapped index, so `["a","b"]` and the third cell give `["a","b","2"]`.
    CustomVerticalGrid(
        modifier = modifier
            .fillMaxSize()
            .background(VogueTheme.color.neutral0),
        gridColumns = 3,
        contentPadding = VogueTheme.dimensions.fourDp,
        verticalArrangementSpace = VogueTheme.dimensions.fourDp,
        horizontalArrangementSpace = VogueTheme.dimensions.fourDp,
        scrollState = state,
        isPaginating = paginating,
        contentList = (data?.list?.toList() ?: arrayListOf()),
        itemHandler = { gallery ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(0.66f)
                .combinedClickable(
                    onLongClick = {
                        viewModel.updateSharedCollectionGallery(data, 0, null, null)
                        viewModel.resetNavigationResult(true)
                        BottomSheetConfigurable.closeBottomSheet()
                    },
                    onClick = {
                        val index = data?.list?.indexOf(gallery)
                        viewModel.updateSharedCollectionGallery(data, index, city, publishedOn)
                        val navigatorList: MutableList<String> = ArrayList()
                        for (item in lightBoxNavigatorList) {
                            lightBoxNavigatorList.let { navigatorList.add(item) }
                        }
                        navigatorList.add(index.toString())
                        lightBoxNavigator.invoke(navigatorList)

                        viewModel.onEvent(
                            CollectionDetailScreenEvents.LogCollectionDetailAnalytics(
                                runwayImage = gallery,
                                galleryData = data
                            ), viewModel.slug, galleryType
                        )
                    }
                ), contentAlignment = Alignment.TopStart
        ) {
            // A video URL takes precedence over any images in `details`.
            gallery.videoURL?.let {
                VideoView(url = it)
            } ?: run {
                // With no details, the cell draws nothing but still responds to clicks.
                if (gallery.details.isNotEmpty()) {
                    ImageViewComposable(
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        imageUrl = gallery.details[0],
                    )
                }
            }
        }
    })

}

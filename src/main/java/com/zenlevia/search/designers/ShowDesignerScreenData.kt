/*
 * Builds the designer search screen. A saveable search query is passed to the search view and, on
 * each recomposition, sent to the view model as a SearchBrand event. The view model's
 * brandsGroupList then decides whether the empty-result message appears and feeds the brand list.
 * One lazy list state is shared by the brand list and the alphabetical side scroll, which appears
 * only while the query is empty.
 */
package com.zenlevia.search.designers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.zenlevia.composecomponent.ErrorWithTitleAndMessageComposable
import com.zenlevia.search.R
import com.zenlevia.search.composable.SearchViewComposable
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ShowDesignerScreenData(viewModel: DesignerViewModel, allShowsNavigator: (id: String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = VogueTheme.dimensions.fourDp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // TextFieldValue.Saver lets the query text and its selection survive configuration changes
        // and saved-state restoration.
        val searchQueryState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(""))
        }

        // Created once here and handed to both BrandsListComposable and AlphabeticalSideScroll, so
        // both act on the same scroll position.
        val lazyListState = rememberLazyListState()

        //Search View. This is composable
        Spacer(modifier = Modifier.height(VogueTheme.dimensions.twentyFourDp))
        SearchViewComposable(searchQueryState, viewModel)
        Spacer(modifier = Modifier.height(VogueTheme.dimensions.twentyFourDp))

        // Because this call runs in composition, the event is sent again on every recomposition of
        // this Column, not only when the text changes.
        viewModel.onEvent(DesignerScreenEvents.SearchBrand(searchQueryState.value.text))

        // The error needs both conditions, so an empty list shows no message before anything has
        // been typed.
        if (viewModel.brandsGroupList.value.isEmpty() && searchQueryState.value.text.isNotEmpty()) {
            ErrorWithTitleAndMessageComposable(
                stringResource(id = R.string.no_result_found),
                stringResource(id = R.string.please_check_what_you_typed)
            )
        }

        //Search result
        Row(
            modifier = Modifier.padding(horizontal = VogueTheme.dimensions.sixteenDp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With weight(1f) the list takes whatever row width the side scroll leaves, or all of
            // it when the scroll is hidden.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Brands List. This is composable
                BrandsListComposable(viewModel, lazyListState, allShowsNavigator)
            }
            // The letter scroll is shown only for the unfiltered list.
            if (searchQueryState.value.text.isEmpty()) {
                //Alphabetical Scroll. This is composable
                AlphabeticalSideScroll(viewModel, lazyListState)
            }
        }
    }
}

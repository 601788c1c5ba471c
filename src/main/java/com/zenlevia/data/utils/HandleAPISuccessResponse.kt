/*
 * Merges a newly fetched fashion-show page into the accumulated FashionShowsDataObject and returns
 * the combined list.
 */
package com.zenlevia.data.utils

import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject

fun <T> handleFashionShowsApiSuccessResponse(
    data: T?,
    response: FashionShowsDataObject,
    updatePaginator: (Int) -> Unit = {},
    fashionShowList: (FashionShowsDataObject) -> ArrayList<FashionShow>
): ArrayList<FashionShow> {
    data?.let {
        // Any non-null data that is not a FashionShowsDataObject throws ClassCastException.
        val resultResponse = it as FashionShowsDataObject
        fashionShowList(response).also { show ->
            response.cursorPointer = resultResponse.cursorPointer
            response.hasNextPage = resultResponse.hasNextPage
            // New shows are appended to the list the lambda returns, so 20 fetched shows call
            // updatePaginator(20).
            show.addAll(it.fashionShowList)
            updatePaginator(it.fashionShowList.size)
        }
    }
    // With null data, nothing changes and the lambda's current list is returned.
    return fashionShowList(response)
}

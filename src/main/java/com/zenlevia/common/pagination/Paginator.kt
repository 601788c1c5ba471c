/*
 * Tracks paging state across repeated fetches: startPagination runs before a request and an update
 * method after it, given the returned item count. A count below the expected size sets
 * endOfResults and keeps the page; otherwise the page grows by one, or by the limit for offset
 * paging.
 */
package com.zenlevia.common.pagination

import com.zenlevia.common.utils.PAGE_FETCH_LIMIT

/**
 * <p/>
 * The Paginator keeps track of the page number and stops
 * if there are no more pages to receive
 */
class Paginator(private val initialPageNumber: Int = 1, private val limit: Int = PAGE_FETCH_LIMIT) {

    var currentPage = PageInfoDetail(initialPageNumber, limit)
    var endOfResults: Boolean = false
    var isPaginating: Boolean = false

    fun updatePaginationResult(returnResults: Int) {
        endOfResults = returnResults < limit
        if (!endOfResults) currentPage.page += 1
        isPaginating = false
    }

    fun updatePaginationResult(returnResults: Int, maxPageResults: Int) {
        endOfResults = returnResults < maxPageResults
        if (!endOfResults) currentPage.page += 1
        isPaginating = false
    }

    fun updateOffsetPaginationResult(returnResults: Int) {
        endOfResults = returnResults < currentPage.limit
        // With a limit of 20 and 20 items returned, 20 is added to page rather than 1.
        if (!endOfResults) currentPage.page += currentPage.limit
        isPaginating = false
    }

    fun startPagination() {
        // True only once the page has moved off the initial number, so the first load is never
        // marked as paginating.
        isPaginating = currentPage.page != initialPageNumber
    }
}

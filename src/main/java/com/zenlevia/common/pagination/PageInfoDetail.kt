package com.zenlevia.common.pagination

/**
 * <p/>
 * Holds the current page number and page size used for paging requests
 */
data class PageInfoDetail(var page: Int, var limit: Int)

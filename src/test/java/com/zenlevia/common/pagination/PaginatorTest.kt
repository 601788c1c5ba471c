package com.zenlevia.common.pagination

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The paging rule of the show lists: a full page asks for the next one, a short page ends the list. */
class PaginatorTest {
    @Test
    fun fullPageAdvancesAndShortPageEnds() {
        val paginator = Paginator()
        paginator.startPagination()
        assertFalse(paginator.isPaginating)
        paginator.updatePaginationResult(30)
        assertEquals(2, paginator.currentPage.page)
        paginator.startPagination()
        assertTrue(paginator.isPaginating)
        paginator.updatePaginationResult(12)
        assertTrue(paginator.endOfResults)
        assertEquals(2, paginator.currentPage.page)
    }
}

/*
 * Defines the events that a designers screen sends to DesignerViewModel.onEvent. They cover
 * loading brands (optionally as a manual retry), filtering brands by a query, and logging
 * analytics for screens, searches and selected brands.
 */
package com.zenlevia.search.designers

import com.zenlevia.domain.models.Brand

sealed class DesignerScreenEvents {
    data class FetchAllBrands(val reload: Boolean = false) : DesignerScreenEvents()
    data class SearchBrand(val query: String) : DesignerScreenEvents()
    data class LogDesignerAnalytics(val brand: Brand) : DesignerScreenEvents()
    object LogDesignersScreenAnalytics : DesignerScreenEvents()
    object LogSearchAnalytics : DesignerScreenEvents()
    data class LogSearchedDesignerAnalytics(val termSearched: String) : DesignerScreenEvents()
}

/*
 * getAllShowsBySlug starts a coroutine on the injected dispatcher. It uses isBrand to choose
 * between the seasons-by-brand and brands-by-season flows of GetAllShowsUseCase, then collects
 * that flow into the shows LiveData that the screen observes.
 */
package com.zenlevia.search.allseasons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.PAGE_FETCH_LIMIT
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.usecases.GetAllShowsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The all-shows grid of the older Fragment screen: a designer's seasons or a season's designers,
 * first page. The shows stay null until a successful answer arrives.
 */
@HiltViewModel
class AllShowsViewModel @Inject constructor(
    private val getAllShowsUseCase: GetAllShowsUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val _shows = MutableLiveData<ArrayList<FashionShow>?>()
    val shows: LiveData<ArrayList<FashionShow>?> = _shows

    fun getAllShowsBySlug(slug: String, isBrand: Boolean) {
        viewModelScope.launch(dispatcher) {
            // Only page 1, sized by PAGE_FETCH_LIMIT, is requested; this class fetches no later
            // page.
            val page = PageInfoDetail(1, PAGE_FETCH_LIMIT)
            (if (isBrand) getAllShowsUseCase.fetchAllSeasonsByBrand(slug, page)
            else getAllShowsUseCase.fetchAllBrandsBySeason(slug, page)).collect {
                // Results other than Success are ignored, so shows keeps its last value. A Success
                // with no data posts an empty list, not null. postValue is used because the
                // collector runs on the injected dispatcher.
                if (it is Resource.Success) _shows.postValue(it.data?.fashionShowList ?: arrayListOf())
            }
        }
    }
}

/*
 * Holds the lightbox screen's state: it fetches one collection gallery, keeps the last successful
 * response and publishes its runway images, a loading flag and a failure flag as LiveData.
 * loadCollectionGalleryWithDetails has to run first, because observeForShare and
 * lightBoxScrollAnalytics read the stored collectionGalleryResponse and fall back to empty values
 * while it is null. The two analytics methods split image URLs into host, path and file-name parts
 * and send them through the injected AnalyticsEventInteractor.
 */
package com.zenlevia.lighbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.getImageURLComponents
import com.zenlevia.domain.models.CollectionDetailShare
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.models.Designer
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.usecases.GetCollectionGalleryUseCase
import com.zenlevia.lighbox.util.LightBoxConstant
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@HiltViewModel
class LightBoxViewModel @Inject constructor(
    private val analyticsInteractor: AnalyticsEventInteractor,
    private val dispatcher: CoroutineDispatcher,
    private val getCollectionGalleryUseCase: GetCollectionGalleryUseCase,
) : ViewModel() {

    /**
     * Last gallery that arrived with data; it is public and mutable, and stays null until the
     * first such emission.
     */
    var collectionGalleryResponse: CollectionGallery? = null

    private val _runwayImage = MutableLiveData<ArrayList<RunwayImage>>()
    val runwayImage: LiveData<ArrayList<RunwayImage>> = _runwayImage

    private val _failure = MutableLiveData(false)
    val failure: LiveData<Boolean> = _failure

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading


    /**
     * Fetches the collection gallery for the given input and publishes its runway images,
     * the loading state and any failure.
     * @param collectionGalleryInput the gallery to fetch
     */
    fun loadCollectionGalleryWithDetails(collectionGalleryInput: CollectionGalleryInput) {

        // Runs on the injected dispatcher, so every LiveData update below uses postValue, which
        // may be called off the main thread.
        viewModelScope.launch(dispatcher) {

            // A new Paginator is created on each call, so no page state carries over from one load
            // to the next.
            getCollectionGalleryUseCase.fetchCollectionGalleries(collectionGalleryInput, Paginator().currentPage)
                .onStart {
                    _isLoading.postValue(true)
                }
                .onCompletion {
                    // onCompletion also runs when the flow fails or is cancelled, so the loading
                    // flag is cleared after errors as well as after success.
                    _isLoading.postValue(false)
                }
                .catch {
                    // catch only handles errors from upstream of it; once the failure flag is set
                    // to true, this method does not clear it.
                    _failure.postValue(true)
                }
                .collect { result ->
                    val collectionGalleryResponse = result.data ?: return@collect
                    this@LightBoxViewModel.collectionGalleryResponse = collectionGalleryResponse
                    //for lightbox
                    _runwayImage.postValue(collectionGalleryResponse?.runwayImages as ArrayList<RunwayImage>?)
                }


        }
    }

    /**
     * Integer arithmetic scales the index by five quarters and truncates: position 8 gives 40 / 4
     * = 10, and position 3 gives 15 / 4 = 3.
     */
    fun getPosition(collectionGalleryInput: CollectionGalleryInput): Int =
        (collectionGalleryInput.position) * 5 / 4


    fun observeForShare(
        imagePosition: Int,
        detailImagePosition: Int,
        args: LightBoxFragmentArgs
    ): CollectionDetailShare {
        // With no response yet the safe-call chain yields null, and orEmpty turns that into an
        // empty subtitle.
        val subTitle = collectionGalleryResponse?.runwayImages?.get(imagePosition)?.details?.get(detailImagePosition).orEmpty()
        // lookNumber is one-based, so imagePosition 0 is passed as look 1; a missing response
        // passes an empty base URL.
        val imageUrl = LightBoxConstant.getImageDetails(lookNumber = imagePosition + 1, args.collectionGalleryInput, imageUrl = collectionGalleryResponse?.url.orEmpty())
        return CollectionDetailShare(imageUrl, subTitle)
    }

    fun lightBoxAnalytics(
        collectionName: String?,
        designerName: List<Designer>?,
        galleryName: String?, imageURL: URL, contentType: String?
    ) {
        // Designers with a null name are dropped, so names "A" and null yield ["A"], and a null
        // list yields an empty list.
        val list = ArrayList<String>()
        designerName?.forEach {
            val name = it.name
            name?.let {
                list.add(name)
            }
        }
        // The three URL parts go under the host, path and file-name keys in first, second, third
        // order.
        val imageComponent = getImageURLComponents(imageURL)
        // The raw contentType is first mapped through LightBoxConstant.getContentType before it is
        // logged.
        val mapOf = mapOf(
            "Collection" to collectionName,
            "Designer" to list,
            "GalleryName" to galleryName,
            "imageHostName" to imageComponent.first,
            "imagePath" to imageComponent.second,
            "imageFileName" to imageComponent.third,
            "contentType" to LightBoxConstant.getContentType(contentType = contentType)
        )
        analyticsInteractor.logEvents("image_shares", mapOf)
    }

    fun lightBoxScrollAnalytics(position: Int, collectionName: String?) {
        // every fifth pager position is not an image, so map back to the image index
        val negatedPosition = position - position / 5
        // Worked example: pager position 12 gives 12 - 12 / 5 = 12 - 2 = 10, the eleventh runway
        // image; a missing response counts as size 0.
        val imageURL =
            if (negatedPosition < collectionGalleryResponse?.runwayImages?.size ?: 0) collectionGalleryResponse?.runwayImages?.get(
                negatedPosition
            )?.url.orEmpty() else ""
        // An index past the end of the list, a missing response or an empty URL all return here,
        // and no event is logged.
        if (imageURL.isEmpty())
            return
        val imageComponents = getImageURLComponents(URL(imageURL))
        val mapOf = mapOf(
            "Collection" to collectionName,
            "imageHostName" to imageComponents.first,
            "imagePath" to imageComponents.second,
            "imageFileName" to imageComponents.third
        )
        // Unlike the share event, this view event carries no designer, gallery or content-type
        // keys.
        analyticsInteractor.logEvents("collection_viewimage", mapOf)
    }

}

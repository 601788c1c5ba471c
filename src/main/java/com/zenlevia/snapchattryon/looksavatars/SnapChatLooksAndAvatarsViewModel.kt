/*
 * Holds the state of a Snapchat try-on screen (looks, user avatars, the current avatar, try-on
 * results, and loading and failure flags) as LiveData. Coroutines on the injected dispatcher
 * update that state through postValue. Looks and avatars are fetched only while their lists are
 * empty, and every avatar list posted here starts with an empty placeholder entry, so selection
 * indexes count that entry. applyFilter needs a current avatar with a uuid. It sends a try-on
 * request for that avatar and an item, posts a ProcessedFilter and logs analytics events. The
 * sponsored flag in those events depends on fetchSponsoredLogoIndex having run and on callers
 * keeping currentSelectedFilterIndex up to date.
 */
package com.zenlevia.snapchattryon.looksavatars

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.gson.Gson
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.remoteConfig.SponsoredLookIndex
import com.zenlevia.domain.models.Look
import com.zenlevia.domain.models.TryOnItemsObject
import com.zenlevia.domain.models.TryOnRequest
import com.zenlevia.domain.models.UserAvatar
import com.zenlevia.domain.models.UuidObject
import com.zenlevia.domain.usecases.SnapChatAvatarUseCase
import com.zenlevia.domain.usecases.SnapChatProductsUseCase
import com.zenlevia.domain.usecases.SnapChatTryOnUseCase
import com.zenlevia.snapchattryon.model.ProcessedFilter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@HiltViewModel
class SnapChatLooksAndAvatarsViewModel @Inject constructor(
    private val analyticsInteractor: AnalyticsEventInteractor,
    private val snapChatProductsUseCase: SnapChatProductsUseCase,
    private val snapChatAvatarUseCase: SnapChatAvatarUseCase,
    private val snapChatTryOnUseCase: SnapChatTryOnUseCase,
    private val remoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher,
    internal val compositeLogger: CompositeLogger
) : ViewModel() {
    /**
     * Behaviour keys passed to applyFilterBehaviourAnalytics, which maps each one to an event
     * name.
     */
    companion object {
        const val FILTER_APPLIED = "filterApplied"
        const val FILTER_FAILED = "filterFailed"
        const val FILTER_TRY_AGAIN = "filterTryAgain"
    }
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading
    private val _isFilterLoading = MutableLiveData(false)
    val isFilterLoading: LiveData<Boolean> get() = _isFilterLoading
    private val _isFilterFailure = MutableLiveData(false)
    val isFilterFailure: LiveData<Boolean> get() = _isFilterFailure
    /**
     * Set true by errors in the looks, avatars and delete flows; nothing in this class sets it
     * back to false.
     */
    private val _failure = MutableLiveData(false)
    val failure: LiveData<Boolean> get() = _failure

    /**
     * Has no initial value; resetProcessedFilterUrl posts an empty ProcessedFilter instead of
     * null.
     */
    private val _processedFilter = MutableLiveData<ProcessedFilter>()
    val processedFilter : LiveData<ProcessedFilter>  get() = _processedFilter

    private val _looksList = MutableLiveData(arrayListOf<Look>())
    val looksList: LiveData<ArrayList<Look>> get() = _looksList

    private val _avatarsList = MutableLiveData(arrayListOf<UserAvatar>())
    val avatarsList: LiveData<ArrayList<UserAvatar>> get() = _avatarsList

    private val _currentAvatar = MutableLiveData<UserAvatar>()
    val currentAvatar: LiveData<UserAvatar> get() = _currentAvatar

    /**
     * selectedPosition indexes the padded avatar list, so 0 is the placeholder. postValue is
     * asynchronous, so a read of _currentAvatar.value straight after this may still return the
     * previous avatar.
     */
    fun updateCurrentAvatar(userAvatar: UserAvatar?, selectedPosition: Int){
        _currentAvatar.postValue(userAvatar)
        updateSnapAvatarList(selectedPosition)
    }
    fun fetchSnapChatLooks() {
        // The looks are fetched only while the list is empty. If the flow emits an empty looks
        // list, a later call fetches again.
        if (_looksList.value?.isEmpty() == true) {
            viewModelScope.launch(dispatcher) {
                snapChatProductsUseCase.getAllLooks()
                    .onStart { _isLoading.postValue(true) }
                    .onCompletion { _isLoading.postValue(false) }
                    .catch { _failure.postValue(true) }
                    .collect {
                        // Each emission replaces the whole list.
                        _looksList.postValue(it.looks)
                    }
            }
        }
    }

    fun fetchSnapChatAvatars() {
        // Same guard as the looks: once an avatar list, even one holding only the placeholder, has
        // been posted, later calls do nothing.
        if (_avatarsList.value?.isEmpty() == true) {
            viewModelScope.launch(dispatcher) {
                snapChatAvatarUseCase.getAllUserAvatar()
                    .catch { _failure.postValue(true) }
                    .collect {
                        if (it != null) {
                            // The first returned avatar becomes the current one, matching the
                            // entry marked selected below.
                            if (it.isNotEmpty()) _currentAvatar.postValue(it[0])
                            // Empty placeholder entry ahead of the user's avatars
                            val userAvatarList = arrayListOf(UserAvatar("", ""),)
                            userAvatarList.addAll(it)
                            // The size check guards an empty result, where the list holds only the
                            // placeholder; the it[0] read above has its own emptiness check.
                            if (userAvatarList.size > 1){
                                // Index 1 is the first real avatar. For example, avatars A and B
                                // give [placeholder, A (selected), B].
                                userAvatarList[1].selected = true
                            }
                            _avatarsList.postValue(userAvatarList)
                        }
                    }
            }
        }
    }

    private fun updateSnapAvatarList(selectedPosition: Int){
        // Selected entries are rebuilt from uuid and imageUrl alone, so their selected mark comes
        // from the constructor default. Every other entry is copied, so the posted list holds new
        // objects rather than the ones observers already have.
        val list = _avatarsList.value?.map {
            if (it.selected)
                UserAvatar(it.uuid, it.imageUrl)
            else
                it.copy()
        } as ArrayList<UserAvatar>?

        if (list != null) {
            // selectedPosition must lie between 0 and size-1 of the current list. If the list is
            // null, nothing is posted.
            list[selectedPosition].selected = true
            _avatarsList.postValue(list)
        }

    }


    fun applyFilter(itemUuid: String, itemURL: String, isTryAgainCall: Boolean = false) {
        // The processing screen event is logged on every call, even when there is no avatar to
        // process.
        avatarProcessingAnalytics()
        if(isTryAgainCall){
            applyFilterBehaviourAnalytics(
                FILTER_TRY_AGAIN,
                currentAvatar.value?.uuid, currentAvatar.value?.imageUrl, itemUuid, itemURL
            )
        }
        // Without a current avatar or its uuid, no request is made and no further analytics are
        // logged.
        _currentAvatar.value?.let { avatar ->
            avatar.uuid?.let { avatarUUID ->
                viewModelScope.launch(dispatcher) {
                    snapChatTryOnUseCase.tryOn(getTryOnRequest(itemUuid, avatarUUID))
                        .onStart {
                            // The loading flag is set here but cleared only by stopFilterLoading.
                            _isFilterLoading.postValue(true)
                            compositeLogger.logInfo("Apply Filter Start")
                        }
                        .catch {
                            // The failure flag stays true until resetFilterFailure is called.
                            _isFilterFailure.postValue(true)
                            compositeLogger.logInfo("Apply Filter Failed")
                            applyFilterBehaviourAnalytics(
                                FILTER_FAILED,
                                currentAvatar.value?.uuid, currentAvatar.value?.imageUrl, itemUuid, itemURL
                            )
                        }
                        .collect {
                            // An empty result posts nothing and logs no applied event. Only the
                            // first result and its first item are used.
                            if(it.isNotEmpty()) {
                                // The avatar fields are read when the result arrives, so they
                                // reflect the current avatar at that moment rather than the one
                                // the request was built with.
                                _processedFilter.postValue(ProcessedFilter(
                                    currentAvatar.value?.uuid,
                                    currentAvatar.value?.imageUrl,
                                    itemUuid,
                                    itemURL,
                                    it[0].uuid,
                                    it[0].media.main,
                                    (it[0].items[0] as TryOnItemsObject).title
                                ))
                                compositeLogger.logInfo("Apply Filter Complete")
                                applyFilterBehaviourAnalytics(
                                    FILTER_APPLIED,
                                    currentAvatar.value?.uuid, currentAvatar.value?.imageUrl, itemUuid, itemURL
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * The response is treated as the avatars that remain after the delete.
     */
    fun deleteAvatar(userAvatar: UserAvatar) {
        viewModelScope.launch(dispatcher) {
            snapChatAvatarUseCase.deleteUserAvatarByUuid(userAvatar.uuid)
                .catch { _failure.postValue(true) }
                .collect {
                    if (it != null) {
                        // A non-null response rebuilds the list the same way fetchSnapChatAvatars
                        // does, and its first avatar becomes current.
                        _currentAvatar.postValue(it!![0])
                        val userAvatarList = arrayListOf(UserAvatar("", ""),)
                        userAvatarList.addAll(it)
                        if (userAvatarList.size > 1){
                            userAvatarList[1].selected = true
                        }
                        _avatarsList.postValue(userAvatarList)
                    }
                    else{
                        // A null response leaves only the placeholder and clears the current
                        // avatar.
                        val userAvatarList = arrayListOf(UserAvatar("", ""),)
                        _currentAvatar.postValue(null)
                        _avatarsList.postValue(userAvatarList)
                    }
                }
        }
    }

    /**
     * Clearing the loading flag is left to the caller, because applyFilter never clears it.
     */
    fun stopFilterLoading() {
        _isFilterLoading.postValue(false)
    }

    fun resetFilterFailure() {
        _isFilterFailure.postValue(false)
    }

    fun resetProcessedFilterUrl() {
        _processedFilter.postValue(ProcessedFilter())
    }

    /**
     * Builds a request pairing a one-entry avatar uuid list with a one-entry item uuid list.
     */
    private fun getTryOnRequest(itemUuid: String, avatarUUID: String): TryOnRequest {
        return TryOnRequest(
            (arrayListOf(UuidObject(avatarUUID))),
            arrayListOf(UuidObject(itemUuid))
        )
    }

    /**
     * selectedTab is sent as the View parameter of a screenLoad event.
     */
    fun looksAndAvatarScreenAnalytics(selectedTab: String){
        val params = mapOf(
            "screen_name" to "Try On: Snap Filters",
            "View" to selectedTab
        )
        analyticsInteractor.logEvents("screenLoad", params = params)
    }

    fun photoSelectionAnalytics(){
        val params = mapOf(
            "screen_name" to "Try On: Photo Selection View",
        )
        analyticsInteractor.logEvents("screenLoad", params = params)
    }

    private fun avatarProcessingAnalytics(){
        val params = mapOf(
            "screen_name" to "Try On: Avatar Processing",
        )
        analyticsInteractor.logEvents("screenLoad", params = params)
    }

    /**
     * The sponsored flag is computed when the event is logged, from currentSelectedFilterIndex at
     * that time.
     */
    internal fun applyFilterBehaviourAnalytics(behaviour: String, avatarUuid: String?, avatarURL: String?, filterUuid: String?, filterUrl: String?){
        val params = mapOf(
            "avatar" to avatarUuid,
            "avatarURL" to avatarURL,
            "filter" to filterUuid,
            "filterURl" to filterUrl,
            "isSmartWaterSponsored" to if(isSponsoserdLook()) "Yes" else "No"
        )
        analyticsInteractor.logEvents(
            when(behaviour){
                FILTER_APPLIED -> "tryon_filter_applied"
                FILTER_FAILED -> "tryon_filter_failed"
                FILTER_TRY_AGAIN -> "tryon_filter_tryagain"
                else -> "tryon_filter_applied"
            }, params = params
        )
    }

    fun addAvatarBehaviourAnalytics(){
        analyticsInteractor.logEvents("tryon_addavatar", params = mapOf())
    }

    /**
     * Set by callers. isSponsoserdLook compares it against the remote-config index list.
     */
    var currentSelectedFilterIndex = 0
    fun fetchSponsoredLogoIndex(){
        // Reads a JSON string from remote config and parses it into SponsoredLookIndex. Its index
        // list replaces sponsoredLookIndexList.
        val sponsoredLookIndexListString = remoteConfig["vr_feature_tryOnCollection_sponsoredLookIndex"].asString()
        val sponsoredLookIndexObject = Gson().fromJson(
            sponsoredLookIndexListString,
            SponsoredLookIndex::class.java
        )
        sponsoredLookIndexList = sponsoredLookIndexObject.index
    }

    /**
     * Stays null until fetchSponsoredLogoIndex runs, and while it is null every look counts as not
     * sponsored.
     */
    var sponsoredLookIndexList: List<Int>? = null
    /**
     * For example, with the list [2, 5], index 5 gives true and index 0 gives false. A null list
     * gives false.
     */
    fun isSponsoserdLook(): Boolean{
        return sponsoredLookIndexList?.contains(currentSelectedFilterIndex) == true
    }


}

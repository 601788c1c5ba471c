/*
 * Exposes screen state to the UI as LiveData and runs two flows on the injected dispatcher. The
 * intro-video fetch toggles loading and marks videos as saved. The login stores the returned key
 * in shared preferences. If either upstream flow throws, failure is set to true. It also forwards
 * deeplink URLs to observers and sends analytics events.
 */
package com.dorlador.zenlevia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.domain.models.LoginRequest
import com.zenlevia.domain.usecases.GetIntroVideosUseCase
import com.zenlevia.domain.usecases.SnapChatLoginUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class ZenleViaViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getIntroVideosUseCase: GetIntroVideosUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val snapChatLoginUseCase: SnapChatLoginUseCase,
    private val appSharedPreference: AppSharedPreference,
) : ViewModel() {

    /**
     * Starts false and is only ever set to true here, so after any flow fails it stays true for
     * the life of this ViewModel.
     */
    private val _failure = MutableLiveData(false)
    val failure: LiveData<Boolean> = _failure

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Set to true on each emission regardless of the emitted value, so observers only learn that
     * at least one result arrived.
     */
    private val _savedVideos = MutableLiveData(false)
    val savedVideos: LiveData<Boolean> = _savedVideos

    /**
     * Has no initial value, so observers receive nothing until setDeeplink runs.
     */
    private val _deepLink = MutableLiveData<String>()
    val deepLink: LiveData<String> = _deepLink

    fun getIntroVideos() {
        viewModelScope.launch(dispatcher) {
            getIntroVideosUseCase.getIntroVideos().onStart {
                _isLoading.postValue(true)
            }.onCompletion {
                _isLoading.postValue(false)
            }.catch {
                _failure.postValue(true)
            }.collect {
                _savedVideos.postValue(true)
            }
        }
    }

    /**
     * Posts no loading state, so only failure and the stored token change.
     */
    fun snapChatLogin() {
        viewModelScope.launch(dispatcher) {
            snapChatLoginUseCase.snapChatLogin(LoginRequest(USERNAME, PASSWORD)).catch {
                _failure.postValue(true)
            }.collect {
                // Overwrites any earlier token with the key of each emitted response.
                appSharedPreference.snapChatAuthToken = it.key
            }
        }
    }

    /**
     * postValue works from any thread, but if several calls arrive before the main thread runs,
     * observers may see only the last URL.
     */
    fun setDeeplink(url: String) {
        _deepLink.postValue(url)
    }

    companion object {
        const val DEEPLINK_ERROR = "Wrong deeplink received"
        private const val USERNAME = "vogue_service"
        private const val PASSWORD = "YOUR_PASSWORD_HERE"
    }
    fun logAnalytics(eventName: String, params: Map<String, Any?>?) {
        // filterValues drops null entries, so {"a" to 1, "b" to null} is logged as {"a" to 1}, and
        // a null map stays null. The unchecked cast holds once the nulls are removed.
        @Suppress("UNCHECKED_CAST")
        analytics.logEvents(eventName, params?.filterValues { it != null } as Map<String, Any>?)
        // Events from the search screen also report a screen view
        if(params?.get("screen_id") == "search"){
            analytics.logEvents("screen_viewed",mapOf("screen_id" to "search", "screen_name" to "Search"))
        }
    }
    /**
     * Only the four listed sheet types log a cta_clicked event, and every other type logs nothing.
     */
    fun logCtaAnalyticBasedOnType(title: BottomSheetType){
        when(title){
            BottomSheetType.CREATE_BOARD ->
                analytics.logEvents("cta_clicked",mapOf("cta_title" to "Dismiss Create Board","screen_id" to "createBoard"))
            BottomSheetType.SAVED_BOARD -> analytics.logEvents("cta_clicked",mapOf("cta_title" to "Dismiss Save To Board","screen_id" to "saveToBoard"))
            BottomSheetType.RENAME_BOARD -> analytics.logEvents("cta_clicked",mapOf("cta_title" to "Dismiss Rename Board","screen_id" to "renameBoard"))
            BottomSheetType.MENU_BOARD -> analytics.logEvents("cta_clicked",mapOf("cta_title" to "Dismiss Board Operations","screen_id" to "boardOperationsSheet"))
            else -> {}
        }
    }
}

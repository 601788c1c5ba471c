/*
 * Holds state and analytics for a try-on onboarding flow. A user status string and an
 * avatar-availability flag are exposed only as read-only LiveData, and both are written with
 * postValue so coroutines on the injected dispatcher can update them off the main thread. Creating
 * the ViewModel logs the onboarding screen-load event. The avatar lookup and saving term
 * acceptance run as coroutines in viewModelScope, so they stop when the ViewModel is cleared. The
 * remaining methods turn UI actions into fixed event names and attributes.
 */
package com.zenlevia.snapchattryon.onboarding

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.domain.usecases.SnapChatAvatarUseCase
import com.zenlevia.domain.usecases.SnapTermAcceptanceStatusUseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class SnapchatTryOnBoardingViewModel @Inject constructor(
    private val analyticsInteractor: AnalyticsEventInteractor,
    private val snapChatAvatarUseCase: SnapChatAvatarUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val snapTermAcceptanceStatusUseCase: SnapTermAcceptanceStatusUseCase,
) : ViewModel() {
    private val _userStatus  = MutableLiveData<String>()
    val userStatus: LiveData<String>
        get() = _userStatus

    /**
     * Starts as false, so observers see no avatar until a lookup posts a result.
     */
    private val _isAvatarAvailable  = MutableLiveData<Boolean>(false)
    val isAvatarAvailable: LiveData<Boolean>
        get() = _isAvatarAvailable

    companion object{
        const val YES = "Yes"
        const val NO = "No"

        const val GET_STARTED = "getStarted"
        const val ON_BOARDING_CLOSED  = "onBoardingClosed"
        const val YOU_MUST_ACCEPT  = "youMustAccept"
    }

    /**
     * Runs once per ViewModel instance, so a view recreated against the same instance does not log
     * the screen load again.
     */
    init {
        tryOnBoardingScreenAnalytics()
    }

    fun setUserStatus(status:String){
        _userStatus.postValue(status)
    }

    fun checkIfAvatarAvailable(){
        viewModelScope.launch(dispatcher){
            snapChatAvatarUseCase.getAllUserAvatar()
                .catch {
                    _isAvatarAvailable.postValue(false)
                }
                .collect{
                    // A null list and an empty list both count as no avatar. Each emission
                    // overwrites the flag, so a flow that emits more than once can change it.
                    val isAvatarAvailable = !it.isNullOrEmpty()
                    _isAvatarAvailable.postValue(isAvatarAvailable)
                }
        }
    }

    fun saveUserTermConditionAcceptanceStatus(){
        viewModelScope.launch(dispatcher){
            snapTermAcceptanceStatusUseCase.saveUserStatus()
        }
    }

    fun tryOnBoardingScreenAnalytics() {
        val attributes = mapOf(
            "screen_name" to "Try On: Onboarding"
        )
        analyticsInteractor.logEvents("screenLoad", attributes)
    }

    fun tryOnBoardingLogInScreenAnalytics() {
        val attributes = mapOf(
            "screen_name" to "Try On: Log in"
        )
        analyticsInteractor.logEvents("screenLoad", attributes)
    }

    /**
     * Any behaviour that does not match one of the three constants maps to the launched event, for
     * example an empty string. The params map is passed on unchanged.
     */
    fun tryOnBoardingUserBehaviorAnalytics(behaviour: String, params: Map<String, Any> = emptyMap()) {
        val event = when (behaviour) {
            GET_STARTED -> "tryon_getstarted"
            ON_BOARDING_CLOSED -> "tryon_onboarding_closed"
            YOU_MUST_ACCEPT -> "tryon_youmustaccept"
            else -> "tryon_onboarding_launched"
        }

        analyticsInteractor.logEvents(event, params)
    }

    fun tryOnCreateAccountAnalytics() {
        analyticsInteractor.logEvents("tryon_createaccount", mapOf())
    }

    fun tryOnLoginAnalytics() {
        analyticsInteractor.logEvents("tryon_login", mapOf())
    }

    fun tryOnTNCScreenAnalytics() {
        val attributes = mapOf(
            "screen_name" to "Try On: TNC's View"
        )
        analyticsInteractor.logEvents("screenLoad", attributes)
    }
}

/*
 * Drives the appearance settings screen: on creation it builds three theme options whose click
 * handlers route back into onEvent, and marks the stored theme as selected. Each selection logs an
 * analytics event, saves the mode to shared preferences, applies it app-wide through
 * AppCompatDelegate and updates the Compose state the screen observes. The preferenceChanged flag
 * is shared between event branches, so the screen-viewed event is skipped once the user has picked
 * a theme.
 */
package com.zenlevia.profile.changeappearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.profile.R
import com.zenlevia.profile.SectionItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChangeAppearanceViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val sharedPreference: AppSharedPreference
) : ViewModel() {

    private val _changeAppearanceScreenState = mutableStateOf(ChangeAppearanceScreenState())
    val changeAppearanceScreenState: State<ChangeAppearanceScreenState> = _changeAppearanceScreenState
    /**
     * Set by every theme selection and never reset here; while true,
     * LogChangeAppearanceScreenAnalytics logs nothing.
     */
    var preferenceChanged = false

    init {
        // Runs during construction, so the state exposed to the screen already holds the list and
        // the stored selection.
        getChangeAppearanceListItems()
    }

    fun onEvent(event: ChangeAppearanceScreenEvents) {
        when (event) {
            ChangeAppearanceScreenEvents.Dark -> {
                logChangeAppearanceAnalytics("preference_selected", mapOf("preference_name" to "dark"))
                preferenceChanged = true
                // The theme names passed here match those from getThemeNameFromCode, so the state
                // after a click equals what a rebuild from the saved mode would show.
                setAppTheme(
                    AppCompatDelegate.MODE_NIGHT_YES,
                    "Dark"
                )
            }
            ChangeAppearanceScreenEvents.Light -> {
                logChangeAppearanceAnalytics("preference_selected", mapOf("preference_name" to "light"))
                preferenceChanged = true
                setAppTheme(
                    AppCompatDelegate.MODE_NIGHT_NO,
                    "Light"
                )
            }
            ChangeAppearanceScreenEvents.UseSystemSettings -> {
                logChangeAppearanceAnalytics("preference_selected", mapOf("preference_name" to "system"))
                preferenceChanged = true
                setAppTheme(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                    "Use System Settings")
            }
            ChangeAppearanceScreenEvents.LogChangeAppearanceScreenAnalytics -> {
                if (!preferenceChanged)
                    logChangeAppearanceAnalytics("screen_viewed", mapOf("screen_name" to "Change Appearance"))
            }
        }
    }

    private fun logChangeAppearanceAnalytics(eventName: String, eventParams: Map<String, Any>) {
        // Map plus appends screen_id, and the right-hand map wins on a duplicate key, so screen_id
        // is always changeAppearance.
        val params = eventParams + mapOf("screen_id" to "changeAppearance")
        analytics.logEvents(eventName, params)
    }

    private fun setAppTheme(themeMode: Int, themeName: String) {
        // Saving first means the stored mode is already the new one when it is applied app-wide.
        sharedPreference.userSelectedTheme = themeMode
        AppCompatDelegate.setDefaultNightMode(themeMode)
        // copy keeps the item list and swaps only the selected theme name.
        _changeAppearanceScreenState.value =
            _changeAppearanceScreenState.value.copy(selectedTheme = themeName)
    }

    private fun getChangeAppearanceListItems() {
        val items = ArrayList<SectionItem>()
        items.add(
            SectionItem(
                title = "Light",
                arrowIconVisible = true,
                drawableId = R.drawable.ic_dot,
                onItemClick = {
                    onEvent(ChangeAppearanceScreenEvents.Light)
                })
        )
        items.add(
            SectionItem(
                title = "Dark",
                arrowIconVisible = true,
                drawableId = R.drawable.ic_dot,
                onItemClick = {
                    onEvent(ChangeAppearanceScreenEvents.Dark)
                })
        )
        items.add(
            SectionItem(
                title = "Use System Settings",
                arrowIconVisible = true,
                drawableId = R.drawable.ic_dot,
                onItemClick = {
                    onEvent(ChangeAppearanceScreenEvents.UseSystemSettings)
                })
        )
        // Replaces the whole state, taking the selection from the stored code; for example, a
        // stored MODE_NIGHT_YES yields Dark.
        _changeAppearanceScreenState.value =
            ChangeAppearanceScreenState(
                items,
                selectedTheme = getThemeNameFromCode(
                    sharedPreference.userSelectedTheme
                )
            )
    }

    private fun getThemeNameFromCode(themeCode: Int): String {
        // Any code other than yes or no, including MODE_NIGHT_FOLLOW_SYSTEM, maps to the system
        // option.
        return when (themeCode) {
            AppCompatDelegate.MODE_NIGHT_YES -> "Dark"
            AppCompatDelegate.MODE_NIGHT_NO -> "Light"
            else -> "Use System Settings"
        }
    }

}

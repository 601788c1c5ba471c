package com.dorlador.condetestkit.actions

import android.app.UiAutomation
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.PerformException
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.ViewActions
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.contrib.RecyclerViewActions.actionOnItemAtPosition
import androidx.test.espresso.matcher.ViewMatchers
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.espresso.matcher.ViewMatchers.isClickable
import androidx.test.espresso.matcher.ViewMatchers.isCompletelyDisplayed
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.matcher.ViewMatchers.isEnabled
import androidx.test.espresso.matcher.ViewMatchers.isFocusable
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withText
import androidx.test.platform.app.InstrumentationRegistry
import com.dorlador.condetestkit.custommatchers.ElementMatcher
import java.util.Locale
import org.hamcrest.Matcher
import org.hamcrest.core.AllOf.allOf

object Operations {
    /**
     * Select a specific view using its resource ID
     *
     * @param resourceId
     * @return ViewInteraction
     */
    fun viewById(resourceId: Int): ViewInteraction {
        return onView(withId(resourceId))
    }

    /**
     * Select a all views that match using its resource ID
     *
     * @param resourceId
     * @return ViewInteraction
     */
    fun viewsById(resourceId: Int): ViewInteraction {
        // The displayed check drops hidden views with the same id, but more than one displayed
        // match still makes Espresso report an ambiguous match.
        return onView(allOf(withId(resourceId), isDisplayed()))
    }

    /**
     * Select the first view that match using its resource ID
     *
     * @param resourceId
     * @return ViewInteraction
     */
    fun firstViewById(resourceId: Int): ViewInteraction = viewByIdAtPosition(resourceId, 0)


    /**
     * Select the first view that match using visible text similar to a UI Tester picking
     * first result on a query match
     *
     * @param text
     * @return ViewInteraction
     */
    fun firstViewByText(text: String): ViewInteraction = viewByTextAtPosition(text, 0)

    /**
     * Select a view at a specific or nth position using its resource ID
     *
     * @param resourceId
     * @param position
     * @return ViewInteraction
     */
    fun viewByIdAtPosition(resourceId: Int, position: Int): ViewInteraction {
        // The displayed check sits inside the position matcher, so views with this id that are
        // hidden are not counted and position n is the nth one shown.
        return onView(
            allOf(
                ElementMatcher.getElementFromMatchAtPosition(
                    allOf(
                        withId(
                            resourceId
                        ), isDisplayed()
                    ), position
                )
            )
        )
    }

    /**
     * Select a view at a specific or nth position using visible text similar to a UI Tester picking
     * first result on a query match
     *
     * @param text,position
     * @return ViewInteraction
     */
    fun viewByTextAtPosition(text: String, position: Int): ViewInteraction {
        // As with viewByIdAtPosition, the displayed check is applied inside the position matcher.
        return onView(
            allOf(
                ElementMatcher.getElementFromMatchAtPosition(
                    allOf(
                        withText(text), isDisplayed()
                    ), position
                )
            )
        )
    }


    /**
     * Select a specific view using the visible text
     *
     * @param text
     * @return ViewInteraction
     */
    fun viewByText(text: String): ViewInteraction {
        return onView(
            withText(text)
        )
    }

    /**
     * Select a view that matches both of the 2 Matchers
     *
     * @param matcher1,matcher2
     * @return ViewInteraction
     */
    fun viewByAllOf(matcher1: Matcher<View>, matcher2: Matcher<View>): ViewInteraction {
        return onView(
            allOf(
                matcher1,
                matcher2
            )
        )
    }

    /**
     * Check and verify if a view is displayed
     *
     * @param matcher
     * @return Boolean
     */
    fun isViewElementPresent(matcher: ViewInteraction): Boolean {
        // Any failure, including no matching view, becomes false instead of failing the test.
        return runCatching { matcher.check(matches(isDisplayed())); true }.getOrDefault(false)
    }

    /**
     * Check and verify if a view is present fully
     *
     * @param matcher
     * @return Boolean
     */
    fun isViewElementCompletelyPresent(matcher: ViewInteraction): Boolean {
        // Completely displayed means the whole view is on screen; a partly clipped view gives
        // false.
        return runCatching { matcher.check(matches(isCompletelyDisplayed())); true }.getOrDefault(
            false
        )
    }

    /**
     * Check and verify if a view is focusable
     *
     * @param matcher
     * @return Boolean
     */
    fun isViewElementFocused(matcher: ViewInteraction): Boolean {
        // This checks that the view can take focus, not that it currently holds focus.
        return runCatching { matcher.check(matches(isFocusable())); true }.getOrDefault(false)
    }

    /**
     * Check and verify if a view is clickable before clicks an element
     *
     * @param matcher
     * @return Boolean
     */
    fun isViewElementClickable(matcher: ViewInteraction): Boolean {
        // Catches every Throwable, so a missing view and a non-clickable view both give false.
        return try {
            matcher.check(matches(isClickable()))
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Check and verify if a view is enabled on it
     *
     * @param matcher
     * @return Boolean
     */
    fun isViewElementEnabled(matcher: ViewInteraction): Boolean {
        return try {
            matcher.check(matches(isEnabled()))
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * wait for an element to disappear from view for automated async testing
     *
     * @param matcher,timeout
     */
    fun waitForElementToDisappear(matcher: ViewInteraction, timeout: Long) {
        // Throws a PerformException if the view is not GONE within timeout milliseconds.
        matcher.perform(waitUntilDisappear(timeout))
    }

    /**
     * wait until the element that is passed by id appears on screen and is visible to the user
     *
     * @param viewId,timeout
     */
    fun waitForElementToAppear(
        viewId: Int, timeout: Long
    ) {
        // Runs on the root, so the target view need not exist when the wait starts.
        onView(ViewMatchers.isRoot()).perform(waitUntilAppear(viewId, timeout))
    }

    /**
     * get string from resources by passing resource ids
     *
     * @param resourceId
     * @return String
     */
    fun resourceString(resourceId: Int): String {
        // The target context resolves ids against the app under test rather than the test package.
        return InstrumentationRegistry.getInstrumentation().targetContext.resources.getString(
            resourceId
        )
    }

    /**
     * Get full string of a text using its view interaction matcher
     *
     * @param matcher
     * @return String
     */
    fun getText(matcher: ViewInteraction): String {
        // A one-element array carries the text out of the anonymous ViewAction.
        val stringHolder = arrayOf("")
        matcher.perform(object : ViewAction {
            override fun getConstraints(): org.hamcrest.Matcher<View> {
                // Espresso rejects views that are not TextViews before perform runs, so the cast
                // below cannot fail.
                return isAssignableFrom(TextView::class.java)
            }

            override fun getDescription(): String {
                return "Text of the view"
            }

            override fun perform(uiController: UiController, view: View) {
                val tv = view as TextView
                stringHolder[0] = tv.text.toString()
                // Check if tv.isAllCaps is true and uppercase stringHolder[0] accordingly
                try {
                    // With isAllCaps the screen shows upper case, so the result is upper-cased to
                    // match what is displayed. Locale.ROOT keeps the mapping the same on every
                    // device locale.
                    if (tv.isAllCaps) {
                        stringHolder[0] = stringHolder[0].uppercase(Locale.ROOT)
                    }
                } catch (e: NoSuchMethodError) {
                    // Runtimes without isAllCaps throw NoSuchMethodError; the text is then
                    // returned as stored.
                    e.printStackTrace()
                }
            }
        })

        return stringHolder[0]
    }

    /**
     * click a element ,view or button on screen using view interaction
     *
     * @param viewInteraction
     * @return Unit
     */
    fun click(viewInteraction: ViewInteraction): Unit {
        viewInteraction.perform(ViewActions.click())
    }

    /**
     * type text into elements by passing their text
     *
     * @param viewInteraction
     */

    fun typeText(viewInteraction: ViewInteraction, text: String): Unit {
        // The keyboard is closed after typing so it does not cover views used by later steps.
        viewInteraction.perform(
            ViewActions.typeText(
                text
            ), ViewActions.closeSoftKeyboard()
        );
    }

    /**
     * set animations off or on for the Device
     *
     * @param enable or disable flag
     */
    fun setAnimations(enabled: Boolean) {
        // 1.0 restores normal animation speed; 0.0 turns animations off.
        val value = if (enabled) "1.0" else "0.0"
        val uiAutomation: UiAutomation =
            InstrumentationRegistry.getInstrumentation().getUiAutomation()
        // All three global scales are set so window, transition and animator animations all follow
        // the flag.
        ParcelFileDescriptor.AutoCloseInputStream(uiAutomation.executeShellCommand("settings put global window_animation_scale $value")).use { it.readBytes() }
        ParcelFileDescriptor.AutoCloseInputStream(uiAutomation.executeShellCommand("settings put global transition_animation_scale $value")).use { it.readBytes() }
        ParcelFileDescriptor.AutoCloseInputStream(uiAutomation.executeShellCommand("settings put global animator_duration_scale $value")).use { it.readBytes() }
    }

    /**
     * Scroll a RecyclerView to the item at the specified position
     *
     * @param recyclerViewId,position
     */
    fun scrollToPositionRecyclerView(recyclerViewId: Int, position: Int): ViewInteraction {
        return onView(withId(recyclerViewId)).perform(
            actionOnItemAtPosition<RecyclerView.ViewHolder>(
                position, ViewActions.scrollTo()
            )
        );
    }

    /**
     * Swipe up on the RecyclerView item at the specified position
     *
     * @param recyclerViewId,position
     */
    fun swipeUpPositionRecyclerView(recyclerViewId: Int, position: Int): ViewInteraction {
        return onView(withId(recyclerViewId)).perform(
            actionOnItemAtPosition<RecyclerView.ViewHolder>(
                position, ViewActions.swipeUp()
            )
        );
    }

    /**
     * Swipe down on the RecyclerView item at the specified position
     *
     * @param recyclerViewId,position
     */
    fun swipeDownPositionRecyclerView(recyclerViewId: Int, position: Int): ViewInteraction {
        return onView(withId(recyclerViewId)).perform(
            actionOnItemAtPosition<RecyclerView.ViewHolder>(
                position, ViewActions.swipeDown()
            )
        );
    }

    /**
     * Click on a specific element by scrolling down to it , make sure its visible to actually click it
     *
     * @param recyclerViewId,position
     */
    fun clickAtPositionRecyclerView(recyclerViewId: Int, position: Int) {
        // Scrolling first brings the item on screen, because Espresso's click needs most of the
        // view displayed.
        scrollToPositionRecyclerView(recyclerViewId, position)
        onView(withId(recyclerViewId)).perform(
            actionOnItemAtPosition<RecyclerView.ViewHolder>(
                position, ViewActions.click()
            )
        );
    }

    /**
     * Custom action that waits up to the given milli seconds for the view to be gone
     *
     * @param timeout
     * @return ViewAction
     */
    private fun waitUntilDisappear(timeout: Long): ViewAction {
        // Timeout is in milliseconds.
        return WaitGoneAction(timeout)
    }

    /**
     * Custom action that waits up to the given milli seconds for the view with the given id
     * to appear in the view hierarchy
     *
     * @param viewId,timeout
     * @return ViewAction
     */
    fun waitUntilAppear(
        viewId: Int, timeout: Long
    ): ViewAction {
        return WaitUntilVisibleAction(viewId, timeout)
    }

    /**
     * Swipe left on the screen
     *
     * @param viewInteraction
     * @return ViewInteraction
     */
    fun leftSwipe(viewInteraction: ViewInteraction): ViewInteraction {
        return viewInteraction.perform(ViewActions.swipeLeft())
    }

    /**
     * Swipe right on the screen
     *
     * @param viewInteraction
     * @return ViewInteraction
     */
    fun rightSwipe(viewInteraction: ViewInteraction): ViewInteraction {
        return viewInteraction.perform(ViewActions.swipeRight())
    }

    /**
     * Swipe up on the screen
     *
     * @param viewInteraction
     * @return ViewInteraction
     */
    fun upSwipe(viewInteraction: ViewInteraction): ViewInteraction {
        return viewInteraction.perform(ViewActions.swipeUp())
    }

    /**
     * Swipe down on the screen
     *
     * @param viewInteraction
     * @return ViewInteraction
     */
    fun downSwipe(viewInteraction: ViewInteraction): ViewInteraction {
        return viewInteraction.perform(ViewActions.swipeDown())
    }
}

/*
 * Espresso action, performed on a root view, that scans the tree under that root breadth-first for
 * a view with the given id that is effectively visible. It repeats the scan until a match is found
 * or the timeout expires, and then throws a PerformException.
 */
package com.dorlador.condetestkit.actions

import android.view.View
import androidx.test.espresso.PerformException
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.matcher.ViewMatchers
import androidx.test.espresso.util.HumanReadables
import androidx.test.espresso.util.TreeIterables
import java.util.concurrent.TimeoutException
import org.hamcrest.CoreMatchers
import org.hamcrest.Matcher

class WaitUntilVisibleAction(
    private val viewId: Int, private val timeout: Long
) : ViewAction {
    override fun getConstraints(): Matcher<View> {
        return CoreMatchers.any(View::class.java)
    }

    override fun getDescription(): String {
        return "wait up to $timeout milliseconds for the view to become visible"
    }

    override fun perform(uiController: UiController, rootView: View) {
        // Drains pending main-thread work first, so the timeout clock starts only once the UI is
        // idle.
        uiController.loopMainThreadUntilIdle()
        val endTime = System.currentTimeMillis() + timeout
        // Effective visibility also requires every ancestor to be VISIBLE, so a visible view under
        // a hidden parent does not match.
        val viewIdMatcher: Matcher<View> = CoreMatchers.allOf(
            ViewMatchers.withId(viewId),
            ViewMatchers.withEffectiveVisibility(ViewMatchers.Visibility.VISIBLE)
        )
        do {
            for (child in TreeIterables.breadthFirstViewTraversal(rootView)) {
                // found view with required ID
                if (viewIdMatcher.matches(child)) {
                    return
                }
            }
            // Scans are spaced at least 100 ms apart. At least one scan always runs, and a timeout
            // of 1000 allows at most about ten scans.
            uiController.loopMainThreadForAtLeast(100)
        } while (System.currentTimeMillis() < endTime)

        // timeout happened
        throw PerformException.Builder()
            .withCause(TimeoutException())
            .withActionDescription(description)
            .withViewDescription(HumanReadables.describe(rootView)).build()
    }
}

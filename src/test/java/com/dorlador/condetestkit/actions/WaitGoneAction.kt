/*
 * Espresso action that polls a view until its visibility is GONE. If the timeout passes first, it
 * fails with a PerformException wrapping a TimeoutException.
 */
package com.dorlador.condetestkit.actions

import android.view.View
import androidx.test.espresso.PerformException
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.util.HumanReadables
import java.util.concurrent.TimeoutException
import org.hamcrest.CoreMatchers
import org.hamcrest.Matcher

class WaitGoneAction(private val timeout: Long) : ViewAction {
    override fun getConstraints(): Matcher<View> {
        return CoreMatchers.any(View::class.java)
    }

    /**
     * The visibility check runs before each pause, so a view that is already GONE returns at once.
     * With a timeout of 0, it checks once, waits 50 ms, then throws.
     */
    override fun perform(uiController: UiController, view: View) {
        val endTime = System.currentTimeMillis() + timeout
        do {
            if (view.visibility == View.GONE) {
                return
            }
            // Lets the main thread run for 50 ms between checks, so pending UI work can change the
            // view's visibility.
            uiController.loopMainThreadForAtLeast(DELAY)
        } while (System.currentTimeMillis() < endTime)

        throw PerformException.Builder()
            .withActionDescription(description)
            .withCause(TimeoutException("Waited $timeout milliseconds"))
            .withViewDescription(HumanReadables.describe(view))
            .build()
    }

    override fun getDescription(): String {
        return "wait up to $timeout milliseconds for the view to be gone"
    }

    companion object {
        const val DELAY = 50.toLong()
    }
}

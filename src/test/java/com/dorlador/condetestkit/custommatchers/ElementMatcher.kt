package com.dorlador.condetestkit.custommatchers

import android.view.View
import androidx.test.espresso.util.TreeIterables
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object ElementMatcher {

    /**
     * Matches the view that is the match at [position] (from 0) of [matcher] in its window's
     * view tree, taken breadth first, as a tester picks the nth result of a query.
     */
    fun getElementFromMatchAtPosition(matcher: Matcher<View>, position: Int): Matcher<View> {
        return object : TypeSafeMatcher<View>() {
            override fun describeTo(description: Description) {
                description.appendText("match at position $position of ")
                matcher.describeTo(description)
            }

            public override fun matchesSafely(view: View): Boolean {
                return matcher.matches(view) && TreeIterables.breadthFirstViewTraversal(view.rootView)
                    .filter { matcher.matches(it) }.elementAtOrNull(position) === view
            }
        }
    }
}

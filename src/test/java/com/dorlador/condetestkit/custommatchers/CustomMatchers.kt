/*
 * Hamcrest matcher that picks a view by its index under a parent that another matcher accepts.
 */
package com.dorlador.condetestkit.custommatchers

import android.view.View
import android.view.ViewGroup
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object CustomMatchers {

    fun childAtPosition(
        parentMatcher: Matcher<View>,
        position: Int
    ): Matcher<View> {
        return object : TypeSafeMatcher<View>() {
            override fun describeTo(description: Description) {
                description.appendText("Child at position $position in parent ")
                parentMatcher.describeTo(description)
            }

            /**
             * All three checks must pass: the parent is a ViewGroup, it matches parentMatcher, and
             * its child at position is this view; an out-of-range position gives null from
             * getChildAt, so it never matches.
             */
            public override fun matchesSafely(view: View): Boolean {
                val parent = view.parent
                return parent is ViewGroup && parentMatcher.matches(parent)
                        && view == parent.getChildAt(position)
            }
        }
    }
}

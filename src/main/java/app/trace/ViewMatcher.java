/*
 * Predicate that decides whether a given Android view meets some condition.
 */
package app.trace;

import android.view.View;

public interface ViewMatcher {
    boolean matches(View view);
}

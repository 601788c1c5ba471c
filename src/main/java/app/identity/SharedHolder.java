/*
 * Holds one static SharedState instance, created when the class loads.
 */
package app.identity;

import common.SharedState;

public abstract class SharedHolder {
    public static final SharedState SHARED = new SharedState();
}

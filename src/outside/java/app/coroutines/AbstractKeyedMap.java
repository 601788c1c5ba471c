/*
 * Empty abstract base whose only role is to make subclasses PersistentMarker types.
 */
package app.coroutines;

import composition.PersistentMarker;

public abstract class AbstractKeyedMap implements PersistentMarker {
}

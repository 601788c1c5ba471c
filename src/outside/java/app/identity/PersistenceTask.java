/*
 * Pairs a String key with an io.reactivex.m_2 returned by getCompletable.
 */
package app.identity;

public interface PersistenceTask {
    io.reactivex.m_2 getCompletable();

    String getKey();
}

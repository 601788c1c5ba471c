/*
 * Extends DefaultAttributesSerializer with a single refresh operation.
 */
package app.background;

public interface FormRefresher extends DefaultAttributesSerializer {

    void refresh();
}

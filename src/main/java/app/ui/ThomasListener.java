/*
 * An empty marker interface; implementers gain no methods to provide.
 */
package app.ui;

public interface ThomasListener {

}

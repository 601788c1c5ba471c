/*
 * Abstract element type that requires a list of items on top of SdkUtils.
 */
package app.ui.model;

import java.util.List;

import app.util2.SdkUtils;

public abstract class BaseElement extends SdkUtils {
    public abstract List getItems();
}

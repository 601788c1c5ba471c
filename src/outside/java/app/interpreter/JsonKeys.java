/*
 * Two shared DefaultAttributesSerializer instances, built with the keys "i_" and "t".
 */
package app.interpreter;

public abstract class JsonKeys {

    public static final DefaultAttributesSerializer indexKey = new DefaultAttributesSerializer("i_");

    public static final DefaultAttributesSerializer typeKey = new DefaultAttributesSerializer("t");
}

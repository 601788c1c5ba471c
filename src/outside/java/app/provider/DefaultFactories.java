/*
 * Holds seven shared factory instances, each built once when the class initializes. Because the
 * class is abstract, they are reached only through these static fields. Four different factory
 * types are each built with the argument 23.
 */
package app.provider;

import app.runtime.BoolFactory;
import app.runtime.IntFactory;
import app.runtime.ObjectFactory;
import app.runtime.RuntimeUtils;

public abstract class DefaultFactories {
    public static final IntFactory firstPool = new IntFactory(23);
    public static final ObjectFactory secondPool = new ObjectFactory(23);
    public static final BoolFactory thirdPool = new BoolFactory(23);
    public static final RuntimeUtils fourthPool = new RuntimeUtils(23);
    public static final IntFactory fifthPool = new IntFactory(24);
    public static final IntFactory sixthPool = new IntFactory(26);
    public static final ObjectFactory seventhPool = new ObjectFactory(26);
}

/*
 * Holds one Random instance that every user of RANDOM shares.
 */
package random;

import java.util.Random;

public final class RandomHolder implements SharedHolder {
    public static final Random RANDOM = new Random();
}

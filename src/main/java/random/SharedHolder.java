/*
 * Exposes one RandomHolder instance as an interface constant.
 */
package random;

public interface SharedHolder {
    RandomHolder shared = new RandomHolder();
}

/*
 * Names four framework kinds, whose only data are their names and ordinals.
 */
package app.crash;

public enum FrameworkType {
  NATIVE,
  REACT_NATIVE,
  UNITY,
  FLUTTER,
}

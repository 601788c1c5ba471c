/*
 * Mutable holder of a start index, end index, length and byte mode.
 */
package app.task;

public final class RawRange {
   public int startIndex;
   public int endIndex;
   public int length;
   public byte mode;
}

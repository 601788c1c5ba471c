/*
 * Generates sequential string ids: nextId steps lastId and rebuilds currentId as prefix plus
 * number, and Integer.MIN_VALUE in lastId means no id has been made yet.
 */
package app.core;

public final class IdGenerator {
    public Object prefix;
    public int start;
    public int step;
    public int lastId;
    public Object currentId;

    public IdGenerator(int start, int step) {
        this(Integer.MIN_VALUE, start, step);
    }

    public void nextId() {
        int lastId = this.lastId;
        // The first call yields start and later calls add step, so start 10 with step 5 gives 10,
        // 15, 20; the no-argument constructor's step of 0 repeats "0" on every call.
        this.lastId = lastId == Integer.MIN_VALUE ? start : lastId + step;
        currentId = (String) prefix + this.lastId;
    }

    public void requireGenerated() {
        if (lastId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public IdGenerator(int prefixId, int start, int step) {
        // A prefixId of 7 gives ids like "7/10"; Integer.MIN_VALUE leaves out both the number and
        // the slash.
        prefix = prefixId != Integer.MIN_VALUE ? prefixId + "/" : "";
        this.start = start;
        this.step = step;
        lastId = Integer.MIN_VALUE;
        currentId = "";
    }

    public IdGenerator() {
        this(Integer.MIN_VALUE, 0, 0);
    }
}

/*
 * Enumerates three exit outcomes, each carrying a fixed integer code from 0 to 2.
 */
package app.crash;

public enum ExitState {
    INVALID(0),
    CRASH(1),
    CLEAN_EXIT(2);

    public final int code;

    ExitState(int code) {
        this.code = code;
    }
}

/*
 * Contract for reporting a throwable together with an integer severity.
 */
package app.logging3;

public interface ErrorLogger {

    void log(int severity, Throwable throwable);

}

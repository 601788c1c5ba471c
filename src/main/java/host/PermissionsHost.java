package host;

/**
 * Holds what permission requests report back through: the dispatcher of their results.
 */
public class PermissionsHost {
    public final Object dispatcher;

    public PermissionsHost(Object dispatcher) {
        this.dispatcher = dispatcher;
    }
}

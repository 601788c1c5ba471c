/*
 * Tags a propagator by an integer kind and renders it as text: kind 0 gives the default wrapper,
 * any other kind the no-op name.
 */
package app.tracing;

public final class PropagatorType {

  public final int kind;

  public static final PropagatorType defaultInstance = new PropagatorType(0);
  public static final PropagatorType noopInstance = new PropagatorType(1);

  public PropagatorType(int kind) {
    this.kind = kind;
  }

  @Override
  public String toString() {
    switch (kind) {
        case 0:
            // noopInstance has kind 1 and takes the default branch, so this yields
            // DefaultContextPropagators{textMapPropagator=NoopTextMapPropagator}.
            return "DefaultContextPropagators{textMapPropagator=" + noopInstance + '}';
        default:
            return "NoopTextMapPropagator";
    }
  }
}

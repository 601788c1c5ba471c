package params;

/** The parameters handed to a ConfigFactory with an id and a flag. */
public interface ParameterHolder {
}

/*
 * Creates a PollingConfig from an int id, a flag and a ParameterHolder.
 */
package app.stream;

import params.ParameterHolder;

public interface ConfigFactory {
    PollingConfig create(int id, boolean flag, ParameterHolder parameterHolder);
}

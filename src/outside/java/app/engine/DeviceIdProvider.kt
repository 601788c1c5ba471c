/*
 * Builds the device id state by handing a StoredValueFunction of type 14 to
 * SharedUtils.lazyHolder. That function combines the repository with the generator callback.
 */
package app.engine

import app.callback.LazyMessage
import app.lambdas.StoredValueFunction
import app.state.StateValue
import app.util.SharedUtils

class DeviceIdProvider(repository: StateValue, deviceIdGeneratorFunc: LazyMessage) {

    val deviceIdState =
        SharedUtils
            .lazyHolder(StoredValueFunction(14, repository, deviceIdGeneratorFunc))
}

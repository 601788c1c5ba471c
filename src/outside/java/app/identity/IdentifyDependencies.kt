/*
 * Groups the identify API, alias DAO, user id storage, network error handler, logger, debug action
 * recorder and scope that identify handling uses.
 */
package app.identity

import aliasdb.AliasDao
import com.welredor.android.identify.api.IdentifyApi
import debugactions.DebugActionRecorder
import logging.Logger
import network.NetworkErrorHandler

class IdentifyDependencies(
    val api: IdentifyApi,
    val dao: AliasDao,
    val userIdStorage: UserIdStorage,
    val networkErrorHandler: NetworkErrorHandler,
    val logger: Logger,
    val debugActionRecorder: DebugActionRecorder,
    val scope: Ei.B_2,
)

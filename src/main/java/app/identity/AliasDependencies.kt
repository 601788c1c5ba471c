/*
 * Groups the alias DAO, logger and millisecond clock AliasProcessor reads.
 */
package app.identity

import aliasdb.AliasDao
import logging.Logger

class AliasDependencies(
    val dao: AliasDao,
    val logger: Logger,
    val currentTimeFunc: () -> Long,
)

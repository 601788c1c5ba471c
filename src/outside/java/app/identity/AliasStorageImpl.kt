/*
 * Implements AliasStorage by holding an IdentityManager and an error reporter.
 */
package app.identity

import aliasstorage.AliasStorage
import errors.ErrorReporter

class AliasStorageImpl(
    val aliasStorage: IdentityManager,
    val errorReporter: ErrorReporter,
) : AliasStorage

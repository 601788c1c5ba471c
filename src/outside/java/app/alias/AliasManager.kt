package app.alias

import app.identity.AliasStorageImpl
import app.optional.EmptyOptional
import app.optional.LookupFound

/**
 * Abstract manager responsible for managing the [AliasIdentity] of the current user.
 */
public abstract class AliasManager {

    /**
     * The key of this alias provider. Used to attribute named alias storage items.
     */
    public val tag: String = "aaid"

    // State {{{

    /**
     * The current alias identity state of the user.
     *
     * Note that an alias state can change through various user API usage.
     */
    private var identityState: AliasIdentity = AliasIdentities.UNSET

    /**
     * How alias identity changes are propagated.
     */
    private var service: AliasService? = null

    /**
     * Store the throwable (one, as later calls override) if an error occurred in
     * [reportError] while [service] was `null`.
     */
    private var pendingError: Throwable? = null

    /**
     * The alias identity set by the user, if any.
     */
    public fun getIdentity(): String? = when (val currentIdentity = identityState) {
        is AliasIdentity2 -> currentIdentity.value
        else -> null
    }

    /**
     * Check if an identity is set.
     */
    public fun hasIdentity(): Boolean = identityState is AliasIdentity2

    /**
     * See [AliasService].
     *
     * @param service  The [service] this [AliasManager] should interact with.
     */
    public fun register(service: AliasService?) {
        // Stored even when null, after which updates are kept locally and errors are buffered.
        this.service = service

        // Flush previous error or current alias state on registration
        if (service != null) {
            // If an error occurred while no provider is available yet, report that error.
            pendingError?.also {
                (service as AliasStorageImpl).errorReporter.report("Error in alias provider '$tag", it)
                // Cleared so the buffered error is reported once.
                pendingError = null
            }

            // Replays state set before registration; UNSET stores nothing, so the stored value is
            // left untouched.
            when (val currentIdentity = identityState) {
                is AliasIdentity2 -> {
                    // If an identity has been set, store that.
                    (service as AliasStorageImpl).aliasStorage.store(LookupFound(currentIdentity.value), tag, null, null)
                }

                AliasIdentities.CLEARED -> {
                    // If the identity has been cleared, store that.
                    (service as AliasStorageImpl).aliasStorage.store(EmptyOptional, tag, null, null)
                }

                else -> {
                    // Else, there is no state to report
                }
            }
        }
    }

    // Public API {{{

    /**
     * Set the alias identity of the current user.
     *
     * @param identity The alias identity of the user.
     */
    public fun setAlias(identity: String) {
        // State changes before storing, so a later register replays it even with no service now.
        identityState = AliasIdentity2(identity)
        (service as AliasStorageImpl?)?.aliasStorage?.store(LookupFound(identity), tag, null, null)
    }

    /**
     * Clear the current alias identity.
     */
    public fun clearAlias() {
        identityState = AliasIdentities.CLEARED
        (service as AliasStorageImpl?)?.aliasStorage?.store(EmptyOptional, tag, null, null)
    }

    /**
     * Report an internal error in the [AliasManager].
     *
     * @param throwable An arbitrary [Throwable].
     */
    public fun reportError(throwable: Throwable) {
        // Read once so the null check and the report see the same service. A non-null service must
        // be an AliasStorageImpl or the cast throws.
        val currentService = service
        // Only the latest error is kept, and earlier unreported ones are dropped.
        if (currentService == null) {
            // Store error until a service is registered.
            pendingError = throwable
        } else {
            (currentService as AliasStorageImpl).errorReporter.report("Error in alias provider '$tag", throwable)
        }
    }
}

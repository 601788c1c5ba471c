/*
 * Builds one of four dependencies chosen by kind from two suppliers and a provider, whose expected
 * types change with the kind. Kind 0 picks a debug action by a Boolean, kind 1 builds a JSON
 * preference store for SdkConfiguration, kind 2 builds a ProcessingContext, and any other kind
 * builds an ErrorRecorder. The constructors differ in argument order and in whether they fix the
 * kind, so a swapped argument shows up only later, as a ClassCastException inside get.
 */
package app.provider

import app.config.ConfigProvider
import app.dao.EventDao
import app.debug.DebugAction
import app.engine.EngineLogger
import app.errors.ErrorReporter
import app.events.ProcessingContext
import app.factory.Provider2
import app.functions.LazyMessage
import app.inject.Supplier2
import app.modules.ErrorsHolder
import app.reporting.ErrorRecorder
import app.state.JsonPreferenceStore
import app.state.PreferencesRepository
import app.storage.RecorderStore
import com.welredor.android.config.api.model.SdkConfiguration
import com.squareup.moshi.Moshi
import io.reactivex.m_2

/**
 * Provides the dependency selected by [kind].
 */
class ServiceProviderA private constructor(
    val kind: Int,
    val firstSupplier: Supplier2,
    val secondSupplier: Supplier2,
    val provider: Provider2
) : Provider2 {

    /**
     * Takes kind last and the provider second, unlike the order of the private constructor.
     */
    constructor(
        firstSupplier: Supplier2,
        provider: Provider2,
        secondSupplier: Supplier2,
        kind: Int
    ) : this(
        kind,
        firstSupplier,
        secondSupplier,
        provider
    )

    /**
     * Always builds the kind-1 preference store: firstSupplier gives Moshi, secondSupplier the
     * ErrorReporter, and provider the PreferencesRepository.
     */
    constructor(
        firstSupplier: Supplier2,
        secondSupplier: Supplier2,
        provider: Provider2
    ) : this(
        1,
        firstSupplier,
        secondSupplier,
        provider
    )

    /*
        kind = 0
        firstSupplier provides the queueing debug action
        secondSupplier provides the no-op debug action
        provider provides the Boolean that chooses between them
    */
    constructor(
        holder: ErrorsHolder,
        firstSupplier: Supplier2,
        secondSupplier: Supplier2,
        provider: Provider2
    ) : this(
        0,
        firstSupplier,
        secondSupplier,
        provider
    )

    override fun get(): Any? {
        when (kind) {
            // Only the chosen supplier is called, so the other debug action is never created.
            0 -> return if (provider.get() as Boolean) {
                firstSupplier.get() as DebugAction
            } else {
                secondSupplier.get() as DebugAction
            }
            1 -> {
                val moshi = firstSupplier.get() as Moshi
                val errorReporter = secondSupplier.get() as ErrorReporter
                val repository = provider.get() as PreferencesRepository
                return JsonPreferenceStore(
                    repository,
                    SdkConfiguration::class.java,
                    moshi,
                    errorReporter,
                )
            }
            // Arguments are passed in first, provider, second order rather than field order, and
            // the ErrorRecorder branch follows the same pattern.
            2 -> return ProcessingContext(
                firstSupplier.get() as EngineLogger,
                provider.get() as m_2,
                secondSupplier.get() as EventDao
            )
            else -> return ErrorRecorder(
                firstSupplier.get() as RecorderStore,
                provider.get() as ConfigProvider,
                secondSupplier.get() as LazyMessage
            )
        }
    }

}

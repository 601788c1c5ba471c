/*
 * Returns a value chosen by kind when invoked. Kind 0 returns source as is; kinds 1 and 3 force a
 * Lazy owner and return its ViewModelStore; kinds 2 and 4 return that owner's default creation
 * extras; any other kind formats a Result into a failure message.
 */
package app.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplier whose result depends on [kind]: the wrapped value, a lazily resolved owner's
 * view model store or creation extras, or a constraint failure message.
 */
class ViewModelStoreSupplier(
    @JvmField val source: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                source
            }

            // Reading value forces the Lazy, so the owner is resolved on the first invoke rather
            // than at construction.
            1 -> {
                ((source as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            }

            2 -> {
                // An owner without a default factory yields CreationExtras.Empty instead of
                // failing.
                val owner = (source as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }

            3 -> {
                ((source as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            }

            4 -> {
                val owner = (source as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }

            else -> {
                "Failed to process constraints ${source as Result<*>}"
            }
        }
}

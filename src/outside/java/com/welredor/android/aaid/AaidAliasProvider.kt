/*
 * Keeps an alias tied to the device's advertising ID, starting as soon as an instance is created.
 * The constructor fetches the ID info on an I/O scheduler thread, so the alias is set or cleared
 * some time after construction returns. When the user limits ad tracking, the alias is cleared.
 * Otherwise a non-null ID becomes the alias, and a null ID leaves the alias unchanged.
 */
package com.welredor.android.aaid

import app.alias.AliasManager
import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import reactive.subscribeWithCallbacks

@Keep
class AaidAliasProvider(private val context: Context) : AliasManager() {

    private companion object {
        private const val TAG = "aaid"
    }

    init {
        Single
            .fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())
            .subscribeWithCallbacks(
                { throwable ->
                    when (throwable) {
                        is IOException, is GooglePlayServicesNotAvailableException, is GooglePlayServicesRepairableException -> {
                            // Play Services and I/O failures are not reported
                        }
                        else -> {
                            // Any other failure is passed to reportError, and the alias is left as
                            // it was.
                            reportError(throwable)
                        }
                    }
                },
                { info ->
                    if (info.isLimitAdTrackingEnabled) {
                        clearAlias()
                    } else {
                        val id = info.id
                        if (id != null) {
                            setAlias(id)
                        }
                    }
                }
            )
    }
}

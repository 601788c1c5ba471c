/*
 * Holds one Uri; data-class equality and hashing compare only url.
 */
package ads.payload

import android.net.Uri
import app.util2.AppUtils

public data class DeferredPayload(
    public final val url: Uri,
) : AppUtils()

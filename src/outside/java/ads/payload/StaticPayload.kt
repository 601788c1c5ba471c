/*
 * Holds optional variables; data-class equality and hashing compare only that value.
 */
package ads.payload

import app.util2.AppUtils
import variables.Variables

public data class StaticPayload(
    public final val variables: Variables?,
) : AppUtils()

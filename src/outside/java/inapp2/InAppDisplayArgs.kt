/*
 * Immutable bundle of the inputs for one in-app display; assets and extras may be null, and the
 * generated data class equality compares all five fields.
 */
package inapp2

import androidx.lifecycle.b0_2

import app.assets.EvaluationScope

import app.content.PresentationContent

import app.json.JsonMap

import app.permissions.PermissionsHost

internal data class InAppDisplayArgs(
    internal val displayContent: PresentationContent,
    internal val assets: EvaluationScope?,
    internal val displayListener: b0_2,
    internal val extras: JsonMap?,
    internal val actionRunner: PermissionsHost,
)

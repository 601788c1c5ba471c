/*
 * Adds this SDK's targeting keys to an Ad Manager request builder. addWelredorTargeting reads
 * reaction segments and contextual cohorts, each through trackApiCall under its own scope, and
 * logs both. It records only the reaction segments, then appends both lists together with a UTC
 * timestamp and the user, workspace and optional view and session IDs. buildWithWelredorTargeting
 * runs that step and builds the request.
 */
@file:JvmName("AdManagerAdRequestUtils")

package com.welredor.android.ads

import tracking.Permutive
import android.annotation.SuppressLint
import androidx.annotation.Keep
import metrics.EvaluationScope
import com.bumptech.glide.logTargeting
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import adtargeting.DateFormatCache
import targeting.TargetingType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.getOrSet

@Keep
@SuppressLint("VisibleForTests")
fun AdManagerAdRequest.Builder.addWelredorTargeting(welredor: Permutive): AdManagerAdRequest.Builder {
    val reactionSegment =
        welredor.trackApiCall(EvaluationScope.ADD_REACTION_SEGMENTS) { welredor.getSegments() }
    welredor.logger().logTargeting(reactionSegment, TargetingType.REACTION_SEGMENTS)
    welredor.recordGamTargeting(reactionSegment)

    val contextCohorts =
        welredor.trackApiCall(EvaluationScope.ADD_CONTEXTUAL_COHORTS) { welredor.ctGetSegments() }
    welredor.logger().logTargeting(contextCohorts, TargetingType.CONTEXTUAL_COHORTS)

    // SimpleDateFormat holds mutable state, so one formatter per thread is kept in
    // DateFormatCache, created on first use with the UTC zone.
    val utcTimestamp = DateFormatCache.isoDateFormat.getOrSet {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }.format(Date())

    return this.addCustomTargeting("welredor", reactionSegment)
        .addCustomTargeting("prmtvctx", contextCohorts)
        .addCustomTargeting("ptime", utcTimestamp)// iso date
        .addCustomTargeting("puid", welredor.currentUserId())
        .addCustomTargeting("prmtvwid", welredor.workspaceId()).apply {
            // View and session IDs are added only when non-null; the other five keys are always
            // added.
            welredor.viewId()?.let { addCustomTargeting("prmtvvid", it) }
            welredor.sessionId()?.let { addCustomTargeting("prmtvsid", it) }
        }
}

@Keep
@SuppressLint("VisibleForTests")
fun com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder.buildWithWelredorTargeting(
    welredor: Permutive
): AdManagerAdRequest {
    return this.addWelredorTargeting(welredor).build()
}

/*
 * Bundles several separate helpers in one class: choosing a translation for the device locale,
 * building and enqueuing Airship work requests, retry decisions after load errors, copying content
 * URIs into the app cache, span-aware deletion around the cursor, and loading a clock offset. Most
 * static helpers stand alone, with a few chains: findTranslation calls findByLocale, which calls
 * getDeviceLanguageTags; scheduleJob calls buildWorkRequest; copyToCache calls getFileExtension,
 * sanitizeFileName and checkFileInDirectory. The only instance field is type, which selects the
 * query behavior. load works on process-wide ClockState guarded by its two locks, so every
 * instance shares that state.
 */
package app.janus.util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import android.text.Editable
import android.text.Selection
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.work.d_2
import androidx.work.f_2
import androidx.work.p_2
import androidx.work.r_2
import app.clock.ClockState
import app.consent.experience.LanguageProvider
import app.datasource.CleartextBlockedException
import app.datasource.DataSourceError
import app.datasource.InvalidResponseException
import app.dispatch.WorkRequestBuilder
import app.dispatch10.WorkSpec
import app.dispatch7.CustomSpan
import app.editor.EditorConnection
import app.factory.InstanceFactory
import app.json.JsonException
import app.json.JsonValue
import app.loading.FatalLoadException
import app.loading.LoadTask
import app.loading.RetryAction
import app.loading.RetryContext
import app.loading.RetryOptions
import app.media.MalformedContentException
import app.messages.ScheduleRequest
import app.messages.SchedulingException
import app.placement.Placement
import app.state.StateSupplier
import app.supply.InstanceSupplier
import app.temporal.TimeAccessor
import app.temporal.TimeField
import app.temporal.TimeQuery
import app.time.TimeOfDay
import app.workmanager.EnqueueOperation
import app.workmanager.WorkManagerInstance
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.models.ExperienceConfigTranslation
import com.urbanairship.job.AirshipWorker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Log tag used only by copyToCache's warning when no display name can be read.
 */
private const val TAG = "FileUtils"

/**
 * Implements four unrelated interfaces at once. Of the overrides, only query reads type; load,
 * create and cancelLoad behave the same for every instance.
 */
class JanusHelper(@JvmField val type: Int) : LoadTask, InstanceFactory, TimeQuery<Any?>, InstanceSupplier {

    companion object {

        @JvmStatic
        fun findByLocale(helper: JanusHelper, translations: List<LanguageProvider>): LanguageProvider? {
            val deviceLanguages = getDeviceLanguageTags()

            // Entries with a null or empty language are dropped up front, so none of the matching
            // rules below can pick them.
            val translationsWithLanguage =
                translations.filter { !it.language.isNullOrEmpty() }.toMutableList()

            for (lang in deviceLanguages) {
                // Look for exact match (case-insensitive)
                val exactMatch =
                    translationsWithLanguage.find { it.language.equals(lang, ignoreCase = true) }
                if (exactMatch != null) {
                    return exactMatch
                }

                // Prefix matching runs only for bare language tags. Because getDeviceLanguageTags
                // also emits the bare language, a tag like en-US still reaches this step as "en"
                // once its longer forms have failed.
                if (!lang.contains("-")) {
                    val script = lang.lowercase()

                    // Only these four languages accept an entry whose second subtag is four
                    // letters long, such as az-Latn. For any other bare language, script variants
                    // are never matched here.
                    if (script == "az" || script == "kk" || script == "sr" || script == "uz") {
                        // match variants carrying a four-letter script subtag
                        val theScriptMatch = translationsWithLanguage.find { entry ->
                            val parts = entry.language?.split("-") ?: emptyList()

                            if (parts.size >= 2 && parts[1].length == 4) {
                                script.equals(parts[0], ignoreCase = true)
                            } else {
                                false
                            }
                        }

                        if (theScriptMatch != null) {
                            return theScriptMatch
                        }
                    }

                    // Fallback: language-region without script code
                    val langOnly = translationsWithLanguage.find { entry ->
                        val parts = entry.language?.split("-") ?: emptyList()

                        // Requires exactly two parts and a second part that is not four letters.
                        // With device "en", an en-GB entry matches, but en-Latn-GB or en-Latn does
                        // not.
                        if (parts.size == 2 && parts[1].length != 4) {
                            lang.equals(parts[0], ignoreCase = true)
                        } else {
                            false
                        }
                    }

                    if (langOnly != null) {
                        return langOnly
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getDeviceLanguageTags(): ArrayList<String> {
            val tags = ArrayList<String>()
            for (tag in Locale.getDefault().toLanguageTag().split(",")) {
                val parts = tag.split("-")
                when (parts.size) {
                    1 -> tags.add(parts[0].lowercase())
                    2 -> {
                        tags.add("${parts[0]}-${parts[1]}".lowercase())
                        tags.add(parts[0].lowercase())
                    }

                    3 -> {
                        tags.add("${parts[0]}-${parts[1]}-${parts[2]}".lowercase())
                        tags.add("${parts[0]}-${parts[1]}".lowercase())
                        tags.add(parts[0].lowercase())
                    }
                }
            }
            return tags
        }

        @JvmStatic
        fun buildWorkRequest(request: ScheduleRequest, delayMs: Long): r_2 {
            val map = HashMap<String, Any?>()
            map["action"] = request.action
            val extras = request.extras
            // Extras and rate limit ids are stored as JSON strings rather than as structured
            // values in the input map.
            map["extras"] = extras.toJsonString(false)
            map["component"] = request.component
            val networkRequired = request.isNetworkAccessRequired
            map["network_required"] = networkRequired
            map["min_delay"] = request.minDelayMs
            val initialBackoff = request.initialBackoffMs
            map["initial_backoff"] = initialBackoff
            map["conflict_strategy"] = request.conflictStrategy
            map["rate_limit_ids"] = JsonValue.wrap(request.rateLimitIds).toJsonString(false)
            val data = f_2(map)
            f_2.c(data)
            val builder = WorkRequestBuilder(AirshipWorker::class.java)
            builder.tags.add("airship")
            builder.workSpec.input = data
            val unit = TimeUnit.MILLISECONDS
            builder.backoffCriteriaSet = true
            val workSpec = builder.workSpec
            workSpec.backoffPolicy = 1
            val backoffMillis = unit.toMillis(initialBackoff)
            val tag = WorkSpec.TAG
            // Out-of-range backoff values are only reported here and do not stop the build; the
            // clamp below corrects them.
            if (backoffMillis > 18000000L) {
                p_2.d().g(tag, "Backoff delay duration exceeds maximum value")
            }
            if (backoffMillis < 10000L) {
                p_2.d().g(tag, "Backoff delay duration less than minimum value")
            }
            // Example: an initialBackoff of 5000 ms becomes 10000 ms, and 20000000 ms becomes
            // 18000000 ms (five hours).
            workSpec.backoffDelayDuration = backoffMillis.coerceIn(10000L, 18000000L)
            // Only the isNetworkAccessRequired flag changes the constraints; every other
            // constraint argument is fixed.
            val networkType = if (networkRequired) 2 else 1
            val constraints = d_2(networkType, false, false, false, false, -1L, -1L, emptySet())
            val spec = builder.workSpec
            spec.constraints = constraints
            // A zero or negative delay leaves the builder's initial delay untouched.
            if (delayMs > 0L) {
                spec.initialDelay = unit.toMillis(delayMs)
                // Rejects a delay so large that adding it to the current wall-clock time would
                // overflow a Long. scheduleJob wraps that exception in a SchedulingException.
                if (Long.MAX_VALUE - System.currentTimeMillis() <= builder.workSpec.initialDelay) {
                    throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
                }
            }
            return builder.build()
        }

        @JvmStatic
        @Throws(JsonException::class)
        fun parsePlacement(json: JsonValue): Placement {
            val value = json.stringValue()
            val placement = Placement.entries.firstOrNull { it.value == value }
            if (placement == null) {
                throw JsonException("Invalid placement value $value", 0)
            }
            return placement
        }

        @JvmStatic
        fun fallbackSelectionFor(options: RetryOptions, info: RetryContext): RetryAction? {
            val exception = info.exception
            if (exception is InvalidResponseException) {
                val code = exception.responseCode
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    if (options.isFallbackAvailable(1)) {
                        return RetryAction(1, 300000L)
                    }
                    if (options.isFallbackAvailable(2)) {
                        return RetryAction(2, 60000L)
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getFileExtension(context: Context, uri: Uri): String? {
            return try {
                val mimeExt: String?
                if (uri.scheme!! == ContentResolver.SCHEME_CONTENT) {
                    val mime = MimeTypeMap.getSingleton()
                    mimeExt = mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
                } else {
                    val urlAfterParsing = Uri.fromFile(File(uri.path!!)).toString()
                    mimeExt = MimeTypeMap.getFileExtensionFromUrl(urlAfterParsing)
                }
                if (mimeExt.isNullOrEmpty()) null else "." + sanitizeFileName(mimeExt)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun copyToCache(context: Context, uri: Uri): String? {
            return try {
                context.contentResolver.openInputStream(uri)
                    .use { inputStream ->
                        val targetDirectory = File(context.cacheDir, UUID.randomUUID().toString())
                        targetDirectory.mkdir()
                        targetDirectory.deleteOnExit()
                        var targetFileName: String? = null
                        // try to fetch name of original file
                        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
                        val resolver: ContentResolver = context.contentResolver
                        val rawCursor: Cursor? = resolver.query(uri, projection, null, null, null)
                        rawCursor?.use { cursor ->
                            if (cursor.moveToFirst() && cursor.columnCount >= 1) {
                                // drop any slashes to not end in a different directory
                                val rawName = cursor.getString(0)
                                targetFileName = sanitizeFileName(rawName)
                            }
                        }
                        val mimeExt = getFileExtension(context, uri)
                        // Naming rules, worked through. With no display name and a .png MIME type,
                        // the file is image_picker.png; without a MIME type it is
                        // image_picker.jpg. A name of a.tar with .gz becomes a.gz, because
                        // everything after the last dot is replaced by the MIME extension.
                        if (targetFileName == null) {
                            Log.w(TAG, "Cannot get file name for $uri")
                            targetFileName = "image_picker" + (mimeExt ?: ".jpg")
                        } else if (mimeExt != null) {
                            // add some extension if necessary
                            val idx = targetFileName!!.lastIndexOf('.')
                            targetFileName = (if (idx >= 0) targetFileName!!.substring(0, idx) else targetFileName) + mimeExt
                        }

                        // The sanitized name is checked against the canonical target directory
                        // before writing. An escape raises IllegalArgumentException, which the
                        // catch below turns into null.
                        val cacheFile = checkFileInDirectory(
                            File(targetDirectory, targetFileName!!).path, targetDirectory.getCanonicalPath()
                        )
                        cacheFile.outputStream().use { output ->
                            inputStream!!.copyTo(output)
                            output.flush()
                        }
                        cacheFile.path
                    }
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        @JvmStatic
        fun retryDelayFor(info: RetryContext): Long {
            var exception: Throwable? = info.exception
            if (exception !is MalformedContentException && exception !is FileNotFoundException &&
                exception !is CleartextBlockedException && exception !is FatalLoadException
            ) {
                while (exception != null) {
                    if (exception is DataSourceError && exception.reason == 2008) {
                        return -9223372036854775807L
                    }
                    exception = exception.cause
                }
                return Math.min((info.errorCount - 1) * 1000, 5000).toLong()
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun deleteSurroundingText(
            connection: EditorConnection, editable: Editable?,
            surroundingCharCountBefore: Int, surroundingCharCountAfter: Int,
            treatAsCodePoints: Boolean
        ): Boolean {
            if (editable == null || surroundingCharCountBefore < 0 || surroundingCharCountAfter < 0) return false
            val start = Selection.getSelectionStart(editable)
            val end = Selection.getSelectionEnd(editable)
            if (start == -1 || end == -1) return false
            // A non-empty selection is left to the caller; only a plain cursor is handled here.
            if (start != end) return false

            var span_delete_start: Int
            var span_delete_end: Int
            // In code point mode, a surrogate pair counts as one unit. Example: in "a😀" with the
            // cursor at 3 and before = 1, the walk steps over the low surrogate and then the high
            // one, so deletion starts at 1 and removes both chars.
            if (treatAsCodePoints) {
                // walk backwards by code points; -1 marks an invalid surrogate pair
                span_delete_start = start
                var remainingBefore = Math.max(surroundingCharCountBefore, 0)
                run {
                    if (span_delete_start >= 0 && editable.length >= span_delete_start && remainingBefore >= 0) {
                        var pendingLowSurrogate = false
                        while (true) {
                            if (remainingBefore == 0) return@run
                            span_delete_start--
                            if (span_delete_start < 0) {
                                // Running off the start of the text inside a pair fails the whole
                                // call. Running off it with whole code points still owed simply
                                // clamps to 0.
                                if (pendingLowSurrogate) break
                                span_delete_start = 0
                                return@run
                            }
                            val ch = editable[span_delete_start]
                            if (pendingLowSurrogate) {
                                if (!Character.isHighSurrogate(ch)) break
                                remainingBefore--
                                pendingLowSurrogate = false
                                continue
                            }
                            if (!Character.isSurrogate(ch)) {
                                remainingBefore--
                                continue
                            }
                            if (Character.isHighSurrogate(ch)) break
                            pendingLowSurrogate = true
                        }
                    }
                    span_delete_start = -1
                }

                // walk forwards by code points; -1 marks an invalid surrogate pair
                var forward = end
                var remainingAfter = Math.max(surroundingCharCountAfter, 0)
                span_delete_end = editable.length
                run {
                    if (forward >= 0 && span_delete_end >= forward && remainingAfter >= 0) {
                        var pendingHighSurrogate = false
                        while (true) {
                            if (remainingAfter == 0) {
                                span_delete_end = forward
                                return@run
                            }
                            // Hitting the end of the text while count remains keeps
                            // span_delete_end at editable.length, unless a high surrogate is left
                            // unpaired.
                            if (forward >= span_delete_end) {
                                if (pendingHighSurrogate) break
                                return@run
                            }
                            val ch = editable[forward]
                            if (pendingHighSurrogate) {
                                if (!Character.isLowSurrogate(ch)) break
                                remainingAfter--
                                forward++
                                pendingHighSurrogate = false
                                continue
                            }
                            if (!Character.isSurrogate(ch)) {
                                remainingAfter--
                                forward++
                                continue
                            }
                            if (Character.isLowSurrogate(ch)) break
                            forward++
                            pendingHighSurrogate = true
                        }
                    }
                    span_delete_end = -1
                }
                if (span_delete_start == -1 || span_delete_end == -1) {
                    return false
                }
            } else {
                span_delete_start = Math.max(start - surroundingCharCountBefore, 0)
                span_delete_end = Math.min(end + surroundingCharCountAfter, editable.length)
            }

            // Only CustomSpan instances intersecting the computed range matter. Without any, the
            // method deletes nothing, even though a range was computed.
            val spans = editable.getSpans(span_delete_start, span_delete_end, CustomSpan::class.java)
            if (spans == null || spans.isEmpty()) {
                return false
            }

            var span_start: Int
            var span_end: Int
            // Expands the range to the union of all touching spans, so no span is ever left partly
            // deleted.
            for (span in spans) {
                span_start = editable.getSpanStart(span)
                span_end = editable.getSpanEnd(span)
                span_delete_start = Math.min(span_start, span_delete_start)
                span_delete_end = Math.max(span_end, span_delete_end)
            }

            span_delete_start = Math.max(span_delete_start, 0)
            span_delete_end = Math.min(span_delete_end, editable.length)
            // Wrapping the delete in a batch edit groups it as one change on the editor
            // connection.
            connection.beginBatchEdit()
            editable.delete(span_delete_start, span_delete_end)
            connection.endBatchEdit()

            return true
        }

        @JvmStatic
        @Throws(IOException::class)
        fun checkFileInDirectory(path: String, expectedDirectory: String): File {
            val file = File(path)
            if (!file.canonicalPath.startsWith(expectedDirectory)) {
                throw IllegalArgumentException(
                    "Trying to open path outside of the expected directory. File: " +
                        file.canonicalPath + " was expected to be within directory: " + expectedDirectory + "."
                )
            }
            return file
        }

        @JvmStatic
        fun sanitizeFileName(fileName: String?): String? {
            if (fileName == null) {
                return null
            }
            // The following elements are not to be contained
            val replaceElements = arrayOf("..", "/")
            val parts = Pattern.compile("/").split(fileName)
            var ret = parts[parts.size - 1]
            for (elem in replaceElements) {
                ret = ret.replace(elem, "_")
            }
            return ret
        }

        @JvmStatic
        @Throws(SchedulingException::class)
        fun scheduleJob(context: Context, request: ScheduleRequest, delayMs: Long) {
            try {
                val workRequest = buildWorkRequest(request, delayMs)
                val strategy = request.conflictStrategy
                val policy = when (strategy) {
                    0 -> 1
                    1 -> 4
                    else -> 2
                }
                val name = request.component + ":" + request.action
                val manager = WorkManagerInstance.getInstance(context)
                val requests = Collections.singletonList(workRequest)
                EnqueueOperation(manager, name, policy, requests).enqueue()
            } catch (e: Exception) {
                throw SchedulingException("Failed to schedule job", e)
            }
        }
    }

    /**
     * Runs the offset load at most once per process. loaderLock keeps concurrent callers from
     * loading twice. valueLock guards the isInitialized check and the publication of the offset
     * with the flag, so readers holding valueLock see both together.
     */
    override fun load() {
        synchronized(ClockState.loaderLock) {
            val valueLock = ClockState.valueLock
            synchronized(valueLock) {
                if (ClockState.isInitialized) {
                    return
                }
            }
            // The load runs outside valueLock, so readers of the current values are not blocked
            // while it is in progress.
            val offsetMs = ClockState.loadTimeOffsetMs()
            synchronized(valueLock) {
                SystemClock.elapsedRealtime()
                ClockState.elapsedRealtimeOffsetMs = offsetMs
                ClockState.isInitialized = true
            }
        }
    }

    /**
     * Each call returns a new StateSupplier; nothing is cached.
     */
    override fun create(): Any {
        return StateSupplier()
    }

    /**
     * Cancelling is a no-op, so a load in progress always runs to completion.
     */
    override fun cancelLoad() {}

    /**
     * With type 26, the call hands this helper back to the accessor's own query. Any other type
     * reads NANO_OF_DAY and returns a TimeOfDay, or null when the accessor lacks that field.
     */
    override fun query(temporal: TimeAccessor): Any? {
        when (type) {
            26 -> return temporal.query(this)
            else -> {
                val field = TimeField.NANO_OF_DAY
                return if (temporal.isSupported(field)) TimeOfDay.ofNanoOfDay(temporal.getLong(field)) else null
            }
        }
    }

    /**
     * Tries, in order: a device locale match, the entry flagged as default, a plain "en" entry,
     * and finally the first entry. The result is therefore non-null whenever the list is
     * non-empty.
     */
    fun findTranslation(translations: List<LanguageProvider>): LanguageProvider? {
        Janus.log(
            "Finding translation: find called with ${translations.size} translations",
            LogLevel.VERBOSE
        )
        if (translations.isEmpty()) {
            Janus.log(
                "Finding translation: no translations available, returning null",
                LogLevel.VERBOSE
            )
            return null
        }

        // First try to find a translation that matches the device's current language
        val deviceLanguageMatch = findByLocale(this, translations)
        if (deviceLanguageMatch != null) {
            Janus.log(
                "Finding translation: found device language match with language: '${deviceLanguageMatch.language}'",
                LogLevel.VERBOSE
            )
            return deviceLanguageMatch
        }

        // If no device language match, find default language translation
        val defaultTranslation = translations.find { translation ->
            (translation as? ExperienceConfigTranslation)?.isDefault == true
        }
        if (defaultTranslation != null) {
            Janus.log(
                "Finding translation: found default translation with language: '${defaultTranslation.language}'",
                LogLevel.VERBOSE
            )
            return defaultTranslation
        }

        // If no default found, try English as fallback
        val englishTranslation =
            translations.find { translation -> translation.language?.lowercase() == "en" }
        if (englishTranslation != null) {
            Janus.log(
                "Finding translation: found English fallback translation",
                LogLevel.VERBOSE
            )
            return englishTranslation
        }

        // Last resort: use the first available translation
        val firstTranslation = translations.firstOrNull()
        if (firstTranslation != null) {
            Janus.log(
                "Finding translation: using first available translation with language: '${firstTranslation.language}'",
                LogLevel.VERBOSE
            )
            return firstTranslation
        }
        Janus.log(
            "Finding translation: no translations found, returning null",
            LogLevel.VERBOSE
        )
        return null
    }

    /**
     * Uses Java serialization, so every element must be Serializable, or writeObject throws and
     * the IOException is rethrown unchecked. Base64.DEFAULT inserts line breaks into the output.
     */
    fun serializeList(list: List<*>): String {
        try {
            val byteStream = ByteArrayOutputStream()
            val objectStream = ObjectOutputStream(byteStream)
            objectStream.writeObject(list)
            objectStream.flush()
            return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * A dataType of 7 raises the minimum to 6; every other value gets 3.
     */
    fun minimumRetryCount(dataType: Int): Int {
        if (dataType == 7) {
            return 6
        }
        return 3
    }
}

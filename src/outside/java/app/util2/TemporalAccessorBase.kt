/*
 * Provides an abstract `TemporalAccessor` base, plus a companion object of unrelated static
 * helpers. In the base, `get` goes through `range`, which checks `isSupported`, and then validates
 * the subclass's `getLong` value against that range. The helpers cover Content-Type parsing,
 * themed drawable loading, HTTP error logging, Compose design-token theming, tag-group edits, JSON
 * parsing of experiments and modal placements, and small character and string utilities. The only
 * mutable shared state is the `useDrawableCompat` flag, which `getDrawableCompat` reads and can
 * switch off. The helpers are otherwise independent and need no particular call order.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.R
import audienceparsing.AudienceSelectorParser
import com.urbanairship.UALog
import contextwrap.ThemedContextWrapper
import descriptors.ClassDescriptor
import designtokens.DesignTokens
import errorlog.ErrorLogAction
import errorlog.HttpErrorMessage
import experiments.DefinitionType
import experiments.Experiment
import experiments.ExperimentType
import experiments.MessageCriteria
import http.MediaType
import httperrors.BadContentTypeFormatException
import json.JsonDict
import json.JsonFormatException
import json.JsonMatcher
import layout.LayoutColor
import layout.Margin
import layout.PlacementSize
import logext.LoggerExt
import logger.Logger
import logger.LoggerImpl
import maplog.LoggedTransform
import mappings.CompanionObjectMapping
import messages.ErrorLogMessage
import placement.ModalPlacement
import resolve.DescriptorUtils
import resolveutil.ClassIds
import rxadapters.RxCallback
import state.Failure
import state.Loading
import state.ResultState
import state.Success
import support.DateParsing
import support.ResourceDrawables
import tageditor.TagGroupsEditor
import tagmutation.TagGroupsMutation
import tagops.TagOperation
import temporal.ChronoField
import temporal.TemporalAccessor
import temporal.TemporalField
import temporal.TemporalQueries
import temporal.TemporalQuery
import temporal.UnsupportedTemporalTypeException
import temporal.ValueRange
import theme.BrandColors
import theme.BrandTypography
import theme.ColorModeSelector
import theme.LocalBrandColors
import theme.LocalBrandTypography
import theme.TypographyGroup
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.util.Locale
import retrofit2.HttpException

abstract class TemporalAccessorBase() : TemporalAccessor {

    /**
     * The argument is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int) : this()

    /**
     * Abstract hook for subclasses; nothing in this class calls it.
     */
    abstract fun setLabel(label: String)

    /**
     * Zone, chronology and precision queries answer null without consulting the query. Every other
     * query is handed back to itself via `queryFrom(this)`, so it can read fields through `get`,
     * `getLong` and `range`.
     */
    override fun <R> query(query: TemporalQuery<R>): R? {
        return if (query === TemporalQueries.ZONE_ID || query === TemporalQueries.CHRONO || query === TemporalQueries.PRECISION) {
            null
        } else query.queryFrom(this)
    }

    /**
     * For a `ChronoField`, the range is the field's fixed range, but only after `isSupported`
     * confirms this accessor has the field. Any other field type refines its own range against
     * this object.
     */
    override fun range(field: TemporalField): ValueRange {
        if (field is ChronoField) {
            if (!this.isSupported(field)) {
                throw UnsupportedTemporalTypeException("Unsupported field: $field")
            }

            return field.range
        }

        return field.rangeRefinedBy(this)
    }

    /**
     * Reads the long value from the subclass and narrows it to Int through the range check. An
     * unsupported field or a value outside the range or int bounds therefore throws instead of
     * truncating.
     */
    override fun get(field: TemporalField): Int {
        return this.range(field).checkValidIntValue(this.getLong(field), field)
    }

    companion object {

        /**
         * Shared across threads and checked on every `getDrawableCompat` call. In the shown code
         * it only ever goes from true to false, after a `NoClassDefFoundError`, so the themed path
         * stays off from then on.
         */
        @Volatile
        @JvmField
        var useDrawableCompat: Boolean = true

        /**
         * Checks if a character is whitespace using `Character.isWhitespace`
         * and `Character.isSpaceChar`.
         */
        @JvmStatic
        fun isSpace(c: Char) =
            Character.isWhitespace(c) || Character.isSpaceChar(c)


        /**
         * getDrawable API compat
         */
        @JvmStatic
        fun getDrawableWithTheme(
            context: Context,
            id: Int,
            theme: Resources.Theme?
        ): Drawable? {
            // With a theme, the context is wrapped so that the drawable resolves against that
            // theme and its resources' configuration. The configuration must be applied before
            // `load` uses the wrapper. Without a theme, the original context is used unchanged.
            val c = if (theme != null) {
                ThemedContextWrapper(context).apply {
                    overrideTheme = theme
                    applyOverrideConfiguration(theme.resources.configuration)
                }
            } else {
                context
            }
            return ResourceDrawables.load(id, c)
        }

        /**
         * Success values are replaced by `transform(value)`. `Loading` and `Failure` pass through
         * as the same instance, and the transform is not called for them.
         */
        @JvmStatic
        fun mapValue(state: ResultState, transform: (Any?) -> Any?): ResultState {
            return when (state) {
                is Loading -> state
                is Failure -> state
                is Success -> Success(transform(state.value))
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Example: "text/html; charset=utf-8" yields main type "text", subtype "html" and the
         * parsed parameters. A blank string or a lone "*" gives `MediaType.ANY`.
         */
        @JvmStatic
        fun parseContentType(contentType: String): MediaType {
            if (contentType.isBlank()) return MediaType.ANY
            // `single()` demands exactly one parsed header value, so an empty result or several
            // comma-separated values throw here rather than as `BadContentTypeFormatException`.
            val headerValue = StringSupport.parseHeaderValue(contentType).single()
            val type = headerValue.value
            val parameters = headerValue.params

            val slash = type.indexOf('/')
            if (slash == -1) {
                if (type.trim() == "*") return MediaType.ANY
                throw BadContentTypeFormatException("Bad Content-Type format: $contentType")
            }

            // Rejects "/html" because of the empty main type. After trimming, an inner space in
            // either part is rejected too.
            val mainType = type.substring(0, slash).trim()
            if (mainType.isEmpty()) throw BadContentTypeFormatException("Bad Content-Type format: $contentType")

            val subtype = type.substring(slash + 1).trim()
            if (mainType.contains(' ') || subtype.contains(' ')) {
                throw BadContentTypeFormatException("Bad Content-Type format: $contentType")
            }
            // "text/" fails on the empty subtype, and "a/b/c" fails because everything after the
            // first slash ("b/c") still contains a slash.
            if (subtype.isEmpty() || subtype.contains('/')) {
                throw BadContentTypeFormatException("Bad Content-Type format: $contentType")
            }

            return MediaType(mainType, subtype, parameters)
        }

        /**
         * Returns the datastore preferences [File] with name [name].
         */
        @JvmStatic
        fun getPreferencesFile(context: Context, name: String): File {
            // Example: name "settings" resolves to `<filesDir>/datastore/settings.preferences_pb`.
            // The application context is used, so the path does not depend on which context is
            // passed in.
            val fileName = "$name.preferences_pb"
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }

        /**
         * Both this helper and `withLoggedMapping` build the same wrapper around `source`. They
         * differ only in the callback handed to `RxCallback` and in the final int argument.
         */
        @JvmStatic
        fun withErrorLogging(source: io.reactivex.y_2, logger: Logger, methodName: String) =
            io.reactivex.internal.operators.single.d_2(
                source,
                RxCallback(ErrorLogAction(logger, methodName, 0), 16),
                0
            )

        @JvmStatic
        fun withLoggedMapping(source: io.reactivex.y_2, logger: Logger, transform: (Any?) -> Any?) =
            io.reactivex.internal.operators.single.d_2(
                source,
                RxCallback(LoggedTransform(14, logger, transform), 17),
                1
            )

        /**
         * Determines whether to log a message for an HTTP error and logs it.
         * @param e The exception that occurred during the API call.
         * @param logger The logger to use for logging the error.
         * @param message The message to log if the error should be logged.
         */
        @JvmStatic
        fun logHttpError(e: Throwable, logger: Logger, message: String) {
            // Only `HttpException` is split by status code. I/O failures and all other throwables
            // go straight to `LoggerImpl` with the throwable attached.
            when (e) {
                is HttpException -> {
                    val code = e.code()
                    when {
                        // 404 takes the client-error branch and 503 takes the 500–599 branch. A
                        // code such as 302 falls to the last branch.
                        code.isClientError -> {
                            LoggerExt.logMessage(logger, HttpErrorMessage(message, code, 0))
                        }

                        code in 500..599 -> {
                            LoggerExt.logMessage(logger, HttpErrorMessage(message, code, 1))
                        }

                        else -> {
                            LoggerExt.logMessage(logger, HttpErrorMessage(message, code, 2))
                        }
                    }
                }

                is IOException -> {
                    LoggerImpl.log(3, "Welredor", e, ErrorLogMessage(message, 6))
                }

                else -> {
                    LoggerImpl.log(3, "Welredor", e, ErrorLogMessage(message, 7))
                }
            }
        }

        /**
         * True exactly for 400 through 499 inclusive.
         */
        @JvmStatic
        val Int.isClientError: Boolean
            get() = this in 400..499

        /**
         * Keeps at most the first 10 entries of [data].
         */
        @JvmStatic
        fun sanitizeForSerialization(data: Map<*, *>?): Map<*, *> {
            // A null map becomes an empty map. Otherwise the first 10 entries, in the map's
            // iteration order, are kept with their keys unchanged.
            if (data == null) return emptyMap<Any?, Any?>()
            return data.entries.take(10).associate { (key, value) ->
                key to when (value) {
                    // Null values become the text "null". Any value that is neither `Parcelable`
                    // nor `Serializable` is replaced by the text "not serializable", so every kept
                    // value can be written out.
                    null -> "null"
                    // strip out non-serializables
                    is Parcelable, is Serializable -> value
                    else -> "not serializable"
                }
            }
        }

        /**
         * Provides typography and colors built from [tokens] to [content].
         *
         * @param tokens The [DesignTokens] to read typography and colors from.
         * @param isDark Whether the dark color mode is used.
         * @param content A [Composable] that uses the provided tokens.
         */
        @Composable
        @JvmStatic
        fun ProvideDesignTokens(
            tokens: DesignTokens,
            isDark: Boolean,
            content: @Composable () -> Unit,
        ) {
            // `LinkedHashMap` keeps the token order for groups and styles. A group is still added
            // when all its styles were skipped, and then it is empty.
            val groups = LinkedHashMap<String, TypographyGroup>()
            for ((groupName, groupTokens) in tokens.typography) {
                val styles = LinkedHashMap<String, TextStyle>()
                for ((styleName, token) in groupTokens) {
                    // Maps a font name to a bundled font resource. Any other name gives -1, which
                    // the check below treats as unknown.
                    val fontRes = when (token.fontName) {
                        "AGaramondPro-Bold" -> R.font.a_garamond_pro_bold
                        "AGaramondPro-Regular" -> R.font.a_garamond_pro_regular
                        "AGaramondPro-Italic" -> R.font.a_garamond_pro_italic
                        "AGaramondPro-BoldItalic" -> R.font.a_garamond_pro_bold_italic
                        "FBDidotS-Regular" -> R.font.fb_didots_regular
                        "FBDidotS-Italic" -> R.font.fb_didots_italic
                        "SourceSerifPro-Black" -> R.font.source_serif_pro_black
                        "SourceSerifPro-BlackItalic" -> R.font.source_serif_pro_black_italic
                        "SourceSerifPro-Bold" -> R.font.source_serif_pro_bold
                        "SourceSerifPro-BoldItalic" -> R.font.source_serif_pro_bold_italic
                        "SourceSerifPro-ExtraLight" -> R.font.source_serif_pro_extralight
                        "SourceSerifPro-ExtraLightItalic" -> R.font.source_serif_pro_extralight_italic
                        "SourceSerifPro-Italic" -> R.font.source_serif_pro_italic
                        "SourceSerifPro-Light" -> R.font.source_serif_pro_light
                        "SourceSerifPro-LightItalic" -> R.font.source_serif_pro_light_italic
                        "SourceSerifPro-Regular" -> R.font.source_serif_pro_regular
                        "SourceSerifPro-SemiBold" -> R.font.source_serif_pro_semibold
                        "SourceSerifPro-SemiBoldItalic" -> R.font.source_serif_pro_semibold_italic
                        "VogueAvantGarde-Bold" -> R.font.avant_garde_bold
                        "VogueAvantGarde-ExtraBold" -> R.font.avant_garde_extrabold
                        "VogueAvantGarde-Book" -> R.font.avant_garde_book
                        "VogueAvantGarde-DemiBold" -> R.font.avant_garde_demibold
                        "VogueAvantGarde-Medium" -> R.font.avant_garde_medium
                        else -> -1
                    }
                    // Tokens with an unknown font are skipped
                    if (fontRes != -1) {
                        // Each kept style carries only a font size in sp and a single-font family.
                        // Other `TextStyle` properties stay at their defaults.
                        styles[styleName] = TextStyle(
                            fontSize = token.fontSize.sp,
                            fontFamily = FontFamily(Font(fontRes)),
                        )
                    }
                }
                groups[groupName] = TypographyGroup(styles)
            }
            val typography = BrandTypography(groups)
            // Remembered per `isDark`, so a new selector is built only when the mode flips, not on
            // every recomposition.
            val colorMode = remember(isDark) {
                ColorModeSelector(isDark)
            }

            // The 13 colors are passed by position, so this order must match the `BrandColors`
            // parameter order. Each one is looked up by token name in the selected mode.
            val colors = BrandColors(
                TokenColors.resolve(tokens, colorMode, "surfacePrimary"),
                TokenColors.resolve(tokens, colorMode, "textPrimary"),
                TokenColors.resolve(tokens, colorMode, "textSecondary"),
                TokenColors.resolve(tokens, colorMode, "textTertiary"),
                TokenColors.resolve(tokens, colorMode, "textInteractivePrimary"),
                TokenColors.resolve(tokens, colorMode, "textInteractiveSecondary"),
                TokenColors.resolve(tokens, colorMode, "iconPrimary"),
                TokenColors.resolve(tokens, colorMode, "iconSecondary"),
                TokenColors.resolve(tokens, colorMode, "fillPrimary"),
                TokenColors.resolve(tokens, colorMode, "fillSecondary"),
                TokenColors.resolve(tokens, colorMode, "fillTertiary"),
                TokenColors.resolve(tokens, colorMode, "borderPrimary"),
                TokenColors.resolve(tokens, colorMode, "borderSecondary"),
            )

            // Content reads the typography and colors through `LocalBrandTypography` and
            // `LocalBrandColors` anywhere below this point.
            CompositionLocalProvider(
                LocalBrandTypography provides typography,
                LocalBrandColors provides colors,
            ) {
                content()
            }
        }

        /**
         * Applies a tag operation to a [TagGroupsEditor].
         *
         * @param operation The [TagOperation] to apply.
         * @param editor The [TagGroupsEditor] to apply the operation on.
         */
        @JvmStatic
        fun applyTagOperation(operation: TagOperation, editor: TagGroupsEditor) {
            val tags = operation.tags
            val group = operation.group
            // Dispatches on the enum's declaration position: 0 adds, 1 removes and 2 replaces the
            // group's tags. Any other ordinal does nothing, and reordering the enum would change
            // the behavior.
            when (operation.type.ordinal) {
                0 -> editor.addTags(group, tags.toSet())
                1 -> editor.removeTags(group, tags.toSet())
                2 -> {
                    val tagSet = tags.toSet()
                    // Strips leading and trailing characters at or below the space character. A
                    // group of only whitespace therefore becomes empty and is rejected with a log
                    // before anything is recorded.
                    val trimmedGroup = group.trim { it <= ' ' }
                    if (StringSupport.isEmpty(trimmedGroup)) {
                        UALog.e("The tag group ID string cannot be null.")
                        return
                    }
                    // Only when the editor allows changes to this group does it append one
                    // mutation carrying just the set-map of normalized tags. Otherwise the
                    // operation is silently dropped.
                    if (editor.allowTagGroupChange(trimmedGroup)) {
                        val normalizedTags = TagUtils.normalizeTags(tagSet)
                        val mutations = editor.mutations
                        val setTags = HashMap<String, Set<String>>()
                        setTags[trimmedGroup] = HashSet(normalizedTags)
                        mutations.add(TagGroupsMutation(null, null, setTags))
                    }
                }
            }
        }

        /**
         * Each group id sets one bit in a 32-bit chunk stored in a Long. Example: [0, 33] gives
         * chunk 0 = 1 and chunk 1 = 2, producing "1,2". An empty list returns "0".
         */
        @JvmStatic
        fun List<Int>.toBitmaskString(): String {
            val chunks = mutableListOf<Long>()
            this.forEach { groupId ->
                val chunkIndex = groupId / 32
                val bitPosition = groupId % 32
                val bitValue = 1L shl bitPosition

                // Ensure the list is large enough
                while (chunkIndex >= chunks.size) {
                    chunks.add(0L)
                }

                // Turn on the appropriate bit for the Long value
                chunks[chunkIndex] = chunks[chunkIndex] or bitValue
            }

            if (chunks.isEmpty()) return "0"
            return buildString {
                for (i in 0..<chunks.size) {
                    append(chunks[i])
                    if (i < chunks.size - 1) append(",")
                }
            }
        }

        /**
         * 2 to 36 is the same radix range `Character.digit` and `Character.forDigit` accept.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            require(radix in 2..36) {
                "radix $radix was not in valid range ${2..36}"
            }
        }

        @JvmStatic
        fun Char.digitValue(): Int {
            // `Character.digit` with radix 10 also accepts non-ASCII Unicode decimal digits. Any
            // character that is not a decimal digit yields -1 and fails the requirement.
            val digit = Character.digit(this.code, 10)
            require(digit >= 0) { "Char $this is not a decimal digit" }
            return digit
        }

        @JvmStatic
        fun Char.charsEqual(other: Char, ignoreCase: Boolean): Boolean = if (!ignoreCase) {
            this == other
        } else {
            // An uppercase character and its lowercase character are both converted to the uppercase one, so they match
            // Pairs that differ in the uppercase form are compared again by the lowercase forms of their uppercase characters
            (this == other) || this.uppercaseChar() == other.uppercaseChar() ||
                this.uppercaseChar().lowercaseChar() == other.uppercaseChar().lowercaseChar()
        }

        @JvmStatic
        fun com.google.crypto.tink.shaded.protobuf.h_2.escapeBytes(): String {
            // Printable ASCII from 0x20 to 0x7e is copied as is, and common control characters and
            // quotes get backslash escapes. Every other byte becomes a backslash plus three octal
            // digits.
            val builder = StringBuilder(size())
            for (i in 0..<size()) {
                val b: Byte = a(i)
                when (b.toInt()) {
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\n'.code -> builder.append("\\n")
                    0x0b -> builder.append("\\v")
                    '\t'.code -> builder.append("\\t")
                    0x0c -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\"'.code -> builder.append("\\\"")
                    '\''.code -> builder.append("\\\'")
                    '\\'.code -> builder.append("\\\\")
                    else -> if (b >= 0x20 && b <= 0x7e) {
                        builder.append(b.toInt().toChar())
                    } else {
                        builder.append('\\')
                        // The shifts and masks take the low 8 bits as octal, so a negative byte
                        // still gives three digits. For example, 0xFF (-1) gives "\377" and 0x01
                        // gives "\001".
                        builder.append(('0'.code + ((b.toInt().ushr(6)) and 0x3)).toChar())
                        builder.append(('0'.code + ((b.toInt().ushr(3)) and 0x7)).toChar())
                        builder.append(('0'.code + ((b.toInt()) and 0x7)).toChar())
                    }
                }
            }
            return builder.toString()
        }

        /**
         * @throws JsonFormatException If the modal placement cannot be parsed.
         */
        @JvmStatic
        fun JsonDict.parseModalPlacement(): ModalPlacement {
            // `size` is the only required key. Margin, border and background color become null
            // when absent instead of failing.
            val size = opt("size").getMap()
                ?: throw JsonFormatException("Failed to parse Modal Placement! Field 'size' is required.", 0)
            val margin = opt("margin").getMap()
            val border = opt("border").getMap()
            val backgroundColor = opt("background_color").getMap()

            return ModalPlacement(
                PlacementSize.fromJson(size),
                margin?.let { Margin.fromJson(it) },
                border?.let { Borders.parse(it) },
                backgroundColor?.let { LayoutColor.fromJson(it) },
                5,
            )
        }

        /**
         * Parses an experiment, returning null if it is invalid.
         */
        @JvmStatic
        fun JsonDict.parseExperiment(): Experiment? {
            // Missing or invalid types log and return null. A `JsonFormatException` or
            // `ParseException` raised anywhere below is also caught and turned into null, so
            // callers never see these exceptions.
            try {
                val experimentDefinition = this.require("experiment_definition").optMap()
                // The experiment type is checked first, so an experiment with a bad type returns
                // null before its id or dates are read.
                val type = experimentDefinition.get("experiment_type")?.optString()
                    ?.let { ExperimentType.from(it) }
                    ?: run {
                        UALog.e { "Failed to parse experiment! experiment_type invalid or missing!" }
                        return null
                    }

                val channelResponseType = experimentDefinition.get("type")?.optString()
                    ?.let { DefinitionType.from(it) }
                    ?: run {
                        UALog.e { "Failed to parse experiment! type invalid or missing!" }
                        return null
                    }
                val audienceSelector = AudienceSelectorParser.fromJson(
                    experimentDefinition.require("audience_selector")
                )

                val compoundAudience = experimentDefinition.get("compound_audience")
                    ?.let { CompoundAudienceParser.parse(it) }


                // A malformed exclusion entry is logged and dropped on its own, and the rest of
                // the experiment still parses. The matchers for message type and campaigns are
                // built only when those keys are present.
                val messageExclusions = experimentDefinition.opt("message_exclusions")
                    .optList()
                    .map { it.optMap() }
                    .mapNotNull { criteriaJson ->
                        try {
                            val messageType = if (criteriaJson.map.containsKey("message_type")) {
                                JsonMatcher.parse(criteriaJson.opt("message_type"))
                            } else null
                            val campaigns = if (criteriaJson.map.containsKey("campaigns")) {
                                JsonMatcher.parse(criteriaJson.opt("campaigns"))
                            } else null
                            MessageCriteria(messageType, campaigns)
                        } catch (e: JsonFormatException) {
                            UALog.e { "Failed to parse message exclusion: $criteriaJson" }
                            null
                        }
                    }


                val id = (this.get("experiment_id")
                    ?: throw JsonFormatException("Missing required field: 'experiment_id'"))
                    .optString()
                // The creation and last-updated timestamps are parsed as ISO 8601 text. A
                // malformed date surfaces as the `ParseException` caught at the end.
                val created = DateParsing.parseIso8601(
                    (this.get("created")
                        ?: throw JsonFormatException("Missing required field: 'created'"))
                        .optString()
                )
                val lastUpdated = DateParsing.parseIso8601(
                    (this.get("last_updated")
                        ?: throw JsonFormatException("Missing required field: 'last_updated'"))
                        .optString()
                )
                val reportingMetadata = experimentDefinition.require("reporting_metadata")
                    .optMap()
                val timeCriteria = TimeCriteriaParser.parse(experimentDefinition.opt("time_criteria").optMap())
                return Experiment(
                    id,
                    type,
                    channelResponseType,
                    created,
                    lastUpdated,
                    reportingMetadata,
                    audienceSelector,
                    compoundAudience,
                    messageExclusions,
                    timeCriteria,
                )

            } catch (e: JsonFormatException) {
                UALog.e { "Failed to parse experiment! $this" }
                return null
            } catch (e: ParseException) {
                UALog.e { "Failed to parse experiment dates! $this" }
                return null
            }
        }


        @JvmStatic
        fun String.toFlagEmoji(): String? {
            // Uppercases the text and keeps only A–Z, then requires exactly two letters. Each
            // letter is shifted to its Unicode regional indicator symbol. Example: "us" or "u.s"
            // gives the two-symbol flag, while "usa" returns null.
            return this
                .uppercase(Locale.ROOT)
                .replace(Regex("[^A-Z]"), "")
                .takeIf { it.length == 2 }
                ?.map { (it.code + (0x1F1E6 - 0x41)) }
                ?.joinToString("") { String(Character.toChars(it)) }
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, base: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                // The themed path is tried only while the flag is still on.
                if (useDrawableCompat) return getDrawableWithTheme(base, id, theme)
            } catch (e: NoClassDefFoundError) {
                // The flag is switched off for the whole process, and this call falls through to
                // the framework lookup below.
                useDrawableCompat = false
            } catch (e: IllegalStateException) {
                // Rethrows when both contexts share a package. Otherwise the drawable is returned
                // from `base` without the requested theme.
                if (context.packageName == base.packageName) {
                    throw e
                }
                return base.getDrawable(id)
            } catch (e: Resources.NotFoundException) {
                // Falls back to the framework lookup below
            }
            // Used when the themed path is off or failed. A null theme falls back to the base
            // context's own theme.
            val resolvedTheme = theme ?: base.theme
            return base.resources.getDrawable(id, resolvedTheme)
        }

        @JvmStatic
        fun ClassDescriptor.isInKnownSet(): Boolean {
            // True only for a companion object whose outer class id equals one of the ids in
            // `CompanionObjectMapping.classIds`. Every other descriptor gives false.
            if (DescriptorUtils.isCompanionObject(this)) {
                val outerClassId = ClassIds.classIdOf(this)?.getOuterClassId()
                if (CompanionObjectMapping.classIds.any { it == outerClassId }) {
                    return true
                }
            }
            return false
        }

    }
}

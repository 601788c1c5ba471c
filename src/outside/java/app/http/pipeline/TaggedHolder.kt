/*
 * Holds one of several unrelated payloads in the same four slots and picks their meaning by the
 * constructor used, recorded in kind. It covers a chain of pipeline stages, an HMAC tagger with
 * one Mac per thread, a temporal accessor with an optional calendar-system override, a Paint
 * wrapper, a reference-counted handler thread and a plain record. No method checks kind. Each
 * casts target to the type its own constructor stored, so a method must only be called on a holder
 * built by the matching constructor.
 */
package app.http.pipeline

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.os.HandlerThread
import app.calendar.CalendarSystem
import app.calendar.IsoCalendarSystem
import app.check.StateChecks
import app.crypto.Tagger
import app.errors.UnexpectedResultException
import app.fips.FipsSupport
import app.format.ChronologyOverride
import app.format.DateTimeArgs
import app.graphics.BlendModeSupport
import app.graphics.ColorFilterHolder
import app.graphics.ColorSupport
import app.handler.HandlerExtra
import app.logging.Logger2
import app.mac.MacThreadLocal
import app.spec.HolderSpec
import app.stage.PipelineStage
import app.stage.StageOutput
import app.stage.StageRetry
import app.stage.StageSkip
import app.temporal.CalendarField
import app.temporal.DateFieldKey
import app.temporal.TemporalLookup
import app.temporal.TemporalLookups
import app.temporal.TemporalSource
import app.time.CalendarDate
import app.time.TemporalException
import app.time.TimeZoneRef
import app.util2.TemporalAccessorBase
import channel.handler.ByteBufferCallback
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.round

class TaggedHolder : Tagger {
    /**
     * Set once per constructor and read only by toString, where 2 marks the temporal wrapper.
     */
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var detail: Any? = null
    @JvmField
    var attachment: Any? = null
    /**
     * Its meaning depends on the constructor: the HMAC maximum tag length in bytes, the Paint
     * blend mode, the release reference count, the lenient flag for temporal reads, or the record
     * count.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Every entry in pieces must be a PipelineStage, or the linking loop fails with a
     * ClassCastException; attachment starts as a StageOutput of Unit.
     */
    constructor(captured: String, pieces: List<Any?>) {
        kind = 8
        target = pieces
        detail = Logger2("Pipeline($captured)", 1, false)
        attachment = StageOutput(Unit)
        // link each stage to the input of the stage after it, starting from the last pair
        for ((first, second) in pieces.zipWithNext().reversed()) {
            (first as PipelineStage).connect((second as PipelineStage).input())
        }
    }

    /**
     * The Paint constructor sets mode 3, so this returns 512 until setBlendMode stores 2 (giving
     * 2048) or any other value (giving 0).
     */
    fun sizeForMode(): Int {
        val current = mode
        if (current != 2) {
            if (current != 3) {
                return 0
            }
            return 512
        }
        return 2048
    }

    /**
     * Each thread gets its own Mac from the thread-local, and doFinal resets that Mac, so every
     * call tags only its own data.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    override fun compute(outputLength: Int, data: ByteArray): ByteArray {
        val local: ThreadLocal<*> = target as MacThreadLocal
        // With HMACSHA256, mode is 32: a request for 16 returns the first 16 bytes of the 32-byte
        // MAC, while 33 throws.
        if (outputLength > mode) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        (local.get() as Mac).update(data)
        return Arrays.copyOf((local.get() as Mac).doFinal(), outputLength)
    }

    /**
     * A positive mode makes an unsupported field yield null instead of propagating the
     * TemporalException.
     */
    fun getLongValue(field: DateFieldKey): Long? {
        try {
            return (target as TemporalAccessorBase).getLong(field)
        } catch (e: TemporalException) {
            if (mode <= 0) {
                throw e
            }
            return null
        }
    }

    fun queryValue(query: TemporalLookup): Any? {
        val source: TemporalSource = target as TemporalAccessorBase
        val value = source.query(query)
        // Only mode 0 treats a null query result as an error; any other mode passes the null
        // through.
        if (value == null && mode == 0) {
            throw TemporalException("Unable to extract value: ${source.javaClass}")
        }
        return value
    }

    fun release() {
        // The lock is target, so two holders sharing one target serialize their releases.
        synchronized(target!!) {
            StateChecks.checkState(mode > 0)
            // With mode 2, the first release leaves 1 and the second quits the thread and clears
            // both slots; releasing again fails the state check.
            if (--mode == 0) {
                val thread = attachment as HandlerThread?
                if (thread != null) {
                    thread.quit()
                    attachment = null
                    detail = null
                }
            }
        }
    }

    /**
     * Scales 0..1 to Paint's 0..255, for example 0.5 gives 127.5, which rounds to 128.
     */
    fun setAlpha(alpha: Float) {
        (target as Paint).setAlpha(round(alpha * 255.0f).toInt())
    }

    fun setBlendMode(blendMode: Int) {
        // Skipping an unchanged mode avoids building a new xfermode, and storing it here also
        // changes sizeForMode.
        if (mode == blendMode) {
            return
        }
        mode = blendMode
        val paint = target as Paint
        // API 29 and later apply the blend mode directly; older versions get the nearest
        // PorterDuff mode instead.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeSupport.apply(paint, blendMode)
            return
        }
        paint.setXfermode(PorterDuffXfermode(BlendModeSupport.toPorterDuffMode(blendMode)))
    }

    fun setColor(color: Long) {
        (target as Paint).setColor(ColorSupport.toArgb(color))
    }

    fun setColorFilter(filter: ColorFilterHolder?) {
        // The holder is kept in attachment alongside its native filter, and null clears the
        // Paint's filter.
        attachment = filter
        (target as Paint).setColorFilter(filter?.nativeFilter)
    }

    /**
     * Only 1 selects stroke; every other value gives fill.
     */
    fun setStyle(style: Int) {
        (target as Paint).setStyle(if (style == 1) Paint.Style.STROKE else Paint.Style.FILL)
    }

    override fun toString(): String {
        when (kind) {
            // The wrapped accessor may be the ChronologyOverride built in the temporal
            // constructor.
            2 -> return (target as TemporalAccessorBase).toString()
            else -> return super.toString()
        }
    }

    /**
     * Copies all four slots from the spec unchanged.
     */
    constructor(spec: HolderSpec) {
        this.kind = 1
        this.target = spec.target
        mode = spec.mode
        detail = spec.detail
        attachment = spec.attachment
    }

    constructor(paint: Paint) {
        kind = 4
        this.target = paint
        mode = 3
    }

    @Throws(GeneralSecurityException::class)
    constructor(format: String, key: SecretKeySpec) {
        kind = 3
        val local = MacThreadLocal(this)
        target = local
        if (!FipsSupport.isCompatible(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        detail = format
        attachment = key
        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }
        // the maximum tag size is the digest length of the algorithm
        mode = when (format) {
            "HMACSHA1" -> 20
            "HMACSHA224" -> 28
            "HMACSHA256" -> 32
            "HMACSHA384" -> 48
            "HMACSHA512" -> 64
            else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: $format")
        }
        // This first get happens only after every field is assigned, since the thread-local was
        // built with a reference to this holder.
        local.get()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 7 leaves target null and the other slots at their declared defaults; every other
        // kind gets a fresh object in target, which can serve as release's lock.
        if (kind == 7) {
            return
        }
        target = Any()
        detail = null
        attachment = null
        mode = 0
    }

    constructor(accessor: TemporalAccessorBase, args: DateTimeArgs) {
        kind = 2
        var temporal = accessor
        val overrideChronology = args.chronology
        if (overrideChronology != null) {
            val chronologyBase = accessor.query(TemporalLookups.calendarSystem) as CalendarSystem?
            val zone = accessor.query(TemporalLookups.zone) as TimeZoneRef?
            // an override equal to the accessor's own calendar system changes nothing
            if (chronologyBase != overrideChronology) {
                var date: CalendarDate? = null
                // An accessor with an epoch day can be turned into a date and carried into the new
                // calendar system.
                if (accessor.isSupported(CalendarField.EPOCH_DAY)) {
                    overrideChronology as IsoCalendarSystem
                    date = CalendarDate.from(accessor)
                } else if (overrideChronology !== IsoCalendarSystem.INSTANCE || chronologyBase != null) {
                    // date fields cannot be reinterpreted in another calendar system
                    for (field in CalendarField.values()) {
                        if (field.isDateBased() && accessor.isSupported(field)) {
                            throw TemporalException("Invalid override chronology for temporal: $overrideChronology $accessor")
                        }
                    }
                }
                // date stays null when the accessor has no epoch day, and the zone is carried over
                // even when it is null.
                temporal = ChronologyOverride(date, accessor, overrideChronology, zone)
            }
        }
        target = temporal
        detail = args.locale
        attachment = args.symbols
    }

    constructor(unused: Int, name: String?, count: Int, entries: ArrayList<*>?, data: ByteArray?) {
        kind = 6
        target = name
        mode = count
        // Null entries become an empty list; otherwise detail is a read-only view that still
        // reflects later changes to entries.
        detail = if (entries == null) Collections.EMPTY_LIST else Collections.unmodifiableList(entries)
        attachment = data
    }

    constructor(mode: Int, command: ByteBufferCallback, instance: TaggedHandler, extra: HandlerExtra) {
        kind = 0
        target = instance
        this.mode = mode
        detail = command
        attachment = extra
    }

    companion object {
        @JvmStatic
        fun runStage(output: StageOutput, stage: PipelineStage, allowRetry: Boolean): StageOutput? {
            val result = stage.process(output, allowRetry)
            if (result is StageOutput) {
                return result
            }
            if (result is StageRetry) {
                // The rerun passes allowRetry as false, so the stage is told it may not ask for
                // another retry.
                return runStage(output, stage, false)
            }
            if (result !is StageSkip) {
                // Any result other than output, retry or skip is rejected here.
                throw UnexpectedResultException(false)
            }
            return null
        }
    }
}

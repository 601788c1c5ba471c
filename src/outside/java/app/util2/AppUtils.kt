/*
 * Gathers unrelated helpers in a companion object, so callers need no AppUtils instance, while two
 * abstract byte-array methods are left to subclasses. The helpers turn filter expressions into
 * token pairs, hook callbacks onto reactive sources, and emit a restartable compose group. Others
 * pull values out of query payloads, check index ranges, parse a time window from JSON, look up
 * theme colours and cursor columns, and do colour and float arithmetic. The one piece of state
 * they share is the XYZ buffer that isLightColor reads from ColorUtils, creates when it is absent
 * and reuses on later calls.
 */
package app.util2

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.util.Log
import android.view.View
import app.callbacks.ApiCallback
import app.callbacks.LazyMessage
import app.collections.CollectionUtils2
import app.compose.GroupComposer
import app.dispatch.CastUtils
import app.expression.ExpressionNode
import app.filter.ColumnFilter
import app.filter.InFilter
import app.filter.NoFilter
import app.filter.NullableFilter
import app.filter.RangeFilter
import app.filter.ValueFilter
import app.graphics.ColorUtils
import app.json.JsonException
import app.json.JsonList
import app.json.JsonMap
import app.json.JsonValue
import app.lambdas.RecomposeCall
import app.layout.ContentModifier
import app.numbers.DurationValue
import app.numbers.IntValue
import app.query.BooleanResult
import app.query.NumberResult
import app.query.QueryValue
import app.query2.CRDTState
import app.query2.Holder
import app.query2.ListPayload
import app.query2.MapPayload
import app.query2.MapWrapper
import app.query2.Numeric
import app.query2.QueryPayload
import app.schedule.TimeWindow
import app.time.TimeUnitHolder
import app.token.TokenRef
import app.ui2.TokenPair
import java.lang.reflect.Method
import java.util.Collections

abstract class AppUtils() {
	
	abstract fun encodeStringToBytes(value: String, bytes: ByteArray, offset: Int, length: Int): Int
	
	@Throws(androidx.datastore.preferences.protobuf.w_2::class)
	abstract fun readFromBytes(bytes: Int, buffer: ByteArray, length: Int): String
	
	companion object {
		fun ExpressionNode.toClauseList(): List<TokenPair> {
			// Picks the token list by the concrete type of _filter. Three filter types hand their
			// clause's ref to toSingleTokenList, and NoFilter yields an empty list. For
			// NullableFilter, a null flag counts as true because the check is flag != false.
			return when (_filter) {
				is ColumnFilter -> this._filter.clause.ref.toSingleTokenList()
				is InFilter -> this._filter.clause.ref.toSingleTokenList()
				is NoFilter -> emptyList()
				is NullableFilter -> _filter.clause.let { ThemeUtils.singletonListOf(TokenPair(it.token, it.flag != false)) }
				is RangeFilter -> _filter.clause.ref.toSingleTokenList()
				is ValueFilter -> CollectionUtils2.toList(TokenPair.fromValue(_filter.inner.token.text))
			}
		}
		
		// Token kinds are passed to TokenPair as their numeric codes
		fun TokenRef?.toSingleTokenList(): List<TokenPair> {
			// A null receiver gives an empty list instead of failing.
			this ?: return emptyList()
			// Ordinals 0, 1 and 2 all map to code 3, and ordinal 3 maps to code 2. Any further
			// ordinal reaches the else branch and throws NoWhenBranchMatchedException.
			return when (kind.ordinal) {
				0 ->
					ThemeUtils.singletonListOf(TokenPair(3, text))
				
				1 ->
					ThemeUtils.singletonListOf(TokenPair(3, text))
				
				2 ->
					ThemeUtils.singletonListOf(TokenPair(3, text))
				
				3 ->
					ThemeUtils.singletonListOf(TokenPair(2, text))
				
				else -> throw NoWhenBranchMatchedException()
			}
		}
		
		fun io.reactivex.b_2.subscribeCompletableWith(onError: ApiCallback, onComplete: LazyMessage): io.reactivex.disposables.Disposable {
			// Branches on reference identity with fixed rxkotlin instances, not on equality. When
			// onError is c_2.K and onComplete is b_2.J, neither callback is wrapped. When only
			// onError matches, only the completion callback is wrapped. Otherwise both callbacks
			// are wrapped. Each branch passes its observer to e and returns that same observer as
			// the Disposable.
			return when {
				onError === io.reactivex.rxkotlin.c_2.K && onComplete === io.reactivex.rxkotlin.b_2.J -> {
					val observer = io.reactivex.internal.observers.k()
					this.e(observer)
					observer
				}
				onError === io.reactivex.rxkotlin.c_2.K -> {
					val completeAction = io.reactivex.internal.functions.f_2(onComplete, 5)
					val observer = io.reactivex.internal.observers.g_2(completeAction)
					this.e(observer)
					observer
				}
				else -> {
					val completeAction = if (onComplete === io.reactivex.rxkotlin.b_2.J) io.reactivex.internal.functions.i_2.c else io.reactivex.internal.functions.f_2(onComplete, 5)
					val errorConsumer = io.reactivex.internal.functions.b_2(onError, 5)
					val observer = io.reactivex.internal.observers.g_2(errorConsumer, completeAction)
					this.e(observer)
					observer
				}
			}
		}
		
		fun io.reactivex.m_2.subscribeObservableWith(onError: ApiCallback, onNext: ApiCallback): io.reactivex.disposables.Disposable {
			// When a callback is the same instance as the rxkotlin default, a fixed function from
			// i_2 takes its place instead of a wrapper.
			val nextConsumer = if (onNext === io.reactivex.rxkotlin.c_2.L) io.reactivex.internal.functions.i_2.d else io.reactivex.internal.functions.b_2(onNext, 5)
			val errorConsumer = if (onError === io.reactivex.rxkotlin.c_2.K) io.reactivex.internal.functions.i_2.e else io.reactivex.internal.functions.b_2(onError, 5)
			return this.subscribe(nextConsumer, errorConsumer, io.reactivex.internal.functions.i_2.c)
		}
		
		/**
		 * Follows the same identity tests as subscribeObservableWith, then passes the observer to
		 * single.f and returns it so the caller keeps a handle to it.
		 */
		fun subscribeSingleWith(single: io.reactivex.internal.operators.single.j_2, onError: ApiCallback, onSuccess: ApiCallback): io.reactivex.internal.observers.h_2 {
			val successConsumer = if (onSuccess === io.reactivex.rxkotlin.c_2.L) io.reactivex.internal.functions.i_2.d else io.reactivex.internal.functions.b_2(onSuccess, 5)
			val errorConsumer = if (onError === io.reactivex.rxkotlin.c_2.K) { io.reactivex.internal.functions.i_2.e } else { io.reactivex.internal.functions.b_2(onError, 5) }
			val observer = io.reactivex.internal.observers.h_2(successConsumer, errorConsumer)
			single.f(observer)
			return observer
		}
		
		// Restartable group: drawing is skipped while the inputs are unchanged
		fun drawComposable(modifier: ContentModifier, content: ApiCallback, composer: GroupComposer, flags: Int) {
			composer.startGroup(-932836462)
			// Skips only when the masked bits equal 18 and the composer is skipping. For example,
			// an unchanged modifier and content with flags 0 give 2 or 16 = 18, so drawing is
			// skipped. A changed modifier gives 4 or 16 = 20, and 20 and 0x13 = 16, so the content
			// is emitted again.
			if ((((if (composer.changed(modifier)) 4 else 2) or flags or (if (composer.changedInstance(content)) 32 else 16)) and 0x13) == 18 && composer.skipping()) {
				composer.skipToGroupEnd()
			} else {
				LayoutEmitter.emit(composer, androidx.compose.ui.draw.a_2.a(modifier, content))
			}
			// A non-null scope receives a RecomposeCall holding the same arguments, so the group
			// can run again later without its caller.
			val scope = composer.endGroup()
			if (scope != null) {
				scope.block = RecomposeCall(modifier, content, flags, 15)
			}
		}
		
		fun packFloatBits(right: Float): Long {
			// Puts the float's raw bits into both the high and the low 32-bit halves of the
			// result.
			return right.toRawBits().toLong() shl 32 or (right.toRawBits().toLong() and 0xffffffffL)
		}
		
		
		fun extractExpression(state: CRDTState): Map<*, *>? {
			// Uses a plain cast, so a non-null value that is not a QueryPayload throws. Null at
			// any step, or a cursor or chain of another type, gives a null result.
			val payload = state.state.value() as QueryPayload?
			val cursor = payload?.cursor
			val chain = (cursor as? MapWrapper)?.chain
			val expression = if (chain is MapPayload) chain.map else null
			return expression
		}
		
		/**
		 * Null and any type other than Boolean or Number throw, and the message includes the
		 * value, so null shows up as "null".
		 */
		fun toQueryResultType(o: Any?): QueryValue {
			return when (o) {
				is Boolean -> BooleanResult(o)
				is Number -> NumberResult(o)
				else -> throw IllegalArgumentException(
					"Cannot coerce to QueryResultType: " + o
				)
			}
		}
		
		fun getSingleArgument(state: CRDTState): Numeric? {
			val payload = state.state.value() as QueryPayload?
			val cursor = payload?.cursor
			val listPayload = cursor as? ListPayload
			val list = listPayload?.list ?: return null
			// Returns null for an empty list or one with two or more elements. A single element
			// must be a Holder, or the cast throws.
			return if (list.size != 1) {
				return null
			} else {
				(list[0] as Holder).value() as Numeric?
			}
		}
		
		fun checkStartEndIndex(startIndex: Int, endIndex: Int, listSize: Int) {
			// The bounds check runs first. So start -1 and end -5 give IndexOutOfBoundsException,
			// not the ordering error. Equal indices are allowed and describe an empty range. Start
			// 3 and end 2 with size 5 fail the second check.
			if (startIndex < 0 || endIndex > listSize) throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $listSize")
			if (startIndex > endIndex) throw IllegalArgumentException(
				CastUtils.buildRangeMessage(
					startIndex,
					endIndex,
					"startIndex: ",
					" > endIndex: "
				)
			)
		}
		
		fun withAlphaScaled(baseColor: Int, alpha: Int): Int {
			// Integer arithmetic scales the base colour's own alpha. A base alpha of 128 with an
			// alpha of 128 gives 16384 / 255 = 64.
			return ColorUtils.withAlpha(baseColor, alpha * Color.alpha(baseColor) / 255)
		}
		fun convertDuration(duration: Double, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Double {
			// The factor is how many target units one source unit converts to. When the target is
			// the larger unit, this truncates to 0 and the inverse is divided instead. For
			// example, 1500.0 milliseconds to seconds gives 1500.0 / 1000 = 1.5, while 1.5 seconds
			// to milliseconds gives 1500.0.
			val factor: Long = targetUnit.unit.convert(1L, sourceUnit.unit)
			if (factor > 0) {
				return duration * factor
			} else {
				val inv: Long = sourceUnit.unit.convert(1L, targetUnit.unit)
				return duration / inv
			}
		}

		fun convertDurationLong(duration: Long, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Long {
			// The conversion is integral, so it truncates when moving to a larger unit.
			return targetUnit.unit.convert(duration, sourceUnit.unit)
		}

		fun cubeRootApprox(value: Float): Float {
			val bits: Int = value.toRawBits()
			// Builds a first estimate from the input's raw bits divided by 3 plus a constant. Two
			// refinement steps then bring it closer to the cube root.
			val approx: Int = 709952852 + (bits.toLong().and(0x1ffffffffL)).div(3L).toInt()
			val est0: Float = Float.fromBits(approx)

			fun improve(estimate: Float): Float {
				// This is a Newton step for e³ = value, written as e - (e - value/e²) / 3.
				return estimate -
						(estimate - value / (estimate * estimate)) * 0.33333334f
			}

			return improve(improve(est0))
		}
		
		fun checkFromToIndex(fromIndex: Int, toIndex: Int, listSize: Int) {
			if (fromIndex < 0 || toIndex > listSize) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $listSize")
			// Follows the same order of checks as checkStartEndIndex, with from/to wording in the
			// messages.
			if (fromIndex > toIndex) throw IllegalArgumentException(
				CastUtils.buildRangeMessage(
					fromIndex,
					toIndex,
					"fromIndex: ",
					" > toIndex: "
				)
			)
		}
		
		@Throws(JsonException::class)
		fun parseTimeWindow(json: JsonValue): TimeWindow {
			var result: TimeWindow
			val jsonMap = json.optMap()
			try {
				// The when subject is always Int::class, so only the Int branch runs and reads the
				// field with getInt(0). start_hour and end_hour throw JsonException when absent.
				val startHour = (jsonMap.field("start_hour")
					?: throw JsonException("Missing required field: 'start_hour'")).let { field ->
					when(Int::class) {
						String::class, CharSequence::class -> field.getString()
						Boolean::class -> field.getBoolean(false)
						Long::class -> field.getLong(0)
						DurationValue::class -> DurationValue(field.getLong(0))
						Double::class -> field.getDouble(0.0)
						Float::class -> field.getFloat(0.0f)
						Int::class -> field.getInt(0)
						IntValue::class -> IntValue(field.getInt(0))
						JsonList::class -> field.getList()
						JsonMap::class -> field.getMap()
						JsonValue::class -> field
						else -> throw JsonException("Invalid type 'Integer' for field 'start_hour'")
					}
				}
				// start_minute is optional. When it is missing, it is null here and becomes 0 in
				// the TimeWindow.
				val startMinute = jsonMap.field("start_minute",
				)?.let { field ->
					when(Int::class) {
						String::class, CharSequence::class -> field.getString()
						Boolean::class -> field.getBoolean(false)
						Long::class -> field.getLong(0)
						DurationValue::class -> DurationValue(field.getLong(0))
						Double::class -> field.getDouble(0.0)
						Float::class -> field.getFloat(0.0f)
						Int::class -> field.getInt(0)
						IntValue::class -> IntValue(field.getInt(0))
						JsonList::class -> field.getList()
						JsonMap::class -> field.getMap()
						JsonValue::class -> field
						else -> throw JsonException("Invalid type 'Integer' for field 'start_minute'")
					}
				}
				val endHour = (jsonMap.field("end_hour")
					?: throw JsonException("Missing required field: 'end_hour'")).let { field ->
					when(Int::class) {
						String::class, CharSequence::class -> field.getString()
						Boolean::class -> field.getBoolean(false)
						Long::class -> field.getLong(0)
						DurationValue::class -> DurationValue(field.getLong(0))
						Double::class -> field.getDouble(0.0)
						Float::class -> field.getFloat(0.0f)
						Int::class -> field.getInt(0)
						IntValue::class -> IntValue(field.getInt(0))
						JsonList::class -> field.getList()
						JsonMap::class -> field.getMap()
						JsonValue::class -> field
						else -> throw JsonException("Invalid type 'Integer' for field 'end_hour'")
					}
				}
				val endMinute = jsonMap.field("end_minute",
				)?.let { field ->
					when(Int::class) {
						String::class, CharSequence::class -> field.getString()
						Boolean::class -> field.getBoolean(false)
						Long::class -> field.getLong(0)
						DurationValue::class -> DurationValue(field.getLong(0))
						Double::class -> field.getDouble(0.0)
						Float::class -> field.getFloat(0.0f)
						Int::class -> field.getInt(0)
						IntValue::class -> IntValue(field.getInt(0))
						JsonList::class -> field.getList()
						JsonMap::class -> field.getMap()
						JsonValue::class -> field
						else -> throw JsonException("Invalid type 'Integer' for field 'end_minute'")
					}
				}
				// For example, {"start_hour":9,"end_hour":17} gives a TimeWindow of 9:00 to 17:00.
				result = TimeWindow(
					startHour = startHour as Int, 
					startMinute = (startMinute as Int?) ?: 0, 
					endHour = endHour as Int, 
					endMinute = (endMinute as Int?) ?: 0, 
				)
			} catch (e: IllegalArgumentException) {
				// An IllegalArgumentException raised while reading the fields is rethrown as a
				// JsonException, with the original kept as its cause.
				throw JsonException("Invalid parameter", e)
			}
			return result
		}
		
		/**
		 * A nonzero resourceId means the attribute points to a colour resource, which is loaded.
		 * Otherwise the raw data value is the colour. An attribute that cannot be resolved gives
		 * fallbackColor.
		 */
		fun Context.resolveColorAttr(attrResId: Int, fallbackColor: Int): Int =
			ThemeUtils.resolveThemeAttr(attrResId, this)
			?.let { tv -> if (tv.resourceId != 0) getColor(tv.resourceId) else tv.data }
				?: fallbackColor
		
		fun View.resolveViewColor(attribute: Int): Int {
			// The view's canonical class name is passed along with the attribute. The result is
			// then read the same way as in resolveColorAttr.
			val typedvalueattribute = ThemeUtils.requireThemeAttr(context, attribute, javaClass.canonicalName)
			return if (typedvalueattribute.resourceId != 0) context.getColor(typedvalueattribute.resourceId) else typedvalueattribute.data
		}
		
		fun findColumnIndex(c: Cursor, name: String): Int {
			// For the name id, this tries "id" first and then "`id`". It returns -1 only when both
			// lookups fail.
			var index = c.getColumnIndex(name)
			if (index >= 0) return index
			
			// try backtick quoted
			index = c.getColumnIndex("`$name`")
			if (index >= 0) return index
			
			return -1
		}
		
		fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
			val index = findColumnIndex(c, name)
			if (index >= 0) return index
			
			// Listing the columns is only for the error message, so a failure here is logged and
			// replaced with "unknown".
			val availableColumns = try {
				c.columnNames.joinToString()
			} catch (e: Exception) {
				Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
				"unknown"
			}
			
			throw IllegalArgumentException(
				"column '$name' does not exist. Available columns: $availableColumns"
			)
		}
		
		fun getEmojiConsistencySet(): Set<*> {
			return try {
				// Looks up the platform class and method by reflection. Any Throwable, including a
				// class or method that cannot be found, ends in an empty set.
				val clazz: Class<*> = Class.forName("android.text.EmojiConsistency")
				val method: Method = clazz.getMethod("getEmojiConsistencySet")
				val result = method.invoke(null)
				if (result == null) {
					return Collections.emptySet<Any>()
				}
				val set = result as Set<*>
				// basic type check
				val valid = set.all { it is IntArray }
				// A single element that is not an IntArray replaces the whole result with an empty
				// set. An empty result passes the check and is returned as is.
				if (valid) set else Collections.emptySet<Any>()
			} catch (t: Throwable) {
				Collections.emptySet<Any>()
			}
		}
		
		/**
		 * Returns the 5-bit field that starts at bit start. For example, bits 992 with start 5
		 * gives 31.
		 */
		fun extractBits(bits: Int, start: Int): Int = (bits shr start) and 31
		
		fun isLightColor(color: Int): Boolean {
			// Fully transparent black (0) counts as not light, before any conversion.
			if (color == Color.TRANSPARENT) {
				return false
			}
			val buffer = ColorUtils.xyzBuffer
			// When no array is stored yet, a new 3-element array is created and stored, so later
			// calls reuse it.
			var xyz = buffer.get() as DoubleArray?
			if (xyz == null) {
				xyz = DoubleArray(3)
				buffer.set(xyz)
			}
			val r = Color.red(color)
			val g = Color.green(color)
			val b = Color.blue(color)
			if (xyz.size != 3) {
				throw IllegalArgumentException("outXyz must have a length of 3.")
			}
			// sRGB channels to linear values, then to CIE XYZ
			var red = r / 255.0
			red = if (red < 0.04045) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
			var green = g / 255.0
			green = if (green < 0.04045) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
			var blue = b / 255.0
			blue = if (blue < 0.04045) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
			xyz[0] = (0.1805 * blue + (0.3576 * green + 0.4124 * red)) * 100.0
			xyz[1] = (0.0722 * blue + (0.7152 * green + 0.2126 * red)) * 100.0
			xyz[2] = (blue * 0.9505 + (green * 0.1192 + red * 0.0193)) * 100.0
			// Only Y, the luminance, decides the result. White gives Y = 100, and 100 / 100 = 1.0
			// > 0.5, so it counts as light.
			return (xyz[1] / 100) > 0.5
		}
		fun withScaledAlpha(factor: Float, background: Int, color: Int): Int {
			// The colour's alpha is scaled by factor and rounded, so alpha 255 with factor 0.5
			// becomes 128. The result is then composited over background.
			var withoutAlpha = ColorUtils.withAlpha(color, Math.round(Color.alpha(color) * factor))
			return ColorUtils.composite(withoutAlpha, background)
		}
		/**
		 * Returns a new array, so changes to the copy do not touch the input.
		 */
		fun cloneMatrix(matrix: FloatArray): FloatArray = matrix.clone()
	}
}

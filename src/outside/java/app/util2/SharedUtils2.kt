/*
 * Collects standalone helpers that the rest of the program calls directly: checks over lists and
 * bytes, overflow-checked long and int arithmetic, floor division and modulus, charset lookups,
 * date conversions and exception detail extraction. parsePreferenceCenterConfig reads its input
 * section by section and item by item through the private requireField and optionalField readers,
 * and throws Pc.a_2 on any missing required key or unknown type. A group of qi.v_2 extensions
 * reads back the layout that createFunctionType builds: projections ordered as context receivers,
 * optional receiver, parameters, then return type, with the context receiver count stored in the
 * xh.l.q annotation and a receiver marked by xh.l.p. The composables render a purchase screen from
 * a PurchaseViewModel, and ThemeAwareContent stacks them in a fixed order and closes the screen
 * when the model's flows ask for it.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.nio.charset.Charset
import java.util.Date
import java.util.UUID
import logging.EngineLogger
import messages.WrappedException
import paywall.PurchaseState
import app.paywall2.PurchaseViewModel
import app.query2.FloatNumber
import app.query2.IntNumber
import app.query2.Numeric
import theme.LocalPaywallColors
import theme.LocalPaywallTypography
import theme.ThemeMode

/**
 * Treats a null receiver like an empty list, so both return false. Otherwise it stops at the first
 * element whose a equals Pb.r_2.FORM_INPUT, and duplicates do not change the result.
 */
fun List<Pb.s>?.hasFormInput(): Boolean {
    val results = this ?: emptyList()
    if (results.isEmpty()) {
        return false
    }

    for (result in results) {
        if (result.a == Pb.r_2.FORM_INPUT) {
            return true
        }
    }

    return false
}

/**
 * Works the same way as hasFormInput but matches Pb.r_2.TAP: null or empty gives false, and the
 * first match returns true.
 */
fun List<Pb.s>?.hasTap(): Boolean {
    val results = this ?: emptyList()
    if (results.isEmpty()) {
        return false
    }

    for (result in results) {
        if (result.a == Pb.r_2.TAP) {
            return true
        }
    }

    return false
}

/**
 * Integer division truncates toward zero, so only 200 through 299 give 2. For example, 299 / 100 =
 * 2 and 300 / 100 = 3, while -250 / 100 = -2, so negative codes never count.
 */
fun isHttpSuccess(code: Int): Boolean {
    return code / 100 == 2
}

/**
 * A null descriptor from y0().a() gives false. Otherwise only the Function and SuspendFunction
 * kinds reported by getFunctionKind count, so a kind of null or any other kind also gives false.
 */
fun qi.v_2.isFunctionType(): Boolean {
    val descriptor = this.y0().a()
    if (descriptor != null) {
        val kind = descriptor.getFunctionKind()
        if (kind == yh.e_2.Function || kind == yh.e_2.SuspendFunction) {
            return true
        }
    }
    return false
}

/**
 * In signed bytes, UTF-8 continuation bytes (0x80 to 0xBF) fall in -128 to -65, so any value above
 * -65 is an ASCII byte or a lead byte. For example, 0xC3 is -61, which passes, while 0xA9 is -87,
 * which fails.
 */
fun Byte.isUtf8StartByte(): Boolean {
    return this > -65
}

/**
 * Trims every char whose code is at most that of a space, which covers ASCII control characters,
 * but not Unicode whitespace such as U+00A0. A string of only tabs and newlines therefore counts
 * as blank, and a no-break space does not.
 */
fun String?.isNullOrBlank(): Boolean {
    return this == null || this.trim { it <= ' ' }.isEmpty()
}

fun qi.v_2.isSuspendFunction(): Boolean {
    // The safe call turns a missing descriptor into null, and null never equals SuspendFunction,
    // so it gives false.
    return this.y0().a()?.getFunctionKind() == yh.e_2.SuspendFunction
}

fun <T> io.reactivex.g_2<T>.createLoggedFlowable(logger: EngineLogger, name: String?): io.reactivex.internal.operators.flowable.m_2<T> {
    // Builds an S9.c_2 from the logger and name, then passes it through M8.j_2 with 21 as the
    // callback of the m_2 that wraps the receiver. Nothing is logged here; the result must be
    // subscribed to.
    val nameLogger = S9.c_2(logger, name, 1)
    return io.reactivex.internal.operators.flowable.m_2(
        this,
        M8.j_2(nameLogger, 21),
        io.reactivex.internal.functions.i_2.d
    )
}

fun <T : Any> io.reactivex.m_2<T>.skipInitialStates(): io.reactivex.m_2<Pair<T, T>> {
    // The seed is a pair of nulls, which is why the accumulator works on nullable pairs before the
    // final map produces Pair<T, T>.
    val seed = Pair<T?, T?>(null, null)

    // scan emits its seed before any upstream item, so skip(2) drops both the seed and the first
    // accumulated value. Downstream therefore receives nothing until the second upstream item
    // arrives.
    return this.scan(
        seed,
        M8.j_2(Ii.x_2(6), 23)
    ).skip(2L)
        .map(
            M8.j_2(Qi.g_2(3), 24)
        )
}

// Reads a required field and converts it to the requested type.
private inline fun <reified T> Pc.d_2.requireField(key: String): T {
    // The reader picks a conversion by the reified class. A missing key throws Pc.a_2 naming the
    // key, and a class not listed throws Pc.a_2 naming both the class and the key.
    val field = this.a(key) ?: throw Pc.a_2("Missing required field: '$key'")
    return when (T::class) {
        String::class -> field.p() as T
        CharSequence::class -> field.p() as T
        Boolean::class -> field.d(false) as T
        Long::class -> field.j(0L) as T
        // Unsigned results come from the signed readers, so a stored -1 becomes ULong
        // 18446744073709551615. The UInt branch works the same way, giving 4294967295.
        ULong::class -> field.j(0L).toULong() as T
        Double::class -> field.e(0.0) as T
        Float::class -> field.f(0.0F) as T
        java.lang.Integer::class -> field.g(0) as T
        UInt::class -> field.g(0).toUInt() as T
        Pc.b_2::class -> field.n() as T
        Pc.d_2::class -> field.o() as T
        Pc.h_2::class -> field as T
        else -> throw Pc.a_2("Invalid type '${T::class.java.simpleName}' for field '$key'")
    }
}

// Reads an optional field and converts it to the requested type; a missing field gives null.
private inline fun <reified T> Pc.d_2.optionalField(key: String): T? {
    // A missing key returns null before any conversion is tried. A present key with an unlisted
    // target class still throws, just as requireField does.
    val field = this.a(key) ?: return null
    return when (T::class) {
        String::class -> field.p() as T?
        CharSequence::class -> field.p() as T?
        Boolean::class -> field.d(false) as T?
        Long::class -> field.j(0L) as T?
        ULong::class -> field.j(0L).toULong() as T?
        Double::class -> field.e(0.0) as T?
        Float::class -> field.f(0.0F) as T?
        java.lang.Integer::class -> field.g(0) as T?
        Int::class -> field.g(0) as T?
        UInt::class -> field.g(0).toUInt() as T?
        Pc.b_2::class -> field.n() as T?
        Pc.d_2::class -> field.o() as T?
        Pc.h_2::class -> field as T?
        else -> throw Pc.a_2("Invalid type '${T::class.java.simpleName}' for field '$key'")
    }
}

/**
 * Sections and items keep their input order because each list is mapped in place. Any missing
 * display falls back to ed.b_2.c, and every conditions value goes through Ai.o_2.r, even when the
 * key is absent.
 */
fun parsePreferenceCenterConfig(json: Pc.d_2): ed.D_2 {
    val id = json.requireField<String>("id")
    val sections = json.e("sections").n().map { section ->
        val sectionJson = section.o()
        val sectionId = sectionJson.requireField<String>("id")
        val display = sectionJson.a("display")
            ?.k()
            ?.let { com.bumptech.glide.c_2.n(it) }
            ?: ed.b_2.c

        // A missing type reads as null, so it reaches the else branch and throws with 'null' in
        // the message.
        when (val type = sectionJson.a("type")?.l()) {
            "section" -> {
                val items = sectionJson.e("items").n()
                    .map { item ->
                        val itemJson = item.o()
                        val itemId = itemJson.requireField<String>("id")
                        when (val itemType = itemJson.a("type")?.l()) {
                            "channel_subscription" -> {
                                val subscriptionId = itemJson.requireField<String>("subscription_id")
                                val itemDisplay = itemJson.a("display")?.k()?.let { com.bumptech.glide.c_2.n(it) } ?: ed.b_2.c
                                val conditions = Ai.o_2.r(itemJson.a("conditions"))
                                ed.h_2(itemId, subscriptionId, itemDisplay, conditions)
                            }
                            "contact_subscription_group" -> {
                                // If i() gives null for components, the group gets an empty list
                                // instead of failing. This read happens before subscription_id, so
                                // the components are built even when the required id then throws.
                                val components = itemJson.e("components").i()
                                    ?.map { component ->
                                        val componentJson = component.o()
                                        // Collecting the scopes into a set collapses duplicate
                                        // entries, so ["a","a"] becomes a single scope.
                                        val scopes = componentJson.e("scopes").n()
                                            .map { scope -> nc.u0_2.b(scope) }
                                            .toSet()
                                        val componentDisplay = componentJson.a("display")
                                            ?.k()
                                            ?.let { com.bumptech.glide.c_2.n(it) } ?: ed.b_2.c
                                        ed.z_2(scopes, componentDisplay)
                                    }
                                    ?: emptyList()
                                val subscriptionId = itemJson.requireField<String>("subscription_id")
                                val itemDisplay = itemJson.a("display")?.k()?.let { com.bumptech.glide.c_2.n(it) } ?: ed.b_2.c
                                val conditions = Ai.o_2.r(itemJson.a("conditions"))
                                ed.A_2(itemId, subscriptionId, components, itemDisplay, conditions)
                            }
                            "contact_management" -> {
                                // A contact_management item is handed whole to k4.q_2.j. The id
                                // read above is still required even though this branch does not
                                // use it.
                                k4.q_2.j(itemJson)
                            }
                            "contact_subscription" -> {
                                val subscriptionId = itemJson.requireField<String>("subscription_id")
                                val itemDisplay = itemJson.a("display")?.k()?.let { com.bumptech.glide.c_2.n(it) } ?: ed.b_2.c
                                // Unlike the group case, scopes sit directly on the item here, and
                                // they are deduplicated into a set in the same way.
                                val scopes = itemJson.e("scopes").n().map { scope -> nc.u0_2.b(scope) }.toSet()
                                val conditions = Ai.o_2.r(itemJson.a("conditions"))
                                ed.y_2(itemId, subscriptionId, scopes, itemDisplay, conditions)
                            }
                            "alert" -> {
                                // For alerts the display must be present, because it is read as
                                // required, while its icon, name and description may each be null.
                                // The button is optional and goes to b2.c_2.t, which may receive
                                // null.
                                val alertDisplay = itemJson.requireField<Pc.d_2>("display")
                                val alertInfo = ed.f_2(
                                    alertDisplay.optionalField<String>("icon"),
                                    alertDisplay.optionalField<String>("name"),
                                    alertDisplay.optionalField<String>("description")
                                )
                                val button = b2.c_2.t(itemJson.optionalField<Pc.d_2>("button"))
                                val conditions = Ai.o_2.r(itemJson.a("conditions"))
                                ed.g_2(itemId, alertInfo, button, conditions)
                            }
                            else -> {
                                // The unknown type name is put in the message, and it shows as
                                // 'null' when the item has no type.
                                throw Pc.a_2("Unknown Preference Center Item type: '$itemType'")
                            }
                        }
                    }

                // A regular section carries its parsed items, while a labeled_section_break,
                // below, has no items key at all.
                ed.E_2(sectionId, items, display, Ai.o_2.r(sectionJson.a("conditions")))
            }
            "labeled_section_break" -> {
                ed.F_2(sectionId, display, Ai.o_2.r(sectionJson.a("conditions")))
            }
            else -> {
                throw Pc.a_2("Unknown Preference Center Section type: '$type'")
            }
        }
    }

    val display = json.a("display")?.k()?.let { com.bumptech.glide.c_2.n(it) } ?: ed.b_2.c
    // A missing options object gives null options. When the object is present,
    // merge_channel_data_to_contact is read with d(false).
    val options = json.a("options")?.k()?.let {
        ed.C_2(it.e("merge_channel_data_to_contact").d(false))
    }
    return ed.D_2(id, sections, display, options)
}

/**
 * Two IntNumber values stay integral. Any other mix is computed in double, so Int 2 plus Float 0.5
 * gives FloatNumber 2.5.
 */
fun Numeric.plus(other: Numeric): Numeric {
    if (this is IntNumber && other is IntNumber) {
        return IntNumber(this.number + other.number)
    }

    return FloatNumber(other.asNumber().toDouble() + this.asNumber().toDouble())
}

/**
 * The second argument is the value's name, not a lambda. For example, passing null with "id"
 * throws NullPointerException("id must not be null"), and a non-null value returns without doing
 * anything.
 */
fun requireNotNull(value: Any?, lazyMessage: String) {
    if (value == null) {
        throw NullPointerException("$lazyMessage must not be null")
    }
}

fun addExact(x: Long, y: Long): Long {
    val r = x + y
    // Overflow iff both arguments have the opposite sign of the result
    if ((x xor r) < 0 && (x xor y) >= 0) {
        // For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE. The first test is then negative
        // and the second non-negative, so the sum throws.
        throw ArithmeticException("Addition overflows a long: $x + $y")
    }
    return r
}

fun Int.multiplyExact(y: Long): Long {
    when (this) {
        -1 -> {
            if (y == Long.MIN_VALUE) throw ArithmeticException("Multiplication overflows a long: $y * $this")
            return -y
        }
        // Zero returns early, which also keeps the division check below from dividing by zero.
        0 -> return 0
        1 -> return y
    }
    val factor = this.toLong()
    val r = y * factor
    // A wrapped product no longer divides back to y. For example, 2 * 2^62 wraps to
    // Long.MIN_VALUE, and MIN_VALUE / 2 is -2^62, not 2^62, so it throws.
    if (r / factor != y) {
        throw ArithmeticException("Multiplication overflows a long: $y * $this")
    }
    return r
}

fun Long.toIntExact(): Int {
    // For example, 2147483648L is one above Int.MAX_VALUE and throws, while 2147483647L converts
    // unchanged.
    if (this > Int.MAX_VALUE || this < Int.MIN_VALUE) {
        throw ArithmeticException("Calculation overflows an int: $this")
    }
    return this.toInt()
}

/**
 * Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError. Any other
 * throwable returns normally, so the caller can go on to handle it.
 */
fun Throwable.rethrowIfFatal() {
    if (this is VirtualMachineError) {
        throw this
    } else if (this is ThreadDeath) {
        throw this
    } else if (this is LinkageError) {
        throw this
    }
}

/**
 * Follows the same rule as plus: Int 3 times Float 1.5 gives FloatNumber 4.5, and only two
 * IntNumber values stay integral.
 */
fun Numeric.times(other: Numeric): Numeric {
    if (this is IntNumber && other is IntNumber) {
        return IntNumber(this.number * other.number)
    }

    return FloatNumber(other.asNumber().toDouble() * this.asNumber().toDouble())
}

/**
 * A negative maxLength is treated as 0. For example, a maxLength of 3 with "hello" gives "hel", a
 * maxLength of -1 with "ab" gives "", and values within the limit are returned as they are.
 */
fun truncate(maxLength: Int, value: String): String {
    if (value.length > Math.max(0, maxLength)) {
        return value.substring(0, Math.max(0, maxLength))
    }
    return value
}

fun ag.d_2.withCharsetIfNeeded(charset: Charset): ag.d_2 {
    // Only when M equals "text", ignoring case, is z applied with the value lg.a_2.d builds from
    // the charset. In every other case the receiver itself comes back.
    if (this.M.lowercase() != "text") return this

    return this.z(lg.a_2.d(charset))
}

/**
 * Always returns exactly three entries. A WrappedException gives its code, its message and a null
 * third slot; any other throwable gives its toString, its simple class name, and its cause and
 * stack trace. Android's Log.getStackTraceString returns an empty string when an
 * UnknownHostException is in the cause chain.
 */
fun getExceptionDetails(throwable: Throwable): ArrayList<String?> {
    val result = ArrayList<String?>(3)

    when (throwable) {
        is WrappedException -> {
            result.add(throwable.code)
            result.add(throwable.message)
            result.add(null)
        }
        else -> {
            result.add(throwable.toString())
            result.add(throwable.javaClass.simpleName)
            result.add("Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}")
        }
    }

    return result
}

@Composable
fun AnnualPurchaseButton(
    modifier: Modifier,
    viewModel: PurchaseViewModel,
    didClose: () -> Unit
) {
    val colors = LocalPaywallColors.current
    // Draws a transparent button with a close icon tinted textPrimary, and a click only calls
    // didClose.
    Button(
        onClick = { didClose() },
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
    ) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = colors.textPrimary)
    }
}

@Composable
fun ViewModelContent(modifier: Modifier, viewModel: PurchaseViewModel) {
    val typography = LocalPaywallTypography.current
    val colors = LocalPaywallColors.current
    val context = LocalContext.current
    val information = viewModel.config?.information
    // A state with no disclosure ends the composable, so nothing is drawn for that state.
    val disclosure = when (viewModel.state) {
        PurchaseState.BILLING -> information?.billing?.disclosure
        PurchaseState.CANCELED -> information?.canceled?.disclosure
        PurchaseState.ERROR -> information?.error?.disclosure
        PurchaseState.SUCCESS -> information?.success?.disclosure
    } ?: return
    val (text, links) = when (viewModel.state) {
        PurchaseState.BILLING -> information?.billing?.disclosure?.text to information?.billing?.disclosure?.links
        PurchaseState.CANCELED -> information?.canceled?.disclosure?.text to information?.canceled?.disclosure?.links
        PurchaseState.ERROR -> information?.error?.disclosure?.text to information?.error?.disclosure?.links
        PurchaseState.SUCCESS -> information?.success?.disclosure?.text to information?.success?.disclosure?.links
    }

    // Missing disclosure text also ends the composable before any styling happens.
    val localDescriptionText = text ?: return
    if (links != null) {
        val builder = AnnotatedString.Builder()
        builder.append(localDescriptionText)
        for (link in links) {
            val attributes = link.attributes
            // The range holds the start offset followed by the length.
            val start = link.range?.first()
            val length = link.range?.last()
            if (start != null && length != null) {
                // The end offset is exclusive. For example, a range of [5, 4] styles characters 5
                // through 8 and ends at 9.
                val end = start + length
                // The font family selects a style set and the weight selects within it. If either
                // is missing, a default TextStyle is used, so the span gets unspecified size and
                // weight.
                val linkStyle = typography.styles[attributes?.font?.family]
                    ?.weights
                    ?.get(attributes?.font?.weight ?: "")
                    ?: TextStyle()
                val namedColor = colors.colorNamed(attributes?.color ?: "")
                val linkColor = namedColor ?: colors.textPrimary
                builder.addStyle(
                    SpanStyle(
                        color = linkColor,
                        fontSize = linkStyle.fontSize,
                        fontWeight = linkStyle.fontWeight,
                        fontFamily = linkStyle.fontFamily,
                        letterSpacing = linkStyle.letterSpacing
                    ),
                    start,
                    end
                )
                // Only links that carry a link object get an underline and a URL annotation. A
                // null url is stored as an empty string.
                if (attributes?.link != null) {
                    builder.addStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline), start, end)
                    builder.addStringAnnotation("URL", attributes.link?.url ?: "", start, end)
                }
            }
        }
        val annotatedString = builder.toAnnotatedString()
        val style = typography.styles["descriptionSecondary"]?.weights?.get("regular") ?: TextStyle()
        // A missing font size gives 0.0.sp, which overrides the size in the descriptionSecondary
        // style.
        val fontSize = (disclosure.style?.font?.size ?: 0.0).sp
        Surface(modifier = modifier.fillMaxWidth(), color = colors.disclosureBackground) {
            ClickableText(
                text = annotatedString,
                modifier = modifier,
                style = style.copy(color = colors.textPrimary, fontSize = fontSize),
                onClick = { offset ->
                    annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { stringAnnotation ->
                        try {
                            // If no installed app can handle the ACTION_VIEW intent, the
                            // ActivityNotFoundException is swallowed, so the tap does nothing and
                            // does not crash.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(stringAnnotation.item)))
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
            )
        }
    }
}

@Composable
fun IconLabel(viewModel: PurchaseViewModel) {
    // -1 marks that there is no icon, and in that case the row is left out entirely.
    if (viewModel.iconResId() != -1) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(viewModel.iconResId()),
                contentDescription = "",
                modifier = Modifier
                    .size(viewModel.iconSize().width, viewModel.iconSize().height)
                    .clip(RoundedCornerShape(viewModel.cornerRadius())),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun AnnualSubscriptionOption(viewModel: PurchaseViewModel) {
    val typography = LocalPaywallTypography.current
    val colors = LocalPaywallColors.current
    // Both flows are collected as state, so the option recomposes when the price or the savings
    // text changes. A null value shows as an empty string.
    val annualPrice = viewModel.annualPrice.collectAsState()
    val annualSavings = viewModel.annualSavings.collectAsState()
    // Passes fixed sizes and the annual colors, plus purchaseAnnualSubscription as the action, to
    // com.bumptech.glide.c_2.a, with the savings text and the price text as its two content slots.
    com.bumptech.glide.c_2.a(
        Modifier,
        colors.annualBackground,
        58.dp,
        8.dp,
        colors.annualBorder,
        0.0F,
        viewModel::purchaseAnnualSubscription,
        {
            Text(
                text = annualSavings.value ?: "",
                color = colors.textPrimary,
                style = typography.styles["descriptionSecondary"]?.weights?.get("semiBold") ?: TextStyle()
            )
        },
        {
            Text(
                text = annualPrice.value ?: "",
                color = colors.textPrimary,
                style = typography.styles["descriptionPrimary"]?.weights?.get("semiBold") ?: TextStyle()
            )
        }
    )
}

@Composable
fun MonthlySubscriptionOption(viewModel: PurchaseViewModel) {
    val typography = LocalPaywallTypography.current
    val colors = LocalPaywallColors.current
    val monthlyPrice = viewModel.monthlyPrice.collectAsState()
    // Takes the same arguments as the annual option, but the first content slot is null because
    // there is no savings text.
    com.bumptech.glide.c_2.a(
        Modifier,
        colors.monthlyBackground,
        58.dp,
        8.dp,
        colors.monthlyBorder,
        0.0F,
        viewModel::purchaseMonthlySubscription,
        null,
        {
            Text(
                text = monthlyPrice.value ?: "",
                color = colors.textPrimary,
                style = typography.styles["descriptionPrimary"]?.weights?.get("semiBold") ?: TextStyle()
            )
        }
    )
}

@Composable
fun HeadingText(modifier: Modifier, viewModel: PurchaseViewModel) {
    val typography = LocalPaywallTypography.current
    val colors = LocalPaywallColors.current
    val localModifier = modifier.fillMaxWidth()
    val information = viewModel.config?.information
    // The heading text follows the purchase state, and any missing link in the chain shows an
    // empty heading.
    val text = when (viewModel.state) {
        PurchaseState.BILLING -> information?.billing?.heading?.text
        PurchaseState.CANCELED -> information?.canceled?.heading?.text
        PurchaseState.ERROR -> information?.error?.heading?.text
        PurchaseState.SUCCESS -> information?.success?.heading?.text
    } ?: ""
    val style = typography.styles["heading"]?.weights?.get("regular") ?: TextStyle()
    Text(
        text = text,
        modifier = localModifier,
        color = colors.textPrimary,
        textAlign = TextAlign.Center,
        style = style
    )
}

@Composable
fun ValuePropsList(modifier: Modifier, viewModel: PurchaseViewModel) {
    val typography = LocalPaywallTypography.current
    val colors = LocalPaywallColors.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        for (index in 0 until viewModel.valueProps().size) {
            Row(modifier = Modifier.fillMaxWidth()) {
                val prop = viewModel.valueProps()[index]
                val icon = prop.icon
                // -1 from a missing icon or icon name skips both the image and its 8 dp spacer. A
                // missing width or height gives 0 dp.
                val iconRes = icon?.name?.let { iconResourceFor(it) } ?: -1
                val width = icon?.width?.toInt() ?: 0
                val height = icon?.height?.toInt() ?: 0
                if (iconRes != -1) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = "",
                        modifier = modifier
                            .size(width.dp, height.dp)
                            .clip(RoundedCornerShape(viewModel.cornerRadius())),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                val label = viewModel.valueProps()[index].label?.text ?: ""
                val style = typography.styles["descriptionPrimary"]?.weights?.get("semiBold") ?: TextStyle()
                // The explicit fontWeight takes precedence over the weight in the style, so labels
                // are always semi-bold.
                Text(
                    text = label,
                    modifier = modifier,
                    color = colors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 19.sp,
                    style = style
                )
            }
            // Every row is followed by 16 dp of space, including the last one.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun ThemeAwareContent(
    modifier: Modifier = Modifier,
    theme: ThemeMode,
    viewModel: PurchaseViewModel,
    didClose: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val purchaseCompleted = viewModel.purchaseCompleted.collectAsState()
    val isCompleted = purchaseCompleted.value ?: false
    val closeRequested = viewModel.closeRequested.collectAsState()
    // LIGHT and DARK fix the theme. Only SYSTEM follows the device setting, and that choice is
    // re-read on recomposition.
    val isSystemInDarkTheme = when (theme) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }

    // Each effect is keyed on Unit, so it starts once when the composable enters and is cancelled
    // when it leaves. The flow re-emits on every change, so each switch to true calls didClose
    // again.
    LaunchedEffect(Unit) {
        snapshotFlow { purchaseCompleted.value }.collect { completed ->
            if (completed == true) didClose()
        }
    }
    LaunchedEffect(Unit) {
        snapshotFlow { closeRequested.value }.collect { requested ->
            if (requested == true) didClose()
        }
    }
    // The view model is registered as a lifecycle observer once per entry into composition.
    LaunchedEffect(Unit) {
        lifecycleOwner.lifecycle.addObserver(viewModel)
    }

    // uiConfiguration must already be set, because the non-null assertion throws
    // NullPointerException when it is null.
    val uiConfig = viewModel.uiConfiguration!!
    PaywallTheme(uiConfig, isSystemInDarkTheme) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            AnnualPurchaseButton(modifier = Modifier, viewModel = viewModel, didClose = didClose)
            IconLabel(viewModel = viewModel)
            HeadingText(modifier = Modifier, viewModel = viewModel)
            ValuePropsList(modifier = Modifier, viewModel = viewModel)
            // Once purchaseCompleted becomes true, both subscription options disappear. A null
            // value counts as false.
            if (!isCompleted) {
                AnnualSubscriptionOption(viewModel = viewModel)
                MonthlySubscriptionOption(viewModel = viewModel)
            }
            ViewModelContent(modifier = Modifier, viewModel = viewModel)
        }
    }
}

fun containsLetterOrNonAscii(s: String): Boolean {
    // Codes of 128 and above count even when they are not letters. For example, "123-45" gives
    // false, while "x1" and "é" give true.
    return s.any { it.code >= 128 || it.isLetter() }
}

fun ag.d_2.charsetOrNull(): Charset? {
    val result = this.r("charset") ?: return null

    return try {
        // Both illegal names and unsupported ones throw subclasses of IllegalArgumentException, so
        // either case gives null instead of an exception.
        Charset.forName(result)
    } catch (cause: IllegalArgumentException) {
        null
    }
}

/**
 * Returns only -1, 0 or 1. For example, 3 compared with 7 gives -1, and equal values give 0.
 */
fun Long.compareTo(other: Long): Int {
    if (this < other) {
        return -1
    }
    if (this > other) {
        return 1
    }
    return 0
}

fun qi.v_2.getIntAnnotationValue(): Int {
    // Reads back the context receiver count that createFunctionType stores under xh.m_2.d in the
    // xh.l.q annotation. Without that annotation, the count is 0.
    val annotation = this.annotations.t0(xh.l.q) ?: return 0
    // getValue throws if the annotation lacks the xh.m_2.d argument, and the cast throws if the
    // argument is not an ei.k.
    val argument = annotation.b().getValue(xh.m_2.d) as ei.k

    return (argument.a as Number).toInt()
}

fun createFunctionType(
    builtIns: xh.h_2,
    annotations: Bh.i_2,
    receiverType: qi.v_2?,
    contextReceiverTypes: List<qi.v_2>,
    parameterTypes: ArrayList<qi.v_2>,
    returnType: qi.v_2,
    suspendFunction: Boolean
): qi.z_2 {
    // The capacity counts the context receivers, the optional receiver, the parameters and one
    // slot for the return type.
    val parameterTypeProjections = ArrayList<qi.N_2>(contextReceiverTypes.size + parameterTypes.size + (if (receiverType != null) 1 else 0) + 1)

    // The projections are ordered as context receivers, then receiver, then parameters, then
    // return type. getExtensionReceiverType and dropContextParameters index into this same order,
    // so they must change with it.
    parameterTypeProjections.addAll(contextReceiverTypes.map { b0_2.f(it) })
    zi.j_2.a(parameterTypeProjections, receiverType?.let { b0_2.f(it) })
    parameterTypes.forEachIndexed { _, parameterType ->
        parameterTypeProjections.add(b0_2.f(parameterType))
    }
    parameterTypeProjections.add(b0_2.f(returnType))

    // The arity excludes the return type. For example, one context receiver, a receiver and two
    // parameters give 4, which selects "Function4" or, for suspend functions, builtIns.v(4).
    val parametersNumber = contextReceiverTypes.size + parameterTypes.size + (if (receiverType == null) 0 else 1)

    val functionClassDescriptor = if (suspendFunction) {
        builtIns.v(parametersNumber)
    } else {
        builtIns.j("Function$parametersNumber")
    }

    var typeAnnotations = annotations
    // A receiver adds the xh.l.p annotation unless it is already present. getExtensionReceiverType
    // and dropContextParameters test for this annotation to find the receiver.
    if (receiverType != null) {
        val extensionFunctionType = xh.l.p
        if (!typeAnnotations.s(extensionFunctionType)) {
            val combined = typeAnnotations + Bh.k(builtIns, extensionFunctionType, emptyMap())
            typeAnnotations = if (combined.isEmpty()) Bh.h_2.a else Bh.j_2(combined, 0)
        }
    }
    // The count is stored under xh.m_2.d so that getIntAnnotationValue can later recover how many
    // leading projections are context receivers.
    if (contextReceiverTypes.isNotEmpty()) {
        val contextReceiverCount = contextReceiverTypes.size
        val contextFunctionTypeParams = xh.l.q
        if (!typeAnnotations.s(contextFunctionTypeParams)) {
            val combined = typeAnnotations + Bh.k(
                builtIns,
                contextFunctionTypeParams,
                mapOf(xh.m_2.d to ei.k(contextReceiverCount))
            )
            typeAnnotations = if (combined.isNotEmpty()) Bh.j_2(combined, 0) else Bh.h_2.a
        }
    }
    return qi.d_2.q(qi.c_2.w(typeAnnotations), functionClassDescriptor, parameterTypeProjections)
}

fun Date?.toMillis(): Long? {
    // A null date gives null; otherwise the result is milliseconds since the epoch, the same unit
    // toDate expects.
    return this?.let { it.time }
}

fun qi.v_2.getAnnotationName(): Zh.f_2? {
    val annotation = this.annotations.t0(xh.l.r) ?: return null
    // singleOrNull gives null when the annotation has zero values or more than one. Any value that
    // is not an ei.w_2 holding a String also gives null.
    val value = annotation.b().values.singleOrNull() as? ei.w_2 ?: return null
    val stringValue = (value.a as String?) ?: return null

    // A name is built only when Zh.f_2.h accepts the string; otherwise the result is null.
    if (Zh.f_2.h(stringValue)) return Zh.f_2.f(stringValue)

    return null
}

fun Long.floorDivide(other: Long): Long {
    // For negative dividends, adding 1 before dividing and subtracting 1 afterwards rounds down
    // instead of toward zero, assuming a positive divisor. For example, -7 with 2 gives (-6 / 2) -
    // 1 = -4, and -6 with 2 gives (-5 / 2) - 1 = -3.
    return if (this >= 0) {
        this / other
    } else {
        ((this + 1) / other) - 1
    }
}

fun Int.floorMod(other: Int): Int {
    // Adding the divisor shifts a negative remainder into range. For example, -7 with 3 gives -7 %
    // 3 = -1, then -1 + 3 = 2, then 2 % 3 = 2.
    return ((this % other) + other) % other
}

/**
 * Here the receiver is the modulus and the argument is the dividend. For example, 5 with -12L
 * gives -12 % 5 = -2, then -2 + 5 = 3, so the result is 3.
 */
fun Int.floorModWithLong(other: Long): Int {
    val modulus = this.toLong()
    return (((other % modulus) + modulus) % modulus).toInt()
}

@Throws(Pc.a_2::class)
fun parseSelector(payload: Pc.h_2): rc.b_2 {
    // If the selector key is missing from the result of s(), requireField throws Pc.a_2, as the
    // @Throws annotation declares.
    val selector = payload.s().requireField<Pc.h_2>("selector")
    return rc.b_2(nd.l.f(selector))
}

fun Long?.toDate(): Date? {
    return this?.let { Date(it) }
}

fun getUtf8Charset(): Charset {
    // The platform default charset is used only when UTF-8 is reported as unsupported.
    return if (Charset.isSupported("UTF-8")) {
        Charset.forName("UTF-8")
    } else {
        Charset.defaultCharset()
    }
}

fun qi.v_2.getContextParameterTypes(): List<qi.v_2> {
    this.isFunctionType()
    val contextReceiversNumberForFunction = this.getIntAnnotationValue()
    // Without a context receiver count, nothing is sliced. With a count of n, the first n
    // projections from j0() are the context receivers, in the order createFunctionType added them.
    if (contextReceiversNumberForFunction == 0) return emptyList()
    return this.j0().subList(0, contextReceiversNumberForFunction)
        .map { it.b() }
}

fun randomUuidUpper(): String {
    val builder = StringBuilder()
    // Hyphens are dropped and hex letters are uppercased, so the 36-character UUID string becomes
    // 32 characters. For example, an output begins like "123E4567E89B" with digits kept as they
    // are.
    for (c in UUID.randomUUID().toString().toCharArray()) {
        when (c) {
            '-' -> {}
            ' ' -> builder.append('0')
            'a' -> builder.append('A')
            'b' -> builder.append('B')
            'c' -> builder.append('C')
            'd' -> builder.append('D')
            'e' -> builder.append('E')
            'f' -> builder.append('F')
            else -> builder.append(c)
        }
    }
    return builder.toString()
}

fun Ah.g_2.getFunctionKind(): yh.e_2? {
    // Every check must pass to produce a kind. A receiver that is not an Ah.e_2, that fails
    // xh.h_2.I, or whose name fails d() or is empty gives null.
    if (this is Ah.e_2 && xh.h_2.I(this)) {
        val fqName = gi.e_2.h(this)
        if (fqName.d() && !fqName.a.isEmpty()) {
            val shortName = fqName.f().c()
            val packageName = fqName.g().e()
            // The short name and package name are looked up together, and a failed lookup also
            // gives null.
            return ff.i_2.A(shortName, packageName)?.a
        }
    }
    return null
}

fun qi.v_2.getExtensionReceiverType(): qi.v_2? {
    this.isFunctionType()
    // The receiver sits directly after the context receivers, so the context count is its index.
    // For example, with one context receiver the receiver is projection 1.
    if (this.annotations.t0(xh.l.p) != null) {
        val parametersCount = this.getIntAnnotationValue()
        return this.j0()[parametersCount].b()
    }
    return null
}

fun qi.v_2.dropContextParameters(): List<qi.N_2> {
    this.isFunctionType()
    val allParameters = this.j0()
    val contextReceivers = this.getIntAnnotationValue()
    // The slice starts after the context receivers and the receiver, if any, and stops before the
    // last projection, which is the return type. For example, with one context receiver, a
    // receiver, two parameters and a return type, the list has five entries and subList(2, 4)
    // keeps the two parameters.
    return allParameters.subList(
        contextReceivers + (if (isFunctionType() && this.annotations.t0(xh.l.p) != null) 1 else 0),
        allParameters.size - 1
    )
}

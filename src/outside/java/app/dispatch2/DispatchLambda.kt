/*
 * Runs one of several small callbacks through a single one-argument function object. The integer
 * caseId, fixed at construction, picks the branch, and captured supplies the object that branch
 * works on. invoke casts both arg and captured to the types its branch expects, so a caseId paired
 * with a captured value of another type fails with ClassCastException. Branches either resume a
 * waiting continuation, answer a yes/no check (form input rules, member filters), or return a new
 * copy of a state object built from the argument. No state is kept between calls apart from
 * captured.
 */
package app.dispatch2

import android.os.Handler
import android.os.SystemClock
import app.automation.AutomationDatabase
import app.background.CheckboxSource
import app.background.HeaderSource
import app.background.MessageStateStore
import app.background.MultiSelectSource
import app.background.PlaybackTimer
import app.background.RangeSource
import app.background.TextInputSource
import app.catalog.CatalogItem
import app.contentsource.ContentSource
import app.elements.CheckboxModel
import app.elements.MultiSelectModel
import app.elements.RangeModel
import app.elements.StoreAction
import app.elements.TextInputModel
import app.formfields.DynamicFieldContent
import app.formfields.EditSubmissionRequest
import app.formfields.FieldLoadState
import app.formfields.FieldLoaded
import app.formfields.FieldPayload
import app.formfields.FormField
import app.formfields.NewSubmissionRequest
import app.formfields.StaticFieldContent
import app.formfields.SubmissionMode
import app.formfields.SubmissionRequest
import app.formfields.SubmissionSummary
import app.liveupdate.sync.LiveUpdateManager
import app.paging.ElementCursor
import app.paging.ElementSet
import app.paging.ExistingFormSource
import app.paging.FieldEntry
import app.paging.FormState
import app.paging.FormStatus
import app.paging.NewFormSource
import app.paging.PagedElement
import app.paging.RangeFieldState
import app.paging.RangeSelection
import app.requestdata.RequestData
import app.requests.PendingRequest
import app.results.OperationResult
import app.selection.SelectableItem
import app.session.SessionTracker
import app.submission.SubmissionBody
import app.submission.SubmissionPayload
import app.timing.Stopwatch
import app.values.FieldValue
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda shared by several call sites: [caseId] selects the body to run
 * and [captured] holds the value the body works on.
 */
class DispatchLambda(val captured: Any?, val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    // The cursor is not retained; only the store is captured.
    constructor(store: MessageStateStore, cursor: ElementCursor?) : this(store, 27)

    /**
     * The result type depends on the branch: Unit for side-effect branches, a Boolean for checks,
     * a new or updated state for reducers, and a plain value or null elsewhere.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            // Accepts any Number and widens it to Double. The work is posted to the Handler held
            // in the database's captured field, so it runs on that handler's thread rather than on
            // the caller's.
            0 -> {
                val progress = (arg as Number).toDouble()
                val db = captured as AutomationDatabase
                (db.captured as Handler).post(ProgressRunnable(db, progress))
                Unit
            }
            // When the manager holds no callback, the result is dropped and nothing is resumed.
            1 -> {
                val result = arg as OperationResult
                @Suppress("UNCHECKED_CAST")
                val continuation = (captured as LiveUpdateManager).callback as Ei.l<OperationResult>?
                continuation?.resumeWith(Result.success(result))
                Unit
            }
            // Resumes only when a continuation is present and its w() check passes; otherwise the
            // result is discarded.
            2 -> {
                val result = arg as OperationResult
                @Suppress("UNCHECKED_CAST")
                val continuation = (captured as PendingRequest).continuation as Ei.l<OperationResult>?
                if (continuation != null && continuation.w()) {
                    continuation.resumeWith(Result.success(result))
                }
                Unit
            }
            // A null state reaches the listener as the literal string "null", paired with the
            // tracker's current state read at call time.
            3 -> {
                val state = arg as String?
                val tracker = captured as SessionTracker
                tracker.listener.onSessionChange(state ?: "null", tracker.currentState())
                Unit
            }
            // Returns whatever h returns instead of Unit.
            4 -> {
                val module = arg as Ah.z_2
                module.j().h((captured as xh.h_2).u())
            }
            5 -> {
                val result = arg as OperationResult
                @Suppress("UNCHECKED_CAST")
                val continuation = (captured as Eb.f_2).O as Ei.l<OperationResult>?
                continuation?.resumeWith(Result.success(result))
                Unit
            }
            6 -> {
                D0.s.a(arg as D0.h_2, (captured as D0.f_2).a)
                Unit
            }
            7 -> {
                // Fills the passed RequestData in place from the content source and hands back the
                // same instance.
                val data = arg as RequestData
                data.content = (captured as ContentSource).currentContent()
                data
            }
            8 -> {
                // Yields false whenever qi.c_2.i accepts the type. Otherwise it yields true only
                // when the descriptor is an Ah.S_2 whose k_3() differs from the captured owner.
                val type: qi.v_2 = arg as qi.Y_2
                if (!qi.c_2.i(type)) {
                    val owner = captured as oi.q_2
                    val descriptor = type.y0().a()
                    descriptor is Ah.S_2 && descriptor.k_3() != owner
                } else {
                    false
                }
            }
            9 -> {
                val fqName = arg as Zh.c_2
                val module = captured as Dh.G_2
                Dh.B_2(module, fqName, module.L)
            }
            10 -> {
                // Two items count as equal when their itemId values match; no other property is
                // compared.
                val item = arg as SelectableItem
                (captured as SelectableItem).itemId() == item.itemId()
            }
            11 -> {
                // Synthetic methods are always rejected, and every other method of a non-enum
                // class passes. For an enum class, only the exact forms values() with no
                // parameters and valueOf(String) are rejected, so valueOf with any other parameter
                // list still passes.
                val method = arg as Method
                val s = captured as Gh.n_2
                if (method.isSynthetic) {
                    false
                } else if (!s.a.isEnum) {
                    true
                } else {
                    val name = method.name
                    val isSpecial = (name == "values" && method.parameterTypes.isEmpty()) ||
                            (name == "valueOf" && method.parameterTypes.contentEquals(arrayOf<Class<*>>(String::class.java)))
                    !isSpecial
                }
            }
            12 -> {
                // Ignores arg; the answer depends only on whether the key derived from the
                // captured value is present in that map.
                Jh.F_2.i.containsKey(xe.b0_2.i(captured as Dh.S_2))
            }
            13 -> {
                val cls = arg as Zh.c_2
                val annCls = captured as s4.r_2
                val annotations = annCls.K

                @Suppress("UNCHECKED_CAST")
                val annMap = annotations as Map<Zh.c_2, Any?>
                // A key matches when it equals cls or, if cls.d() is false, when it equals
                // cls.e(). When nothing matches, the branch returns null.
                var map: MutableMap<Zh.c_2, Any?>? = LinkedHashMap()
                for (entry in annMap) {
                    val c = entry.key
                    if (cls == c || (!cls.d() && cls.e() == c)) {
                        map!!.put(entry.key, entry.value)
                    }
                }
                if (map!!.isEmpty()) map = null
                // The entry whose name is closest to the requested one wins.
                map?.minByOrNull { com.bumptech.glide.c_2.s(it.key, cls).b().length }?.value
            }
            14 -> {
                val current = arg as ElementSet
                // The element is removed only when the map holds an equal element under its key; a
                // different element stored under that key stays. The result is a new ElementSet
                // built from a copy, so the input set keeps its map.
                val map = current.elements.toMutableMap()
                val element = captured as PagedElement
                val key = element.key
                val existing = map[key]
                if (existing != null && existing == element) {
                    map.remove(key)
                }
                ElementSet(map)
            }
            15 -> {
                val form = arg as FormState
                // The request type follows the form's source: a new form yields a request without
                // an entry id, while an existing form passes its entryId so the submission edits
                // that entry.
                val submitted = form.copy(status = FormStatus.SUBMITTED)
                val fieldSet = submitted.fieldModels().values.toSet()
                val source = submitted.source
                val request: SubmissionRequest = when (source) {
                    is NewFormSource -> NewSubmissionRequest(
                        submitted.formId,
                        submitted.label,
                        fieldSet,
                        StaticFieldContent(FieldPayload(fieldSet, null, null))
                    )
                    is ExistingFormSource -> EditSubmissionRequest(
                        submitted.formId,
                        source.entryId,
                        submitted.label,
                        fieldSet,
                        StaticFieldContent(FieldPayload(fieldSet, null, null))
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                val body = SubmissionBody(request)
                // A dynamic field contributes values only once its loader state is FieldLoaded;
                // until then it adds nothing. Maps are merged in field order, so on a duplicate
                // key the later field wins. For example, {x=1} followed by {x=2} gives x=2.
                val mergedValues = LinkedHashMap<Any?, Any?>()
                val valueMaps = ArrayList<Map<out Any?, Any?>>()
                for (field in submitted.fieldModels().values) {
                    val content = field.content()
                    val payload = when (content) {
                        is DynamicFieldContent -> {
                            val loadState = content.binding.loader.state.value as FieldLoadState?
                            if (loadState is FieldLoaded) loadState.payload else null
                        }
                        is StaticFieldContent -> content.payload
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val values = payload?.values
                    if (values != null) {
                        valueMaps.add(values)
                    }
                }
                for (values in valueMaps) {
                    mergedValues.putAll(values)
                }
                val fieldValues = mergedValues.toMap()
                // Item lists from all payloads are joined in field order into one flat list;
                // fields with no payload or no items add nothing.
                val itemLists = ArrayList<List<Any?>>()
                for (field in submitted.fieldModels().values) {
                    val content = field.content()
                    val payload = when (content) {
                        is DynamicFieldContent -> {
                            val loadState = content.binding.loader.state.value as FieldLoadState?
                            if (loadState is FieldLoaded) loadState.payload else null
                        }
                        is StaticFieldContent -> content.payload
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val items = payload?.items
                    if (items != null) {
                        itemLists.add(items)
                    }
                }
                val items = itemLists.flatten()
                val submission = SubmissionPayload(body, SubmissionMode.STANDARD, fieldValues, items)
                @Suppress("UNCHECKED_CAST")
                val continuation = captured as Continuation<Pair<SubmissionPayload, SubmissionSummary>>
                // Besides resuming the waiting continuation with the payload and summary, the
                // branch returns the SUBMITTED copy as the new form state.
                continuation.resumeWith(Result.success(Pair(submission, submitted.summary())))
                submitted
            }
            16 -> {
                val form = arg as FormState
                @Suppress("UNCHECKED_CAST")
                val results = captured as Map<String, FormField>
                // Only keys already present in the form are updated; results for unknown keys are
                // ignored. Each updated entry keeps its field and onChange and takes the new
                // state. The status is then recomputed over the whole updated map.
                val fields = form.fields.toMutableMap()

                for ((key, value) in results) {
                    val entry = fields[key]
                    if (entry != null) {
                        val state = value.resultState()
                        fields[key] = FieldEntry(entry.field, entry.onChange, state)
                    }
                }
                form.copy(status = FormState.statusOf(fields, true), fields = fields)
            }
            17 -> {
                val item = arg as CatalogItem
                // Plain equality against the captured catalog item.
                item == (captured as CatalogItem)
            }
            18 -> {
                val scope = arg as Mf.e_2
                // A plugin with no configuration entry makes the !! lookup throw. Otherwise the
                // data built by b is passed to a with the scope first, then stored in the
                // attributes under the plugin's key.
                val attributes = scope.R.a(Sf.u_2.a, Mf.f_2.J) as fg.f_2
                val configurations = scope.T.b
                @Suppress("UNCHECKED_CAST")
                val plugin = captured as Sf.t_2<Any, Any>
                val config = configurations[plugin.key]!!
                @Suppress("UNCHECKED_CAST")
                val pluginData = plugin.b(config as (Any) -> Unit)
                plugin.a(pluginData, scope)
                attributes.e(plugin.key, pluginData)
                Unit
            }
            19 -> {
                (captured as Qf.f_2).close()
                Unit
            }
            20 -> {
                val annotation = arg as Gh.d_2
                val context = captured as Mh.c_2
                Kh.c_2.b(context.J, annotation, context.L)
            }
            21 -> {
                val typeParameter = arg as Gh.B_2
                val resolver = captured as Mh.e_2
                @Suppress("UNCHECKED_CAST")
                val index = (resolver.N as LinkedHashMap<Gh.B_2, Int>)[typeParameter]
                if (index != null) {
                    val context = resolver.L as Eb.f_2
                    val owner = resolver.M as Ah.k
                    val components = context.K as Mh.a_2
                    val defaultQualifiers = context.M
                    val childContext = xe.d_2.d(Eb.f_2(components, resolver, defaultQualifiers as Lazy<*>), owner.annotations)
                    Nh.H_2(childContext, typeParameter, resolver.K + index, owner)
                } else {
                    null
                }
            }
            22 -> {
                val element = arg as Gh.w_2
                val capturedClass = captured as Nh.a_2
                @Suppress("UNCHECKED_CAST")
                val pred = capturedClass.b as (Any?) -> Any?

                if (pred(element) as Boolean) {
                    val method = element.b() as Method
                    // Object methods redeclared in interfaces are skipped.
                    val isObjectMethod = if (method.declaringClass.isInterface) {
                        // equals counts only with exactly one parameter whose type's classifier
                        // names java.lang.Object. hashCode and toString count only with no
                        // parameters; every other name passes.
                        when (element.c().c()) {
                            "equals" -> {
                                val classifierType = (element.g().singleOrNull() as Gh.C_2?)?.a as? Gh.p_2
                                if (classifierType == null) {
                                    false
                                } else {
                                    val classifier = classifierType.b
                                    classifier is Gh.n_2 && classifier.c().b() == "java.lang.Object"
                                }
                            }
                            "hashCode", "toString" -> element.g().isEmpty()
                            else -> false
                        }
                    } else {
                        false
                    }
                    !isObjectMethod
                } else {
                    false
                }
            }
            23 -> {
                val descriptor = captured as Nh.k
                // The fourth argument is true exactly when R is non-null.
                Nh.q_2(descriptor.S, descriptor, descriptor.Q, descriptor.R != null, descriptor.Z)
            }
            24 -> {
                val checked = (arg as Boolean)
                // Fails only when the box is unchecked and the field is required; a checked box
                // always passes.
                !(!checked && ((captured as CheckboxSource).model as CheckboxModel).rules.isRequired)
            }
            25 -> {
                val selection = arg as Set<*>
                val source: HeaderSource = captured as MultiSelectSource
                val size = selection.size
                val model = source.model as MultiSelectModel
                val minSelections = model.minSelections
                // Valid when the count lies in [minSelections, maxSelections], bounds included, or
                // when nothing is chosen and the field is optional. With min 2 and max 3, one or
                // four picks fail, and zero picks pass only if not required.
                val inRange = size <= model.maxSelections && minSelections <= size
                val emptyAllowed = size == 0 && !model.rules.isRequired
                inRange || emptyAllowed
            }
            26 -> {
                val state = arg as ElementCursor
                val timer: Stopwatch = captured as PlaybackTimer
                val d = timer.durationMs
                // A zero duration gives progress 0, which also keeps the division below from
                // dividing by zero.
                val progress = if (d == 0L) {
                    0
                } else {
                    val elapsedValue = if (timer.isRunning) {
                        // While running, elapsed time is the stored elapsedMs plus the time since
                        // startedAtMs. Started at 10000 with 500 stored, now 12000: elapsed 2500.
                        // Over a 10000 duration that gives 2500 * 100 / 10000 = 25, with integer
                        // division truncating.
                        SystemClock.elapsedRealtime() + timer.elapsedMs - timer.startedAtMs
                    } else {
                        timer.elapsedMs
                    }
                    (elapsedValue * 100L / d).toInt()
                }
                state.copy(progress = progress)
            }
            27 -> {
                // Reached through the secondary constructor. Results are added only when present,
                // while keys are applied on every call, including when results is null.
                val changes = arg as StoreAction
                val store = captured as MessageStateStore
                val results = changes.results
                if (results != null) {
                    store.addResults(results)
                }
                HeaderSource.applyKeys(store, changes.keys)
                Unit
            }
            28 -> {
                val value = arg as FieldValue
                val source: HeaderSource = (captured as TextInputSource)
                // Fails only when the value is empty and the field is required.
                !(value.isEmpty() && (source.model as TextInputModel).rules.isRequired)
            }
            else -> {
                // Any caseId not matched above lands here. The selection is reset to the model's
                // start and end values, with null as its first component.
                val state = arg as RangeFieldState
                val model = (captured as RangeSource).model as RangeModel
                state.copy(selection = RangeSelection(null, model.startValue, model.endValue))
            }
        }
    }
}

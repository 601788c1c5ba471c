/*
 * Bundles many unrelated one-argument callbacks into one function class, where an integer branch
 * picks which body runs on invoke. Each instance holds two untyped captured values, and the chosen
 * branch casts them and the argument to the types it expects, so a capture of the wrong type fails
 * with ClassCastException only when the lambda runs. The branches cover text hit-testing, layout
 * placement, list filters, form and step reducers, class resolution from reflection and compiled
 * metadata, header and span building, accessibility labels, tracker setup and file and envelope
 * output. Three secondary constructors fix the branch for their cases; every other branch is
 * reached through the primary constructor.
 */
package app.dispatch6

import android.content.Context
import android.view.View

import annotations.AnnotationOwner

import binaries.LoadedKotlinClass

import builtins.AnnotationNames
import builtins.BuiltInTypes

import cachefiles.CacheEditor

import capture.DataCapture
import capture.SpanHandle

import carriers.Carrier

import components.ResolverComponents

import config.ComponentConfig

import consent.GdprContext

import content.OutgoingBody

import contexts.ContextPlugin

import declarations.ClassDeclaration

import descriptors.AccessorDescriptor
import descriptors.EnumEntryClass

import descriptorutils.DescriptorIds

import deserialization.ClassDeserializer
import deserialization.DeserializationConfig

import diskcache.DiskCache

import editor.EditorActivity

import encoding.TextEncoding

import enhancement.EnhancementRequest

import fieldsources.FieldSource

import fieldvalues.FieldSpec
import fieldvalues.FixedValue
import fieldvalues.IdleValue
import fieldvalues.PendingValue

import filters.FilterItem

import forms.FieldEntry
import forms.FieldValue
import forms.FieldValues
import forms.FormState
import forms.StepState
import forms.SubmissionStatus

import geometry.PackedOffset

import handles.SpanHolder

import headers.HeaderKind

import http.HeaderSet
import http.HeaderSetBuilder

import inputs.ValidatedInputLayout

import installs.InstallEvent

import io.embrace.android.embracesdk.internal.payload.Envelope
import io.embrace.android.embracesdk.internal.payload.WebViewInfo

import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import kotlin.concurrent.read
import kotlin.jvm.internal.Lambda

import kotlintypes.KotlinTypeImpl

import lazystorage.LazyValue
import lazystorage.LockingStorage

import nodes.LayerNode

import payloads.WebViewPayload

import placement.PlaceableItem
import placement.PlacingScope

import placementlookup.PlaceableMatcher

import predicates.ItemFilter

import prefs.Preferences

import profiling.TraceSections

import qualifiers.AnnotationTargets
import qualifiers.QualifierApplicability

import reflectjava.ClassIds
import reflectjava.EnumEntryField
import reflectjava.ReflectedClass

import reflectsupport.AnnotationResolution
import reflectsupport.ClassLoading
import reflectsupport.ReflectSupport

import routing.Router

import scopes.ClassLookup
import scopes.ClassMemberScope
import scopes.ClassNotFound
import scopes.LazyClassDescriptor
import scopes.PackageMemberScope
import scopes.ResolvedClass
import scopes.ScopeTask
import scopes.SyntheticClassFound
import scopes.TypeParameterSource

import sessions.TrackerSession

import signals.NotificationCenter

import spanmodel.InitialSpan

import spanrecording.SpanRequest

import spans.SpanCapture

import state.StateHolder

import steps.StepDirection
import steps.StepsViewModel
import steps.ViewSettings

import storage.EnvelopeSink
import storage.FileStore
import storage.SessionWriter

import symbols.ClassIdentity
import symbols.SymbolName

import text.ParagraphSearch
import text.ParagraphSpan
import text.TextLayoutSnapshot

import tracker.ContextEntity
import tracker.EmitterLink
import tracker.ServiceProvider
import tracker.TrackerCore

import typequalifiers.QualifierOverrides
import typequalifiers.Qualifiers
import typequalifiers.TypeWithQualifiers

import units.IntPosition

import versions.MetadataVersion

import widgets.LabelView
import widgets.TileView

/**
 * Function of arity one whose behaviour depends on branch; capture1 and capture2 mean something
 * different in every branch, and any branch value not matched below falls through to the final
 * boolean case.
 */
class SwitchLambda(
    val branch: Int,
    val capture1: Any?,
    val capture2: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes branch 4, keeping the router in capture1 and the routing callback in capture2.
     */
    constructor(capture1: Router, capture2: (Any?) -> Any?) : this(
        4,
        capture1,
        capture2
    )

    /**
     * Fixes branch 15, keeping the span capture in capture1 and the label string in capture2.
     */
    constructor(capture1: SpanCapture, capture2: Long, capture3: String) : this(
        15,
        capture1,
        capture3
    )

    /**
     * Fixes branch 9 and swaps the arguments, so capture2 holds the first function and capture1
     * the second; branch 9 runs capture2 first, so the first argument runs before the second with
     * the same input.
     */
    constructor(capture1: (Any?) -> Any?, capture2: (Any?) -> Any?) : this(
        9,
        capture2,
        capture1
    )

    override fun invoke(p1: Any?): Any? {
        // Each branch returns its own result type; branches that only cause side effects return
        // Unit.
        return when (branch) {
            0 -> {
                // The packed offset holds x as float bits in the high 32 bits and y as float bits
                // in the low 32 bits.
                val packed = (p1 as PackedOffset).packedValue
                // With no layout snapshot yet, nothing is hit-tested and the callback is not
                // called.
                val value = (capture1 as StateHolder).value as TextLayoutSnapshot?
                if (value != null) {
                    val callback = capture2 as (Any?) -> Any?
                    val infoList = value.paragraphs.infoList
                    // The low 32 bits hold the y coordinate; they pick the paragraph whose
                    // vertical span contains the point.
                    val yBits = (packed and 0xffffffffL).toInt()
                    val span = infoList[ParagraphSearch.indexAtY(infoList, Float.fromBits(yBits))] as ParagraphSpan
                    // The result starts at the paragraph's first character offset, so an empty
                    // paragraph reports its start without asking the layout.
                    var offset = span.start
                    if (span.end - span.start != 0) {
                        val x = Float.fromBits((packed shr 32).toInt())
                        // Converts y into paragraph-local space; for example, y 50 in a paragraph
                        // whose top is 40 gives 10.
                        val y = Float.fromBits(yBits) - span.top
                        // position inside the paragraph, x in the high and y in the low 32 bits
                        val local = (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
                        val holder = span.paragraph.layoutHolder
                        // The local y, truncated to an int and reduced by the layout's top
                        // padding, selects the line; with local y 10 and padding 2 the line at 8
                        // is used.
                        val line = holder.layout.getLineForVertical(
                            Float.fromBits((local and 0xffffffffL).toInt()).toInt() - holder.topPadding
                        )
                        // The x coordinate is shifted left by the line's horizontal padding before
                        // lookup, and the in-paragraph offset is added to the paragraph start to
                        // give an offset into the whole text.
                        offset += holder.layout.getOffsetForHorizontal(
                            line,
                            holder.horizontalPadding(line) * -1 + Float.fromBits((local shr 32).toInt())
                        )
                    }
                    // The callback receives the absolute character offset as an Int.
                    callback.invoke(offset)
                }
                Unit
            }
            1 -> {
                val scope = p1 as PlacingScope
                // Pairs each captured child with a placeable from the request; a null result means
                // nothing is placed.
                val list = PlaceableMatcher.match(capture1 as List<*>, (capture2 as PlacementRequest).placeables)
                if (list != null) {
                    for (i in 0 until list.size) {
                        // Each pair holds the placeable and an optional provider of its position.
                        val (first, second) = list[i] as Pair<*, *>
                        // Without a provider the placeable goes to packed position 0L, the origin.
                        val offsetProvider = second as (() -> Any?)?
                        PlacingScope.placeRelative(
                            scope,
                            first as PlaceableItem,
                            if (offsetProvider != null) (offsetProvider.invoke() as IntPosition).packedValue else 0L
                        )
                    }
                }
                Unit
            }
            2 -> {
                // Keeps an item only when its key is in the captured list and the captured filter
                // accepts it; because && short-circuits, the filter is never run for keys outside
                // the list.
                val item = p1 as FilterItem
                (capture1 as List<*>).contains(item.key()) && (capture2 as ItemFilter).invoke(item) as Boolean
            }
            3 -> {
                // Collects items whose key is in the captured list into the captured ArrayList;
                // add is only reached for matching keys, and the result is whether the item was
                // added.
                val item = p1 as FilterItem
                (capture1 as List<*>).contains(item.key()) && (capture2 as ArrayList<Any?>).add(item)
            }
            4 -> {
                // A null input returns false without routing; otherwise the router's boolean
                // result is returned.
                p1 != null && Router.route(capture1 as Router, p1, capture2 as (Any?) -> Any?) as Boolean
            }
            5 -> {
                // Inclusive range test between capture1 and capture2; with bounds 3 and 7, both 3
                // and 7 pass and 8 fails.
                val comparable = p1 as Comparable<Long>
                comparable.compareTo(capture1 as Long) >= 0 && comparable.compareTo(capture2 as Long) <= 0
            }
            6 -> {
                val current = p1 as FieldValues
                // Builds a new FieldValues from a copy of the map with one key set, so the input
                // map is not changed; an existing value under the same key is replaced.
                FieldValues(current.fields.toMutableMap().apply { put(capture1 as String, capture2 as FieldValue) })
            }
            7 -> {
                val form = p1 as FormState
                val spec = capture1 as FieldSpec
                val source = capture2 as FieldSource
                val entries = form.entries
                // A field that is already registered may have a pending load running, and it is
                // cancelled before the entry is replaced.
                val existing = entries[spec.key()] as FieldEntry?
                if (existing != null) {
                    val current = existing.spec.value()
                    if (current != null && current is PendingValue) {
                        current.loader.job?.cancel(null)
                    }
                }
                val map = entries.toMutableMap()
                val previous = map[spec.key()] as FieldEntry?
                if (previous == null || previous.value !is FixedValue || spec.defaultValue() !is FixedValue) {
                    val key = spec.key()
                    spec.defaultValue()
                    map[key] = FieldEntry(spec, source, IdleValue())
                }
                // The status is recomputed from the updated entry map before the form is copied.
                FormState.copy(form, FormState.statusFor(map, false), null, false, map, 495)
            }
            8 -> {
                val form = p1 as FormState
                // Only an explicit true marks the form submitted; false or null keeps the current
                // status.
                val status = if ((capture1 as Boolean?) == true) SubmissionStatus.SUBMITTED else form.status
                // A null flag keeps the form's current showErrors setting.
                val showErrors = capture2 as Boolean?
                FormState.copy(form, status, null, showErrors ?: form.showErrors, null, 879)
            }
            9 -> {
                (capture2 as ((Any?) -> Any?)?)?.invoke(p1)
                (capture1 as (Any?) -> Any?).invoke(p1)
                Unit
            }
            10 -> {
                val name = p1 as SymbolName
                val scope = capture2 as ClassMemberScope
                val accessor = capture1 as AccessorDescriptor
                // When the captured accessor has the requested name, it is the only result and no
                // scope lookup happens.
                if (accessor.name == name) {
                    listOf(accessor)
                } else {
                    // Otherwise the result lists inherited methods first, followed by methods
                    // collected by name from the scope.
                    val byName = ClassMemberScope.collectMethodsByName(scope, name)
                    ClassMemberScope.collectInheritedMethods(scope, name) + byName
                }
            }
            11 -> {
                val name = p1 as SymbolName
                val context = capture2 as ResolutionContext
                val scope = capture1 as ClassMemberScope
                val owner = scope.owner
                // Declared nested class names are tried first, then generated names, then enum
                // entries.
                if ((scope.nestedClassNames.invoke() as Set<*>).contains(name)) {
                    val finder = (context.components as ResolverComponents).classFinder
                    val ownerId = DescriptorIds.classIdOf(owner)!!
                    val classId = ownerId.nested(name)
                    val packageName = classId.packageName()
                    // Nested classes are loaded by their binary name, with dots in the relative
                    // name turned into dollar signs: package a.b with relative name Outer.Inner
                    // gives a.b.Outer$Inner, and a root package gives Outer$Inner.
                    val relative = classId.relativeName().asString().replace('.', '$')
                    val loaded = ClassLoading.tryLoad(
                        if (!packageName.isRoot()) packageName.asString() + "." + relative else relative,
                        finder.payload as ClassLoader
                    )
                    val reflectedClass = if (loaded != null) ReflectedClass(loaded) else null
                    // A class that cannot be loaded yields null, not an exception.
                    if (reflectedClass != null) LazyClassDescriptor(context, owner, reflectedClass, null) else null
                } else if ((scope.generatedClassNames.invoke() as Set<*>).contains(name)) {
                    // nested classes contributed by synthetic providers
                    val generated = buildList<ClassDeclaration> { }
                    // Two or more generated classes with the same name are treated as an error.
                    when (generated.size) {
                        0 -> null
                        1 -> generated.single()
                        else -> throw IllegalStateException("Multiple classes with same name are generated: $generated")
                    }
                } else {
                    // An enum entry field of the owner is turned into an enum entry class whose
                    // members are computed lazily through the storage manager.
                    val field = (scope.enumEntryFields.invoke() as Map<*, *>)[name] as EnumEntryField?
                    if (field != null) {
                        val components = context.components as ResolverComponents
                        val members = LazyValue(components.storageManager as LockingStorage, ScopeTask(scope, 2))
                        EnumEntryClass.create(
                            components.storageManager,
                            scope.owner,
                            name,
                            members,
                            AnnotationResolution.resolve(context, field),
                            components.sourceFactory.source(field)
                        )
                    } else {
                        null
                    }
                }
            }
            12 -> {
                // Resolves a top-level class in this package, first from compiled Kotlin metadata
                // and then from plain reflection.
                val request = p1 as ClassLookup
                val context = capture2 as ResolutionContext
                val components = context.components as ResolverComponents
                val packageScope = capture1 as PackageMemberScope
                val outerContext = packageScope.context
                val fragment = packageScope.fragment
                val classId = ClassIdentity(fragment.fqName, request.name)
                // When the request already carries a reflected class, its name drives the Kotlin
                // class lookup; otherwise the class id is looked up with the current metadata
                // version.
                var reflectedClass: ReflectedClass? = request.javaClass
                val found: Carrier?
                if (reflectedClass != null) {
                    val locator = components.kotlinClassLocator
                    // the outer resolver must carry a deserialization configuration
                    (outerContext.components as ResolverComponents).descriptorResolver.components().configuration as DeserializationConfig
                    val loaded = ClassLoading.tryLoad(reflectedClass.fqName().asString(), locator.classLoader)
                    found = if (loaded != null) {
                        val kotlinClass = ReflectSupport.loadKotlinClass(loaded)
                        // Loaded classes with no Kotlin class data give no carrier.
                        if (kotlinClass != null) Carrier(kotlinClass, 24) else null
                    } else {
                        null
                    }
                } else {
                    val locator = components.kotlinClassLocator
                    (outerContext.components as ResolverComponents).descriptorResolver.components().configuration as DeserializationConfig
                    found = locator.find(classId, MetadataVersion.CURRENT)
                }
                // The carrier's payload is the loaded Kotlin class, or null when nothing was
                // found.
                val kotlinClass = found?.payload as LoadedKotlinClass?
                val resolvedId = if (kotlinClass != null) ClassIds.of(kotlinClass.klass) else null
                // Work continues only when no Kotlin class was found, or when the found class sits
                // directly in its package and is not local; every other found class yields null.
                if (resolvedId == null || resolvedId.relativePath.parent().isRoot() && !resolvedId.isLocal) {
                    var resolution: Any = ClassNotFound.INSTANCE
                    if (kotlinClass != null) {
                        // Class-kind headers are deserialized into a descriptor; any other header
                        // kind counts as a synthetic class and resolves to null.
                        if (kotlinClass.header.kind as HeaderKind == HeaderKind.CLASS) {
                            val resolver = (outerContext.components as ResolverComponents).descriptorResolver
                            val data = resolver.readClassData(kotlinClass)
                            val descriptor = if (data == null) {
                                null
                            } else {
                                (resolver.components().classDeserializer as ClassDeserializer)
                                    .deserialize(ClassIds.of(kotlinClass.klass), data)
                            }
                            // When the class data cannot be read or deserialized, the resolution
                            // stays ClassNotFound and the reflection fallback below runs.
                            if (descriptor != null) {
                                resolution = ResolvedClass(descriptor)
                            }
                        } else {
                            resolution = SyntheticClassFound.INSTANCE
                        }
                    }
                    when (resolution) {
                        is ResolvedClass -> resolution.descriptor
                        is SyntheticClassFound -> null
                        is ClassNotFound -> {
                            // The reflection fallback loads the class by binary name only when the
                            // request did not already carry a reflected class.
                            if (reflectedClass == null) {
                                val finder = components.classFinder
                                val packageName = classId.packageName()
                                val relative = classId.relativeName().asString().replace('.', '$')
                                val loaded = ClassLoading.tryLoad(
                                    if (!packageName.isRoot()) packageName.asString() + "." + relative else relative,
                                    finder.payload as ClassLoader
                                )
                                reflectedClass = if (loaded != null) ReflectedClass(loaded) else null
                            }
                            val classFqName = reflectedClass?.fqName()
                            // A reflected class is accepted only when its parent name equals this
                            // package's name, that is, when it is top-level here.
                            if (classFqName != null && !classFqName.isRoot() && classFqName.parent() == fragment.fqName) {
                                LazyClassDescriptor(context, fragment, reflectedClass, null)
                            } else {
                                null
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    null
                }
            }
            13 -> {
                val state = p1 as StepState
                val direction = capture1 as StepDirection
                val steps = state.steps
                val index = state.index
                val next: StepState
                // A locked state goes through the masked reset copy without computing a target.
                if (state.locked) {
                    next = StepState.copy(state, 0, 0, false, null, null, 0, false, false, false, false, false, 8127)
                } else {
                    // Forward goes to index + 1 with no upper cap, back stops at 0, and restart
                    // jumps to 0.
                    val target = when (direction.ordinal) {
                        0 -> index + 1
                        1 -> Math.max(index - 1, 0)
                        2 -> 0
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // An index outside the steps list gets the same reset copy as the locked case.
                    if (index >= 0 && index < steps.size) {
                        val reachedEnd = state.reachedEnd
                        val current = state.index
                        // When the target equals the current index, as when going back from step
                        // 0, the state goes through a different masked copy with no move.
                        next = if (target == current) {
                            StepState.copy(state, 0, 0, false, null, null, 0, false, false, false, false, false, 8191)
                        } else {
                            // A move records the target as the index and the old index as the
                            // previous one.
                            StepState.copy(
                                state,
                                target,
                                current,
                                if (state.pendingAnswer == null) reachedEnd || target == steps.size - 1 else reachedEnd,
                                null,
                                null,
                                0,
                                false,
                                false,
                                false,
                                false,
                                false,
                                4017
                            )
                        }
                    } else {
                        next = StepState.copy(state, 0, 0, false, null, null, 0, false, false, false, false, false, 8127)
                    }
                }
                // History changes only when the index actually changed: back drops the most recent
                // visited entry, restart clears all of them, and forward leaves them as they are.
                if (next.index != index) {
                    val history = (capture2 as StepsViewModel).history
                    if (history != null) {
                        val visited = history.visited as ArrayList<*>
                        when (direction.ordinal) {
                            1 -> if (!visited.isEmpty()) visited.removeAt(visited.lastIndex)
                            2 -> visited.clear()
                        }
                    }
                }
                next
            }
            14 -> {
                val builder = p1 as HeaderSetBuilder
                // Captured headers go in first and the body's own headers are appended after them.
                builder.appendAll(capture1 as HeaderSet)
                builder.appendAll((capture2 as OutgoingBody).headers())
                Unit
            }
            15 -> {
                val initial = p1 as InitialSpan
                val capture = capture1 as SpanCapture
                val settings = capture.settings
                val mode = capture.mode
                val label = capture2 as String
                val recorder = settings.recorder
                // Mode 0 always records; mode 1 records only while the settings report active and
                // otherwise returns null.
                when (mode.ordinal) {
                    0 -> recorder.record(SpanRequest(initial, 3, settings.clock, false, label))
                    1 -> if (settings.isActive()) {
                        recorder.record(SpanRequest(initial, 3, settings.clock, false, label))
                    } else {
                        null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            16 -> {
                val intValue = (p1 as Number).toInt()
                val overrides = capture1 as QualifierOverrides?
                if (overrides != null) {
                    // A per-index override wins over the defaults when one exists.
                    val qualifiers = overrides.byIndex.get(intValue) as Qualifiers?
                    if (qualifiers != null) {
                        return qualifiers
                    }
                }
                val defaults = capture2 as Array<Qualifiers>
                // Indexes outside the defaults array, negative ones included, give
                // Qualifiers.NONE; with two defaults, index 5 gives NONE.
                if (intValue >= 0 && intValue <= defaults.size - 1) defaults[intValue] else Qualifiers.NONE
            }
            17 -> {
                val request = capture1 as EnhancementRequest
                val type = (capture2 as TypeWithQualifiers).type
                val owner = p1 as AnnotationOwner
                // Type parameter sources match when already enhanced or when the request applies
                // to type parameter bounds.
                if (owner is TypeParameterSource) {
                    if (owner.enhanced ||
                        request.applicability as QualifierApplicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS
                    ) {
                        return true
                    }
                }
                if (type != null) {
                    val classifier = (type as KotlinTypeImpl).typeConstructor().classifier()
                    // For other owners, only types whose classifier is a primitive kind are
                    // checked further.
                    if (classifier != null && BuiltInTypes.primitiveKindOf(classifier) != null) {
                        val annotation = AnnotationTargets.find(owner, AnnotationNames.TARGET)
                        if (annotation != null) {
                            val targets = AnnotationTargets.targetNames(annotation, false)
                            // A non-empty target list decides the result by whether it includes
                            // TYPE; a missing annotation or an empty list gives false.
                            if (targets.isNotEmpty()) {
                                return targets.any { it as String == "TYPE" }
                            }
                        }
                    }
                }
                false
            }
            18 -> {
                val string = p1 as String
                val view: View = capture1 as LabelView
                view.setContentDescription(string)
                // The view is marked important for accessibility unless hiding is exactly true, so
                // a null setting still exposes it.
                if (((capture2 as ViewSettings).config as ComponentConfig).accessibility.hideFromReaders != true) {
                    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                }
                Unit
            }
            19 -> {
                val valueOf = p1 as String
                val view: View = capture1 as TileView
                view.setContentDescription(valueOf)
                // Same rule as the label case: only an explicit true keeps the tile out of screen
                // readers.
                if (((capture2 as ViewSettings).config as ComponentConfig).accessibility.hideFromReaders != true) {
                    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                }
                Unit
            }
            20 -> {
                (capture1 as SpanHandle).stop(null, null)
                (capture2 as SpanHolder).activeSpan = null
                Unit
            }
            21 -> {
                val builder = p1 as DataCapture
                val serializer = (capture1 as WebViewCollector).serializer
                val webViewInfo = capture2 as WebViewInfo
                // The list is serialized to JSON as a List, turned into UTF-8 bytes and then
                // encoded as text before being wrapped in the payload.
                val bytes = serializer.toJson(List::class.java, webViewInfo.b).toByteArray(Charsets.UTF_8)
                val encoded = TextEncoding.encode(bytes)
                builder.add(WebViewPayload(3, webViewInfo.c, encoded, webViewInfo.a), webViewInfo.d)
                Unit
            }
            22 -> {
                val cache = capture1 as DiskCache
                // Marking the edit failed is done while holding the cache's monitor, so it is
                // serialized with other code that locks the same cache.
                synchronized(cache) {
                    (capture2 as CacheEditor).markFailed()
                }
                Unit
            }
            23 -> {
                val entity = p1 as ContextEntity?
                val install = capture1 as InstallEvent
                // A null entity is allowed; the install event is then posted without adding one.
                if (entity != null) {
                    install.entities.add(entity)
                }
                val payload = HashMap<String, Any>()
                payload["event"] = install
                // Listeners receive the install event under the key "event".
                NotificationCenter.post("SnowplowInstallTracking", payload)
                // The installed flag is written only when an editor is returned; with a null
                // editor nothing is stored.
                val editor = Preferences.of(capture2 as Context).edit()
                editor?.putString("installed_before", "YES")
                editor?.apply()
                Unit
            }
            24 -> {
                val tracker = p1 as TrackerCore
                val service = capture2 as ServiceProvider
                // The emitter, device platform, session switch, plugins, anonymisation and consent
                // context are applied even to a started tracker; the other settings are set only
                // before start.
                tracker.emitter = capture1 as EmitterLink
                val appId = service.trackerConfig().appId()
                if (!tracker.started) {
                    tracker.appId = appId
                }
                val base64Encoding = service.trackerConfig().base64Encoding()
                if (!tracker.started) {
                    tracker.base64Encoded = base64Encoding
                }
                tracker.devicePlatform = service.trackerConfig().devicePlatform()
                val level = service.trackerConfig().logLevel()
                io.flutter.view.g_2.r(level, "level")
                if (!tracker.started) {
                    tracker.logLevel = level
                }
                service.trackerConfig().loggerDelegate()
                val sessionContext = service.trackerConfig().sessionContext()
                // The session is switched while holding the tracker's lock: turning session
                // context off ends and drops an existing session, and turning it on creates one
                // only when none exists.
                synchronized(tracker) {
                    tracker.sessionContext = sessionContext
                    val session = tracker.session
                    if (session != null && !sessionContext) {
                        tracker.endSession()
                        tracker.session = null
                    } else if (session == null && sessionContext) {
                        val emptyCallbacks = arrayOf<Runnable?>(null, null, null, null)
                        val callbacks = tracker.sessionCallbacks
                        tracker.session = TrackerSession.factory.create(
                            tracker.context,
                            tracker.backgroundTimeout,
                            tracker.foregroundTimeout,
                            tracker.timeUnit,
                            tracker.namespace,
                            if (callbacks.size == 4) callbacks else emptyCallbacks,
                            tracker.continueSessions
                        )
                    }
                }
                val applicationContext = service.trackerConfig().applicationContext()
                if (!tracker.started) {
                    tracker.applicationContext = applicationContext
                }
                val platformContext = service.trackerConfig().platformContext()
                if (!tracker.started) {
                    tracker.platformContext = platformContext
                }
                val geoLocationContext = service.trackerConfig().geoLocationContext()
                if (!tracker.started) {
                    tracker.geoLocationContext = geoLocationContext
                }
                if (service.trackerConfig().deepLinkContext()) {
                    tracker.addPlugin(ContextPlugin(2))
                } else {
                    tracker.plugins.remove("DeepLinkContext")
                }
                if (service.trackerConfig().screenContext()) {
                    tracker.addPlugin(ContextPlugin(0))
                } else {
                    tracker.plugins.remove("ScreenContext")
                }
                val screenViewTracking = service.trackerConfig().screenViewTracking()
                if (!tracker.started) {
                    tracker.screenViewTracking = screenViewTracking
                }
                if (service.trackerConfig().screenSummaryContext()) {
                    tracker.addPlugin(ContextPlugin(1))
                } else {
                    tracker.plugins.remove("ScreenSummaryContext")
                }
                val lifecycleTracking = service.trackerConfig().lifecycleTracking()
                if (!tracker.started) {
                    tracker.lifecycleTracking = lifecycleTracking
                }
                val installTracking = service.trackerConfig().installTracking()
                if (!tracker.started) {
                    tracker.installTracking = installTracking
                }
                val exceptionTracking = service.trackerConfig().exceptionTracking()
                if (!tracker.started) {
                    tracker.exceptionTracking = exceptionTracking
                }
                val diagnosticTracking = service.trackerConfig().diagnosticTracking()
                if (!tracker.started) {
                    tracker.diagnosticTracking = diagnosticTracking
                }
                val userAnonymisation = service.trackerConfig().userAnonymisation()
                val started = tracker.started
                if (!started) {
                    tracker.userAnonymisation = userAnonymisation
                } else if (tracker.userAnonymisation != userAnonymisation && started) {
                    tracker.userAnonymisation = userAnonymisation
                    val session = tracker.session
                    if (session != null) {
                        session.anonymised.set(true)
                    }
                }
                val appIdAgain = service.trackerConfig().appId()
                if (!tracker.started) {
                    tracker.appId = appIdAgain
                }
                // The consent context is replaced only when a consent configuration is present.
                val gdpr = service.gdprConfiguration.gdpr
                if (gdpr != null) {
                    tracker.gdprContext = GdprContext(
                        gdpr.basis(),
                        0,
                        gdpr.documentId(),
                        gdpr.documentVersion(),
                        gdpr.documentDescription()
                    )
                }
                // Session timeouts are converted to seconds before being stored.
                val unit = TimeUnit.SECONDS
                val foregroundTimeout = service.sessionConfig().foregroundTimeout().convert(unit)
                if (!tracker.started) {
                    tracker.foregroundTimeout = foregroundTimeout
                }
                val backgroundTimeout = service.sessionConfig().backgroundTimeout().convert(unit)
                if (!tracker.started) {
                    tracker.backgroundTimeout = backgroundTimeout
                }
                val continueSessions = service.sessionConfig().continueSessions()
                // The continue flag reaches an existing session only while the tracker has not
                // started.
                if (!tracker.started) {
                    tracker.continueSessions = continueSessions
                    val session = tracker.session
                    if (session != null) {
                        session.continueSessions = continueSessions
                    }
                }
                // any configured plugin entry fails here
                val iterator = service.pluginConfigs.iterator()
                // With no plugin configurations the branch finishes normally.
                if (!iterator.hasNext()) {
                    return Unit
                }
                if (iterator.next() == null) {
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            25 -> {
                val stream = p1 as OutputStream
                val store = capture1 as FileStore
                val name = capture2 as String
                // The file is read under the read lock for this name, so readers of the same name
                // can overlap but not with a writer holding the lock.
                store.lockFor(name).read {
                    val file = store.directory.fileFor("emb_$name")
                    // copy failures are ignored
                    runCatching {
                        GuardedOutputStream(stream).use { output ->
                            BufferedInputStream(FileInputStream(file), 8192).use { inputStream ->
                                inputStream.copyTo(output)
                            }
                        }
                    }
                }
                Unit
            }
            26 -> {
                val filename = p1 as String
                val writer = capture1 as SessionWriter
                val envelope = capture2 as Envelope
                try {
                    // The trace section is ended in finally, so begin and end stay paired even
                    // when the write throws.
                    TraceSections.begin("serialize-session")
                    writer.store.write(envelope, filename, Envelope.f)
                } finally {
                    TraceSections.end()
                }
                Unit
            }
            27 -> {
                val outputStream = p1 as OutputStream
                val output = GuardedOutputStream(outputStream)
                val sink = capture1 as EnvelopeSink
                val envelope = capture2 as Envelope
                // use closes the wrapped output after encoding, whether or not encoding throws.
                output.use {
                    sink.serializer.encode(envelope, Envelope.f, it)
                }
                Unit
            }
            28 -> {
                val scope = p1 as PlacingScope
                val placeable = capture1 as PlaceableItem
                val layerBlock = (capture2 as LayerNode).layerBlock
                val position = 0L
                // The placeable is marked as placed before its position is set.
                PlacingScope.markPlaced(scope, placeable)
                placeable.placeAt(
                    IntPosition.plus((position and 0xffffffffL) or (position shl 32), placeable.offsetCorrection),
                    0.0f,
                    layerBlock
                )
                Unit
            }
            else -> {
                val valueOf2 = p1 as Boolean
                // A valid value clears the input's error; an invalid one leaves any existing error
                // in place.
                if (valueOf2) {
                    (capture1 as ValidatedInputLayout).setError(null)
                }
                (capture2 as EditorActivity).binding.saveButton.setEnabled(valueOf2)
                Unit
            }
        }
    }
}

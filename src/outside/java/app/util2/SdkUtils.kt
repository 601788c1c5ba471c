/*
 * Static helpers grouped on one abstract type: reflective lookups with fallbacks, theme attribute
 * resolution, buffer finishing and discard errors, registry snapshots, view tag bookkeeping and
 * walking a step table between two indices. resolveThemeAttr is the shared core behind
 * getThemeBoolean and requireThemeAttr. getViewTagHolder creates the per-view holder that
 * resetDescendants then empties. No helper keeps state between calls; all state lives in the
 * views, buffers and registries passed in.
 */
package app.util2

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import app.R
import bridge.BridgeContract
import buffers.Buffer
import callbacks.ClassMapFunction
import collections.IterableOps
import collections.MapOps
import hosting.ReleaseListener
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import iteration.Iterators
import labels.LabelSpec
import lambdas.MapFunction
import multimap.MultiMap
import proxies.AnnotationHandler
import registry.MapRegistry
import registry.Registry
import registry.RegistryEntry
import registry.RegistryOptions
import registry.RegistrySnapshot
import support.SupportContract
import tags.ListenerHolder
import versions.RangeConfig
import versions.StepTable
import viewtree.DescendantsBlock
import java.io.EOFException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class SdkUtils : BridgeContract, SupportContract {
    companion object {
        @JvmStatic
        fun loadNoop(
            o: Any?, s: String?
        ): Any? = try {
            // A null class name makes the whole function return o at once, because the elvis
            // return leaves the function and not just the try.
            val cn = Class.forName(s ?: return o)
            // getNoop is called statically with a null receiver; any Exception on the way, such as
            // a missing class or method or a throwing call, makes the function return o instead.
            val method = cn.getDeclaredMethod("getNoop")
            method(null)
        } catch(t: Exception) {
            o
        }
        /**
         * Note that elvis binds tighter than &&, so a null excludedStarts counts as no exclusions.
         * Example: with i=5, i1=3 and disabledWhenDescending set, the result is false whatever
         * enabled says.
         */
        @JvmStatic
        fun isEnabledFor(
            h: RangeConfig,
            i: Int, i1: Int
        ): Boolean = !(i > i1 && h.disabledWhenDescending) && h.enabled &&
        h.excludedStarts?.let { m -> i !in m } ?: true
        @JvmStatic
        fun singletonListOf(o: Any?): List<Any?> =
        java.util.Collections.singletonList(o)
        @JvmStatic
        fun registerPlugins(c: FlutterEngine?) {
            try {
                // The registrant is found by reflection; an Exception from lookup or invocation is
                // logged twice, with a message and then with the stack trace, and is not rethrown.
                val mth: Method =
                GeneratedPluginRegistrant::class.java
                .getDeclaredMethod(
                    "registerWith", FlutterEngine::class.java
                )
                mth(null, c)
            } catch(e: Exception) {
                Log.e(
                "GeneratedPluginsRegister", "Tried to automatically register plugins with" +
                " FlutterEngine (" + c + ") but could not find or" +
                " invoke the GeneratedPluginRegistrant."
                )
                Log.e("GeneratedPluginsRegister", "Received exception while registering", e)
            }
        }
        @JvmStatic
        fun resolveThemeAttr(
            i: Int, context: Context
        ): TypedValue? {
            val outValue = TypedValue()
            // Passing true resolves references down to the final value; an attribute missing from
            // the theme yields null.
            return if(context.theme.resolveAttribute(
                i, outValue, true
            )) outValue else null
        }
        @JvmStatic
        fun getThemeBoolean(
            i: Int, context: Context, z: Boolean
        ): Boolean = resolveThemeAttr(i, context)?.let { value ->
            if(value.type ==
                android.util.TypedValue.TYPE_INT_BOOLEAN
            ) value.data != 0 else null
        }?: z
        /**
         * An explicit s always wins; otherwise the label comes from j, and if j has a resource key
         * the result of getStringResource is used instead. A null j yields null.
         */
        @JvmStatic
        fun resolveLabel(
            context: Context, s: String?, j: LabelSpec?
        ): String? = s ?: j?.let { j ->
            val label = j.label as String?
            (j.resourceKey as String?)?.let { drawableString ->
                CoreUtils.getStringResource(
                    context,
                    drawableString, label
                )
            }?: label
        }
        @JvmStatic
        fun throwDiscardWrite(
            i: Int, i1: Int
        ) {
            throw EOFException(
            "Unable to discard $i bytes: only $i1 available for writing"
            )
        }
        @JvmStatic
        fun newBuffer(): Buffer = Buffer(10)
        @JvmStatic
        fun buildSnapshot(
            h0: Registry?, map: Map<*,*>?, s: RegistryOptions?
        ): RegistrySnapshot = with(
            h0 as MapRegistry
        ) {
            // The cast throws for any Registry that is not a MapRegistry. mapValues keeps the
            // entry order, and every innermost value must be an Iterable or the cast fails.
            RegistrySnapshot(
                entries, map, s,
                MapOps.toLinkedMap(entries.mapValues { (_, nrm) ->
                    MapOps.toLinkedMap((nrm as RegistryEntry).values.mapValues {
                        IterableOps.collect(it.value as Iterable<*>)
                    })
                })
            )
        }
        @JvmStatic
        fun requireThemeAttr(
            context: Context, i: Int, s: String?
        ): TypedValue = resolveThemeAttr(i, context) ?: throw
        /**
         * The message names the caller given in s and the theme attribute's resource name.
         */
        IllegalArgumentException(
            String.format(
                "%1" + "\$" + "s requires a value for the" +
                " %2" + "\$" + "s attribute to be set in your app theme." +
                " You can either set the attribute in your theme or" +
                " update" + " your theme to inherit from Theme.MaterialComponents" +
                " (or a descendant).", s, context.resources.getResourceName(i))
        )
        // Raw bits of f go to the high 32 bits, those of f1 to the low 32 bits.
        @JvmStatic
        fun packFloats(f: Float, f1: Float): Long =
        ((java.lang.Float.floatToRawIntBits(f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(f1).toLong() and 0xFFFF_FFFF))
        @JvmStatic
        fun newThreadPool(z: Boolean): ExecutorService = androidx.work.b_2(z).run{
            // The thread count is availableProcessors minus one, clamped to 2..4: one core gives
            // 2, four cores give 3, and eight cores give 4.
            val threadCount = Math.max(
                2,
                Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)
            )
            Executors.newFixedThreadPool(threadCount, this)
        }
        @JvmStatic
        fun finishBuffer(b: Buffer): Buffer = b.run {
            // The buffer is frozen after ensureWritable; an empty result is swapped for the shared
            // Buffer.EMPTY, so callers must use the returned value.
            ensureWritable()
            frozen = true
            if(size > 0) this else Buffer.EMPTY
        }
        @JvmStatic
        fun resetDescendants(view: View) {
            for(next in Iterators.of(
                DescendantsBlock(
                    view, null
                )
            )) {
                // getViewTagHolder attaches an empty holder to any view that lacks one, so walking
                // the tree adds tags as a side effect.
                val childSubviews = getViewTagHolder(next as View).listeners
                // Listeners are walked from last to first, so those added later are handled first.
                for(i: Int in childSubviews.lastIndex downTo 0) {
                    val layout =
                    (childSubviews[i] as ReleaseListener)
                    .view

                    // The attachment is released, cleared and followed by a layout request, so
                    // each view drops its resource and is measured again.
                    layout.attachment?.let {
                        it.release()
                    }
                    layout.attachment = null
                    layout.requestLayout()
                }
            }
        }
        @JvmStatic
        fun throwDiscardRead(i: Int, i1: Int) {
            throw EOFException(
            "Unable to discard $i bytes: only $i1 available for reading"
            )
        }
        /**
         * Walks from i0 toward i1. At each index it takes the TreeMap at steps[i] and jumps to the
         * farthest key that still lies strictly past i without overshooting i1, collecting the
         * value stored under that key. Example: steps[1] with keys {2,5,9} and i1=6 skips 9, takes
         * 5 and continues from 5. The result is null when a step is missing or no key fits, and an
         * empty list when i0 equals i1.
         */
        @JvmStatic
        fun collectRange(h: StepTable, i0: Int, i1: Int): List<Any?>? {
            var i = i0
            val a = h.steps
            if(i == i1) return emptyList()
            val i2: Boolean = i1 > i
            val list = ArrayList<Any?>()
            while(if(i2) i < i1 else i > i1) {
                val pair: Pair<Map<Int, Any?>, Iterable<Int>>? =
                if(i2) (a[i] as TreeMap<Int, Any?>?)?.let { m ->
                    Pair(
                        m,
                        m.descendingKeySet()
                    )
                } else (a[i] as TreeMap<Int, Any?>?)?.let { m ->
                    Pair(m, m.keys)
                }
                if(pair == null) return null
                val (m, keys) = pair
                var b: Boolean = false
                for(k in keys) {
                    val l = k as Int
                    if(if(i2) i + 1 > l || l > i1
                       else     i1 > l || l >= i
                    ) continue
                    val obj: Any? =
                    m[l]!!

                    list += obj
                    b = true
                    i = l; break
                }
                if(!b) return null
            }
            return list
        }
        @JvmStatic
        fun createAnnotationInstance(
            annotationClass: Class<*>,
            args: Map<String, Any?>?,
            memberFunctions: List<Method>
        ): Any {
            // Both lazies are built first and handed to the handler together with args and
            // memberFunctions.
            val lazyFromArgs = DataCaptureServiceModuleKt.createLazy(MapFunction(args, 14))
            val lazyFromClass = DataCaptureServiceModuleKt.createLazy(ClassMapFunction(23, annotationClass, args))
            // The proxy is defined in the annotation's own class loader and implements only
            // annotationClass, so every call on the result goes to AnnotationHandler.
            return Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf(annotationClass),
                AnnotationHandler(annotationClass, args, lazyFromClass, lazyFromArgs, memberFunctions)
            )
        }
        @JvmStatic
        fun forEachEntry(
            j: MultiMap, n: ((String, List<String>) -> Unit)?
        ) {
            (j.entries() as Set<Map.Entry<*, *>>).forEach { (k, v) ->
                n!!(k as String, v as List<String>)
            }
        }
        @JvmStatic
        fun getViewTagHolder(view: View): ListenerHolder {
            // The holder is created once and stored under R.id.dataunit, so later calls for the
            // same view return the same instance and its listeners.
            var holder: ListenerHolder? = view.getTag(
                R.id.dataunit
            ) as ListenerHolder?
            if(holder == null) {
                holder = ListenerHolder()
                view.setTag(R.id.dataunit, holder)
            }
            return holder
        }
    }
}

package app.engine.layout

import android.graphics.Point
import android.os.CancellationSignal
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.dispatch8.DispatchAdapter
import app.engine.ExperienceValueChange
import app.events.FunctionAdapter
import app.engine.ResponseEngine
import app.filters.FilterPredicate
import app.providers.HolderFunction
import app.providers.ValueHolder
import app.rx.pairWithLatest
import app.state.IdentitiesHandler
import a2.T_2
import com.google.android.gms.tasks.OnFailureListener
import consent.sync.EngineController
import app.util.C_2
import io.reactivex.m_2
import io.reactivex.r_2
import io.reactivex.schedulers.e_2
import java.util.concurrent.Executor
import N6.J_2
import N6.c0_2
import app.internal.i_2

/**
 * Each of the four untyped fields means something different per interface method: apply reads them
 * as an engine and three value holders, computeLayout as constraints, a nullable label, style ids
 * and a nullable maximum size, and onFailure as a provider, a nullable cancellation signal, an
 * executor and a fourth argument, so an instance must be built with the types matching the method
 * it will serve, or the casts throw ClassCastException.
 */
class EngineLayoutPipeline(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?) : LayoutProvider, OnFailureListener, r_2 {

    override fun apply(upstream: m_2): m_2 {
        val engine = first as ResponseEngine
        val engineEventTracker = second as ValueHolder
        val engineScheduler = third as ValueHolder
        val querySegmentsProvider = fourth as ValueHolder
        val logger = engine.diagnosticsTracker
        // Stage order matters: the controller side effect runs on the engine holder's scheduler,
        // and only after switching to e_2.c does the final map run, while the session id is paired
        // in before the segments lookup.
        return upstream
            .filter(FilterPredicate(23))
            .map(FunctionAdapter(ExperienceValueChange(engine, 1), 0))
            .doOnNext(DispatchAdapter(IdentitiesHandler(logger, 1), 22))
            .pairWithLatest(engine.sessionIdTracker.source)
            .flatMapSingle(FunctionAdapter(HolderFunction(querySegmentsProvider, 3), 1))
            .observeOn(engineScheduler.value)
            .doOnNext(FunctionAdapter(EngineController(22, engine, engineEventTracker), 2))
            .observeOn(e_2.c)
            .map(FunctionAdapter(ExperienceValueChange(engine, 2), 3))
    }

    override fun computeLayout(index: Int, itemList: T_2, supports: IntArray): c0_2 {
        val container = first as LayoutConstraints
        val label = second as String?
        val layoutStyleIds = third as IntArray
        val maxSize = fourth as Point?
        val id = layoutStyleIds[index]
        // A null maximum size falls back to the container bounds for both dimensions.
        val maxWidth = maxSize?.x ?: container.maxWidth
        val maxHeight = maxSize?.y ?: container.maxHeight
        val canRotate = container.canRotate

        // Smallest item area that still covers (within 2%) the bounds scaled to the item's aspect ratio
        val smallestFittingArea = when {
            // With either bound unlimited there is no area cap, so every candidate later counts as
            // fitting.
            maxWidth == Int.MAX_VALUE || maxHeight == Int.MAX_VALUE -> Int.MAX_VALUE
            else -> {
                var minArea = Int.MAX_VALUE

                for (idx in 0 until itemList.a) {
                    val item = itemList.d[idx]
                    val itemWidth = item.u
                    val itemHeight = item.v

                    // Items with a non-positive dimension never set minArea.
                    if (itemWidth <= 0 || itemHeight <= 0) continue

                    val slotW: Int
                    val slotH: Int
                    // When rotation is allowed and the item's orientation differs from the bounds,
                    // the bounds are swapped, e.g. a 300x200 item in 1080x1920 bounds gets a
                    // 1920x1080 slot.
                    if (canRotate && (itemWidth > itemHeight) != (maxWidth > maxHeight)) {
                        slotH = maxWidth
                        slotW = maxHeight
                    } else {
                        slotW = maxWidth
                        slotH = maxHeight
                    }

                    val mathCrossProduct1 = itemWidth * slotH
                    val mathCrossProduct2 = itemHeight * slotW

                    // Comparing cross products picks the limiting side: for 300x200 in 1920x1080,
                    // 324000 < 384000, so the height stays 1080 and the width is derived.
                    val slot = if (mathCrossProduct1 >= mathCrossProduct2)
                        Point(slotW, C_2.f(mathCrossProduct2, itemWidth))
                    else
                        Point(C_2.f(mathCrossProduct1, itemHeight), slotH)

                    val area = itemWidth * itemHeight

                    // Items must reach 98% of the slot on both sides, truncated to whole pixels;
                    // if none do, minArea stays Int.MAX_VALUE and every item fits.
                    if (itemWidth >= (slot.x * 0.98f).toInt() && itemHeight >= (slot.y * 0.98f).toInt()) {
                        if (area < minArea) {
                            minArea = area
                        }
                    }
                }

                minArea
            }
        }

        val areaLimit = smallestFittingArea

        val responses = J_2.k()

        for (idx in 0 until itemList.a) {
            val item = itemList.d[idx]
            // A -1 in either dimension marks the area as unknown, which only fits when there is no
            // cap.
            val sizeArea = if (item.u != -1 && item.v != -1) {
                (item.u * item.v)
            } else {
                -1
            }

            // With a cap of 2073600, an item of area 921600 fits while one of 8294400 does not.
            val fits = areaLimit == Int.MAX_VALUE || (sizeArea != -1 && sizeArea <= areaLimit)

            // One candidate per item in list order, so supports must be at least as long as the
            // item count.
            val bestElem = LayoutCandidate(
                index,
                itemList,
                idx,
                container,
                supports[idx],
                label,
                id,
                fits
            )

            responses.a(bestElem)
        }

        return responses.g()
    }

    /**
     * Forwards the exception together with the four fields, cast to their failure-handling types,
     * to the provider class's static handler.
     */
    override fun onFailure(it: Exception) = CredentialProviderPlayServicesImpl.`$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE`(
        first as CredentialProviderPlayServicesImpl,
        second as CancellationSignal?,
        third as Executor,
        fourth as i_2,
        it
    )
}

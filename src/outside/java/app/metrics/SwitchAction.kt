/*
 * Dispatches one of thirteen unrelated callbacks on opCode. The callbacks cover statement
 * execution with bound strings or longs, the billing purchase lookup, product storage, identity
 * and page tracking, error reporting, record and metric adapter calls, a metric delete, and the
 * building of reactive chains for lookalike loading and metric upload. firstArg and secondArg are
 * fixed at construction and param arrives with invoke. Each branch casts these to the types it
 * needs, so an opCode paired with the wrong arguments throws ClassCastException. Branches 0 to 11
 * are explicit, and every other value falls to the last one.
 */
package app.metrics

import A3.g_2

import M3.a_2

import Vg.l

import androidx.work.w_2

import com.android.billingclient.api.Purchase
import com.welredor.android.Alias
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.metrics.api.models.MetricBody
import com.welredor.android.metrics.api.models.MetricContext
import com.welredor.android.metrics.api.models.MetricItem

import app.async.CallbackAdapter
import app.async.PageEventTracker
import app.async.StoredPageTracker
import app.async.TrackingLoop

import app.billing.ProductStore

import app.buffer.ByteBufferCallback

import app.dao.RecordDao

import datastore.DispatchFunction

import app.http.pipeline.IdMapper

import app.lookup.LookupFound

import app.mapping.ResultMapper

import app.metrics2.MetricsUploader

import app.provider.MessageSupplier

import app.record.RecordEntity

import app.storage.EventStorage

import app.ui2.SwitchLambda

import metrics.MetricContextEntity
import metrics.MetricEntity

import Bj.b_2

import io.flutter.plugin.platform.t_2

import io.reactivex.internal.functions.i_2
import io.reactivex.internal.operators.completable.d_2
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.single.f_2

import kh.k

import lookalike.FunctionAdapter
import lookalike.LookalikeRepository

/**
 * Runs one of several small callbacks, selected by [opCode].
 */
class SwitchAction(val opCode: Int, val firstArg: Any?, val secondArg: Any?) : k {

    /**
     * Takes the arguments in reverse order and requires firstArg to be a String, the form used by
     * branches that read SQL text or a name from firstArg.
     */
    constructor(secondArg: Any?, firstArg: String, opCode: Int) : this(opCode, firstArg, secondArg)

    override fun invoke(param: Any?): Any? {
        when (opCode) {
            0 -> {
                // The SQL text comes from firstArg and one value per placeholder comes from
                // secondArg; param supplies the object whose A0 is called with the text.
                val sql = firstArg as String
                val bindArgs = secondArg as List<String>
                val _connection = param as a_2
                val _stmt = _connection.A0(sql)
                try {
                    // Indexes count from 1, so for bindArgs ["a", null, "b"] index 1 gets D with
                    // "a", index 2 goes through i, and index 3 gets D with "b".
                    var _argIndex = 1
                    for (_item: String? in bindArgs) {
                        if (_item == null) {
                            _stmt.i(_argIndex)
                        } else {
                            _stmt.D(_argIndex, _item)
                        }

                        _argIndex++
                    }
                    // v0 is called only after every argument is bound, and the finally block
                    // closes the statement even if binding or v0 throws.
                    _stmt.v0()
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val onActivePurchases = firstArg as k
                // self is used only to reach its J field, which must hold a ProductStore.
                val self = secondArg as t_2
                val purchases = param as List<Purchase>

                println("Billing Client active purchases when fetching current purchases: $purchases")

                // An empty list also reports null, so the callback gets null both when nothing is
                // bought and when the product is unknown.
                if (purchases.isEmpty()) {
                    onActivePurchases(null)
                } else {
                    val activePurchase = purchases.first() // pick the first purchase
                    val productStore = self.J as ProductStore
                    // Only the first entry of a() is looked up, and an empty a() makes first()
                    // throw NoSuchElementException.
                    val subscriptionProduct = productStore.findProduct(activePurchase.a().first())

                    // No known product for the purchased id
                    if (subscriptionProduct == null) {
                        onActivePurchases(null)
                    } else {
                        onActivePurchases(
                            l(
                                subscriptionProduct,
                                activePurchase.b()
                            )
                        )
                    }
                }

                return Unit
            }
            2 -> {
                val productStore = firstArg as ProductStore
                val products = secondArg as List<*>

                productStore.setProducts(products)

                return Unit
            }
            3 -> {
                val pageEventTracker = firstArg as StoredPageTracker
                val resolvedAliases = secondArg as List<Alias>
                val trackingLoop = param as TrackingLoop

                w_2.G(pageEventTracker)

                // Each alias is stored with its own tag, priority and expiry; an empty list stores
                // nothing, but w_2.G has still been called.
                resolvedAliases.forEach {
                    trackingLoop.identityManager.value.persistIdentity(
                        LookupFound(it.identity),
                        it.tag,
                        it.priority,
                        it.expiry
                    )
                }

                return Unit
            }
            4 -> {
                // Here the tracker comes from secondArg and the name from firstArg, the layout the
                // secondary constructor produces.
                val pageTracker = secondArg as PageEventTracker
                val name = firstArg as String
                val trackingLoop = param as TrackingLoop

                w_2.G(pageTracker)

                trackingLoop.pageIdentityInfoTracker.track(name)

                return Unit
            }
            5 -> {
                val trackingLoop = secondArg as TrackingLoop
                val name = firstArg as String
                val throwable = param as Throwable

                trackingLoop.errorReporter.report(name, throwable)

                return Unit
            }

            6 -> {
                val sql = firstArg as String
                val bindArgs = secondArg as LongArray
                val _connection = param as a_2
                val _stmt = _connection.A0(sql)
                try {
                    var _argIndex = 1
                    // LongArray elements can't be null, so every value goes through h with no null
                    // branch as in branch 0; unlike branch 0, this branch returns Unit.
                    for (_item in bindArgs) {
                        _stmt.h(_argIndex, _item)
                        _argIndex++
                    }
                    _stmt.v0()
                } finally {
                    _stmt.close()
                }

                return Unit
            }

            7 -> {
                val recordDao = firstArg as RecordDao
                val entity = secondArg as RecordEntity
                val db = param as a_2

                // Returns whatever insertAdapter.h gives back for the entity, unchanged.
                return recordDao.insertAdapter.h(db, entity)
            }

            8 -> {
                val repository = firstArg as LookalikeRepository
                val data = secondArg as LookalikeData

                // The load result passes through the repository's error transformer before f_2
                // attaches data, wrapped first in SwitchLambda and then in CallbackAdapter.
                val singleSource = repository.loadLookalikes()
                    .c(repository.errorHandler.transformer())

                val onSuccess = SwitchLambda(data, 26)

                val function = CallbackAdapter(onSuccess, 27)

                return f_2(singleSource, function, 3)
            }

            9 -> {
                val metricUploader = firstArg as MetricsUploader
                val sdkConfiguration = secondArg as SdkConfiguration

                // This local shadows invoke's parameter, so below it param means the
                // MetricContextEntity, whose id goes to IdMapper.
                val param = param as MetricContextEntity

                // The "metrics" table name is the same one branch 11 deletes from.
                return g_2.b(
                    metricUploader.eventStorage.database,
                    true,
                    arrayOf("metrics"),
                    IdMapper(param.id, 4)
                )
                    .d(
                        FunctionAdapter(
                            DispatchFunction(sdkConfiguration, metricUploader, param, 14),
                            7
                        )
                    )
            }

            10 -> {
                val metricUploader = firstArg as MetricsUploader
                val contextEntity = secondArg as MetricContextEntity

                // The cast checks only that param is a List, since element types are erased; it
                // smart-casts param for the rest of the branch.
                param as List<MetricEntity>

                // An empty referrer is sent as null, so "" becomes null while "abc" stays "abc".
                val tracked = metricUploader.metricApi.trackMetrics(
                    contextEntity.referrer.takeIf { it.isNotEmpty() },
                    MetricBody(
                        MetricContext(
                            metricUploader.clientInfo.details.name,
                            contextEntity.eventCount,
                            contextEntity.segmentCount
                        ),
                        param.map {
                            // time is sent only when sendTimestamps is set; otherwise every item
                            // carries null.
                            MetricItem(
                                it.name,
                                it.value,
                                it.dimensions,
                                if (metricUploader.sendTimestamps) it.time else null
                            )
                        }
                    )
                )
                // tracked is wrapped by j_2 twice: first with the tag-13 DispatchFunction in the
                // second slot, then with the ByteBufferCallback in the third, before the error
                // handler is applied.
                val peeked = j_2(
                    tracked,
                    FunctionAdapter(DispatchFunction(metricUploader, contextEntity, param, 13), 2),
                    i_2.c,
                    i_2.c,
                    i_2.c
                )
                val handled = j_2(
                    peeked,
                    i_2.d,
                    ByteBufferCallback(metricUploader, contextEntity, param, 15),
                    i_2.c,
                    i_2.c
                ).c(metricUploader.errorHandler.handle(false, MessageSupplier(9)))

                return d_2(1, handled, FunctionAdapter(ResultMapper(29), 3))
            }

            11 -> {
                val ubi = firstArg as EventStorage
                val ubo = secondArg as Array<MetricEntity?>
                val db = param as a_2
                val deleteAdapter = ubi.deleteAdapter

                // _result adds b_2.p(db) after each delete, so for [e1, null, e2] it sums two
                // values while null entries add nothing; an empty array returns 0.
                var _result = 0
                // One statement is reused for all entities and reset after each one, and use
                // closes it even if a bind or v0 throws.
                db.A0("DELETE FROM `metrics` WHERE `id` = ?").use { _stmt ->
                    for (_item in ubo) {
                        if (_item != null) {
                            deleteAdapter.a(_stmt, _item)
                            _stmt.v0()
                            _stmt.reset()
                            _result += b_2.p(db)
                        }
                    }
                }

                return _result
            }

            else -> {
                // Any opCode outside 0 to 11, negatives included, lands here and returns
                // insertAdapter.h's result for the single entity.
                val ubi = firstArg as EventStorage
                val ubo = secondArg as MetricEntity
                val db = param as a_2

                return ubi.insertAdapter.h(db, ubo)
            }
        }

        // Only branch 0 reaches this line, since every other branch returns on its own.
        return null
    }
}

/*
 * Handles alias maps in one of two ways chosen by kind. Kind 0 builds an Observable on the e_2.c
 * scheduler. It first emits what AudienceMatchingSource kind 1 gives for the aliases. After a 100
 * ms timer it emits what l(k(provider, aliases, 1), 0) gives. Any other kind takes an (aliases,
 * source) pair and pushes the aliases to the module subject. For API sources only, it also zips
 * the tracker's session and limit streams, maps them through ThirdPartySegmentMapper kind 1, and
 * hands the result to xe.e1_2.A along with DataEventConsumer kind 1.
 */
package app.thirdparty

import A3.e0_2
import Ab.x_2
import Ea.i_2
import Ea.k
import Ea.l
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class AliasSyncFunction(
    val module: ThirdPartyDataModule,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val aliases = param as Map<*, *>
            val provider = module.provider
            val current = io.reactivex.internal.operators.single.c_2(
                AudienceMatchingSource(provider, aliases, 1),
                0,
            ).toObservable()
            val delay = Single.timer(COALESCING_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            val refresh = l(k(provider, aliases, 1), 0)
            // concatWith subscribes to the timed part only after the current source completes, so
            // the first result always comes before the delayed one.
            current.concatWith(io.reactivex.internal.operators.mixed.b_2(1, delay, refresh))
                .subscribeOn(io.reactivex.schedulers.e_2.c)
        }
        else -> {
            val pair = param as Pair<*, *>
            val aliases = pair.first as Map<*, *>
            val source = pair.second as i_2
            module.aliasesSubject.onNext(aliases)
            // Sources other than API stop after the module subject; the tracker subject and the
            // event job are skipped.
            if (source == i_2.API) {
                val tracker = module.thirdPartyDataTracker
                val sessions = tracker.sessionIdProvider.h
                val limits = (tracker.configProvider as Z9.b_2).b
                    .map(x_2(e0_2(15), 23))
                // firstOrError takes only the first zipped (session, limit) pair, so each call
                // starts one job, not an ongoing one.
                val latest = Observable.zip(sessions, limits, io.reactivex.rxkotlin.a_2.N)
                    .firstOrError()
                val events = io.reactivex.internal.operators.single.f_2(
                    latest,
                    x_2(ThirdPartySegmentMapper(tracker, aliases, 1), 24),
                    0,
                )
                xe.e1_2.A(
                    events.h(io.reactivex.schedulers.e_2.c),
                    DataEventConsumer(tracker, 1),
                    e0_2(16),
                )
                tracker.aliasesSubject.onNext(aliases)
            }
            Unit
        }
    }

    companion object {
        private const val COALESCING_DELAY_MILLIS = 100L
    }
}

/*
 * Implements each step of the Rx session pipeline, chosen by kind. A user id (1) becomes a stream
 * of pairs with the last activity time. Each pair (2) becomes a stream of triples carrying the
 * configured timeout. Each triple (3) becomes a timer stream that refreshes the session. Kind 0
 * handles each timer tick, and any other kind publishes the result to sessionSubject.
 */
package app.events

import io.reactivex.Observable
import provider.ConfigProvider2
import java.util.concurrent.TimeUnit

class SessionFlowFunction(private val owner: SessionManager, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (this.kind) {
      0 -> {
        p1 as Long
        owner.logger.d { "Expiring session due to ttl" }
        return owner.refreshSession()
      }
      1 -> {
        p1 as String
        // startWith(true) emits the pair at once, and each later userIdSubject signal re-reads
        // lastActivityTimestamp.
        return owner.userIdSubject.startWith(true).map { p1 to owner.lastActivityTimestamp }
      }
      2 -> {
        p1 as Pair<*, *>
        val first = p1.first as String
        val second = (p1.second as Number).toLong()
        return (owner.configProvider as ConfigProvider2).configuration
          .map(SessionTimeoutSelector(3))
          .distinctUntilChanged()
          .map(SessionMapperFunction(first, second, 0))
      }
      3 -> {
        p1 as Triple<*, *, *>
        val first = p1.first as String
        val second = (p1.second as Number).toLong()
        val ttl = p1.third as Long
        // Time left until the current session expires
        val delay = ttl + second - owner.currentTimeFunc()
        val ttlT = if (delay <= 0L) {
          owner.logger.d { "Config has changed, expiring session due to change in ttl" }
          owner.refreshSession()
          ttl
        } else {
          delay
        }
        // startWith emits before the first tick, and the map ignores the value and reads
        // owner.sessionId, which refreshSession has already replaced.
        return Observable.interval(ttlT, ttl, TimeUnit.MILLISECONDS).map(
          SessionFlowFunction(owner, 0)
        ).startWith(owner.sessionId)
        .map { UserIdAndSessionId(first, owner.sessionId) }
      }
      else -> {
        owner.sessionSubject.onNext(p1 as UserIdAndSessionId)
        return Unit
      }
    }
  }
}

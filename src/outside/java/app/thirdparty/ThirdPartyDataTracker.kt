/*
 * Holds the tracker's collaborators and two subjects. One receives API-sourced alias maps. The
 * other carries pairs that SessionMatchFilter matches by their first element.
 */
package app.thirdparty

import app.events.P_2
import io.reactivex.subjects.b_2
import io.reactivex.subjects.d_2

class ThirdPartyDataTracker(
    val eventDao: ja.a_2,
    val sessionIdProvider: P_2,
    val clientContextProvider: aa.a_2,
    val configProvider: Z9.a_2,
    val errorReporter: ga.a_2,
) {
    val aliasesSubject = d_2<Any>()

    val thirdPartyDataSubject = b_2<Any>()
}

/*
 * Holds the provider, tracker and DAO, plus the subject that AliasSyncFunction feeds with alias
 * maps.
 */
package app.thirdparty

import Ea.m_2

class ThirdPartyDataModule(
    val configProvider: Z9.a_2,
    val provider: m_2,
    val thirdPartyDataTracker: ThirdPartyDataTracker,
    val dao: ma.b_2,
) {
    val aliasesSubject = io.reactivex.subjects.b_2<Any>()
}

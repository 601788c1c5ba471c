package com.dorlador.zenlevia

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Started offline, the home screen asks to reconnect; back online it loads its shows.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStateTest {
    private val server = AppUnderTest.device(online = false)

    @After
    fun stopServer() = server.stop()

    @Test
    fun homeWaitsForTheNetworkThenLoads() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Reconnect to the internet")
        AppUnderTest.setOnline(true)
        AppUnderTest.waitFor(home, "Sato Kei")
    }
}

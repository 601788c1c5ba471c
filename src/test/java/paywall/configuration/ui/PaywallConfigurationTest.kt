/*
 * Decodes the bundled sample paywall configuration with PaywallMainConfigurationSerializer and
 * checks several nested fields, including an enum corner radius, a run range and a null
 * knownNonSubscriber block. It then encodes the result, decodes it again and expects an equal
 * object.
 */
package paywall.configuration.ui

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import paywall.configuration.style.CornerRadius

class PaywallConfigurationTest {

    /**
     * The default Json rejects unknown keys, so the sample must match the model's fields exactly.
     */
    private val json = Json

    /**
     * The !! fails the test at once if the resource is missing from the test classpath.
     */
    private fun sample(): String =
        javaClass.getResource("/paywall/sample-configuration.json")!!.readText()

    @Test
    fun configurationSurvivesDecodeAndEncode() {
        val config = json.decodeFromString(PaywallMainConfigurationSerializer, sample())
        val paywall = config.views!!.paywall!!

        assertEquals(0.9, paywall.sheet!!.sheetHeight!!.large)
        val primary = paywall.action!!.knownNonSubscriber!!.types!!.primary!!
        assertEquals(CornerRadius.MEDIUM, primary.cornerRadius)
        assertEquals(true, primary.title!!.uppercased)
        val info = paywall.information!!.unknownNonSubscriber!!
        assertEquals("Every show, every season", info.hed!!.text)
        assertEquals(listOf(0, 5), info.hed!!.runs!![0].range)
        assertEquals("Serif", info.valueProps!![0].info!!.defaultAttributes!!.font!!.name)
        assertNull(paywall.information!!.knownNonSubscriber)

        val encoded = json.encodeToString(PaywallMainConfigurationSerializer, config)
        // Comparing the first decode with a decode of the re-encoded text shows that encoding
        // keeps everything the decoder reads.
        assertEquals(config, json.decodeFromString(PaywallMainConfigurationSerializer, encoded))
    }
}

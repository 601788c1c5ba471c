/*
 * An abstract base whose constructor picks a role: it sets kind and fills the shared holder and
 * state slots with that role's objects, and each method casts those slots back to the types its
 * role expects. Kind 2 keeps two ciphers from newCipher and uses them in encrypt and decrypt for a
 * ChaCha20-Poly1305 construction with a 16-byte tag. Kind 3 keeps a value plus name/value
 * parameters that toString renders with quoting, and kind 7 keeps a frame type and its data. For
 * receiver handling, the receiver lives in holder and the host in state, and reRegisterReceiver
 * always starts from unregisterReceiver.
 */
package app.validation

import Ff.h_2
import Pb.E_2
import T4.s
import T4.t_2
import T4.y_2
import U6.d_2
import ag.i_2
import ag.j_2
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import ij.l
import j.x_2
import java.io.File
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.util.ArrayList
import javax.crypto.AEADBadTagException
import k1.a_2
import pg.b_2
import w.N_2
import x6.c_2
import x6.n_2

/**
 * Calling a method on an instance built by a constructor for another role fails on the cast of
 * holder or state.
 */
abstract class MultiTypeBase: t_2 {

    // Selects the behaviour of toString
    @JvmField val kind: Int
    /**
     * unregisterReceiver clears this slot, and reRegisterReceiver then fills it with a new
     * receiver.
     */
    @JvmField var holder: Any? = null
    /**
     * wrapMenuItem puts its cache map here when this slot is null.
     */
    @JvmField var state: Any? = null


    /**
     * Covers roles without a dedicated constructor; g0, for example, needs holder to be a Context
     * and state to be a Class.
     */
    constructor(holder: Any?, state: Serializable?, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.state = state
    }

    constructor(frameType: b_2, data: ByteArray) {
        kind = 7
        holder = frameType
        state = data
        ByteBuffer.wrap(data)
    }

    /**
     * Kind 3: the value and parameter list read by toString, getText and findValueByName.
     */
    constructor(content: String, parameters: List<i_2>) {
        kind = 3
        holder = content
        state = parameters
    }

    constructor(context: Context) {
        kind = 5
        holder = context
    }

    /**
     * Kind 9: state becomes a list of count new n_2 objects, which stays empty when count is 0 or
     * less.
     */
    constructor(count: Int) {
        kind = 9
        state = ArrayList<Any?>()
        for (i in 0 until count) {
            (state as ArrayList<Any?>).add(n_2())
        }
    }

    /**
     * Kind 2: holder gets the counter-1 cipher that encrypts the payload, and state gets the
     * counter-0 cipher whose first block yields the MAC key.
     */
    @Throws(GeneralSecurityException::class)
    constructor(key: ByteArray) {
        kind = 2
        if (!E_2.d(1)) {
            throw GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.")
        }
        holder = newCipher(1, key)
        state = newCipher(0, key)
    }

    /**
     * Only kind 8 allocates the two-slot array that makePair writes into.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        if (kind == 8) {
            state = IntArray(2)
        }
    }

    /**
     * Kind 4: state holds the host whose T field registers and unregisters the receiver.
     */
    constructor(delegate: x_2) {
        kind = 4
        state = delegate
    }


    companion object {

        /**
         * Gives the share of total lying past offset; value 30, offset 10 and total 40 give 0.5,
         * and total 0 gives infinity or NaN from float division.
         */
        @JvmStatic
        fun ratio(value: Int, offset: Int, total: Int): Float {

            return (value - offset).toFloat() / total
        }

        // Associated data and ciphertext, each zero-padded to 16 bytes, followed by both lengths
        @JvmStatic
        fun buildMacData(associatedData: ByteArray, ciphertext: ByteBuffer): ByteArray {

            // Rounds the associated-data length up to a multiple of 16, so 20 becomes 32 while 16
            // stays 16.
            val paddedDataLength = if (associatedData.size % 16 == 0) {
                associatedData.size
            } else {
                associatedData.size + 16 - associatedData.size % 16
            }
            val ciphertextLength = ciphertext.remaining()
            val remainder = ciphertextLength % 16
            // The lengths start after both padded parts; with associated data of 20 bytes and
            // ciphertext of 5 bytes this is 32 + 16 = 48, giving a 64-byte buffer.
            val lengthsOffset = (if (remainder == 0) ciphertextLength else ciphertextLength + 16 - remainder) + paddedDataLength
            // The zero fill from allocate supplies the padding bytes, and little-endian order sets
            // the byte layout of the two 8-byte lengths.
            val macData = ByteBuffer.allocate(lengthsOffset + 16).order(ByteOrder.LITTLE_ENDIAN)

            macData.put(associatedData)
            (macData as Buffer).position(paddedDataLength)
            // This consumes the ciphertext buffer up to its limit, so callers must rewind its
            // position afterwards.
            macData.put(ciphertext)
            (macData as Buffer).position(lengthsOffset)
            macData.putLong(associatedData.size.toLong())
            macData.putLong(ciphertextLength.toLong())

            return macData.array()
        }
    }


    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteBuffer, nonce: ByteArray, associatedData: ByteArray?): ByteArray {

        // Input must hold at least the 16-byte tag, which is all an empty message's ciphertext
        // contains.
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }
        // The tag is the last 16 bytes; the limit is then pulled in so that the MAC and the
        // decryption see only the ciphertext.
        val position = ciphertext.position()
        val tag = ByteArray(16)
        (ciphertext as Buffer).position(ciphertext.limit() - 16)
        ciphertext.get(tag)
        (ciphertext as Buffer).position(position)
        (ciphertext as Buffer).limit(ciphertext.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        try {
            // The counter-0 block for this nonce, whose first 32 bytes serve as the one-time MAC
            // key.
            val keyBlock = (state as d_2).a(0, nonce)
            val macKey = ByteArray(32)
            keyBlock.get(macKey)
            // MessageDigest.isEqual does not stop at the first differing byte.
            if (!MessageDigest.isEqual(l.e(macKey, buildMacData(aad, ciphertext)), tag)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (e: GeneralSecurityException) {
            // Any GeneralSecurityException from deriving the key or checking the MAC surfaces as
            // AEADBadTagException, and decryption happens only after the tag matches.
            throw AEADBadTagException(e.toString())
        }
        (ciphertext as Buffer).position(position)
        // The position is rewound first, because buildMacData left it at the limit.
        val cipher = holder as d_2
        val plaintext = ByteBuffer.allocate(ciphertext.remaining())
        cipher.p(nonce, plaintext, ciphertext)
        // The plaintext buffer was sized to the ciphertext without its tag, so the array holds
        // exactly the decrypted bytes.
        return plaintext.array()
    }

    @Throws(GeneralSecurityException::class)
    fun encrypt(output: ByteBuffer, nonce: ByteArray, plaintext: ByteArray, associatedData: ByteArray?) {

        // Output needs room for the plaintext plus the tag; for example, 100 plaintext bytes need
        // 116 remaining.
        if (output.remaining() < plaintext.size + 16) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        val position = output.position()
        val cipher = holder as d_2
        if (output.remaining() < plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        // Encrypts into output from its current position with the counter-1 cipher, advancing the
        // position.
        cipher.p(nonce, output, ByteBuffer.wrap(plaintext))
        (output as Buffer).position(position)
        (output as Buffer).limit(output.limit() - 16)
        // At this point output spans from the ciphertext start to a limit cut 16 bytes short, so
        // the MAC covers only the ciphertext.
        val aad = associatedData ?: ByteArray(0)
        val keyBlock = (state as d_2).a(0, nonce)
        val macKey = ByteArray(32)
        keyBlock.get(macKey)
        val tag = l.e(macKey, buildMacData(aad, output))
        (output as Buffer).limit(output.limit() + 16)
        // buildMacData left the position at the shortened limit, so once the limit is restored the
        // tag lands right after the ciphertext.
        output.put(tag)
    }

    /**
     * Combines the loaders that s returns for File and Uri inputs into the class in state,
     * together with the Context in holder.
     */
    override fun g0(s: y_2): s {

        val dataClass: Class<*> = state as Class<*>
        val fileLoader = s.a(File::class.java, dataClass)
        val uriLoader = s.a(Uri::class.java, dataClass)

        return U4.d_2(holder as Context, fileLoader, uriLoader, dataClass)
    }

    /**
     * Wraps each a_2 item once and caches the wrapper in state under the original item, so
     * repeated calls return the same wrapper; any other item comes back unchanged.
     */
    fun wrapMenuItem(menuItem: MenuItem): MenuItem {

        if (menuItem is a_2) {

            val supportMenuItem = menuItem as a_2

            if (state == null) {

                state = N_2<Any, Any>(0)
            }

            // On a cache miss, o.s builds the wrapper, which is stored in the map before the
            // method returns it.
            return (state as N_2<a_2, MenuItem?>)
                .get(supportMenuItem) ?: return o.s(
                    holder as Context,
                    supportMenuItem
                )
                .also {

                        compatMenuItem -> (state as N_2<a_2, MenuItem?>).put(
                            supportMenuItem,
                            compatMenuItem
                        )

                }
        }

        return menuItem
    }

    /**
     * Every call reuses the single array in state, so it overwrites the pair returned earlier; for
     * example, (2, 5) gives [2, 5], while (3, 3) or any negative input gives null.
     */
    fun makePair(first: Int, second: Int): IntArray? {

        return if (first < 0 || second < 0 || first == second) {

            null

        } else {

            val pair: IntArray = state as IntArray
            pair[0] = first
            pair[1] = second

            pair
        }
    }

    fun getText(): String {

        return if (holder != null) {

            holder as String

        } else {

            throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        }
    }

    /**
     * Returns the value of the first parameter whose name matches case-insensitively, so later
     * duplicates are never seen; returns null when no name matches.
     */
    fun findValueByName(name: String): String? {

        val headers = state as List<i_2>
        var i = 0
        val size = headers.lastIndex

        while (i <= size) {

            val header = headers[i]

            if (header.a.equals(name, ignoreCase = true)) {

                return header.b
            }

            i++
        }

        return null
    }

    override fun toString(): String {

        return when (kind) {

            3 -> {

                var result = (holder as String).let {

                    it
                }

                val nameValuePairs = state as List<i_2>

                if (!nameValuePairs.isEmpty()) {

                    // Presizes the builder to the value length plus, for each pair, its name, its
                    // value and three separator characters; for example, text/plain with
                    // charset=utf-8 gives 10 + 15 = 25, and quoting can still grow it.
                    val length: Int = nameValuePairs.fold(result.length) { acc, pair ->

                        acc + pair.b.length + pair.a.length + "; ".length + "=".length
                    }

                    StringBuilder(length)
                        .let { stringBuilder ->

                            stringBuilder.append(result)

                            var i = 0
                            val size = nameValuePairs.lastIndex

                            while (i <= size) {

                                val nameValuePair = nameValuePairs[i]

                                stringBuilder.append("; ")
                                stringBuilder.append(nameValuePair.a)
                                stringBuilder.append("=")

                                val value = nameValuePair.b

                                // A value is written as-is when it is already properly quoted or
                                // has no character from j_2.a; otherwise it is quoted and escaped.
                                if (needsNoQuoting(value)) {

                                    stringBuilder.append(value)
                                } else {

                                    stringBuilder.append(quote(value))
                                }

                                i++
                            }

                            result = stringBuilder.toString()
                        }
                }

                result
            }

            7 -> {

                // The text fin=true is fixed here and comes from no field, while the length is
                // that of the stored data.
                StringBuilder()
                    .append("Frame ")
                    .append(holder as b_2)
                    .append(" (fin=true, buffer len = ")
                    .append((state as ByteArray).size)
                    .append(')')
                    .toString()
            }

            else -> super.toString()
        }
    }

    fun unregisterReceiver() {
        val l = holder as h_2?
        if (l != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed here.
            try {
                val host = state as x_2
                host.T.unregisterReceiver(l)
            } catch (ignored: IllegalArgumentException) {
            }

            // holder is cleared whether or not unregistering succeeded, so reRegisterReceiver
            // always creates a fresh receiver.
            holder = null
        }
    }

    /**
     * An empty value always needs quoting. A value wrapped in quotes counts as quoted when each
     * inner quote has an odd number of backslashes before it.
     */
    private fun needsNoQuoting(value: String): Boolean {

        if (value.isEmpty()) {

            return false
        }

        if (value.length >= 2 && value.first() == '"' && value[value.length - 1] == '"') {

            // Already quoted unless an unescaped quote comes before the closing one
            var index = 1
            var quoted = true
            do {
                // The scan ends with quoted still true once the next quote found is the closing
                // one; in "a\"b", for example, the inner quote is escaped.
                index = value.indexOf('"', index)
                if (index == value.lastIndex) {
                    break
                }
                var backslashes = 0
                var position = index - 1
                // Counts the backslashes just before the quote; the opening quote stops this walk,
                // so position never drops below 0.
                while (value[position] == '\\') {
                    backslashes++
                    position--
                }
                // An even count, zero included, leaves the quote unescaped; in "a"b", for example,
                // the value is not yet quoted.
                if (backslashes % 2 == 0) {
                    quoted = false
                    break
                }
                index++
            } while (index < value.length)

            if (quoted) {

                return true
            }
        }

        // Reached for plain values and for wrapped values whose inner quotes are not all escaped.
        return !value.any { character ->

            j_2.a.contains(character)
        }
    }

    private fun quote(value: String): String {

        val builder = StringBuilder()
        builder.append('"')

        // Escapes backslash and double quote, and writes newline, carriage return and tab as \n,
        // \r and \t; for example, a"b becomes "a\"b".
        value.forEach { character ->

            when (character) {

                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\"' -> builder.append("\\\"")
                else -> builder.append(character)
            }
        }

        return builder.append('"').toString()
    }

    /**
     * Unregisters first, then stops without registering when the subclass's filter has no actions.
     */
    fun reRegisterReceiver() {
        unregisterReceiver()
        val intentFilter = createIntentFilter()
        if (intentFilter.countActions() == 0) {
            return
        }

        // holder is always null here after unregisterReceiver, so each call builds a new h_2 bound
        // to this object.
        if (holder == null) {
            holder = h_2(this, 2)
        }

        val host = state as x_2
        host.T.registerReceiver(holder as h_2, intentFilter)
    }

    abstract fun onStateChanged()

    /**
     * A filter with no actions leaves reRegisterReceiver with nothing registered.
     */
    abstract fun createIntentFilter(): IntentFilter

    abstract fun nextRange(offset: Int): IntArray?

    abstract fun currentMode(): Int

    abstract fun reset()

    /**
     * Must return the cipher for this key that starts at the given block counter; the kind 2
     * constructor asks for counters 1 and 0.
     */
    @Throws(InvalidKeyException::class)
    abstract fun newCipher(initialCounter: Int, key: ByteArray): d_2

    abstract fun prepare()

    abstract fun previousRange(offset: Int): IntArray?

    abstract fun update(item: c_2)

    abstract fun begin()

    abstract fun finish()

    abstract fun cancel()
}

/*
 * Specializes AdEventHolder for AES in GCM mode by overriding its cipher hooks. It supplies an
 * AES/GCM/NoPadding Cipher, a 12-byte IV size and GCM parameters built from the IV.
 */
package cipher;

import crypto.AdEventHolder;

import app.dispatch10.TaggedHolder2;

import android.content.Context;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmCipher extends AdEventHolder {
    @Override
    public final int getIvSize() {
        return 12;
    }

    @Override
    public final AlgorithmParameterSpec createParameterSpec(byte[] iv) {
        // The 128 is the authentication tag length in bits, so each ciphertext carries a 16-byte
        // tag.
        return new GCMParameterSpec(128, iv);
    }

    @Override
    public final String getAlgorithmPrefix() {
        return "";
    }

    @Override
    public final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/GCM/NoPadding");
    }

    public AesGcmCipher(Context context, TaggedHolder2 alias) throws Exception {
        super(context, alias);
    }
}

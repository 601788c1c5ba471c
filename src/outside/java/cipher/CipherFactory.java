/*
 * Builds cipher objects and key handles for the kind given at construction; the constants of
 * AesCipherType and RsaCipherType fix that kind as 0 to 3. It also hosts two static helpers, one
 * for window cutout mode and one for blend mode, and neither uses kind.
 */
package cipher;

import crypto.AdEventHolder;

import app.dispatch10.TaggedHolder2;

import android.content.Context;
import android.graphics.BlendMode;
import android.view.WindowManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public final class CipherFactory {
    // 0 and 1 are the RSA types, 2 and 3 the AES types.
    public final int kind;

    public CipherFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Writes the mode into the given params as is, with no check of its value.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static BlendMode srcOverBlendMode() {
        return BlendMode.SRC_OVER;
    }

    public AdEventHolder newCipher(Context context, TaggedHolder2 holder) throws Exception {
        // Kind 2 builds the plain AdEventHolder; every other kind, 3 included, builds
        // AesGcmCipher.
        switch (kind) {
            case 2:
                return new AdEventHolder(context, holder);
            default:
                return new AesGcmCipher(context, holder);
        }
    }

    public TaggedHolder2 createHandle(Context context) throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // Kind 0 builds a TaggedHolder2 directly; every other kind builds an InstanceManager.
        switch (kind) {
            case 0:
                return new TaggedHolder2(context);
            default:
                return new InstanceManager(context);
        }
    }
}

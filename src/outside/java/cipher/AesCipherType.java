/*
 * Lists transformations named for AES, each tied to the CipherFactory of kind 2 or 3 and to an
 * integer code.
 */
package cipher;

public enum AesCipherType {
    AES_CBC_PKCS7Padding(new CipherFactory(2), 1),
    AES_GCM_NoPadding(new CipherFactory(3), 23);

    public final CipherFactory factory;
    public final int transformationCode;

    private AesCipherType(CipherFactory factory, int transformationCode) {
        this.factory = factory;
        this.transformationCode = transformationCode;
    }
}

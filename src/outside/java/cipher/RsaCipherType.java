/*
 * Lists transformations named for RSA, each tied to the CipherFactory of kind 0 or 1 and to an
 * integer code.
 */
package cipher;

public enum RsaCipherType {
    RSA_ECB_PKCS1Padding(new CipherFactory(0), 1),
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new CipherFactory(1), 23);

    public final CipherFactory cipherFactory;
    public final int transformationCode;

    private RsaCipherType(CipherFactory cipherFactory, int transformationCode) {
        this.cipherFactory = cipherFactory;
        this.transformationCode = transformationCode;
    }
}

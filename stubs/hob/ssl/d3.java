// Stand-in for the maker's library class hob.ssl.d3 (not available): DSA and Diffie-Hellman key
// generation through the JDK. The progress callback (object, method name) is not used. Each
// generation draws on a random generator of its own: the caller may stop the generating thread,
// and a shared one would be left broken for the whole program.
package hob.ssl;

import java.security.AlgorithmParameterGenerator;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import javax.crypto.spec.DHParameterSpec;

public class d3 {
    /** A new DSA key pair of nBits into ppOut[0]; 0 ok, below 0 error. */
    public static int D1P(int nBits, d1[] ppOut, Object clCallback, String szCallback) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("DSA");
            kpg.initialize(nBits, SecureRandom.getInstance("DRBG"));
            ppOut[0] = new d1(kpg.generateKeyPair());
            return 0;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }

    /** New Diffie-Hellman parameters of nBits (exponent size nExpBits) into ppOut[0]. */
    public static int D1Q(int nBits, int nExpBits, d2[] ppOut, Object clCallback, String szCallback) {
        try {
            AlgorithmParameterGenerator apg = AlgorithmParameterGenerator.getInstance("DH");
            apg.init(nBits, SecureRandom.getInstance("DRBG"));
            DHParameterSpec spec = apg.generateParameters().getParameterSpec(DHParameterSpec.class);
            ppOut[0] = new d2();
            ppOut[0].params = new DHParameterSpec(spec.getP(), spec.getG(), nExpBits);
            return 0;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }

    /** A Diffie-Hellman key pair for the parameters of clDh. */
    public static int D1R(d2 clDh, Object clCallback, String szCallback) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("DH");
            kpg.initialize(clDh.params, SecureRandom.getInstance("DRBG"));
            clDh.keyPair = kpg.generateKeyPair();
            return 0;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }
}

// Stand-in for the maker's library class hob.ssl.r7 (not available): RSA key generation through
// the JDK. The progress callback (object, method name) is not used. Each generation draws on a
// random generator of its own: the caller may stop the generating thread, and a shared one would
// be left broken for the whole program.
package hob.ssl;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

public class r7 {
    /** A new RSA key pair of nBits with the public exponent, or null on failure. */
    public static r3 R6J(int nBits, int nPublicExponent, Object clCallback, String szCallback) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(new RSAKeyGenParameterSpec(nBits, BigInteger.valueOf(nPublicExponent)),
                           SecureRandom.getInstance("DRBG"));
            return new r3(kpg.generateKeyPair());
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}

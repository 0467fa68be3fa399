// Stand-in for the maker's library class hob.ssl.r3 (not available): an RSA key pair.
package hob.ssl;

import java.security.KeyPair;

public class r3 {
    private final KeyPair keyPair;

    public r3(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }
}

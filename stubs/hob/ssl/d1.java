// Stand-in for the maker's library class hob.ssl.d1 (not available): a DSA key pair.
package hob.ssl;

import java.security.KeyPair;

public class d1 {
    private final KeyPair keyPair;

    public d1(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }
}

// Stand-in for the maker's library class hob.ssl.d2 (not available): Diffie-Hellman parameters
// and, once generated, the key pair.
package hob.ssl;

import java.security.KeyPair;

import javax.crypto.spec.DHParameterSpec;

public class d2 {
    DHParameterSpec params;
    KeyPair keyPair;
}

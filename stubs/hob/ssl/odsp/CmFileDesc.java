// Stand-in for the maker's library class hob.ssl.odsp.CmFileDesc (not available): a server
// certificate database (.cdb), a server or a client configuration file (.cfg) opened with its
// password. The stand-in format of these files is a password-protected PKCS#12 key store (as
// written by keytool -storetype PKCS12); its private-key entries are certificates with chains.
package hob.ssl.odsp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class CmFileDesc {
    private final char[] pchPassword;
    private final KeyStore keyStore;

    /**
     * Loads the key store. A wrong password throws an IOException whose cause is an
     * UnrecoverableKeyException; a file of another format throws an IOException without it.
     */
    public CmFileDesc(String szFileName, char[] pchPassword)
            throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(szFileName)) {
            ks.load(in, pchPassword);
        }
        this.pchPassword = pchPassword.clone();
        this.keyStore = ks;
    }

    public char[] getPassword() {
        return pchPassword.clone();
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }
}

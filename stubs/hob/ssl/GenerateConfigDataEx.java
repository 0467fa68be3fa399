// Stand-in for the maker's library class hob.ssl.GenerateConfigDataEx (not available): writes a
// client configuration file (.cfg: the stand-in format is a password-protected PKCS#12 key store)
// from the master client configuration file: its certificates and the issuer chain of the client
// certificate, as trusted entries.
package hob.ssl;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;

import hob.ssl.odsp.CmFileDesc;

public class GenerateConfigDataEx {
    public static void generate(CmFileDesc clMasterConfig, Certificate[] issuerChain,
                                String szFile, char[] pchPassword) throws Exception {
        KeyStore master = clMasterConfig.getKeyStore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        for (String szAlias : Collections.list(master.aliases())) {
            Certificate cert = master.getCertificate(szAlias);
            if (cert != null) ks.setCertificateEntry(szAlias, cert);
        }
        for (int i = 0; i < issuerChain.length; i++) {
            if (ks.getCertificateAlias(issuerChain[i]) == null) {
                ks.setCertificateEntry("issuer" + i, issuerChain[i]);
            }
        }
        try (OutputStream out = new FileOutputStream(szFile)) {
            ks.store(out, pchPassword);
        }
    }
}

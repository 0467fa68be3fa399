// Stand-in for the maker's library class hob.ssl.GenerateCertData (not available): builds and
// signs a client X.509 certificate and writes the client certificate database file (.cdb: the
// stand-in format is a password-protected PKCS#12 key store). The certificate building is handed
// on to BouncyCastle. X.509 V2 has no builder there: V2 and V3 give a V3 certificate.
package hob.ssl;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v1CertificateBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class GenerateCertData {
    /** Subject attribute per index of hob.ssl.cege.ReadWrite_XML.szXmlKeys (null: none). */
    private static final ASN1ObjectIdentifier[] FIELD_ATTRIBUTES = {
        BCStyle.CN, null, BCStyle.O, BCStyle.C, BCStyle.L, BCStyle.SURNAME, BCStyle.GIVENNAME,
        BCStyle.ST, BCStyle.STREET, BCStyle.POSTAL_CODE, BCStyle.EmailAddress,
        BCStyle.TELEPHONE_NUMBER, null, null, null, null, null, null, null, BCStyle.OU, BCStyle.T,
        BCStyle.GENERATION, BCStyle.INITIALS };

    /**
     * @param nVersion    0 V1, 1 V2, 2 V3
     * @param nSignatType 0 MD2, 1 MD5, 2 SHA1, 3 RipeMD160 (with RSA), 8 SHA1 with DSA
     * @param pnFields    the subject fields in order, as indices of ReadWrite_XML.szXmlKeys;
     *                    pszValues their values (empty ones are left out)
     */
    public static X509Certificate generate(int nVersion, int nSignatType, PublicKey subjectKey,
            int[] pnFields, String[] pszValues, BigInteger serial, long lStart, long lEnd,
            X509Certificate issuer, PrivateKey issuerKey) throws Exception {
        X500NameBuilder nb = new X500NameBuilder(BCStyle.INSTANCE);
        for (int i = 0; i < pnFields.length; i++) {
            if (pszValues[i] != null && pszValues[i].length() > 0) {
                nb.addRDN(FIELD_ATTRIBUTES[pnFields[i]], pszValues[i]);
            }
        }
        X500Name subject = nb.build();
        X500Name issuerName = X500Name.getInstance(issuer.getSubjectX500Principal().getEncoded());
        SubjectPublicKeyInfo spki = SubjectPublicKeyInfo.getInstance(subjectKey.getEncoded());
        String szAlg;
        switch (nSignatType) {
            case 0: szAlg = "MD2withRSA"; break;
            case 1: szAlg = "MD5withRSA"; break;
            case 2: szAlg = "SHA1withRSA"; break;
            case 3: szAlg = "RIPEMD160withRSA"; break;
            case 8: szAlg = "SHA1withDSA"; break;
            default: throw new IllegalArgumentException("signature type " + nSignatType);
        }
        ContentSigner signer = new JcaContentSignerBuilder(szAlg)
            .setProvider(new BouncyCastleProvider()).build(issuerKey);
        byte[] pbyCert = nVersion == 0
            ? new X509v1CertificateBuilder(issuerName, serial, new Date(lStart), new Date(lEnd),
                                           subject, spki).build(signer).getEncoded()
            : new X509v3CertificateBuilder(issuerName, serial, new Date(lStart), new Date(lEnd),
                                           subject, spki).build(signer).getEncoded();
        return (X509Certificate) CertificateFactory.getInstance("X.509")
            .generateCertificate(new ByteArrayInputStream(pbyCert));
    }

    /** Writes the key with its chain under the alias, protected by the password. */
    public static void saveCertDatabase(String szFile, char[] pchPassword, String szAlias,
            PrivateKey key, Certificate[] chain) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry(szAlias, key, pchPassword, chain);
        try (OutputStream out = new FileOutputStream(szFile)) {
            ks.store(out, pchPassword);
        }
    }
}

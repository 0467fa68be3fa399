/*
 * Runs whole imports through the GUI, then opens the generated PKCS#12 files with java.security to
 * check what the program wrote. Each test writes a defaults file and an import file, confirms the
 * passwords through importFile and waits for the "Generation of" summary in the output area. It
 * then inspects key stores, hxml values and the log and password text files in the data folder.
 * The server key store from master() is the issuer that every client certificate is verified
 * against.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GenerationTest extends GuiTestBase {

    /**
     * Loads a PKCS#12 key store from the file with the given password. With a wrong password, load
     * throws and the test fails.
     */
    static KeyStore open(Path file, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            ks.load(in, password.toCharArray());
        }
        return ks;
    }

    @Test
    void importGeneratesClientFilesIssuedByTheServer() throws Exception {
        writeDefaults("defaults.dhxml");
        // Carol sets version V1, digest MD5, key size 1024 and her own password through keys 12,
        // 15, 16 and 23. Dave asks for DSA through key 13 and takes every other value from the
        // defaults.
        importFile(writeImport("clients.txt",
            line("0", "Carol", "2", "ACME Corp", "3", "DE", "4", "Berlin", "12", "V1", "15", "MD5",
                 "16", "1024", "23", "carolpw1"),
            line("0", "Dave", "2", "ACME Corp", "3", "FR", "4", "Paris", "13", "DSA", "16", "1024")));
        assertTrue(waitOutput("Generation of").contains("Generation of 2 out of 2 client certificates"), output());

        X509Certificate server = (X509Certificate) open(master().resolve("server.cdb"), SERVER_PW).getCertificate("server");
        Path carol = data.resolve("Carol");
        // keytool() asserts no exit code for -list, so it is checked here. An exit code of 0 means
        // the JDK tool can read Carol.cdb with her password.
        assertEquals(0, keytool("-list", "-storetype", "PKCS12", "-keystore", carol.resolve("Carol.cdb").toString(),
                                "-storepass", "carolpw1"));
        KeyStore ks = open(carol.resolve("Carol.cdb"), "carolpw1");
        X509Certificate cert = (X509Certificate) ks.getCertificate("Carol");
        // verify throws unless the server's key signed the certificate, which proves the issuer
        // without comparing bytes.
        cert.verify(server.getPublicKey());
        // getVersion returns 1 for the V1 that Carol asked for. Dave's default V3 shows as 3
        // below.
        assertEquals(1, cert.getVersion());
        assertEquals("MD5withRSA", cert.getSigAlgName());
        assertEquals(server.getSubjectX500Principal(), cert.getIssuerX500Principal());
        // in PaKo order (RFC 2253 names the last RDN first)
        assertEquals("CN=Carol,O=ACME Corp,L=Berlin,C=DE", cert.getSubjectX500Principal().getName());
        assertEquals(1024, ((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength());
        // The chain holds two entries: Carol's certificate and the server's.
        assertEquals(2, ks.getCertificateChain("Carol").length);
        assertTrue(open(carol.resolve("Carol.cfg"), "carolpw1").containsAlias("ca"));
        assertTrue(Files.size(carol.resolve("Carol.pwd")) > 0);
        ReadWrite_XML carolXml = readXml(app, carol.resolve("CertificateGenX.hxml"));
        // Index 33 of the unit's hxml holds the certificate serial number in hexadecimal.
        assertEquals(cert.getSerialNumber().toString(16), carolXml.getValue(33));
        assertFalse(carolXml.getValue(28).isEmpty());

        Path dave = data.resolve("Dave");
        ReadWrite_XML daveXml = readXml(app, dave.resolve("CertificateGenX.hxml"));
        // Dave gave no password in his import line, so index 23 holds one of 8 characters, the
        // number that writeDefaults stores at index 32.
        String password = daveXml.getValue(23);
        assertEquals(8, password.length());
        assertEquals("Dave", daveXml.getValue(1));
        X509Certificate daveCert = (X509Certificate) open(dave.resolve("Dave.cdb"), password).getCertificate("Dave");
        daveCert.verify(server.getPublicKey());
        assertEquals(3, daveCert.getVersion());
        // Dave's key is DSA, but the server's RSA key signs his certificate with the default SHA1
        // digest, hence SHA1withRSA.
        assertEquals("SHA1withRSA", daveCert.getSigAlgName());
        // A DSA key's size is the bit length of its prime p.
        assertEquals(1024, ((DSAPublicKey) daveCert.getPublicKey()).getParams().getP().bitLength());
        assertTrue(Files.exists(dave.resolve("Dave.pwd")));
        // Each line of the passwords file holds a unit, a file name and a password, separated by
        // tabs. Dave's generated password is listed, and no line holds Carol's own password.
        List<String> pwds = Files.readAllLines(data.resolve("CertGenPasswords.txt"));
        assertTrue(pwds.contains("Dave\tDave\t" + password), pwds.toString());
        assertFalse(pwds.stream().anyMatch(l -> l.contains("carolpw1")));
    }

    @Test
    void validityOutsideTheServersIsSkippedOrCut() throws Exception {
        writeDefaults("defaults.dhxml");
        long now = System.currentTimeMillis();
        // The defaults run validity from now to now plus 365 days. Eve's start at now plus 400
        // days lies after that end, so she is skipped. Fay's end at now plus 1000 days lies past
        // the server's 730 days. Gil's one-letter country fails its check, so only Fay is
        // generated: 1 out of 3. substring(0, 10) keeps the first ten characters of each time.
        importFile(writeImport("late.txt",
            line("0", "Eve", "2", "ACME Corp", "3", "DE", "4", "Bonn", "17", iso(now + 400 * DAY).substring(0, 10)),
            line("0", "Fay", "2", "ACME Corp", "3", "DE", "4", "Bonn", "18", iso(now + 1000 * DAY).substring(0, 10)),
            line("0", "Gil", "2", "ACME Corp", "3", "D", "4", "Bonn")));
        assertTrue(waitOutput("Generation of").contains("Generation of 1 out of 3"), output());
        assertTrue(output().contains("Client certificate for Eve skipped"), output());
        assertFalse(Files.exists(data.resolve("Eve").resolve("Eve.cdb")));
        List<String> log = Files.readAllLines(data.resolve("CertGenLog.txt"));
        // The line that introduces the message is found first, and the six lines after it must be
        // that message's text, in order.
        int at = log.indexOf("Log file message invoked: Message = 12654, Number (Error/Warning) = -1.");
        assertTrue(at > 0, log.toString());
        assertEquals(List.of("Checking the validity time of the client certificate", "with the common name Eve",
            "resulted in the error -1. The 'validity", "ends' time lays before the 'validity starts' time.",
            "This will result in an invalid certificate.", "The processing of this certificate is skipped."),
            log.subList(at + 1, at + 7));

        // an end after the server's is cut to it
        X509Certificate server = (X509Certificate) open(master().resolve("server.cdb"), SERVER_PW).getCertificate("server");
        String fayPwd = readXml(app, data.resolve("Fay").resolve("CertificateGenX.hxml")).getValue(23);
        X509Certificate fay = (X509Certificate) open(data.resolve("Fay").resolve("Fay.cdb"), fayPwd).getCertificate("Fay");
        // Fay's end is cut to the end of the server certificate.
        assertEquals(server.getNotAfter(), fay.getNotAfter());
        assertTrue(log.contains("Log file message invoked: Message = 12653, Number (Error/Warning) = 2."));
        // a country of one letter is too short
        assertTrue(log.contains("Log file message invoked: Message = 12548, Number (Error/Warning) = -1."));
        assertFalse(Files.exists(data.resolve("Gil").resolve("Gil.cdb")));
    }

    @Test
    void cancelledKeyGenerationSkipsTheUnit() throws Exception {
        // Key 16 is set to 16384 in place of the default 1024, so the key generation window stays
        // up long enough for the test to act on it.
        writeDefaults("defaults.dhxml", "16", "16384");
        importFile(writeImport("big.txt", line("0", "Hal", "2", "ACME Corp", "3", "DE", "4", "Bonn")));
        // closing the window asks as well; going on keeps the generation and its window
        Window gen = waitWindow("Key generation for Hal");
        // The close event is posted with invokeLater, so the question it raises does not block the
        // test thread.
        SwingUtilities.invokeLater(() -> gen.dispatchEvent(new WindowEvent(gen, WindowEvent.WINDOW_CLOSING)));
        Window ask = waitWindow("Parameter generation intervention");
        click(ask, "Continue");
        waitGone(ask);
        // The pause lets a late close of the generation window take effect before the test checks
        // that it still shows.
        Thread.sleep(300);
        assertTrue(gen.isShowing());
        // Cancel raises the same question. Stop ends the generation, so the unit gets no .cdb file
        // and the summary reports it as skipped.
        click(gen, "Cancel");
        assertTrue(message("Parameter generation intervention").contains("Stop the key generation?"));
        click(waitWindow("Parameter generation intervention"), "Stop");
        assertTrue(waitOutput("Generation of").contains("Client certificate for Hal skipped"), output());
        assertFalse(Files.exists(data.resolve("Hal").resolve("Hal.cdb")));
        assertTrue(log().contains("Message = 12558, Number (Error/Warning) = 0."), log());
    }
}

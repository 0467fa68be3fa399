/*
 * Checks the import of a tab-separated file into unit folders. It covers which lines become units,
 * how their values are stored in each CertificateGenX.hxml, and how a wrong password and a file
 * without a header are handled. The first test walks the dialogs by hand instead of through
 * importFile, so it can enter a wrong password first.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ImportTest extends GuiTestBase {

    @Test
    void importCreatesOneUnitPerCompleteLine() throws Exception {
        writeDefaults("defaults.dhxml");
        Path file = writeImport("import.txt",
            "// a comment line",
            line("0", "Alice Smith", "2", "ACME Corp", "3", "DE", "4", "Berlin", "10", "alice@example.org",
                 "17", "2027-01-01", "19", "Sales"),
            line("0", "Bob", "1", "bob file", "2", "ACME Corp", "3", "FR", "4", "Paris"),
            "Carl\tcarl\tACME");

        menu("Import...");
        choose(file.toFile());
        click(waitWindow("Select Default Properties"), "OK");
        // a wrong password closes the check with its message and keeps the selection open
        VerifyPwdsDlg pwds = (VerifyPwdsDlg) waitWindow("Specify Passwords");
        onEdt(() -> pwds.JPWFldServCert.setText("wrong"));
        click(pwds, "OK");
        click(waitWindow("Certificate Generator Error"), "OK");
        waitGone(pwds);
        Window select = waitWindow("Select Default Properties");
        click(select, "OK");
        // The first password dialog may still be in the window list, so the predicate excludes it
        // by identity.
        VerifyPwdsDlg pwds2 = (VerifyPwdsDlg) waitWindow(w -> w != pwds && title(w).startsWith("Specify"), "passwords");
        onEdt(() -> {
            pwds2.JPWFldServCert.setText(SERVER_PW);
            pwds2.JPWFldClientConf.setText(CLIENT_PW);
        });
        click(pwds2, "OK");

        String out = waitOutput("Generation of");
        assertTrue(out.contains("3 data sets found for processing."), out);
        assertTrue(out.contains("Conversion of 2 out of 3 data sets successfully finished"), out);

        // The space in Alice Smith becomes an underscore in the folder name. The date given for
        // key 17 is stored as a full ISO 8601 time at midnight UTC.
        ReadWrite_XML alice = readXml(app, data.resolve("Alice_Smith").resolve("CertificateGenX.hxml"));
        assertEquals("Alice Smith", alice.getValue(0));
        assertEquals("ACME Corp", alice.getValue(2));
        assertEquals("alice@example.org", alice.getValue(10));
        assertEquals("2027-01-01T00:00:00Z", alice.getValue(17));
        assertEquals("Sales", alice.getValue(19));
        assertTrue(alice.getValue(30).startsWith("import.txt)("), alice.getValue(30));
        ReadWrite_XML bob = readXml(app, data.resolve("Bob").resolve("CertificateGenX.hxml"));
        // Bob's key 1 value, bob file, is stored with an underscore, the same way as the folder
        // names.
        assertEquals("bob_file", bob.getValue(1));
        assertEquals("Paris", bob.getValue(4));
        assertFalse(Files.exists(data.resolve("Carl")));
        assertTrue(log().contains("Line5: line not complete (3 columns) -> line not converted"), log());
    }

    @Test
    void fileWithoutHeaderIsRefused() throws Exception {
        writeDefaults("defaults.dhxml");
        Path file = data.resolve("noheader.txt");
        // The file holds one data line and no Common Name header. It is refused with two messages,
        // and no unit folder is created.
        Files.writeString(file, line("0", "Bob", "2", "ACME", "3", "FR", "4", "Paris") + "\n");

        menu("Import...");
        choose(file.toFile());
        assertTrue(message("CertGen input data error").contains("is no import file"));
        click(waitWindow("CertGen input data error"), "OK");
        assertTrue(message("Certificate Generator - Internal error").contains("Error -15 was returned."));
        click(waitWindow("Certificate Generator - Internal error"), "OK");
        // The pause gives the program time to act after the last OK before the folder check.
        Thread.sleep(300);
        assertFalse(Files.exists(data.resolve("Bob")));
    }
}

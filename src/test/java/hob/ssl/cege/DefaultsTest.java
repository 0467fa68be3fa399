/*
 * Drives the running application through its menus, dialogs and window titles to test default
 * properties files: creating one during an import, editing one, the checks of the input files step
 * and deleting files. Results are checked through the output area, the log and the values saved in
 * the XML files, and dialog fields are set inside onEdt.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;

import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DefaultsTest extends GuiTestBase {
    /**
     * Paths of the server certificate database and the client configuration file in the master
     * folder, set again before each test.
     */
    String server, client;

    @BeforeEach
    void masterFiles() throws Exception {
        server = master().resolve("server.cdb").toString();
        client = master().resolve("client.cfg").toString();
    }

    /**
     * serverPw is a parameter so that a test can enter a wrong one; the client password is always
     * CLIENT_PW.
     */
    void enterMasterFiles(SpecMastFileDlg dlg, String serverPw) throws Exception {
        onEdt(() -> {
            dlg.JTxtFldServCert.setText(server);
            dlg.JTxtFldClientConf.setText(client);
            dlg.JPWFldServCert.setText(serverPw);
            dlg.JPWFldClientConf.setText(CLIENT_PW);
        });
    }

    /**
     * Opens the edit dialog through the menu; its title names the edited file.
     */
    SpecMastFileDlg editDefaults(String file) throws Exception {
        menu("Edit defaults...");
        click(waitWindow("Select Default Properties File"), "Edit...");
        return (SpecMastFileDlg) waitWindow("Select Input Files for Properties File " + file);
    }

    @Test
    void newDefaultsFileIsWrittenSelectedAndChecked() throws Exception {
        menu("Import...");
        choose(writeImport("one.txt", line("0", "Bob", "2", "ACME", "3", "FR", "4", "Paris")).toFile());
        SelectDefPropDlg select = (SelectDefPropDlg) waitWindow("Select Default Properties");
        click(select, "New...");
        SpecMastFileDlg files = (SpecMastFileDlg) waitWindow("Select Input Files for \"untitled\"");
        enterMasterFiles(files, SERVER_PW);
        click(files, "Next >");
        SpecClientCertDlg cert = (SpecClientCertDlg) waitWindow("Select Client Certificate Defaults for \"untitled\"");
        onEdt(() -> {
            // A length of 2 is below the lowest accepted length, so OK must first show a field
            // error; 10 is then accepted.
            cert.JTextFieldPwdLength.setText("2");
            cert.JCheckBoxPassword.setSelected(true);
        });
        click(cert, "OK");
        assertTrue(message("Field input error").contains("between 3 and 16"));
        click(waitWindow("Field input error"), "OK");
        onEdt(() -> cert.JTextFieldPwdLength.setText("10"));
        click(cert, "OK");
        SaveNameDlg save = (SaveNameDlg) waitWindow("Save As");
        onEdt(() -> save.JTxtFldSavNam.setText("mydefaults"));
        click(save, "OK");
        waitGone(files);

        String[] selected = new String[1];
        // Read on the event thread; after saving, the combo box selects the new file.
        onEdt(() -> selected[0] = (String) ((JComboBox<?>) select.JCBDefFile).getSelectedItem());
        assertEquals("mydefaults.dhxml", selected[0]);
        assertTrue(output().contains("Default properties file mydefaults.dhxml created."));
        ReadWrite_XML xml = readXml(app, data.resolve("mydefaults.dhxml"));
        // The server certificate is loaded under the alias server, since the validity defaults
        // must equal its notBefore and notAfter dates.
        X509Certificate serverCert = (X509Certificate) KeyStore.getInstance(new java.io.File(server),
            SERVER_PW.toCharArray()).getCertificate("server");
        assertEquals("V3", xml.getValue(12));
        assertEquals("RSA", xml.getValue(13));
        assertEquals("RSA", xml.getValue(14));
        assertEquals("SHA1", xml.getValue(15));
        assertEquals("2048", xml.getValue(16));
        assertEquals(iso(serverCert.getNotBefore().getTime()), xml.getValue(17));
        assertEquals(iso(serverCert.getNotAfter().getTime()), xml.getValue(18));
        assertEquals(server, xml.getValue(24));
        assertEquals(client, xml.getValue(27));
        assertEquals("1", xml.getValue(29));
        assertEquals("Test Server", xml.getValue(31));
        assertEquals("10", xml.getValue(32));
        // the new file's passwords are checked: OK goes on without asking them again
        click(select, "OK");
        // The import line holds one unit, so generation must end with 1 out of 1.
        waitOutput("Generation of 1 out of 1");
    }

    @Test
    void editSavesNewKeySizeAndValidity() throws Exception {
        writeDefaults("edit.dhxml");
        SpecMastFileDlg files = editDefaults("edit.dhxml");
        enterMasterFiles(files, SERVER_PW);
        click(files, "Next >");
        SpecClientCertDlg cert = (SpecClientCertDlg) waitWindow("Select Client Certificate Defaults for edit.dhxml");
        // Rounded down to whole seconds, so 1234567 ms becomes 1234000 and can equal the saved ISO
        // value.
        long end = (System.currentTimeMillis() + 200 * DAY) / 1000 * 1000;
        char[] sep = new char[2];
        // The text is written with the current date format and separators.
        int fmt = TimeFmtConv.getCurrentDateFormat(null, null, sep);
        onEdt(() -> {
            cert.JScrollBarKeySize.setValue(2048);
            cert.JTextFieldValidityEnds.setText(TimeFmtConv.getStringFromUtcTime(null, null, end, fmt, sep));
        });
        click(cert, "OK");
        waitOutput("Default properties file edit.dhxml saved.");
        ReadWrite_XML xml = readXml(app, data.resolve("edit.dhxml"));
        assertEquals("2048", xml.getValue(16));
        assertEquals(iso(end), xml.getValue(18));
    }

    @Test
    void nextRefusesMissingFileNameAndWrongPassword() throws Exception {
        writeDefaults("edit.dhxml");
        SpecMastFileDlg files = editDefaults("edit.dhxml");
        // A blank server file name must be refused with Unknown filename.
        onEdt(() -> files.JTxtFldServCert.setText(""));
        click(files, "Next >");
        assertTrue(message("Certificate Generator - Open server files").contains("Unknown filename."));
        click(waitWindow("Certificate Generator - Open server files"), "OK");
        enterMasterFiles(files, "wrong");
        click(files, "Next >");
        assertTrue(message("Certificate Generator Error").contains("verify the password of the file:"));
        click(waitWindow("Certificate Generator Error"), "OK");
        // The pause gives a wrongly accepted Next time to close the dialog before the test checks
        // that it is still showing.
        Thread.sleep(300);
        assertTrue(files.isShowing());
        click(files, "Cancel");
        waitGone(files);
    }

    @Test
    void deleteRemovesTheChosenFilesOnly() throws Exception {
        writeDefaults("a.dhxml");
        writeDefaults("b.dhxml");
        menu("Delete defaults...");
        ListDelDefFiDlg dlg = (ListDelDefFiDlg) waitWindow("Delete Default Properties File(s)");
        // Index 0 is a.dhxml, since the listed names are sorted.
        onEdt(() -> dlg.JListDefFiles.setSelectedIndex(0));
        click(dlg, "Delete");
        assertTrue(message("Warning:").contains("Delete the file a.dhxml?"));
        click(waitWindow("Warning:"), "Delete");
        waitOutput("1 default properties file(s) deleted.");
        assertFalse(Files.exists(data.resolve("a.dhxml")));
        assertTrue(Files.exists(data.resolve("b.dhxml")));

        // a file that cannot be deleted is reported, not logged as deleted
        lock(data.resolve("b.dhxml"), true);
        try {
            menu("Delete defaults...");
            ListDelDefFiDlg locked = (ListDelDefFiDlg) waitWindow("Delete Default Properties File(s)");
            onEdt(() -> locked.JListDefFiles.setSelectedIndex(0));
            click(locked, "Delete");
            click(waitWindow("Warning:"), "Delete");
            assertTrue(message("Error:").contains("The file b.dhxml could not be deleted:"));
            click(waitWindow("Error:"), "OK");
            // The count is 0 because the folder still lists b.dhxml after the dialog.
            waitOutput("0 default properties file(s) deleted.");
        } finally {
            lock(data.resolve("b.dhxml"), false);
        }
        assertFalse(log().contains("b.dhxml\" successfully deleted"), log());

        // With no file left, the menu item only prints a line.
        Files.delete(data.resolve("b.dhxml"));
        menu("Delete defaults...");
        waitOutput("There is no default properties file to delete.");
        // the dialog itself opens on an empty list too
        onEdt(() -> new ListDelDefFiDlg(app, (SwitchTo) app.getSwitchToClassObj(), new String[0],
                                        data.toString(), new int[1]).dispose());
    }
}

/*
 * Checks the main window after start-up (title, output panel and log header) and its Copy, Clear
 * and logo actions. It also calls SpecMastFileDlg.processOpenSecuMgrFile on the master files with
 * a wrong password, with a .cdb file for the last argument 2, and with the right passwords. The
 * certificates opened are read back through getCommonNamesPrivKeyValid.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hob.ssl.odsp.SwitchTo;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartTest extends GuiTestBase {

    @Test
    void startShowsWindowLogAndCopiesClearsOutput() throws Exception {
        assertEquals("Certificate Generator", app.getTitle());
        assertNotNull(find(app, GenerDispl.class, p -> true));
        assertTrue(log().contains("HOB Certificate Generator Log File"));

        // The line is added on the event thread. Copy then puts the output text, with its trailing
        // newline, on the system clipboard.
        onEdt(() -> app.claGenDispl.addSingleLineToTextArea("first line"));
        menu("Copy");
        // Menu clicks run later on the event thread, so the test pauses before reading their
        // result.
        Thread.sleep(300);
        String[] clip = new String[1];
        onEdt(() -> {
            try {
                clip[0] = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("first line\n", clip[0]);
        menu("Clear");
        Thread.sleep(300);
        assertEquals("", output());

        // the about box after more than 16 clicks in a row on the logo
        javax.swing.JButton logo = app.claGenDispl.JLblHlSecu;
        // Sixteen clicks run in one event-thread task. The seventeenth goes through invokeLater,
        // so the test thread stays free to wait for the about box.
        onEdt(() -> { for (int i = 0; i < 16; i++) logo.doClick(0); });
        SwingUtilities.invokeLater(() -> logo.doClick(0));
        assertTrue(String.join(" ", labels(waitWindow(w -> labels(w).stream()
            .anyMatch(l -> l.contains("Copyright")), "about box"))).contains("Copyright"));
    }

    @Test
    void serverFileOpensWithItsPasswordOnly() throws Exception {
        SwitchTo sw = (SwitchTo) app.getSwitchToClassObj();
        String cdb = master().resolve("server.cdb").toString();

        // The call runs on another thread because it shows a message that the test must dismiss
        // before the call returns.
        CompletableFuture<Integer> wrong = CompletableFuture.supplyAsync(() ->
            SpecMastFileDlg.processOpenSecuMgrFile(app, sw, cdb, new char[][] { "nope".toCharArray() }, 1));
        assertTrue(message("Certificate Generator Error").contains("verify the password"));
        click(waitWindow("Certificate Generator Error"), "OK");
        assertTrue(wrong.get() < 0);
        // After the failed open, claFileDesc[1] is still null.
        assertEquals(null, app.claFileDesc[1]);

        // a client file must be a *.cfg
        CompletableFuture<Integer> type = CompletableFuture.supplyAsync(() ->
            SpecMastFileDlg.processOpenSecuMgrFile(app, sw, cdb, new char[][] { SERVER_PW.toCharArray() }, 2));
        assertTrue(message("Certificate Generator - Open server files").contains("was not properly specified"));
        click(waitWindow("Certificate Generator - Open server files"), "OK");
        assertTrue(type.get() < 0);

        // With the right password the call returns 1 and fills claFileDesc[1], which
        // getCommonNamesPrivKeyValid then reads.
        assertEquals(1, SpecMastFileDlg.processOpenSecuMgrFile(app, sw, cdb,
            new char[][] { SERVER_PW.toCharArray() }, 1));
        ciret[][] certs = new ciret[1][];
        assertEquals(1, app.getCommonNamesPrivKeyValid(app.claFileDesc[1], certs));
        ciret c = certs[0][0];
        assertEquals("Test Server", c.szCommonName);
        // nVersion 2 is how X.509 encodes version 3, the version keytool produces. The validity
        // must span more than 700 of the 730 days given to keytool.
        assertEquals(2, c.nVersion);
        assertEquals(0, c.nPublicAlgor);
        assertEquals(2048, c.nKeySize);
        assertTrue(c.lValStart <= System.currentTimeMillis() && c.lValEnd > System.currentTimeMillis() + 700 * DAY);

        // the client configuration file holds no private key
        assertEquals(1, SpecMastFileDlg.processOpenSecuMgrFile(app, sw, master().resolve("client.cfg").toString(),
            new char[][] { CLIENT_PW.toCharArray() }, 2));
        // The same call on the opened client.cfg finds no certificate with a valid private key, so
        // it returns 0.
        assertEquals(0, app.getCommonNamesPrivKeyValid(app.claFileDesc[2], certs));
    }
}

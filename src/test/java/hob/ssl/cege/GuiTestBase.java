/*
 * Shared base for the GUI tests. Each test starts the program on a fresh temporary data folder and
 * drives it only through its windows, buttons, menu items and file chooser. Results are checked
 * through the output area, the log file and files on disk. Actions hand their clicks to the event
 * thread with invokeLater and return at once, and waitWindow, waitGone and waitOutput then poll up
 * to 60 seconds for the effect, so each action is followed by a wait. writeDefaults, writeImport
 * and line build the input files, and importFile walks the import dialogs in the order the program
 * opens them.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.semg.CertGen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program on a fresh data folder and drives its windows as a user would. The master
 * files are PKCS#12 key stores made with keytool: server.cdb (CN "Test Server", RSA 2048, valid
 * two years, password "serverpw") and client.cfg (the server certificate, password "clientpw").
 */
abstract class GuiTestBase {
    static final String SERVER_PW = "serverpw", CLIENT_PW = "clientpw";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The 24L keeps the product in long
     * arithmetic.
     */
    static final long DAY = 24L * 3600 * 1000;
    /**
     * Set once per JVM by master() and shared by every test, so the 2048-bit key is generated only
     * once. writeDefaults reads this field directly and so needs master() to have run first, which
     * start() ensures.
     */
    private static Path master;

    /**
     * JUnit creates a new empty folder for each test and deletes it afterwards.
     */
    @TempDir
    Path data;
    CertGen app;

    /**
     * The synchronized null check lets the first caller build the files and later callers reuse
     * the folder. The steps run in order because each reads a file the one before wrote: generate
     * the server key, export its certificate to server.crt, then import that certificate as alias
     * ca into client.cfg.
     */
    static synchronized Path master() throws Exception {
        if (master == null) {
            Path dir = Files.createTempDirectory("master");
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=Test Server, O=Test Org, C=DE", "-validity", "730",
                    "-storetype", "PKCS12", "-keystore", dir.resolve("server.cdb").toString(),
                    "-storepass", SERVER_PW, "-keypass", SERVER_PW);
            keytool("-exportcert", "-alias", "server", "-keystore", dir.resolve("server.cdb").toString(),
                    "-storepass", SERVER_PW, "-file", dir.resolve("server.crt").toString());
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", dir.resolve("server.crt").toString(),
                    "-storetype", "PKCS12", "-keystore", dir.resolve("client.cfg").toString(),
                    "-storepass", CLIENT_PW);
            master = dir;
        }
        return master;
    }

    /**
     * Runs the keytool of the JVM that runs the tests. Its output goes to one merged stream that
     * is read to the end before waitFor, so a full pipe cannot stall the process. Commands
     * starting with -gen, -imp or -exp must exit with 0. Any other command, such as -list, only
     * returns its exit code for the caller to check.
     */
    static int keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        if (args[0].startsWith("-gen") || args[0].startsWith("-imp") || args[0].startsWith("-exp")) {
            assertEquals(0, rc, "keytool " + String.join(" ", args));
        }
        return rc;
    }

    /** Makes the file undeletable (immutable, as root; else its folder read-only), or undoes it. */
    static void lock(Path file, boolean on) throws Exception {
        // When chattr fails, the parent folder's write permission is switched instead: turned off
        // to lock and back on to unlock.
        Process p = new ProcessBuilder("chattr", on ? "+i" : "-i", file.toString()).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) file.getParent().toFile().setWritable(!on);
    }

    @BeforeEach
    void start() throws Exception {
        // The master files must exist before the program starts and before writeDefaults reads the
        // master field.
        master();
        CertGen.main(new String[] { data.toString() });
        // main can return before the window is showing, so the test waits for the window by its
        // title.
        app = (CertGen) waitWindow("Certificate Generator");
    }

    @AfterEach
    void closeAll() throws Exception {
        // Disposing every window on the event thread, including dialogs that a failed test left
        // open, keeps the next test from finding them.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    static String iso(long time) {
        // Formats a time in milliseconds as an ISO 8601 UTC string through the program's own
        // converter.
        return TimeFmtConv.getStringFromUtcTimeISO8601(null, null, time, TimeFmtConv.getISO8601SeparChars());
    }

    /** A default properties file in the data folder, with the master files; keys override. */
    void writeDefaults(String name, String... keyValues) {
        ReadWrite_XML xml = new ReadWrite_XML(app, (SwitchTo) app.getSwitchToClassObj());
        long now = System.currentTimeMillis();
        // Indices 12 to 18 get V3, RSA, RSA, SHA1, 1024, then a validity from now to now plus 365
        // days. For example, index 16 is 1024 and index 18 is the end of validity.
        String[] values = { "V3", "RSA", "RSA", "SHA1", "1024", iso(now), iso(now + 365 * DAY) };
        for (int i = 0; i < values.length; i++) xml.setValue(12 + i, values[i]);
        xml.setValue(24, master.resolve("server.cdb").toString());
        xml.setValue(27, master.resolve("client.cfg").toString());
        xml.setValue(29, "1");
        xml.setValue(31, "Test Server");
        xml.setValue(32, "8");
        // The key and value pairs are applied last, so writeDefaults(name, "16", "16384") replaces
        // the 1024 at index 16.
        for (int i = 0; i < keyValues.length; i += 2) xml.setValue(Integer.parseInt(keyValues[i]), keyValues[i + 1]);
        xml.saveToFile(data.resolve(name).toString());
    }

    /** An import file: the header line, then the given lines. */
    Path writeImport(String name, String... lines) throws Exception {
        StringBuilder sb = new StringBuilder("Common Name");
        // The header is Common Name followed by keys 1 to 23 except 14, 23 columns in all, the
        // same layout that line() fills.
        for (int i = 1; i <= 23; i++) {
            if (i != 14) sb.append('\t').append(ReadWrite_XML.szXmlKeys[i]);
        }
        sb.append('\n');
        for (String line : lines) sb.append(line).append('\n');
        Path file = data.resolve(name);
        Files.writeString(file, sb.toString());
        return file;
    }

    /** A data line: the 23 columns of the import file, by key; columns not given stay empty. */
    static String line(String... keyValues) {
        // Keys below 14 go to the column of the same number, and higher keys go one column lower
        // because key 14 has no column. For example, key 16 goes to column 15 and key 23 to the
        // last column, 22.
        String[] cols = new String[23];
        java.util.Arrays.fill(cols, "");
        for (int i = 0; i < keyValues.length; i += 2) {
            int key = Integer.parseInt(keyValues[i]);
            cols[key < 14 ? key : key - 1] = keyValues[i + 1];
        }
        return String.join("\t", cols);
    }

    /** Import of the file with the given default file selected, through the password check. */
    void importFile(Path file) throws Exception {
        // The method returns right after the final OK, before generation ends, so callers wait
        // with waitOutput.
        menu("Import...");
        choose(file.toFile());
        Window select = waitWindow("Select Default Properties");
        click(select, "OK");
        VerifyPwdsDlg pwds = (VerifyPwdsDlg) waitWindow("Specify Passwords");
        // The password fields are filled on the event thread, as Swing requires.
        onEdt(() -> {
            pwds.JPWFldServCert.setText(SERVER_PW);
            pwds.JPWFldClientConf.setText(CLIENT_PW);
        });
        click(pwds, "OK");
    }

    String output() throws Exception {
        // A one-element array carries the text out of the lambda that runs on the event thread.
        String[] text = new String[1];
        onEdt(() -> text[0] = app.claGenDispl.JTextAOut.getText());
        return text[0];
    }

    String waitOutput(String part) throws Exception {
        // Polls every 50 ms for up to 60 seconds and returns the whole output, not just the
        // matching part.
        long end = System.currentTimeMillis() + 60000;
        while (!output().contains(part)) {
            if (System.currentTimeMillis() > end) fail("no \"" + part + "\" in the output:\n" + output());
            Thread.sleep(50);
        }
        return output();
    }

    String log() throws Exception {
        // The log is read from disk on each call, so it shows what the file holds at that moment.
        return Files.readString(data.resolve("CertGenLog.txt"), StandardCharsets.UTF_8);
    }

    static ReadWrite_XML readXml(CertGen app, Path file) {
        return new ReadWrite_XML(app, (SwitchTo) app.getSwitchToClassObj(), file.toString());
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static String title(Window w) {
        // Only frames and dialogs have titles here; any other window yields an empty string.
        return w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
    }

    static Window waitWindow(String titleStart) throws Exception {
        // Matches a showing window whose title starts with the given text; windows with a null
        // title are skipped.
        return waitWindow(w -> title(w) != null && title(w).startsWith(titleStart), titleStart);
    }

    /**
     * Scans Window.getWindows every 50 ms for up to 60 seconds. Only showing windows count, so
     * disposed windows still in the list are ignored. When several windows match, the first in the
     * list wins.
     */
    static Window waitWindow(Predicate<Window> test, String what) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) return w;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + what);
    }

    static void waitGone(Window w) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (w.isShowing()) {
            // Fails once 60 seconds pass with the window still showing.
            if (System.currentTimeMillis() > end) fail("window stays: " + title(w));
            Thread.sleep(50);
        }
    }

    /** A message window with this title; returns the text of its lines. */
    static String message(String titleStart) throws Exception {
        return String.join("\n", labels(waitWindow(titleStart)));
    }

    /**
     * Walks all nested containers depth first and collects JLabel texts in component order,
     * leaving out labels whose text is null.
     */
    static List<String> labels(Container c) {
        List<String> texts = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) texts.add(((JLabel) child).getText());
            if (child instanceof Container) texts.addAll(labels((Container) child));
        }
        return texts;
    }

    /**
     * Searches depth first, descending into each child before its next sibling, and returns the
     * first component of the type that passes the test. Returns null when nothing matches.
     */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button with this text, without waiting for what it opens. */
    static void click(Container c, String text) {
        // Button texts are trimmed before the exact comparison, so a button labelled " OK "
        // matches "OK".
        AbstractButton b = find(c, AbstractButton.class, x -> x.getText() != null && x.getText().trim().equals(text));
        if (b == null) fail("no button " + text + " in " + (c instanceof Window ? title((Window) c) : c));
        // invokeLater keeps the test thread free when the click opens a modal dialog, which would
        // otherwise block the test until closed.
        SwingUtilities.invokeLater(b::doClick);
    }

    void menu(String text) {
        // Only the direct items of each top-level menu are searched; items inside submenus are not
        // reached.
        for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++) {
            JMenu m = app.getJMenuBar().getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++) {
                if (text.equals(m.getItem(j).getText())) {
                    SwingUtilities.invokeLater(m.getItem(j)::doClick);
                    return;
                }
            }
        }
        fail("no menu item " + text);
    }

    /** Picks the file in the file chooser that is showing. */
    static void choose(File file) throws Exception {
        // The chooser window is found by its JFileChooser component, whatever its title.
        Window w = waitWindow(x -> find(x, JFileChooser.class, c -> true) != null, "with a file chooser");
        JFileChooser fc = find(w, JFileChooser.class, c -> true);
        // Selecting and approving the file on the event thread accepts it as the chooser's approve
        // button would. waitGone then holds the test until the chooser window is gone.
        SwingUtilities.invokeLater(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        waitGone(w);
    }
}

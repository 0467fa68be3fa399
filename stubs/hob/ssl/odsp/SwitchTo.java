// Stand-in for the maker's library class hob.ssl.odsp.SwitchTo (not available): the data folder,
// the message catalogue, the icons and the help. The art is missing: the logo (48) and the image
// 66 are blank placeholders, other icons are none, so Swing draws its own. The help page is shown
// in a window of its own, the stand-in for the browser.
package hob.ssl.odsp;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Keeps a fixed message catalogue keyed by id, built once in the static block through msg, which
 * stores the button labels as row 0 and each text line as a one-element row after it;
 * getUserDialogMessageObj copies these out with %1 and %2 replaced and always reports icon 0.
 * createSavePath resolves the data folder given to the constructor and creates it when it is
 * missing. Icons come from a map that loadDynImage fills with empty images, except number 48,
 * which is made afresh on each call. startBrowserAndShowHelp reuses one help frame, built on first
 * use, and shows a non-modal MsgShowDlg when the page resource is missing.
 */
public class SwitchTo {
    private static final String OK = "OK";
    private static final String[] ONE_ALL_CANCEL = { "Delete", "Delete all", "Cancel" };

    /** id -> { buttons, lines... }; %1 and %2 stand for the inserts. */
    private static final Map<Integer, String[][]> MESSAGES = new HashMap<>();
    static {
        msg(281, new String[] { "Continue", "Cancel" },
            "The issuer certificate ends its validity on %1,", "that is within the next 30 days.",
            "Do you want to continue?");
        msg(1000, new String[] { "Overwrite", "Other name", "Cancel" },
            "The file %1 already exists.", "Overwrite it, or save under another name?");
        msg(1001, new String[] { OK }, "The server certificate database file holds no",
            "certificate with a valid private key.");
        msg(1005, new String[] { OK }, "The common name of the server certificate of the default",
            "properties file is not in the server certificate database file.");
        msg(1006, new String[] { OK }, "The length of password is not a number.");
        msg(1007, new String[] { OK }, "The length of password must lie between 3 and 16.");
        msg(1008, new String[] { OK }, "Both passwords are empty.", "Please enter a password.");
        msg(1009, new String[] { OK }, "No default properties file is selected.",
            "Please create one with \"New...\".");
        msg(1010, ONE_ALL_CANCEL, "Delete the HLSecurity unit %1", "with all its files?");
        msg(1015, new String[] { OK }, "The file %1 could not be deleted:", "%2");
        msg(1016, ONE_ALL_CANCEL, "Delete the file %1?");
        msg(1017, new String[] { OK }, "Nothing is selected.");
        msg(1018, new String[] { OK }, "The file %1", "is no import file: its header line",
            "beginning with \"Common Name\" is missing.");
        msg(1019, new String[] { OK }, "The file %1 was not found.");
        msg(1022, new String[] { OK }, "The directory %1 could not be deleted.");
        msg(1080, new String[] { "Continue", "Stop" }, "Stop the key generation?");
    }

    private static void msg(int nId, String[] pszButtons, String... pszLines) {
        String[][] ppsz = new String[pszLines.length + 1][];
        ppsz[0] = pszButtons;
        for (int i = 0; i < pszLines.length; i++) ppsz[i + 1] = new String[] { pszLines[i] };
        MESSAGES.put(nId, ppsz);
    }

    private final String szDataFolder;
    private final Map<Integer, Icon> images = new HashMap<>();
    private JFrame helpFrame;
    private JEditorPane helpPane;

    /** szDataFolder: the folder for the program's data files. */
    public SwitchTo(String szDataFolder) {
        this.szDataFolder = szDataFolder;
    }

    public static void centerCompToComp(Component c, Component onto) {
        Rectangle r = onto != null && onto.isShowing() ? onto.getBounds()
            : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        Dimension d = c.getSize();
        c.setLocation(r.x + (r.width - d.width) / 2, r.y + (r.height - d.height) / 2);
    }

    /** pszPath[0] receives the data folder, created when missing, ending in a separator. */
    public boolean createSavePath(String[] pszPath) {
        if (szDataFolder == null || pszPath == null || pszPath.length < 1) return false;
        File dir = new File(szDataFolder).getAbsoluteFile();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) return false;
        } catch (SecurityException e) {
            return false;
        }
        String szPath = dir.getPath();
        pszPath[0] = szPath.endsWith(File.separator) ? szPath : szPath + File.separator;
        return true;
    }

    public Icon getHLSecuIcon(int nIcon) {
        if (nIcon == 48) return blank(400, 80);
        return images.get(nIcon);
    }

    /** Without bStore: whether image nImage is loaded. With it: loads it (a blank placeholder). */
    public boolean loadDynImage(byte[] pbyData, int nImage, boolean bStore) {
        if (bStore) images.put(nImage, blank(64, 64));
        return images.containsKey(nImage);
    }

    private static Icon blank(int w, int h) {
        return new ImageIcon(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
    }

    /** Shows the help page of the topic (HELPBASE of the default locale + topic + ".html"). */
    public void startBrowserAndShowHelp(int nTopic) {
        ResourceBundle rb;
        try {
            rb = ResourceBundle.getBundle("hob.ssl.cege.RcCertGen");
        } catch (MissingResourceException e) {
            rb = ResourceBundle.getBundle("hob.ssl.cege.RcCertGen", Locale.ENGLISH);
        }
        String szPage = rb.getString("HELPBASE") + nTopic + ".html";
        URL url = SwitchTo.class.getClassLoader().getResource(szPage);
        try {
            if (url == null) throw new IOException("missing");
            if (helpFrame == null) {
                helpPane = new JEditorPane();
                helpPane.setEditable(false);
                helpFrame = new JFrame();
                helpFrame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                helpFrame.getContentPane().add(new JScrollPane(helpPane));
                helpFrame.setSize(560, 480);
            }
            helpPane.setPage(url);
            helpFrame.setTitle("Help - " + nTopic);
            helpFrame.setVisible(true);
            helpFrame.toFront();
        } catch (IOException e) {
            Object[] pobLines = { new String[] { "The help page was not found:" },
                                  new String[] { szPage } };
            MsgShowDlg dlg = new MsgShowDlg(null, this, "Help", pobLines, false, null, 0, null);
            dlg.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            dlg.setModal(false);
            dlg.setVisible(true);
        }
    }

    /**
     * The message catalogue. Fills ppobLines[0] (one String[] per line, %1 and %2 replaced by the
     * inserts), ppszButtons[0] and pnIcon[0]; false when the id is unknown.
     */
    public boolean getUserDialogMessageObj(int nId, String[] pszInserts, Object[][] ppobLines,
                                           String[][] ppszButtons, int[] pnIcon) {
        String[][] ppsz = MESSAGES.get(nId);
        if (ppsz == null) return false;
        Object[] pobLines = new Object[ppsz.length - 1];
        for (int i = 1; i < ppsz.length; i++) {
            String szLine = ppsz[i][0];
            for (int j = 0; pszInserts != null && j < pszInserts.length; j++) {
                szLine = szLine.replace("%" + (j + 1), pszInserts[j] == null ? "" : pszInserts[j]);
            }
            pobLines[i - 1] = new String[] { szLine };
        }
        ppobLines[0] = pobLines;
        ppszButtons[0] = ppsz[0].clone();
        pnIcon[0] = 0;
        return true;
    }
}

/*
 * Runs the certificate generator window: the constructor resolves the data folder, opens the log
 * and password text writers and builds the menus, and actionPerformed sends each menu item to its
 * handler. Import converts a chosen file in a progress dialog. When that ends with result 1, it
 * passes the chosen default properties file and the common names it produced to
 * generateCertificates. That method checks the defaults once, finds the issuing key entry in
 * claFileDesc[1] by common name, and calls generateUnit for each name, counting the units done.
 * Dialogs hand their results back through arrays given to them.
 */
package hob.ssl.semg;

import hob.ssl.GenerateCertData;
import hob.ssl.GenerateConfigDataEx;
import hob.ssl.d1;
import hob.ssl.r3;
import hob.ssl.cege.ConvFilePrBarDlg;
import hob.ssl.cege.ExtensionFilter;
import hob.ssl.cege.GenerDispl;
import hob.ssl.cege.ListDefFilesDlg;
import hob.ssl.cege.ListDelDefFiDlg;
import hob.ssl.cege.ReadWrite_XML;
import hob.ssl.cege.SaveNameDlg;
import hob.ssl.cege.SortFileTableDlg;
import hob.ssl.cege.SpecMastFileDlg;
import hob.ssl.cege.WriteToTextFile;
import hob.ssl.cege.XmParamGen;
import hob.ssl.cege.ciret;
import hob.ssl.odsp.BackingSecu;
import hob.ssl.odsp.CmFileDesc;
import hob.ssl.odsp.PaKo;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.util.fileio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The main window of the certificate generator and its start. It imports tab-separated files into
 * HLSecurity units and generates their client certificates, and it edits and deletes the default
 * properties files (*.dhxml) and the units, all of them kept in the data folder.
 */
public class CertGen extends JFrame implements BackingSecu, ActionListener {
    static final String LOG_FILE = "CertGenLog.txt";
    static final String PASSWORD_FILE = "CertGenPasswords.txt";
    static final String UNIT_FILE = "CertificateGenX.hxml";
    /**
     * Leaves out I, O, l, 0 and 1, so each generated password character is drawn from 57
     * characters.
     */
    static final String PWD_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    public WriteToTextFile claWTLog;
    public GenerDispl claGenDispl;
    /** [1] the server certificate database or configuration file, [2] the client configuration file. */
    public CmFileDesc[] claFileDesc = new CmFileDesc[3];
    /**
     * Filled in the constructor by TimeFmtConv.getCurrentDateFormat, which also writes the two
     * separator characters into cDateSepChars.
     */
    public int nDateFormat;
    public char[] cDateSepChars = new char[2];

    /**
     * Passed to the dialogs, readers and message calls, and handed out by getSwitchToClassObj.
     */
    private final SwitchTo claSwitchTo;
    /** The data folder, ending in a separator. */
    private String szDataPath;
    private WriteToTextFile claWTPwd;
    /** Whether this generation run has written its header to the password text file. */
    private boolean bPwdEntriesStarted;

    /**
     * actionPerformed compares menu items by identity, so each field must stay the instance added
     * to the menu.
     */
    JMenuItem JMnuImport = new JMenuItem("Import...");
    JMenuItem JMnuEditDef = new JMenuItem("Edit defaults...");
    JMenuItem JMnuDelDef = new JMenuItem("Delete defaults...");
    JMenuItem JMnuDelUnits = new JMenuItem("Delete units...");
    JMenuItem JMnuCopy = new JMenuItem("Copy");
    JMenuItem JMnuClear = new JMenuItem("Clear");

    /** args[0]: the data folder; without it a folder in the user's home. */
    public static void main(String[] args) {
        String szFolder = args.length > 0 ? args[0]
            : System.getProperty("user.home") + File.separator + "CertGen";
        // The window is built on the Swing event thread through invokeLater.
        SwingUtilities.invokeLater(() -> new CertGen(szFolder).setVisible(true));
    }

    public CertGen(String szDataFolder) {
        super("Certificate Generator");
        // Created first, since the date format, the save path, the writers and the display all
        // take it.
        claSwitchTo = new SwitchTo(szDataFolder);
        nDateFormat = TimeFmtConv.getCurrentDateFormat(this, claSwitchTo, cDateSepChars);
        String[] pszPath = new String[1];
        // createSavePath writes the folder into pszPath[0] and reports whether it can be used;
        // when it cannot, both writers get a null file name.
        boolean bPath = claSwitchTo.createSavePath(pszPath);
        szDataPath = pszPath[0];
        claWTLog = new WriteToTextFile(this, bPath ? szDataPath + LOG_FILE : null, 1 << 20);
        claWTPwd = new WriteToTextFile(this, bPath ? szDataPath + PASSWORD_FILE : null, 1 << 20);
        claGenDispl = new GenerDispl(this, claSwitchTo);
        getContentPane().add(claGenDispl);

        JMenuBar menuBar = new JMenuBar();
        JMenu menuFile = new JMenu("File");
        JMenu menuEdit = new JMenu("Edit");
        for (JMenuItem item : new JMenuItem[] { JMnuImport, JMnuEditDef, JMnuDelDef, JMnuDelUnits }) {
            menuFile.add(item);
            item.addActionListener(this);
        }
        for (JMenuItem item : new JMenuItem[] { JMnuCopy, JMnuClear }) {
            menuEdit.add(item);
            item.addActionListener(this);
        }
        menuBar.add(menuFile);
        menuBar.add(menuEdit);
        setJMenuBar(menuBar);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(660, 480);
        setLocationRelativeTo(null);

        // Without a usable folder the window is still set up, but the log gets no header and
        // message 30 is shown instead.
        if (!bPath) {
            GenerDispl.showErrorMsgDialog(this, claSwitchTo, null, 30, -1, null, false, false);
            return;
        }
        int nRet = claWTLog.startEntries("HOB Certificate Generator Log File");
        // A negative result from startEntries is shown as message 48 with the log's full file
        // name, and the window stays usable.
        if (nRet < 0) {
            GenerDispl.showErrorMsgDialog(this, claSwitchTo, null, 48, nRet,
                                          claWTLog.getTextFileFullName(), false, false);
        }
    }

    /**
     * Hands out the shared SwitchTo as a plain Object; callers cast it, as the tests do.
     */
    public Object getSwitchToClassObj() {
        return claSwitchTo;
    }

    public void actionPerformed(ActionEvent e) {
        // Sources are matched by identity against the menu item fields; an unmatched source does
        // nothing.
        Object o = e.getSource();
        if (o == JMnuImport) importFile();
        else if (o == JMnuEditDef) editDefaults();
        else if (o == JMnuDelDef) deleteDefaults();
        else if (o == JMnuDelUnits) deleteUnits();
        else if (o == JMnuCopy) claGenDispl.copyToClipboard();
        else if (o == JMnuClear) claGenDispl.clearTextArea();
    }

    /**
     * Fills pcirets[0] with one entry per certificate of the file that has a private key and is
     * valid now. Returns their number, below 0 on error.
     */
    public int getCommonNamesPrivKeyValid(CmFileDesc clFile, ciret[][] pcirets) {
        // Returns -1 at once for a null file or array, leaving pcirets untouched.
        if (clFile == null || pcirets == null) return -1;
        List<ciret> list = new ArrayList<>();
        try {
            KeyStore ks = clFile.getKeyStore();
            for (String szAlias : Collections.list(ks.aliases())) {
                // Only entries holding a private key count; trusted certificate entries are
                // skipped.
                if (!ks.entryInstanceOf(szAlias, KeyStore.PrivateKeyEntry.class)) continue;
                X509Certificate cert = (X509Certificate) ks.getCertificate(szAlias);
                try {
                    // checkValidity throws CertificateExpiredException or
                    // CertificateNotYetValidException, both CertificateExceptions, so certificates
                    // outside their validity now are left out.
                    cert.checkValidity();
                } catch (CertificateException e) {
                    continue;
                }
                ciret ci = new ciret();
                ci.szCommonName = commonName(cert);
                // getVersion returns 1 to 3, so a version 3 certificate is stored as 2.
                ci.nVersion = cert.getVersion() - 1;
                PublicKey key = cert.getPublicKey();
                // RSA keys give 0 and DSA keys give 2; any other key type gives -1 and a key size
                // of 0.
                ci.nPublicAlgor = key instanceof RSAPublicKey ? 0 : key instanceof DSAPublicKey ? 2 : -1;
                // The key size is the bit length of the RSA modulus or the DSA prime P; for
                // example, a 2048-bit modulus gives 2048.
                ci.nKeySize = key instanceof RSAPublicKey ? ((RSAPublicKey) key).getModulus().bitLength()
                    : key instanceof DSAPublicKey ? ((DSAPublicKey) key).getParams().getP().bitLength() : 0;
                // The upper-cased algorithm name is looked up by position: MD2WITHRSA gives 0,
                // MD5WITHRSA 1 and SHA1WITHRSA 2. SHA1withDSA in any case gives 8, and any other
                // name, such as SHA256withRSA, gives 9.
                int nSig = Arrays.asList("MD2WITHRSA", "MD5WITHRSA", "SHA1WITHRSA")
                    .indexOf(cert.getSigAlgName().toUpperCase());
                ci.nSignatType = nSig >= 0 ? nSig
                    : cert.getSigAlgName().equalsIgnoreCase("SHA1withDSA") ? 8 : 9;
                ci.lValStart = cert.getNotBefore().getTime();
                ci.lValEnd = cert.getNotAfter().getTime();
                list.add(ci);
            }
        } catch (KeyStoreException | ClassCastException e) {
            // A keystore error or a certificate that is not X.509 gives -2 for the whole file, and
            // pcirets[0] is then not set.
            return -2;
        }
        // With no qualifying entry the array is empty and 0 is returned.
        pcirets[0] = list.toArray(new ciret[0]);
        return pcirets[0].length;
    }

    /**
     * Returns the value of a CN attribute of the subject name, or an empty string when there is
     * none or the name cannot be parsed. LdapName.getRdns lists the rightmost attribute first, so
     * with several CN values the rightmost one in the name string is returned.
     */
    private static String commonName(X509Certificate cert) {
        try {
            for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
                if (rdn.getType().equalsIgnoreCase("CN")) return rdn.getValue().toString();
            }
        } catch (InvalidNameException e) {
            // no common name
        }
        return "";
    }

    /**
     * Returns the file names, not paths, that ExtensionFilter("dhxml") accepts in the data folder,
     * sorted in String order; returns null when the folder cannot be listed.
     */
    private String[] defaultFiles() {
        String[] pszFiles = new File(szDataPath).list(new ExtensionFilter("dhxml"));
        if (pszFiles != null) Arrays.sort(pszFiles);
        return pszFiles;
    }

    /**
     * Import: a tab-separated file is converted into HLSecurity units, then their client
     * certificates are generated.
     */
    private void importFile() {
        JFileChooser clChooser = new JFileChooser(szDataPath);
        clChooser.setDialogTitle("Import File");
        if (clChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        File clFile = clChooser.getSelectedFile();
        String[] pszDefFile = new String[1];
        // The dialog constructor fills these. pnResult[0] is its status, and only 1 lets the
        // import go on; pnResult[1] and pnResult[2] are passed to convFile, and pszDefFile[0]
        // receives the default properties file name.
        int[] pnResult = new int[3];
        ConvFilePrBarDlg clDlg = new ConvFilePrBarDlg(this, claSwitchTo,
            clFile.getParent() + File.separator, clFile.getName(), pszDefFile, pnResult);
        if (pnResult[0] != 1) {
            // Results -41 and -42 end the import without a message; any other failure is shown
            // with the log writer as message 31.
            if (pnResult[0] != -41 && pnResult[0] != -42) {
                GenerDispl.showErrorMsgDialog(this, claSwitchTo, claWTLog, 31, pnResult[0], null, true, false);
            }
            return;
        }
        String[][] ppszCommonNames = new String[1][];
        // pnResult is handed on to the conversion, and pnResult[0] is read again after the dialog
        // closes to decide between generating and message 32; ppszCommonNames[0] receives the
        // common names.
        clDlg.convFile(ppszCommonNames, pnResult[1], pnResult[2], pnResult);
        // The thread hides the dialog when it ends, so it starts only once the dialog shows.
        clDlg.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                clDlg.startConvertToFile();
            }
        });
        // Modal, so show blocks until the conversion thread hides the dialog; dispose then frees
        // it.
        clDlg.setModal(true);
        clDlg.show();
        clDlg.dispose();
        // Certificates are generated only when the conversion ends with 1, and -41 and -42 again
        // end silently.
        if (pnResult[0] == 1) {
            generateCertificates(pszDefFile[0], ppszCommonNames[0]);
        } else if (pnResult[0] != -41 && pnResult[0] != -42) {
            GenerDispl.showErrorMsgDialog(this, claSwitchTo, claWTLog, 32, pnResult[0], null, true, false);
        }
    }

    /** Edit: a default properties file chosen from a list is edited and saved back. */
    private void editDefaults() {
        // May be null when the data folder cannot be listed; the list dialog is still shown.
        String[] pszFiles = defaultFiles();
        int[] pnChoice = { -1 };
        ListDefFilesDlg clList = new ListDefFilesDlg(this, pszFiles, pnChoice);
        clList.setModal(true);
        clList.show();
        // pnChoice[0] stays -1 unless the dialog sets an index; a null list or an index outside
        // the list ends here without changes.
        if (pszFiles == null || pnChoice[0] < 0 || pnChoice[0] >= pszFiles.length) return;
        String szFile = pszFiles[pnChoice[0]];
        ReadWrite_XML claRWXML = new ReadWrite_XML(this, claSwitchTo, szDataPath + szFile);
        // One row with a slot for each XML key, filled only at the slots the dialog reads.
        String[][] ppszEntries = new String[1][ReadWrite_XML.szXmlKeys.length];
        int[] pnSlots = SpecMastFileDlg.pnEntrySlots, pnKeys = SpecMastFileDlg.pnEntryKeys;
        // pnEntrySlots and pnEntryKeys are parallel: slot pnSlots[i] gets the value of key
        // pnKeys[i], so pnEntryKeys must be at least as long as pnEntrySlots.
        for (int i = 0; i < pnSlots.length; i++) ppszEntries[0][pnSlots[i]] = claRWXML.getValue(pnKeys[i]);
        // Only a return of 1 counts as confirmed; any other value leaves the file as it was.
        int[] pnReturn = { 23 };
        SpecMastFileDlg clDlg = new SpecMastFileDlg(this, claSwitchTo, new String[1], 1, szFile,
                                                    ppszEntries, pnReturn);
        clDlg.setModal(true);
        clDlg.show();
        if (pnReturn[0] != 1) return;
        // Edited values are put back into the same reader, so keys the dialog does not show keep
        // the values read from the file.
        for (int i = 0; i < pnSlots.length; i++) claRWXML.setValue(pnKeys[i], ppszEntries[0][pnSlots[i]]);
        // The save is logged before it runs, so the log line is written whatever saveToFile
        // returns; only a result of 1 prints the saved line.
        claWTLog.write("save " + szDataPath + szFile);
        if (claRWXML.saveToFile(szDataPath + szFile) == 1) {
            claGenDispl.addSingleLineToTextArea("Default properties file " + szFile + " saved.");
        }
    }

    /** Delete: default properties files chosen from a list. */
    private void deleteDefaults() {
        String[] pszFiles = defaultFiles();
        // With no file to offer, the dialog is not opened at all.
        if (pszFiles == null || pszFiles.length == 0) {
            claGenDispl.addSingleLineToTextArea("There is no default properties file to delete.");
            return;
        }
        int[] pnReturn = { 0 };
        // The dialog deletes the files itself. The count below comes from listing the folder
        // again: for example, two files before and one after gives 1.
        ListDelDefFiDlg clDlg = new ListDelDefFiDlg(this, claSwitchTo, pszFiles, szDataPath, pnReturn);
        clDlg.setModal(true);
        clDlg.show();
        String[] pszLeft = defaultFiles();
        int nDeleted = pszFiles.length - (pszLeft == null ? 0 : pszLeft.length);
        claGenDispl.addSingleLineToTextArea(nDeleted + " default properties file(s) deleted.");
    }

    /** Delete: HLSecurity units (the folders holding a CertificateGenX.hxml) chosen from a table. */
    private void deleteUnits() {
        // An entry is kept when it holds a regular file named CertificateGenX.hxml, so only such
        // folders are listed; null means the data folder could not be read, which is reported as
        // message 35.
        File[] pclUnits = new File(szDataPath).listFiles(f -> new File(f, UNIT_FILE).isFile());
        if (pclUnits == null) {
            GenerDispl.showErrorMsgDialog(this, claSwitchTo, claWTLog, 35, -1, null, true, false);
            return;
        }
        if (pclUnits.length == 0) {
            claGenDispl.addSingleLineToTextArea("There is no HLSecurity unit to delete.");
            return;
        }
        // Units are ordered by File.compareTo on their pathnames, and the names and relations
        // below follow that order.
        Arrays.sort(pclUnits);
        String[] pszNames = new String[pclUnits.length];
        String[] pszRelations = new String[pclUnits.length];
        for (int i = 0; i < pclUnits.length; i++) {
            pszNames[i] = pclUnits[i].getName();
            // Key 30 of each unit file gives the text paired with its folder name in the table.
            String szRelation = new ReadWrite_XML(this, claSwitchTo,
                pclUnits[i].getPath() + File.separator + UNIT_FILE).getValue(30);
            // an empty cell would drop the column of the table
            pszRelations[i] = szRelation == null || szRelation.length() == 0 ? " " : szRelation;
        }
        int[] pnReturn = { 0 };
        SortFileTableDlg clDlg = new SortFileTableDlg(this, claSwitchTo, pszNames, pszRelations,
                                                      true, new String[1][], pnReturn);
        clDlg.setModal(true);
        clDlg.show();
        // Only a return of 1 reports a count, found by checking which listed unit folders no
        // longer exist.
        if (pnReturn[0] == 1) {
            int nDeleted = 0;
            for (File clUnit : pclUnits) if (!clUnit.exists()) nDeleted++;
            claGenDispl.addSingleLineToTextArea(nDeleted + " HLSecurity unit(s) deleted.");
        }
    }

    /**
     * Passes a message number, a return code and extra text to GenerDispl together with the log
     * writer.
     */
    private void logMessage(int nMessage, int nRet, String szAdd) {
        GenerDispl.showErrorMsgDialog(this, claSwitchTo, claWTLog, nMessage, nRet, szAdd, true, true);
    }

    /**
     * Null and whitespace-only strings count as empty, for example "  ".
     */
    private static boolean isEmpty(String sz) {
        return sz == null || sz.trim().length() == 0;
    }

    /**
     * Generates the client certificates of the units of the common names with the defaults of
     * the default properties file, issued by its server certificate (claFileDesc[1]) and with
     * the client configuration file (claFileDesc[2]). A unit that fails is skipped and logged.
     * Returns the number of units done.
     */
    int generateCertificates(String szDefFile, String[] pszCommonNames) {
        // The three input checks run in this order, so a null name array is reported before a
        // missing defaults file; each failure returns 0 with no unit touched.
        if (pszCommonNames == null) { logMessage(12294, 0, null); return 0; }
        if (pszCommonNames.length == 0) { logMessage(12296, 0, null); return 0; }
        if (szDefFile == null) { logMessage(12293, 0, null); return 0; }
        ReadWrite_XML clDef = new ReadWrite_XML(this, claSwitchTo, szDataPath + szDefFile);
        int[] pnDefInts = new int[4];
        // A null value for key 12 stops the run before the integer values are read, with the file
        // name in the message.
        if (clDef.getValue(12) == null) { logMessage(12327, -1, szDefFile); return 0; }
        // getIntValues fills the four ints that generateUnit reads as version, public key
        // algorithm, signature type and key size, and it returns a negative value on error.
        int nRet = clDef.getIntValues(pnDefInts);
        if (nRet < 0) {
            // The lowest error bit of -nRet picks the message: bit 1 gives 12328, bit 2 gives
            // 12329, bit 4 gives 12330, and anything else gives 12331. For example, nRet -6 has
            // bit 1 clear and bit 2 set, so it gives 12329.
            logMessage((-nRet & 1) != 0 ? 12328 : (-nRet & 2) != 0 ? 12329
                       : (-nRet & 4) != 0 ? 12330 : 12331, nRet, szDefFile);
            return 0;
        }
        char[] pcIso = TimeFmtConv.getISO8601SeparChars();
        // The default dates are parsed only to check them, and each unit parses its own merged
        // dates again. A negative result is an error code passed on as an int.
        long lDefStart = TimeFmtConv.getUtcTimeFromStringISO8601(this, claSwitchTo, clDef.getValue(17), pcIso, false, null);
        if (lDefStart < 0) { logMessage(12332, (int) lDefStart, szDefFile); return 0; }
        long lDefEnd = TimeFmtConv.getUtcTimeFromStringISO8601(this, claSwitchTo, clDef.getValue(18), pcIso, false, null);
        if (lDefEnd < 0) { logMessage(12333, (int) lDefEnd, szDefFile); return 0; }
        // Key 31 must match the common name of the server's key entry exactly.
        String szServerName = clDef.getValue(31);
        if (isEmpty(szServerName)) { logMessage(12335, -1, szDefFile); return 0; }
        if (isEmpty(clDef.getValue(32))) { logMessage(12336, -1, szDefFile); return 0; }
        int nPwdLen;
        try {
            // Trimmed before parsing, so " 10 " gives 10; a non-number gives message 12337.
            nPwdLen = Integer.parseInt(clDef.getValue(32).trim());
        } catch (NumberFormatException e) {
            logMessage(12337, -1, szDefFile);
            return 0;
        }
        // Lengths below 3 are refused, for example 2.
        if (nPwdLen < 3) { logMessage(12338, nPwdLen, szDefFile); return 0; }
        // Both file descriptors must be set; the client configuration file is checked before the
        // server file.
        if (claFileDesc[2] == null) { logMessage(12353, -1, null); return 0; }
        if (claFileDesc[1] == null) { logMessage(12355, -1, null); return 0; }

        KeyStore.PrivateKeyEntry clServer = null;
        try {
            KeyStore ks = claFileDesc[1].getKeyStore();
            for (String szAlias : Collections.list(ks.aliases())) {
                // The first alias with a private key whose certificate's common name equals
                // szServerName, case-sensitively, is used and opened with the server file's
                // password.
                if (ks.entryInstanceOf(szAlias, KeyStore.PrivateKeyEntry.class)
                    && szServerName.equals(commonName((X509Certificate) ks.getCertificate(szAlias)))) {
                    clServer = (KeyStore.PrivateKeyEntry) ks.getEntry(szAlias,
                        new KeyStore.PasswordProtection(claFileDesc[1].getPassword()));
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a wrong password, ends the run with the exception text in
            // the message.
            logMessage(12356, -1, e.toString());
            return 0;
        }
        if (clServer == null) { logMessage(12357, -1, szServerName); return 0; }

        long lStartTime = System.currentTimeMillis();
        int nDone = 0;
        // Reset so that the first generated password of this run writes the password file header
        // again.
        bPwdEntriesStarted = false;
        // A failing unit only adds a skipped line, and the loop goes on with the next name.
        for (String szCommonName : pszCommonNames) {
            boolean bDone = generateUnit(szCommonName, clDef, pnDefInts, nPwdLen, clServer);
            if (bDone) nDone++;
            claGenDispl.addSingleLineToTextArea(bDone
                ? "Client certificate for " + szCommonName + " generated."
                : "Client certificate for " + szCommonName + " skipped (see the log file).");
        }
        // For example, three names with one unit skipped give "Generation of 2 out of 3".
        String szSummary = "Generation of " + nDone + " out of " + pszCommonNames.length
            + " client certificates finished in "
            + TimeFmtConv.getMinuSecoStringFromTime(System.currentTimeMillis() - lStartTime);
        claGenDispl.addSingleLineToTextArea(szSummary + " ");
        claWTLog.write(szSummary);
        return nDone;
    }

    /** Generates the client certificate and files of one unit; false when it is skipped. */
    private boolean generateUnit(String szCommonName, ReadWrite_XML clDef, int[] pnDefInts,
                                 int nPwdLen, KeyStore.PrivateKeyEntry clServer) {
        // Spaces become underscores, so the common name "Bob Smith" uses the folder Bob_Smith in
        // the data folder.
        String szFolder = szDataPath + szCommonName.replace(' ', '_');
        String szUnitFile = szFolder + File.separator + UNIT_FILE;
        ReadWrite_XML clUnit = new ReadWrite_XML(this, claSwitchTo, szUnitFile);
        // A unit file with no value for key 0 skips the unit before anything is generated.
        if (clUnit.getValue(0) == null) { logMessage(12304, -1, szUnitFile); return false; }

        // 1. a value set in the unit wins over the default (the signature algorithm is the server's)
        ReadWrite_XML clMerged = new ReadWrite_XML(this, claSwitchTo);
        // Only keys 12 to 18 are merged, into a fresh reader that is never saved, so the unit file
        // keeps its own values.
        for (int nKey = 12; nKey <= 18; nKey++) {
            String szValue = clUnit.getValue(nKey);
            clMerged.setValue(nKey, nKey != 14 && !isEmpty(szValue) ? szValue.trim() : clDef.getValue(nKey));
        }
        // slots in error keep the default
        int[] pnInts = pnDefInts.clone();
        // Bit 1 of -nRet skips the unit as 12560, and bits 2 or 4 skip it as 12561. Any other
        // error is only logged as 12551, and the defaults stand in the failed slots, so nRet -8
        // goes on.
        int nRet = clMerged.getIntValues(pnInts);
        if (nRet < 0 && (-nRet & 1) != 0) { logMessage(12560, nRet, szCommonName); return false; }
        if (nRet < 0 && (-nRet & 6) != 0) { logMessage(12561, nRet, szCommonName); return false; }
        if (nRet < 0) logMessage(12551, nRet, szCommonName);
        int nVersion = pnInts[0], nPubAlg = pnInts[1], nSignatType = pnInts[2], nKeySize = pnInts[3];

        // 2. required subject fields, validity
        int[] pnRequired = { 2, 3, 4 };
        // Keys 2, 3 and 4 must each hold at least two characters after trimming; key 3 (i = 1)
        // gives 12547 when blank and 12548 when shorter.
        for (int i = 0; i < pnRequired.length; i++) {
            String szValue = clUnit.getValue(pnRequired[i]);
            if (isEmpty(szValue)) { logMessage(12545 + 2 * i, -1, szCommonName); return false; }
            if (szValue.trim().length() < 2) { logMessage(12546 + 2 * i, -1, szCommonName); return false; }
        }
        char[] pcIso = TimeFmtConv.getISO8601SeparChars();
        long lStart = TimeFmtConv.getUtcTimeFromStringISO8601(this, claSwitchTo, clMerged.getValue(17), pcIso, false, null);
        if (lStart < 0) { logMessage(12552, (int) lStart, szCommonName); return false; }
        long lEnd = TimeFmtConv.getUtcTimeFromStringISO8601(this, claSwitchTo, clMerged.getValue(18), pcIso, false, null);
        if (lEnd < 0) { logMessage(12553, (int) lEnd, szCommonName); return false; }
        X509Certificate clServerCert = (X509Certificate) clServer.getCertificate();
        long lServStart = clServerCert.getNotBefore().getTime();
        long lServEnd = clServerCert.getNotAfter().getTime();
        // The checks run in this order: end after start, then overlap with the server
        // certificate's validity, then clipping. With server validity 1000 to 5000, a unit asking
        // for 500 to 6000 is clipped to 1000 to 5000 with both warnings, while 6000 to 7000 is
        // skipped as 12650.
        if (lEnd <= lStart) { logMessage(12654, -1, szCommonName); return false; }
        if (lStart >= lServEnd) { logMessage(12650, -2, szCommonName); return false; }
        if (lEnd <= lServStart) { logMessage(12651, -3, szCommonName); return false; }
        if (lStart < lServStart) { logMessage(12652, 1, szCommonName); lStart = lServStart; }
        if (lEnd > lServEnd) { logMessage(12653, 2, szCommonName); lEnd = lServEnd; }

        // 3. file name and password
        String szFileName = clUnit.getValue(1);
        // A blank key 1 falls back to the folder name, and a failed setValue is only logged.
        if (isEmpty(szFileName)) {
            szFileName = szCommonName.replace(' ', '_');
            if (clUnit.setValue(1, szFileName) != 1) logMessage(12544, -1, szCommonName);
        }
        String szPassword = clUnit.getValue(23);
        // Only a blank key 23 produces a password; a password set in the unit is used as it is and
        // never written to the password text file.
        boolean bGenerated = isEmpty(szPassword);
        if (bGenerated) {
            // Each character is drawn independently from PWD_CHARS until nPwdLen is reached, for
            // example 10 characters for a length of 10.
            SecureRandom rnd = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            while (sb.length() < nPwdLen) sb.append(PWD_CHARS.charAt(rnd.nextInt(PWD_CHARS.length())));
            szPassword = sb.toString();
            // Stored in key 23 so that the save at the end keeps it with the unit.
            if (clUnit.setValue(23, szPassword) != 1) logMessage(12554, -1, szCommonName);
        }
        char[] pchPassword = szPassword.toCharArray();

        // 4. key pair
        if (nPubAlg != 0 && nPubAlg != 2) { logMessage(12602, nPubAlg, szCommonName); return false; }
        // Only algorithm codes 0 and 2 go on, and they decide the cast of the generated key object
        // below.
        Object[] pobKey = new Object[1];
        // pnGen[0] starts at -100 and is replaced by the generation's result; only 1, with a key
        // object set, counts as success.
        int[] pnGen = { -100, 0, 0 };
        XmParamGen clGen;
        try {
            clGen = new XmParamGen(this);
        } catch (RuntimeException e) {
            logMessage(12603, -1, szCommonName);
            return false;
        }
        clGen.startParamGen(1, nPubAlg, nKeySize, pobKey, "Key generation for " + szCommonName, pnGen);
        // The thread hides the dialog when it ends; when it ended before the dialog showed, the
        // dialog is hidden as soon as it opens.
        clGen.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                if (pnGen[0] != -100) clGen.setVisible(false);
            }
        });
        clGen.show();
        clGen.dispose();
        if (pnGen[0] != 1 || pobKey[0] == null) { logMessage(12558, pnGen[0], szCommonName); return false; }
        // The key object's type follows nPubAlg, the same choice passed to startParamGen.
        KeyPair clKeys = nPubAlg == 0 ? ((r3) pobKey[0]).getKeyPair() : ((d1) pobKey[0]).getKeyPair();

        // 5. serial number and certificate
        BigInteger serial = new BigInteger(63, new SecureRandom()).setBit(62);
        // Subject values are read in the order of PaKo.pnReqStringSortArray, and keys the unit
        // lacks may give null entries.
        int[] pnFields = PaKo.pnReqStringSortArray;
        String[] pszValues = new String[pnFields.length];
        for (int i = 0; i < pnFields.length; i++) pszValues[i] = clUnit.getValue(pnFields[i]);
        X509Certificate clCert;
        // Signed with the server's private key and issued under the server certificate, over the
        // clipped validity.
        try {
            clCert = GenerateCertData.generate(nVersion, nSignatType, clKeys.getPublic(), pnFields,
                pszValues, serial, lStart, lEnd, clServerCert, clServer.getPrivateKey());
        } catch (Exception e) {
            logMessage(12587, -1, szCommonName + " (" + e + ")");
            return false;
        }

        // 6. the client files
        Certificate[] serverChain = clServer.getCertificateChain();
        // The client certificate comes first, then the server's chain, so a two-certificate server
        // chain gives three entries.
        Certificate[] chain = new Certificate[serverChain.length + 1];
        chain[0] = clCert;
        System.arraycopy(serverChain, 0, chain, 1, serverChain.length);
        String[] pszOut = new String[1];
        // MakeFullFname returns 0 on success and puts the full name in pszOut[0], which is reused
        // for the .cfg name.
        if (fileio.MakeFullFname(szFolder, szFileName + ".cdb", pszOut) != 0) { logMessage(12588, -1, szCommonName); return false; }
        try {
            GenerateCertData.saveCertDatabase(pszOut[0], pchPassword, szCommonName, clKeys.getPrivate(), chain);
        } catch (Exception e) {
            logMessage(12589, -1, szCommonName + " (" + e + ")");
            return false;
        }
        if (fileio.MakeFullFname(szFolder, szFileName + ".cfg", pszOut) != 0) { logMessage(12591, -1, szCommonName); return false; }
        try {
            // The configuration file is built from claFileDesc[2] and the server chain and gets
            // the same password as the .cdb file.
            GenerateConfigDataEx.generate(claFileDesc[2], serverChain, pszOut[0], pchPassword);
        } catch (Exception e) {
            logMessage(12592, -1, szCommonName + " (" + e + ")");
            return false;
        }
        // Only the exact string "1" in the defaults' key 29 writes a .pwd file, and a nonzero
        // result skips the unit.
        if ("1".equals(clDef.getValue(29))) {
            nRet = SaveNameDlg.savePasswordToFile(szFolder, szFileName + ".pwd", pchPassword, 1, 0);
            if (nRet != 0) { logMessage(12594, nRet, szCommonName); return false; }
        }
        if (bGenerated) {
            // The header is written only before the first generated password of a run; a header
            // failure is logged and the entry is still written.
            if (!bPwdEntriesStarted) {
                bPwdEntriesStarted = true;
                nRet = claWTPwd.startEntries("Certificate Generator Password File");
                if (nRet < 0) logMessage(12600, nRet, null);
            }
            // One tab-separated line for each generated password: common name, file name,
            // password.
            nRet = claWTPwd.write(szCommonName + "\t" + szFileName + "\t" + szPassword);
            if (nRet < 0) logMessage(12601, nRet, szCommonName);
        }

        // 7. date of processing and serial number written back
        if (clUnit.setValue(28, TimeFmtConv.getStringFromUtcTimeISO8601(this, claSwitchTo,
                System.currentTimeMillis(), pcIso)) != 1) logMessage(12595, -1, szCommonName);
        // The serial has 63 random bits with bit 62 set, so it lies between 2^62 and 2^63 - 1 and
        // its hex form always has 16 digits.
        if (clUnit.setValue(33, serial.toString(16)) != 1) logMessage(12563, -1, szCommonName);
        // A failed setValue for keys 28 or 33 is only logged, but a failed save skips the unit.
        if (clUnit.saveToFile(szUnitFile) != 1) { logMessage(12596, -1, szCommonName); return false; }
        claWTLog.write("Client certificate generated: " + szFolder + File.separator + szFileName + ".cdb");
        return true;
    }
}

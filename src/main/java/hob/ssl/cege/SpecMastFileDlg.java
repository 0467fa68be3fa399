/*
 * Runs a modal dialog that asks for a server certificate database or configuration file and a
 * client configuration file, each with a password, and then hands over to SpecClientCertDlg. On
 * Next, processOpenSecuMgrFile opens each file into the claFileDesc array of the parent frame,
 * which must be a CertGen. The server certificates are then listed from that descriptor. The
 * caller reads the outcome from pnUsrDecsn[0] after the modal show returns: 1 approved, 0
 * cancelled, -1 closed or aborted. createNewDefaultPropertiesFile drives the whole flow for a new
 * file: it fills default entries, runs this dialog, asks for a free name and writes the entries
 * through the pnEntrySlots/pnEntryKeys pairs.
 */
package hob.ssl.cege;

import hob.ssl.odsp.CmFileDesc;
import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.PaKo;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.semg.CertGen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.UnrecoverableKeyException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The dialog is its own action, key and window listener, so each handler works out which control
 * fired by comparing the event source with the component fields. OK and Cancel cast the parent
 * frame to CertGen, so the dialog must be owned by one.
 */
public class SpecMastFileDlg extends JDialog implements ActionListener, KeyListener, WindowListener {

    /**
     * Set by the first addNotify so that the insets are added to the size only once.
     */
    protected boolean frameSizeAdjusted   = false;


//  Private member variables.
    protected Frame fParentFrame;

    /**
     * Used for the save path, message texts, help and the date format.
     */
    private SwitchTo claSwitchTo;

//  Array in which usr decision is passed back.
//  [0] = (out)         1 = 'Next' succeeded, the dialog is approved,
//                      0 = cancelled, -1 = closed or aborted.
    private int [] pnUsrDecsn;
    /**
     * Entry texts shared with the caller; this dialog reads row 0: slot 8 as the server file, slot
     * 11 as the client file, slots 5 and 6 as ISO 8601 validity times, and passes the whole array
     * on to SpecClientCertDlg.
     */
    private String [][] ppszSTexts;
    /**
     * One-element holder that createSavePath fills; the file chooser starts there when the typed
     * name has no parent directory.
     */
    private String [] pszPath2XMLFiles;

    private TimeFmtConv clTFC;
    private char [] cSepChars;
    /**
     * Filled in the constructor by getCurrentDateFormat, which also writes the two separator
     * characters into cSepChars.
     */
    private int iDateFmt;

    private String szFileToEdit;
    /**
     * 0 means a new untitled file (createNewDefaultPropertiesFile passes 0 with a null file name);
     * any other value shows szFileToEdit in the title.
     */
    private int iMode;

    /**
     * One-element out slot that receives szFileToEdit once SpecClientCertDlg has been approved.
     */
    private String [] szPwdCkdForFile;

    static final int nStringArSize = PaKo.pnReqStringSortArray.length;

    /**
     * The entry slots of the default properties dialogs and the keys (indices of
     * ReadWrite_XML.szXmlKeys) they are saved under, pairwise.
     */
    public static final int[] pnEntrySlots = { 0, 1, 2, 3, 4, 5, 6, 8, 11, 13, 14, 15 };
    /**
     * Both arrays are 12 long and are read with one index, so each slot must stay paired with its
     * key; for example slot 8 (server file) is saved under key 24 and slot 11 (client file) under
     * key 27.
     */
    public static final int[] pnEntryKeys = { 12, 13, 14, 15, 16, 17, 18, 24, 27, 29, 31, 32 };

    JLabel      JLblServCert  = new JLabel();
    JLabel      JLblFNServCert  = new JLabel();
    JLabel      JLblNote1       = new JLabel();
    JLabel      JLblClientConf  = new JLabel();
    JLabel      JLblFNClientConf  = new JLabel();
    JLabel      JLblNote2       = new JLabel();
    JTextField  JTxtFldServCert = new JTextField();
    JTextField  JTxtFldClientConf = new JTextField();
    JLabel      JLblPWServCert  = new JLabel();
    JLabel      JLblPWClientConf  = new JLabel();
    JButton     JButServCertBrowse   = new JButton();
    JButton     JButClientConfBrowse   = new JButton();
    JPasswordField    JPWFldServCert  = new JPasswordField();
    JPasswordField    JPWFldClientConf = new JPasswordField();
    /**
     * The control that receives focus whenever the dialog is shown or hidden; the constructor
     * moves it to the server password field when slot 8 already names an existing file.
     */
    JComponent  JCompFocus = JTxtFldServCert;


    JButton     JButtonOK     = new JButton();
    JButton     JButtonCancel = new JButton();
    JButton     JButtonHelp   = new JButton();
    /**
     * Built in the constructor because its highlight colour comes from getBackground().
     */
    EtchedBorder etchedBorder1;
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
//  End of private variable declarations.


//  Public functions. Constructor(s)
    public SpecMastFileDlg( Frame     fParentFrame,
                            SwitchTo claSwitchTo,
                            String[]  szPwdCkdForFile, int iMode, String szFileToEdit,
                            String[][]   ppszSTexts,
                            int []      pnUsrDecsn ) {
//      Super forces call to Constructor of super class with same parameter list.
        super(fParentFrame);

        // The array references are kept, not copied, so writes to pnUsrDecsn and szPwdCkdForFile
        // are visible to the caller once the modal show returns.
        this.fParentFrame            = fParentFrame;
        this.pnUsrDecsn              = pnUsrDecsn;
        this.claSwitchTo             = claSwitchTo;
        this.szFileToEdit            = szFileToEdit;
        this.iMode                   = iMode;
        this.szPwdCkdForFile         = szPwdCkdForFile;
        this.ppszSTexts              = ppszSTexts;

        clTFC = new TimeFmtConv();

        cSepChars = new char [2];

        iDateFmt = clTFC.getCurrentDateFormat(this.fParentFrame, this.claSwitchTo, this.cSepChars);
        etchedBorder1 = new EtchedBorder(EtchedBorder.LOWERED, getBackground().brighter(), new Color(101, 101, 101));

        // Stays null unless createSavePath fills it.
        pszPath2XMLFiles = new String [1];
        pszPath2XMLFiles[0]        = null;

        // If the save path cannot be created, the constructor returns with the title, size,
        // components and listeners all left unset; JCompFocus keeps the server file name field.
        if (!this.claSwitchTo.createSavePath(pszPath2XMLFiles)) {        //  Fatal error, can't continue
            return;                               //  at startup, return without further initialization.
        } //  End error recovery if createSavePath failed.
        // Only the title is set from the mode here; iMode and szFileToEdit are also passed on to
        // SpecClientCertDlg.
        if (this.iMode == 0 ) this.setTitle("Select Input Files for \"untitled\" Properties File");
        else this.setTitle("Select Input Files for Properties File " + szFileToEdit);

        setResizable(false);
        setModal(true);
        // With no layout manager every control is placed by setBounds; 549 x 328 is taken as the
        // content size, and addNotify later adds the window insets to it.
        getContentPane().setLayout(null);
        setSize(549, 328);

        JLblServCert.setRequestFocusEnabled(false);
        JLblServCert.setText("Server certificate database and configuration input files:");
        getContentPane().add(JLblServCert);
        JLblServCert.setForeground(Color.black);
        JLblServCert.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLblServCert.setBounds(15, 9, 450, 22);

        JLblFNServCert.setRequestFocusEnabled(false);
        JLblFNServCert.setText("File name:");
        getContentPane().add(JLblFNServCert);
        JLblFNServCert.setForeground(Color.black);
        JLblFNServCert.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLblFNServCert.setBounds(50, 40, 75, 22);

        JTxtFldServCert.setRequestFocusEnabled(true);
        JTxtFldServCert.setBorder(etchedBorder1);
        JTxtFldServCert.setEditable(true);
        getContentPane().add(JTxtFldServCert);
        JTxtFldServCert.setBackground(Color.white);
        JTxtFldServCert.setForeground(Color.black);
        JTxtFldServCert.setFont(new Font("SansSerif", Font.PLAIN, 12));
        JTxtFldServCert.setBounds(130, 40, 350, 22);
        // Prefilled from the server file slot of the shared entries.
        JTxtFldServCert.setText(this.ppszSTexts[0][8]);

        JButServCertBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
        JButServCertBrowse.setText(" ... ");
        // Action commands are set, but actionPerformed dispatches on the source object, not on
        // these strings.
        JButServCertBrowse.setActionCommand("Browse Serv");
        JButServCertBrowse.setToolTipText("Browse for input file");
        JButServCertBrowse.setBorder(bevelBorder1);
        getContentPane().add(JButServCertBrowse);
        JButServCertBrowse.setForeground(Color.black);
        JButServCertBrowse.setFont(new Font("Dialog", Font.PLAIN, 11));
        JButServCertBrowse.setBounds(480, 40, 40, 22);

        JLblNote1.setRequestFocusEnabled(false);
        JLblNote1.setText("Please specify full path or use browse button. Choose either a *.cfg or a *.cdb file.");
        getContentPane().add(JLblNote1);
        JLblNote1.setForeground(Color.black);
        JLblNote1.setFont(new Font("Dialog", Font.PLAIN, 11));
        JLblNote1.setBounds(50, 68, 470, 20);

        JLblPWServCert.setRequestFocusEnabled(false);
        JLblPWServCert.setText("Password:");
        getContentPane().add(JLblPWServCert);
        JLblPWServCert.setForeground(Color.black);
        JLblPWServCert.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLblPWServCert.setBounds(50, 96, 75, 22);

        JPWFldServCert.setEchoChar('*');
        JPWFldServCert.setBorder(etchedBorder1);
        getContentPane().add(JPWFldServCert);
        JPWFldServCert.setBounds(130, 96, 200, 22);

        JCompFocus  = JTxtFldServCert;
        // The existence test runs only for a non-empty name; isFile is false for a missing path or
        // a directory, so focus then stays on the name field.
        if (this.ppszSTexts[0][8] != null && this.ppszSTexts[0][8].length() > 0)
        try {
            File clTestFile = new File(this.ppszSTexts[0][8]);
            if (clTestFile.isFile()) JCompFocus = JPWFldServCert;
        }
        catch (NullPointerException e) {
            System.out.println("SpecMastFileDlg: TestFile exception1 = "
                                                + e.toString() + ".");        //  disregard this one
        }
        catch (SecurityException e)     {
            System.out.println("SpecMastFileDlg: TestFile exception2 = "
                                                + e.toString() + ".");        //  disregard this one
        }


        JLblClientConf.setRequestFocusEnabled(false);
        JLblClientConf.setText("Client configuration input file:");
        getContentPane().add(JLblClientConf);
        JLblClientConf.setBackground(new Color(224, 224, 224));
        JLblClientConf.setForeground(Color.black);
        JLblClientConf.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLblClientConf.setBounds(15, 141, 450, 22);

        JLblFNClientConf.setRequestFocusEnabled(false);
        JLblFNClientConf.setText("File name:");
        getContentPane().add(JLblFNClientConf);
        JLblFNClientConf.setForeground(Color.black);
        JLblFNClientConf.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLblFNClientConf.setBounds(50, 172, 75, 22);

        JTxtFldClientConf.setBorder(etchedBorder1);
        JTxtFldClientConf.setEditable(true);
        getContentPane().add(JTxtFldClientConf);
        JTxtFldClientConf.setBackground(Color.white);
        JTxtFldClientConf.setForeground(Color.black);
        JTxtFldClientConf.setFont(new Font("SansSerif", Font.PLAIN, 12));
        JTxtFldClientConf.setBounds(130, 172, 350, 22);
        // Prefilled from the client file slot of the shared entries.
        JTxtFldClientConf.setText(this.ppszSTexts[0][11]);

        JButClientConfBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
        JButClientConfBrowse.setText(" ... ");
        JButClientConfBrowse.setActionCommand("Browse Client");
        JButClientConfBrowse.setToolTipText("Browse for input file");
        JButClientConfBrowse.setBorder(bevelBorder1);
        getContentPane().add(JButClientConfBrowse);
        JButClientConfBrowse.setForeground(Color.black);
        JButClientConfBrowse.setFont(new Font("Dialog", Font.PLAIN, 11));
        JButClientConfBrowse.setBounds(480, 172, 40, 22);

        JLblNote2.setRequestFocusEnabled(false);
        JLblNote2.setText("Please specify full path or use browse button. Choose a *.cfg file.");
        getContentPane().add(JLblNote2);
        JLblNote2.setForeground(Color.black);
        JLblNote2.setFont(new Font("Dialog", Font.PLAIN, 11));
        JLblNote2.setBounds(50, 200, 470, 20);

        JLblPWClientConf.setRequestFocusEnabled(false);
        JLblPWClientConf.setText("Password:");
        getContentPane().add(JLblPWClientConf);
        JLblPWClientConf.setForeground(Color.black);
        JLblPWClientConf.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLblPWClientConf.setBounds(50, 228, 75, 22);

        JPWFldClientConf.setEchoChar('*');
        JPWFldClientConf.setBorder(etchedBorder1);
        getContentPane().add(JPWFldClientConf);
        JPWFldClientConf.setBounds(130, 228, 200, 22);

        // Calls the setVisible override below, which also requests focus for JCompFocus before
        // hiding.
        setVisible(false);

        JButtonOK.setHorizontalTextPosition(SwingConstants.CENTER);
        JButtonOK.setText("Next >");
        JButtonOK.setActionCommand("OK");
        JButtonOK.setBorder(bevelBorder1);
        // Alt+O, Alt+C and Alt+H trigger the three bottom buttons.
        JButtonOK.setMnemonic(KeyEvent.VK_O);
        getContentPane().add(JButtonOK);
        JButtonOK.setForeground(Color.black);
        JButtonOK.setFont(new Font("Dialog", Font.BOLD, 12));
        JButtonOK.setBounds(58, 273, 105, 28);

        JButtonCancel.setHorizontalTextPosition(SwingConstants.CENTER);
        JButtonCancel.setText("Cancel");
        JButtonCancel.setActionCommand("Cancel");
        JButtonCancel.setBorder(bevelBorder1);
        JButtonCancel.setMnemonic(KeyEvent.VK_C);
        getContentPane().add(JButtonCancel);
        JButtonCancel.setForeground(Color.black);
        JButtonCancel.setFont(new Font("Dialog", Font.BOLD, 12));
        JButtonCancel.setBounds(222, 273, 105, 28);

        JButtonHelp.setHorizontalTextPosition(SwingConstants.CENTER);
        JButtonHelp.setText("Help");
        JButtonHelp.setActionCommand("Help");
        JButtonHelp.setBorder(bevelBorder1);
        JButtonHelp.setMnemonic(KeyEvent.VK_H);
        getContentPane().add(JButtonHelp);
        JButtonHelp.setForeground(Color.black);
        JButtonHelp.setFont(new Font("Dialog", Font.BOLD, 12));
        JButtonHelp.setBounds(386, 273, 105, 28);

//      A general action listener listens for actions.
        addWindowListener(this);
        JButServCertBrowse.addActionListener(this);
        JButClientConfBrowse.addActionListener(this);
        // Enter in a password field does reach actionPerformed, but no branch there matches these
        // sources.
        JPWFldServCert.addActionListener(this);
        JPWFldClientConf.addActionListener(this);
        JButtonOK.addActionListener(this);
        JButtonCancel.addActionListener(this);
        JButtonHelp.addActionListener(this);

        // Every focusable control gets the key listener, so Escape cancels and the arrow handling
        // works from wherever focus is.
        JTxtFldServCert.addKeyListener(this);
        JTxtFldClientConf.addKeyListener(this);
        JButServCertBrowse.addKeyListener(this);
        JButClientConfBrowse.addKeyListener(this);
        JPWFldServCert.addKeyListener(this);
        JPWFldClientConf.addKeyListener(this);
        JButtonOK.addKeyListener(this);
        JButtonCancel.addKeyListener(this);
        JButtonHelp.addKeyListener(this);
    }

    /**
     * When shown, the dialog is centred on its parent's bounds; for example a parent at x = 100
     * with width 800 and a dialog 549 wide gives x = 100 + (800 - 549) / 2 = 225. Focus is
     * requested for JCompFocus on both show and hide.
     */
    public void setVisible(boolean b) {
       if(b) {
          Rectangle bounds = getParent().getBounds();
          Dimension size = this.getSize();
          this.setLocation(bounds.x + (bounds.width - size.width) / 2,
                           bounds.y + (bounds.height - size.height) / 2);
       }
       JCompFocus.requestFocus();
       super.setVisible(b);
    }

    /**
     * Adjusts the dialog size to its insets once the peer exists.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size is read before super.addNotify because that size is the content size to which
        // the insets are then added.
        super.addNotify();

        JCompFocus.requestFocus();
        // Done only once, since addNotify can run again.
        if (frameSizeAdjusted) return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets
        Insets insets = getInsets();
        // For example insets of 30 at the top and 4 on the other sides turn 549 x 328 into 557 x
        // 362 before the dialog is centred on the parent frame.
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        SwitchTo.centerCompToComp(this, fParentFrame);
    }

    /**
     * Only this dialog's own closing event is handled; it reports -1.
     */
    public void windowClosing(WindowEvent e) {
        if (e.getSource() == this) {
            // pnUsrDecsn may be null, in which case no result is reported.
            if (pnUsrDecsn != null) pnUsrDecsn[0] = -1;
            closeSpecMastFileDlg();
        }
    }
    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}

    private void closeSpecMastFileDlg() {
        try {
            // The dialog is only hidden, which lets the caller's modal show return.
            setVisible(false);
        }
        catch (Exception e) {
            System.out.println("SpecMastFileDlg: setVisible(false) exception = " + e.toString() + ".");
        }
    }

    /**
     * Only the buttons are dispatched, so Enter in a password field does nothing here; on key
     * release it moves focus to Next.
     */
    public void actionPerformed(ActionEvent e) {
        Object obSource = e.getSource();
        // Both browse buttons share one chooser routine; the flag selects the server file types.
        if (obSource == JButServCertBrowse) browseForFile(JTxtFldServCert, JPWFldServCert, true);
        else if (obSource == JButClientConfBrowse) browseForFile(JTxtFldClientConf, JPWFldClientConf, false);
        else if (obSource == JButtonOK) JButtonOK_actionPerformed(e);
        else if (obSource == JButtonCancel) JButtonCancel_actionPerformed(e);
        else if (obSource == JButtonHelp) JButtonHelp_actionPerformed(e);
    }

    /**
     * A file chooser for the server file (*.cdb, *.cfg) or the client file (*.cfg); the chosen
     * file goes into the name field and focus to its password field.
     */
    private void browseForFile(JTextField jTxtFld, JPasswordField jPwFld, boolean bServer) {
        // An empty or bare file name has no parent, so the chooser then opens in the save
        // directory.
        File clStart = new File(jTxtFld.getText().trim());
        JFileChooser clChooser = new JFileChooser(clStart.getParentFile() != null
            ? clStart.getParentFile() : new File(pszPath2XMLFiles[0]));
        clChooser.setDialogTitle(bServer ? "Server Certificate Database or Configuration File"
                                         : "Client Configuration File");
        clChooser.setFileFilter(bServer
            ? new FileNameExtensionFilter("Server files (*.cdb, *.cfg)", "cdb", "cfg")
            : new FileNameExtensionFilter("Client configuration files (*.cfg)", "cfg"));
        // If the chooser is cancelled, the name field and focus are left unchanged.
        if (clChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            jTxtFld.setText(clChooser.getSelectedFile().getPath());
            jPwFld.requestFocus();
        }
    }

    /**
     * Opens both files with their passwords (one empty password takes the other one, as in
     * VerifyPwdsDlg), lists the server certificates and shows SpecClientCertDlg on top. Its
     * Previous returns here, its OK ends this dialog with 1. Every failure shows its message and
     * keeps this dialog open.
     */
    private void JButtonOK_actionPerformed(ActionEvent e) {
        CertGen clCertGen = (CertGen) fParentFrame;
        String szServFile = JTxtFldServCert.getText().trim();
        String szClientFile = JTxtFldClientConf.getText().trim();
        // Both names are required; focus goes to the first empty field, server before client.
        if (szServFile.length() == 0 || szClientFile.length() == 0) {
            GenerDispl.showErrorMsgDialog(fParentFrame, claSwitchTo, clCertGen.claWTLog, 20, 0,
                                          null, true, false);
            (szServFile.length() == 0 ? JTxtFldServCert : JTxtFldClientConf).requestFocus();
            return;
        }
        // Each password sits in a one-element array because processOpenSecuMgrFile takes a
        // char[][].
        char[][] pchServPwd = { JPWFldServCert.getPassword() };
        char[][] pchClientPwd = { JPWFldClientConf.getPassword() };
        if (pchServPwd[0].length == 0 && pchClientPwd[0].length == 0) {
            clCertGen.claWTLog.write("(SpecMast - No Password) Error: 1008");
            showCatalogueMessage(1008);
            JPWFldServCert.requestFocus();
            return;
        }
        // For example an empty server password with client password "abc" opens both files with
        // "abc"; both slots then hold the same char array.
        if (pchServPwd[0].length == 0) pchServPwd[0] = pchClientPwd[0];
        if (pchClientPwd[0].length == 0) pchClientPwd[0] = pchServPwd[0];

        // iRet = 0 for cancel, <0 for error, >0 for ok; the message is already shown
        if (processOpenSecuMgrFile(fParentFrame, claSwitchTo, szServFile, pchServPwd, 1) <= 0) {
            JPWFldServCert.requestFocus();
            return;
        }
        if (processOpenSecuMgrFile(fParentFrame, claSwitchTo, szClientFile, pchClientPwd, 2) <= 0) {
            JPWFldClientConf.requestFocus();
            return;
        }
        ciret[][] pcirets = new ciret[1][];
        // Lists the server certificates from the descriptor just opened into pcirets[0]; a result
        // of 0 or less counts as no usable certificate and keeps the dialog open.
        int iRet = clCertGen.getCommonNamesPrivKeyValid(clCertGen.claFileDesc[1], pcirets);
        if (iRet <= 0) {
            clCertGen.claWTLog.write("(SpecMast-getCommonNamesPrivKeyValid) Error: no matching "
                                     + "certificate found (" + iRet + ").");
            showCatalogueMessage(1001);
            JTxtFldServCert.requestFocus();
            return;
        }

        // The stored validity times are ISO 8601 text; -1 stands for none.
        long[][] pplValTimes = new long[1][2];
        // Slots 5 and 6 give the start and end time; a null or empty slot becomes -1.
        for (int i = 0; i < 2; i++) {
            String szTime = ppszSTexts[0][5 + i];
            pplValTimes[0][i] = szTime == null || szTime.length() == 0 ? -1
                : TimeFmtConv.getUtcTimeFromStringISO8601(fParentFrame, claSwitchTo, szTime,
                    TimeFmtConv.getISO8601SeparChars(), false, null);
        }
        String[][] ppszEntrSpecMast = { { szServFile, szClientFile } };
        // Starts at -1, so if SpecClientCertDlg throws while it is built or shown, the result
        // stays -1 and this dialog closes with -1.
        int[] pnDecs = { -1 };
        try {
            SpecClientCertDlg clDlg = new SpecClientCertDlg(fParentFrame, claSwitchTo, iMode,
                szFileToEdit, ppszSTexts, ppszEntrSpecMast, pcirets, pplValTimes, pnDecs);
            clDlg.setModal(true);
            clDlg.show();
        }
        catch (Exception exc) {
            System.out.println("SpecMastFileDlg: SpecClientCertDlg exception = " + exc.toString() + ".");
        }
        // 2 = Previous: back to this dialog
        if (pnDecs[0] == 2) return;
        // For example pnDecs 1 gives 1, -2 gives 0 (cancelled), and -1 or any other value gives
        // -1.
        if (pnUsrDecsn != null) pnUsrDecsn[0] = pnDecs[0] == 1 ? 1 : pnDecs[0] == -2 ? 0 : -1;
        // the passwords of the edited file are checked now
        if (pnDecs[0] == 1 && szPwdCkdForFile != null) szPwdCkdForFile[0] = szFileToEdit;
        closeSpecMastFileDlg();
    }

    /**
     * Looks the message up by number; getUserDialogMessageObj fills the one-element out arrays,
     * and when it returns false nothing is shown.
     */
    private void showCatalogueMessage(int nMessage) {
        Object[][] ppOb = new Object[1][];
        String[][] ppStrings = new String[1][];
        int[] pnIcon = new int[1];
        int[] pnResult = new int[1];
        try {
            if (claSwitchTo.getUserDialogMessageObj(nMessage, null, ppOb, ppStrings, pnIcon)) {
                MsgShowDlg aMsgShowDlg = new MsgShowDlg(fParentFrame, claSwitchTo, "Error:",
                    ppOb[0], true, ppStrings[0], pnIcon[0], pnResult);
                aMsgShowDlg.setModal(true);
                aMsgShowDlg.show();
            }
        }
        catch (Exception aex) {
            System.out.println("SpecMastFileDlg: MsgShowDlg exception = " + aex.toString() + ".");
        }
    }

    private void JButtonCancel_actionPerformed(ActionEvent e) {
        // Cancel always reports 0, whether it comes from the button or from Escape.
        if (pnUsrDecsn != null) pnUsrDecsn[0] = 0;
        ((CertGen) fParentFrame).claWTLog.write("(specmast-cancel)");
        closeSpecMastFileDlg();
    }

    private void JButtonHelp_actionPerformed(ActionEvent e) {
        claSwitchTo.startBrowserAndShowHelp(303);
    }

    /**
     * Enter on a focused button runs its action.
     */
    public void keyPressed(KeyEvent ke) {
        Object obSource = ke.getSource();
        // Enter on a focused button runs that button's action through doClick; consume stops the
        // key event from being processed further.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER
            && (obSource == JButtonOK || obSource == JButtonCancel || obSource == JButtonHelp
                || obSource == JButServCertBrowse || obSource == JButClientConfBrowse)) {
            ((JButton) obSource).doClick();
            ke.consume();
        }
    }

    /**
     * Escape cancels from any control; the arrow keys move between the buttons of a row; Enter
     * released in a field moves focus to Next.
     */
    public void keyReleased(KeyEvent ke) {
        int iKeyCode = ke.getKeyCode();
        Object obSource = ke.getSource();
        // Escape reaches the cancel handler directly from any control; the ActionEvent is built
        // only because the handler takes one.
        if (iKeyCode == KeyEvent.VK_ESCAPE) {
            JButtonCancel_actionPerformed(new ActionEvent(obSource, ActionEvent.ACTION_PERFORMED,
                                                          ke.toString()));
            ke.consume();
        } else if (obSource == JButtonOK) {
            if (iKeyCode == KeyEvent.VK_RIGHT) JButtonCancel.requestFocus();
        } else if (obSource == JButtonCancel) {
            if (iKeyCode == KeyEvent.VK_LEFT) JButtonOK.requestFocus();
            else if (iKeyCode == KeyEvent.VK_RIGHT) JButtonHelp.requestFocus();
        } else if (obSource == JButtonHelp) {
            if (iKeyCode == KeyEvent.VK_LEFT) JButtonCancel.requestFocus();
        } else if (iKeyCode == KeyEvent.VK_ENTER && !(obSource instanceof JButton)) {
            JButtonOK.requestFocus();
        }
    }

    public void keyTyped(KeyEvent ke) {}

    /**
     * Opens a server (iType 1: *.cdb or *.cfg) or client (iType 2: *.cfg) file with the password
     * in pchPassword[0] into ((CertGen) fParentFrame).claFileDesc[iType]. Returns > 0 when it is
     * open, 0 when cancelled, < 0 on error; each error is logged and shown with its message.
     */
    public static int processOpenSecuMgrFile(Frame fParentFrame, SwitchTo claSwitchTo,
                                             String szFileName, char[][] pchPassword, int iType) {
        int nMessage, nRet;
        // A null file name is treated like an empty one.
        String szLower = szFileName == null ? "" : szFileName.toLowerCase();
        if (szLower.length() == 0) {
            nMessage = 20;          // no file name
            nRet = -1;
        } else if (!new File(szFileName).isFile()) {
            nMessage = 10;          // file does not exist
            nRet = -2;
        } else if (!szLower.endsWith(".cfg") && !(iType == 1 && szLower.endsWith(".cdb"))) {
            nMessage = 20;          // wrong type of file
            nRet = -3;
        } else {
            try {
                ((CertGen) fParentFrame).claFileDesc[iType] = new CmFileDesc(szFileName, pchPassword[0]);
                return 1;
            }
            catch (IOException e) {
                // A wrong password is reported as an unrecoverable key; anything else is no key store.
                boolean bWrongPwd = e.getCause() instanceof UnrecoverableKeyException;
                // For example a wrong password gives message 8 and -4, while a file that cannot be
                // read as a key store gives message 5 and -5.
                nMessage = bWrongPwd ? 8 : 5;
                nRet = bWrongPwd ? -4 : -5;
            }
            catch (GeneralSecurityException | RuntimeException e) {
                nMessage = 5;
                nRet = -6;
            }
        }
        // Every failure takes this one path: the error is logged and shown with its message number
        // and return code.
        GenerDispl.showErrorMsgDialog(fParentFrame, claSwitchTo, ((CertGen) fParentFrame).claWTLog,
                                      nMessage, nRet, szFileName, true, true);
        return nRet;
    }

    /**
     * Creates a new default properties file: fills the default entry texts, runs this dialog (and
     * SpecClientCertDlg) in mode 0, asks the name with SaveNameDlg (again while that name exists)
     * and writes the .dhxml; it is added to the combo box, selected and marked as checked.
     * Returns 1 when saved, -41 when a dialog was closed, -42 when cancelled, -1 when the file
     * could not be written. No temporary file is made, so pszDefFileName stays empty; bReserved,
     * clTFC, iDateFmt, cSepChars and cSepCharsISO8601 are not needed here.
     */
    public static int createNewDefaultPropertiesFile(Frame fParentFrame, SwitchTo claSwitchTo,
            boolean bReserved, WriteToTextFile claWTLog, String[][] ppszEntries,
            String[] szPwdCkdForFile, String[] pszPath2XMLFiles, String[] pszSelectedFile,
            TimeFmtConv clTFC, int iDateFmt, char[] cSepChars, char[] cSepCharsISO8601,
            GenerDispl claGenDispl, String[] pszDefFileName, JComboBox JCBDefFile, JButton JBtnEdit) {
        // version, public algorithm, signature algorithm, signature type, key size, validity start
        // and end, server file, client file, save password, server common name, password length
        String[] pszDefaults = { "V3", "RSA", "RSA", "SHA1", "1024", "", "", null, "", null, null,
                                 "", null, "0", "", "8" };
        // Copies the 16 defaults into row 0, so ppszEntries[0] must have at least 16 slots.
        for (int i = 0; i < pszDefaults.length; i++) ppszEntries[0][i] = pszDefaults[i];

        int[] pnDecsn = { -1 };
        // Mode 0 with a null file name gives the "untitled" title.
        SpecMastFileDlg clDlg = new SpecMastFileDlg(fParentFrame, claSwitchTo, szPwdCkdForFile, 0,
                                                    null, ppszEntries, pnDecsn);
        clDlg.setModal(true);
        clDlg.show();
        // For example a result of 0 (cancelled) returns -42, while -1 (closed or aborted) returns
        // -41.
        if (pnDecsn[0] != 1) return pnDecsn[0] == 0 ? -42 : -41;

        String[] pszName = new String[1];
        int[] pnSave = new int[1];
        do {
            // Preset to -41, so closing SaveNameDlg without an answer returns -41; the loop asks
            // again while the chosen name already exists in the save directory.
            pnSave[0] = -41;
            SaveNameDlg clSave = new SaveNameDlg(fParentFrame, claSwitchTo, pszName, pnSave);
            clSave.setModal(true);
            clSave.show();
            if (pnSave[0] == -41 || pnSave[0] == -42) return pnSave[0];
        } while (new File(pszPath2XMLFiles[0], pszName[0]).exists());

        ReadWrite_XML claRWXML = new ReadWrite_XML(fParentFrame, claSwitchTo);
        // Writes each entry slot under its paired XML key.
        for (int i = 0; i < pnEntrySlots.length; i++) {
            claRWXML.setValue(pnEntryKeys[i], ppszEntries[0][pnEntrySlots[i]]);
        }
        claWTLog.write("save " + pszPath2XMLFiles[0] + pszName[0]);
        // Only a return of 1 counts as saved; otherwise -1 is returned before the combo box or any
        // out slot is touched.
        if (claRWXML.saveToFile(pszPath2XMLFiles[0] + pszName[0]) != 1) return -1;

        if (JCBDefFile != null) {
            JCBDefFile.addItem(pszName[0]);
            // The visible row count is capped at 4; for example 2 items show 2 rows and 7 items
            // show 4.
            JCBDefFile.setMaximumRowCount(Math.min(4, JCBDefFile.getItemCount()));
            JCBDefFile.setSelectedItem(pszName[0]);
        }
        if (JBtnEdit != null) JBtnEdit.setEnabled(true);
        if (pszSelectedFile != null) pszSelectedFile[0] = pszName[0];
        // The new file counts as password-checked because its files were just opened with those
        // passwords.
        if (szPwdCkdForFile != null) szPwdCkdForFile[0] = pszName[0];
        claWTLog.write("new default file: " + pszName[0]);
        claGenDispl.addSingleLineToTextArea("Default properties file " + pszName[0] + " created.");
        return 1;
    }
}

package hob.ssl.cege;

import hob.ssl.hsslglib;
import hob.ssl.odsp.BackingSecu;
import hob.ssl.odsp.CmFileDesc;
import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.PaKo;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.semg.CertGen;
import hob.ssl.semg.CmNewDlg;
import hob.ssl.semg.FocPaDlg;
import hob.ssl.util.fileio;
import hob.ssl.util.hsslllib;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * This modal dialog asks for a server certificate database or configuration file (*.cfg or *.cdb)
 * and a client configuration file (*.cfg), each with a password. It listens to its own controls
 * and window.
 */
public class SpecMastFileDlg extends JDialog implements ActionListener, KeyListener, WindowListener {

    protected boolean frameSizeAdjusted   = false;


//  Private member variables.
    protected Frame fParentFrame;

    private SwitchTo claSwitchTo;

//  Array in which usr decision is passed back.
//  [0] = (out)         1 = 'Next' succeeded, the dialog is approved,
//                      0 = cancelled, -1 = closed or aborted.
    private int [] pnUsrDecsn;
    private String [][] ppszSTexts;
    private String [] pszPath2XMLFiles;

    private TimeFmtConv clTFC;
    private char [] cSepChars;
    private int iDateFmt;

    private String szFileToEdit;
    private int iMode;

    private String [] szPwdCkdForFile;

    /**
     * This is fixed once at class load to the length of PaKo.pnReqStringSortArray.
     */
    static final int nStringArSize = PaKo.pnReqStringSortArray.length;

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
    JComponent  JCompFocus;


    JButton     JButtonOK     = new JButton();
    JButton     JButtonCancel = new JButton();
    JButton     JButtonHelp   = new JButton();
    EtchedBorder etchedBorder1;
    /**
     * One raised bevel border is shared by all buttons.
     */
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

        this.fParentFrame            = fParentFrame;
        // The caller's array itself is kept, so a decision written into its first element is seen
        // by the caller after the dialog closes.
        this.pnUsrDecsn              = pnUsrDecsn;
        this.claSwitchTo             = claSwitchTo;
        this.szFileToEdit            = szFileToEdit;
        this.iMode                   = iMode;
        this.szPwdCkdForFile         = szPwdCkdForFile;
        this.ppszSTexts              = ppszSTexts;

        clTFC = new TimeFmtConv();

        cSepChars = new char [2];

        iDateFmt = clTFC.getCurrentDateFormat(this.fParentFrame, this.claSwitchTo, this.cSepChars);
        // One etched border is shared by all text and password fields, with its highlight taken
        // from the dialog background.
        etchedBorder1 = new EtchedBorder(EtchedBorder.LOWERED, getBackground().brighter(), new Color(101, 101, 101));

        // This is a one-element holder that createSavePath may fill with the path. It starts as
        // null.
        pszPath2XMLFiles = new String [1];
        pszPath2XMLFiles[0]        = null;

        // If the save path cannot be created, the constructor returns with the title, size,
        // components, listeners and JCompFocus all left unset.
        if (!this.claSwitchTo.createSavePath(pszPath2XMLFiles)) {        //  Fatal error, can't continue
            return;                               //  at startup, return without further initialization.
        } //  End error recovery if createSavePath failed.
        // An iMode of 0 means no file is being edited. Any other value puts szFileToEdit in the
        // title.
        if (this.iMode == 0 ) this.setTitle("Select Input Files for \"untitled\" Properties File");
        else this.setTitle("Select Input Files for Properties File " + szFileToEdit);

        setResizable(false);
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden.
        setModal(true);
        // With no layout manager, every component needs explicit bounds, and the coordinates below
        // assume the 549 by 328 size set next.
        getContentPane().setLayout(null);
        setSize(549, 328);

        JLblServCert.setRequestFocusEnabled(false);
        JLblServCert.setText("Server certificate database and configuration input files:");
        getContentPane().add(JLblServCert);
        JLblServCert.setForeground(Color.black);
        JLblServCert.setFont(new Font("Dialog", 0, 12));
        JLblServCert.setBounds(15, 9, 450, 22);

        JLblFNServCert.setRequestFocusEnabled(false);
        JLblFNServCert.setText("File name:");
        getContentPane().add(JLblFNServCert);
        JLblFNServCert.setForeground(Color.black);
        JLblFNServCert.setFont(new Font("Dialog", 0, 12));
        JLblFNServCert.setBounds(50, 40, 75, 22);

        JTxtFldServCert.setRequestFocusEnabled(true);
        JTxtFldServCert.setBorder(etchedBorder1);
        JTxtFldServCert.setEditable(true);
        getContentPane().add(JTxtFldServCert);
        JTxtFldServCert.setBackground(Color.white);
        JTxtFldServCert.setForeground(Color.black);
        JTxtFldServCert.setFont(new Font("SansSerif", 0, 12));
        JTxtFldServCert.setBounds(130, 40, 350, 22);
        // Row 0 of ppszSTexts must hold at least 12 entries, since index 8 is read here and index
        // 11 for the client file.
        JTxtFldServCert.setText(this.ppszSTexts[0][8]);

        JButServCertBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
        JButServCertBrowse.setText(" ... ");
        JButServCertBrowse.setActionCommand("Browse Serv");
        JButServCertBrowse.setToolTipText("Browse for input file");
        JButServCertBrowse.setBorder(bevelBorder1);
        getContentPane().add(JButServCertBrowse);
        JButServCertBrowse.setForeground(Color.black);
        JButServCertBrowse.setFont(new Font("Dialog", 0, 11));
        JButServCertBrowse.setBounds(480, 40, 40, 22);

        JLblNote1.setRequestFocusEnabled(false);
        JLblNote1.setText("Please specify full path or use browse button. Choose either a *.cfg or a *.cdb file.");
        getContentPane().add(JLblNote1);
        JLblNote1.setForeground(Color.black);
        JLblNote1.setFont(new Font("Dialog", 0, 11));
        JLblNote1.setBounds(50, 68, 470, 20);

        JLblPWServCert.setRequestFocusEnabled(false);
        JLblPWServCert.setText("Password:");
        getContentPane().add(JLblPWServCert);
        JLblPWServCert.setForeground(Color.black);
        JLblPWServCert.setFont(new Font("Dialog", 0, 12));
        JLblPWServCert.setBounds(50, 96, 75, 22);

        JPWFldServCert.setEchoChar('*');
        JPWFldServCert.setBorder(etchedBorder1);
        getContentPane().add(JPWFldServCert);
        JPWFldServCert.setBounds(130, 96, 200, 22);

        JCompFocus  = JTxtFldServCert;
        // Focus starts on the password field only when the preset server file name is non-empty
        // and names an existing regular file. Otherwise it stays on the file name field. The null
        // check keeps new File from being given null, and the if covers only the try block.
        if (this.ppszSTexts[0][8] != null && this.ppszSTexts[0][8].length() > 0)
        try {
            File clTestFile = new File(this.ppszSTexts[0][8]);
            if (clTestFile.isFile()) JCompFocus = JPWFldServCert;
        }
        catch (NullPointerException e) {
            // The exception is printed and ignored, so focus stays on the file name field.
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
        JLblClientConf.setFont(new Font("Dialog", 0, 12));
        JLblClientConf.setBounds(15, 141, 450, 22);

        JLblFNClientConf.setRequestFocusEnabled(false);
        JLblFNClientConf.setText("File name:");
        getContentPane().add(JLblFNClientConf);
        JLblFNClientConf.setForeground(Color.black);
        JLblFNClientConf.setFont(new Font("Dialog", 0, 12));
        JLblFNClientConf.setBounds(50, 172, 75, 22);

        JTxtFldClientConf.setBorder(etchedBorder1);
        JTxtFldClientConf.setEditable(true);
        getContentPane().add(JTxtFldClientConf);
        JTxtFldClientConf.setBackground(Color.white);
        JTxtFldClientConf.setForeground(Color.black);
        JTxtFldClientConf.setFont(new Font("SansSerif", 0, 12));
        JTxtFldClientConf.setBounds(130, 172, 350, 22);
        JTxtFldClientConf.setText(this.ppszSTexts[0][11]);

        JButClientConfBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
        JButClientConfBrowse.setText(" ... ");
        JButClientConfBrowse.setActionCommand("Browse Client");
        JButClientConfBrowse.setToolTipText("Browse for input file");
        JButClientConfBrowse.setBorder(bevelBorder1);
        getContentPane().add(JButClientConfBrowse);
        JButClientConfBrowse.setForeground(Color.black);
        JButClientConfBrowse.setFont(new Font("Dialog", 0, 11));
        JButClientConfBrowse.setBounds(480, 172, 40, 22);

        JLblNote2.setRequestFocusEnabled(false);
        JLblNote2.setText("Please specify full path or use browse button. Choose a *.cfg file.");
        getContentPane().add(JLblNote2);
        JLblNote2.setForeground(Color.black);
        JLblNote2.setFont(new Font("Dialog", 0, 11));
        JLblNote2.setBounds(50, 200, 470, 20);

        JLblPWClientConf.setRequestFocusEnabled(false);
        JLblPWClientConf.setText("Password:");
        getContentPane().add(JLblPWClientConf);
        JLblPWClientConf.setForeground(Color.black);
        JLblPWClientConf.setFont(new Font("Dialog", 0, 12));
        JLblPWClientConf.setBounds(50, 228, 75, 22);

        JPWFldClientConf.setEchoChar('*');
        JPWFldClientConf.setBorder(etchedBorder1);
        getContentPane().add(JPWFldClientConf);
        JPWFldClientConf.setBounds(130, 228, 200, 22);

        // This call goes through the override below, so it must stay after JCompFocus is assigned
        // at the focus choice above.
        setVisible(false);

        JButtonOK.setHorizontalTextPosition(SwingConstants.CENTER);
        JButtonOK.setText("Next >");
        JButtonOK.setActionCommand("OK");
        JButtonOK.setBorder(bevelBorder1);
        JButtonOK.setMnemonic(KeyEvent.VK_O);
        getContentPane().add(JButtonOK);
        JButtonOK.setForeground(Color.black);
        JButtonOK.setFont(new Font("Dialog", 1, 12));
        JButtonOK.setBounds(58, 273, 105, 28);

        JButtonCancel.setHorizontalTextPosition(SwingConstants.CENTER);
        JButtonCancel.setText("Cancel");
        JButtonCancel.setActionCommand("Cancel");
        JButtonCancel.setBorder(bevelBorder1);
        JButtonCancel.setMnemonic(KeyEvent.VK_C);
        getContentPane().add(JButtonCancel);
        JButtonCancel.setForeground(Color.black);
        JButtonCancel.setFont(new Font("Dialog", 1, 12));
        JButtonCancel.setBounds(222, 273, 105, 28);

        JButtonHelp.setHorizontalTextPosition(SwingConstants.CENTER);
        JButtonHelp.setText("Help");
        JButtonHelp.setActionCommand("Help");
        JButtonHelp.setBorder(bevelBorder1);
        JButtonHelp.setMnemonic(KeyEvent.VK_H);
        getContentPane().add(JButtonHelp);
        JButtonHelp.setForeground(Color.black);
        JButtonHelp.setFont(new Font("Dialog", 1, 12));
        JButtonHelp.setBounds(386, 273, 105, 28);

//      A general action listener listens for actions.
        addWindowListener(this);
        JButServCertBrowse.addActionListener(this);
        JButClientConfBrowse.addActionListener(this);
        // The password fields fire an action when Enter is pressed in them. The file name fields
        // are only hooked for keys.
        JPWFldServCert.addActionListener(this);
        JPWFldClientConf.addActionListener(this);
        JButtonOK.addActionListener(this);
        JButtonCancel.addActionListener(this);
        JButtonHelp.addActionListener(this);

        // Every focusable control reports its keystrokes to this dialog, so key handling works
        // whichever one has focus.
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

    public void setVisible(boolean b) {
       if(b) {
          Rectangle bounds = getParent().getBounds();
          Dimension size = this.getSize();
          // This centres the dialog over its parent. With the parent at x=100, width 800 and the
          // dialog width 549, x = 100 + 251/2 = 225 by integer division. If the parent is smaller
          // than the dialog, the offset goes negative.
          this.setLocation(bounds.x + (bounds.width - size.width) / 2,
                           bounds.y + (bounds.height - size.height) / 2);
       }
       // Focus is requested even when the dialog is being hidden, so JCompFocus must be set before
       // any call to setVisible, including the setVisible(false) made inside the constructor.
       JCompFocus.requestFocus();
       super.setVisible(b);
    }

    /**
     * Adjusts the dialog size to its insets once the peer exists.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();
    }
}

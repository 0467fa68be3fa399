package hob.ssl.cege;

import hob.ssl.hsslglib;
import hob.ssl.odsp.BackingSecu;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.semg.CertGen;
import hob.ssl.util.fileio;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * <B>SaveNameDlg</B>.
 * <P>
 * Asks for the file name under which the input fields are saved.
 */
public class SaveNameDlg extends    JDialog
                            implements ActionListener,
                                       KeyListener,
                                       WindowListener {



   JLabel JLblSavNamTxt    =  new JLabel();
   JTextField JTxtFldSavNam=  new JTextField();
   JButton JBtnOk          =  new JButton();
   JButton JBtnCnc         =  new JButton();

   EtchedBorder   etchedBorder1;
   BevelBorder    bevelBorder1    =  new BevelBorder(BevelBorder.RAISED);
   boolean        frameSizeAdjusted =  false;

   protected Frame      fParentFrame;
   private SwitchTo     claSwitchTo;
   /**
    * Results go back through the caller's arrays. pszFN[0] gets the file name, and pnUsrDecn[0]
    * gets 1 for OK, -42 for Cancel or Escape, and -41 for closing the window.
    */
   private String[]     pszFN;
   private int[]        pnUsrDecn;
   /**
    * One-element out-parameter filled by createSavePath.
    */
   private String[]     pszPath2XMLFiles =  new String[1];


/**
 * Dialog SaveNameDlg UI-constructor.
 * @param  fFrame           a frame as a parent for this dialog.
 * @param  claSwiTo         switch object providing the save path.
 * @param  pszFileName      receives the chosen file name.
 * @param  pnUsrDecision    user decision.
 */
   public SaveNameDlg(  Frame fFrame,
                        SwitchTo claSwiTo,
                        String[] pszFileName,
                        int[] pnUsrDecision) {

      super(fFrame);
      fParentFrame   = fFrame;
      pszFN          = pszFileName;
      pnUsrDecn      = pnUsrDecision;
      claSwitchTo    = claSwiTo;

      etchedBorder1  = new EtchedBorder(EtchedBorder.LOWERED, getBackground().brighter(), new Color(101, 101, 101));

      // path : break down if no available
      pszPath2XMLFiles[0] = null;
      // When no save path can be created, the constructor stops here. The dialog is left without
      // title, controls or listeners, and no decision is written.
      if (!claSwitchTo.createSavePath(pszPath2XMLFiles))
         return;

      // settings
      setTitle("Save As");
      // Modal, so showing the dialog blocks the caller until it is hidden; the caller reads the
      // result arrays afterwards.
      setModal(true);
      // No layout manager: every control is placed by the setBounds calls below.
      getContentPane().setLayout(null);
      getContentPane().setForeground(Color.black);
      setResizable(false);
      // Client size; addNotify later adds the window insets to it.
      setSize(436, 138);
      setVisible(false);

      // displayable stuff
      // insert a label to describe the entry
      JLblSavNamTxt.setRequestFocusEnabled(false);
      JLblSavNamTxt.setText("Please specify the file name (without extension) for these defaults:");
      JLblSavNamTxt.setRequestFocusEnabled(false);
      getContentPane().add(JLblSavNamTxt);
      JLblSavNamTxt.setForeground(Color.black);
      JLblSavNamTxt.setFont(new Font("Dialog", Font.PLAIN, 12));
      JLblSavNamTxt.setBounds(20, 13, 396, 25);

      // insert an entry field for the file name
      JTxtFldSavNam.setBorder(etchedBorder1);
      getContentPane().add(JTxtFldSavNam);
      JTxtFldSavNam.setBackground(Color.white);
      JTxtFldSavNam.setForeground(Color.black);
      JTxtFldSavNam.setFont(new Font("SansSerif", Font.PLAIN, 12));
      JTxtFldSavNam.setBounds(20, 46, 396, 25);

      // grant this button dialog access and give ok properties
      JBtnOk.setText("OK");
      // Alt+O presses OK.
      JBtnOk.setMnemonic(KeyEvent.VK_O);
      JBtnOk.setActionCommand("Import_OK");
      JBtnOk.setBorder(bevelBorder1);
      getContentPane().add(JBtnOk);
      JBtnOk.setForeground(Color.black);
      JBtnOk.setFont(new Font("Dialog", Font.BOLD, 12));
      JBtnOk.setBounds(75, 90, 105, 32);

      // grant this button dialog access and give cancel properties
      JBtnCnc.setText("Cancel");
      // Alt+C presses Cancel.
      JBtnCnc.setMnemonic(KeyEvent.VK_C);
      JBtnCnc.setActionCommand("ImportCancel");
      JBtnCnc.setBorder(bevelBorder1);
      getContentPane().add(JBtnCnc);
      JBtnCnc.setForeground(Color.black);
      JBtnCnc.setFont(new Font("Dialog", Font.BOLD, 12));
      JBtnCnc.setBounds(256, 90, 105, 32);

      // register the listeners for the user's inputs
      addWindowListener(this);
      JBtnOk.addActionListener(this);
      JBtnCnc.addActionListener(this);
      JTxtFldSavNam.addActionListener(this);
      JBtnOk.addKeyListener(this);
      JBtnCnc.addKeyListener(this);
      JTxtFldSavNam.addKeyListener(this);

   }// constructor SaveNameDlg


   /**
    * Dialog handling: inherited from java.awt.Window.
    * @param    flag    true -- setVisible.
    * @see java.awt.Window#setVisible(boolean)
    */
   public void setVisible(boolean flag) {

      // Centers over the parent. A parent at x=100 with width 800 puts the 436-wide dialog at x =
      // 100 + (800 - 436) / 2 = 282.
      if (flag) {
         Rectangle bounds = getParent().getBounds();
         Dimension dimSize = getSize();
         setLocation(bounds.x  + (bounds.width   - dimSize.width) / 2,
                     bounds.y  + (bounds.height  - dimSize.height)/ 2);
      }//if (flag)
      // Runs when hiding as well as when showing.
      JTxtFldSavNam.requestFocus();
      super.setVisible(flag);

   }// setVisible


   /**
    * Dialog handling: inherited from java.awt.Container.
    * @see java.awt.Container#addNotify()
    */
   public void addNotify() {

      // Read before super.addNotify, so this is still the client size set in the constructor.
      Dimension dimSize    =  getSize();
      super.addNotify();
      JTxtFldSavNam.requestFocus();
      // The flag makes the insets get added only once, even if addNotify runs again. For example,
      // insets of 4, 4, 23, 4 grow 436 x 138 to 444 x 165.
      if (frameSizeAdjusted)
         return;
      frameSizeAdjusted = true;

      Insets insets = getInsets();
      setSize(insets.left + insets.right  + dimSize.width,
              insets.top  + insets.bottom + dimSize.height);

      // Centers again because the resize changed the size.
      SwitchTo.centerCompToComp(this, fParentFrame);

   }// addNotify()


   /**
    * Dialog handling.
    * @param    evt    WindowEvent.
    * @see java.awt.event.WindowListener#windowClosing(WindowEvent)
    */
   public void windowClosing(WindowEvent evt) {

      if (evt.getSource() == this)   SaveNameDlg_WindowClosing(evt);

   }// windowClosing


   /**
    * Dummy for WindowListener.
    * @param evt - dummy
    * @see java.awt.event.WindowListener#windowActivated(WindowEvent)
    */
   public void windowActivated(WindowEvent evt) {}


   /**
    * Dummy for WindowListener.
    * @param evt - dummy
    * @see java.awt.event.WindowListener#windowClosed(WindowEvent)
    */
   public void windowClosed(WindowEvent evt) {}


   /**
    * Dummy for WindowListener.
    * @param evt - dummy
    * @see java.awt.event.WindowListener#windowDeactivated(WindowEvent)
    */
   public void windowDeactivated(WindowEvent evt) {}


   /**
    * Dummy for WindowListener.
    * @param evt - dummy
    * @see java.awt.event.WindowListener#windowDeiconified(WindowEvent)
    */
   public void windowDeiconified(WindowEvent evt) {}


   /**
    * Dummy for WindowListener.
    * @param evt - dummy
    * @see java.awt.event.WindowListener#windowIconified(WindowEvent)
    */
   public void windowIconified(WindowEvent evt) {}


   /**
    * Dummy for WindowListener.
    * @param evt - dummy
    * @see java.awt.event.WindowListener#windowOpened(WindowEvent)
    */
   public void windowOpened(WindowEvent evt) {}


   private void SaveNameDlg_WindowClosing(WindowEvent evt) {

      // pnUsrDecn is optional; -41 marks closing through the window frame.
      if (pnUsrDecn != null) pnUsrDecn[0] = -41;
      ((CertGen)fParentFrame).claWTLog.
      write("(Save-Exit)");
      closeSaveNameDlg();

   }// SaveNameDlg_WindowClosing


/** Dialog SaveNameDlg closing.
 */
   private void closeSaveNameDlg() {

      try {
        setVisible(false);
      }// try
      catch (Exception exc) {
        System.out.println("SaveNameDlg: setVisible(false) exception = "
                            + exc.toString() + ".");
      }// catch()

   }// closeSaveNameDlg()


   /**
    * Dialog handling.
    * @param    evt    ActionEvent.
    * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
    */
   public void actionPerformed(ActionEvent evt) {

      Object object = evt.getSource();
      if (object == JBtnOk)
         JBtnOk_actionPerformed(evt);
      else if (object == JBtnCnc)
         JBtnCnc_actionPerformed(evt);
      else if (object == JTxtFldSavNam)
         JTxtFldSavNam_actionPerformed(evt);

   }// actionPerformed()


   private void JBtnOk_actionPerformed(ActionEvent evt) {

      // The decision is set to 1 even when the field is empty and the dialog stays open. A later
      // Cancel or close overwrites it.
      if (pnUsrDecn != null) pnUsrDecn[0] = 1;
      // Only an exactly empty text is refused; text made of blanks passes.
      if (JTxtFldSavNam.getText().equals(""))
         JTxtFldSavNam.requestFocus();
      else {
        // For example, "server" becomes "server.dhxml". pszFN must hold at least one element.
        pszFN[0] =  JTxtFldSavNam.getText() + '.'
                  + "dhxml";
        ((CertGen)fParentFrame).claWTLog.
        write("save as (Save-OK): " + pszFN[0]);
        closeSaveNameDlg();
      }// if text valid

   }// JBtnOk_actionPerformed


   private void JBtnCnc_actionPerformed(ActionEvent evt) {

      // Escape also routes here, so it likewise yields -42.
      if (pnUsrDecn != null) pnUsrDecn[0] = -42;
      ((CertGen)fParentFrame).claWTLog.
      write("(Save-Cancel)");
      closeSaveNameDlg();

   }// JBtnCnc_actionPerformed


   private void JTxtFldSavNam_actionPerformed(ActionEvent evt) {

      // Enter in the field only moves focus to OK; the user confirms there.
      JBtnOk.requestFocus();

   }// JTxtFldSavNam_actionPerformed


   /**
    * Dialog handling.
    * @param   e    KeyEvent.
    * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
    */
   public void keyPressed(KeyEvent e) {

      Object object = e.getSource();
      // Enter on a focused button is handled on key press. Enter in the text field arrives as an
      // action event instead.
      if (object == JBtnOk || object == JBtnCnc)
         SaveNameDlg_keyPressed(e);

   }// keyPressed


   /**
    * Dummy for KeyListener.
    * @param e KeyEvent, dummy
    * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
    */
   public void keyTyped(KeyEvent e) {}


   /**
    * Dialog handling.
    * @param   e    KeyEvent.
    * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
    */
   public void keyReleased(KeyEvent e) {

      SaveNameDlg_keyReleased(e);

   }// keyReleased


   private void SaveNameDlg_keyPressed(KeyEvent e) {

      Object object = e.getSource();
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        if (object == JBtnOk || object == JBtnCnc) {
           ActionEvent actionEvent = new ActionEvent(e.getSource(),
                                                     ActionEvent.ACTION_PERFORMED,
                                                     e.toString());
           if (object == JBtnOk)
              JBtnOk_actionPerformed(actionEvent);
           else if (object == JBtnCnc)
              JBtnCnc_actionPerformed(actionEvent);

           // Consumed so the button does not process the key any further.
           e.consume();
        }// if a control was pressed

      }// if ENTER

   }// SaveNameDlg_keyPressed


   private void SaveNameDlg_keyReleased(KeyEvent e) {

      Object object = e.getSource();
      int keyCode = e.getKeyCode();

      // Escape cancels from the text field or from either button.
      if (keyCode == KeyEvent.VK_ESCAPE) {
        JBtnCnc_actionPerformed(new ActionEvent(e.getSource(),
                                                ActionEvent.ACTION_PERFORMED,
                                                e.toString()));
        e.consume();
      }// if ESCAPE
      else if (object == JBtnOk) {
         // The Right and Left arrows move focus between the two buttons.
         if (keyCode == KeyEvent.VK_RIGHT)   JBtnCnc.requestFocus();
      }// if JBtnOk
      else if (object == JBtnCnc) {
         if (keyCode == KeyEvent.VK_LEFT)    JBtnOk.requestFocus();
      }// if JBtnCnc
      else if (keyCode == KeyEvent.VK_ENTER)
         JBtnOk.requestFocus();

   }// SaveNameDlg_keyReleased


   /**
    * Encrypts a password and writes it to a file.
    * @param pszXYZPath   local or absolute path.
    * @param pszFN        plain filename.
    * @param ppbPasswd    must be not null.
    * @param nTarget      target selecting the key mode (1 to 4).
    * @param nMode        mode passed to hsslglib.GPD.
    * @return  refer to hob.ssl.hsslglib.GPD for return values.
    * @see hob.ssl.hsslglib#GPD(byte[], int, int, int, int, byte[][], int[])
    */
   public static int savePasswordToFile
   (  String pszXYZPath,
      String pszFN,
      char[] ppbPasswd,
      int nTarget,
      int nMode) {

      int nSkeyMode;

      // Targets 1 and 3 select key mode 7; targets 2 and 4 select mode 8.
      switch (nTarget) {
        case 1:
        case 3:
          nSkeyMode      = 7;
         break;
        case 2:
        case 4:
          nSkeyMode      = 8;
         break;
        default:
          // Any other target returns 0, the same value as success, and writes nothing.
          return nSkeyMode = 0;   // abort
      }// switch target

      String[] pszMakedPath   = new String[1];
      pszMakedPath[0]         = null;
      // A nonzero result from building the full file name is returned unchanged.
      int nTest = fileio.MakeFullFname(pszXYZPath, pszFN, pszMakedPath);
      if (nTest != 0)         return nTest;

      // This array is replaced by the default-charset encoding, whose length can differ from the
      // char count for non-ASCII passwords.
      byte[] ppbPlainPW    = new byte[ppbPasswd.length];
      String pszPasswd     = new String(ppbPasswd);
      try {  ppbPlainPW    = pszPasswd.getBytes();
      }  // try
      catch (Exception eeUtf) {
         ppbPlainPW = null;
      }// catch

      // One-element out-parameters that receive the encrypted data and its index from GPD.
      byte[][] ppbEncDtIdx = new byte[1][];
      ppbEncDtIdx[0] = null;
      int[]    pnIndex     = new int[1];
      pnIndex[0]     = -1;
      nTest = hsslglib.GPD
               (  ppbPlainPW, 0, ppbPlainPW.length, nMode, nSkeyMode,
                  ppbEncDtIdx, pnIndex);
      // Negative results of GPD and of the file write are passed to the caller unchanged. 0 is
      // returned only after both succeed.
      if (nTest < 0)       return nTest;


      nTest = BackingSecu.writeDataToFile
                  (pszMakedPath[0], ppbEncDtIdx[0], pnIndex[0]);
      if (nTest < 0)
        return nTest;

      return 0;    // success

   }// savePasswordToFile


}// class SaveNameDlg

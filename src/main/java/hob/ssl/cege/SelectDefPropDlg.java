/*
 * Shows a modal dialog where the user picks one of the existing default property files in a combo
 * box, edits one, or creates a new one, and reports the choice to the caller through the
 * one-element arrays pnUsrDecn and pszSelectedFile. The constructor resolves the save directory,
 * builds the fixed-position controls and registers this object as action, key and window listener.
 * Button clicks and Enter presses both reach the same per-button handlers. OK verifies passwords
 * through VerifyPwdsDlg unless szPwdCheckedForFile already names the selection. Edit loads the
 * file's values through ReadWrite_XML into the shared ppszEntries array and writes them back after
 * SpecMastFileDlg. Cancel, Escape or closing the window set a negative decision code, and every
 * ending path hides the dialog through closeSelectDefPropDlg so the modal show returns.
 */
package hob.ssl.cege;

import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.semg.CertGen;
import hob.tools.CHM;

import java.awt.Dimension;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
* Dialog for the selection, definition and modification of default property
* files, required for certificate conversion.<br>
* This dialog is setup and called from the Certificate Generator
* main window.
*/
public class SelectDefPropDlg extends JDialog implements ActionListener, KeyListener, WindowListener
{
   /**
    * Guards addNotify so the size is grown by the window insets only once, even if the native peer
    * is created again.
    */
   protected boolean frameSizeAdjusted = false;
   protected Frame fParentFrame;

   private SwitchTo claSwitchTo;     // class to switch between
                                      //  OD subprograms
   private String[] pszSelectedFile;
   /**
    * Caller-owned decision slot, may be null: index 0 becomes 1 after OK, -42 after Cancel or
    * Escape, and -41 when the window is closed.
    */
   private int[] pnUsrDecn;
   /**
    * Row 0 holds property values indexed by position within ReadWrite_XML.szXmlKeys; it is filled
    * before each child dialog and passed to it, so the child reads and changes it in place.
    */
   private String[][] ppszEntries;
   /**
    * Snapshot of ppszEntries taken before SpecMastFileDlg runs in the Edit handler, compared
    * afterwards to decide whether anything has to be saved.
    */
   private String[][] ppszMarkEntries;
   /**
    * Index 0 holds the directory of the default files, filled by SwitchTo.createSavePath; selected
    * file names are appended to it to form full paths.
    */
   private String[] pszPath2XMLFiles;
   /**
    * The converter and the date format settings read below are not used by this class itself; the
    * New handler only forwards them to createNewDefaultPropertiesFile.
    */
   private TimeFmtConv claTimeFmtConv;
   private char[] cSepChars;
   private int iDateFmt;
   private char[] cSepCharsISO8601;
   /**
    * Index 0 names the file whose passwords count as already verified, and OK skips VerifyPwdsDlg
    * when it equals the selection; the Edit handler clears it before editing and sets it to the
    * saved name, and the same array is handed to SpecMastFileDlg and
    * createNewDefaultPropertiesFile.
    */
   private String[] szPwdCheckedForFile;

   JLabel JLblHeader = new JLabel();
   JComboBox JCBDefFile = new JComboBox();
   JButton JBtnEdit = new JButton();
   JButton JBtnNew = new JButton();
   JButton JBtnOk = new JButton();
   JButton JBtnCancel = new JButton();
   JButton JBtnHelp = new JButton();
   EtchedBorder etchedBorder1;
   BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);

//---------------------------------------------------------------------------

   /**
   * Constructor.<br>
   * Creates a dialog displaying a combo box with entries of existing default 
   * files, listed below the caption.
   * An existing file can be modified; a new default file can also be defined.
   * At OK the password(s) is/are verified (if not already done) and the user 
   * is returned to the Cert Gen main window.
   * 
   * @param fParentFrame  Cert Gen main window
   * @param claSwitchTo  ObjData (compiler and virtual machine independent)
   */
   public SelectDefPropDlg(Frame fParentFrame, SwitchTo claSwitchTo, String szCertFile,
       String[][] pszExistingDefCertFile, String[] pszSelectedFile, int[] pnUsrDecn)
   {
      super(fParentFrame);
      int i;

      this.fParentFrame = fParentFrame;
      this.pszSelectedFile = pszSelectedFile;
      this.pnUsrDecn = pnUsrDecn;
      this.claSwitchTo = claSwitchTo;

      etchedBorder1 = new EtchedBorder(EtchedBorder.LOWERED, getBackground().brighter(), 
         new java.awt.Color(101,101,101));
      setTitle("Select Default Properties for Conversion of "+szCertFile);
      // Because the dialog is modal, the caller's show call blocks until one of the handlers hides
      // it again.
      setModal(true);

      // No layout manager is used: every control below is placed with setBounds, and the 500 x 180
      // size is later grown by the window insets in addNotify.
      getContentPane().setLayout(null);
      getContentPane().setForeground(java.awt.Color.black);
      setResizable(false);
      setSize(500,180);
      setVisible(false);

      // One-element arrays serve as output parameters that the called dialogs and helper methods
      // fill in.
      this.szPwdCheckedForFile = new String[1];
      pszPath2XMLFiles = new String[1];
      claTimeFmtConv = new TimeFmtConv();
      cSepChars = new char[2];
      iDateFmt = TimeFmtConv.getCurrentDateFormat(this.fParentFrame, this.claSwitchTo, cSepChars);
      cSepCharsISO8601 = TimeFmtConv.getISO8601SeparChars();

      // Both rows are as wide as the XML key list; the Edit handler uses positions up to 15, so
      // that list must hold at least 16 keys.
      ppszEntries = new String[1][ReadWrite_XML.szXmlKeys.length];
      ppszMarkEntries = new String[1][ReadWrite_XML.szXmlKeys.length];

      pszPath2XMLFiles[0] = null;
      // If the directory cannot be created, the error is logged and the constructor returns before
      // any control is added or any listener is registered.
      if (!this.claSwitchTo.createSavePath(pszPath2XMLFiles))
      {
         ((CertGen)this.fParentFrame).claWTLog.write("Error: create save path (SwitchTo.createSavePath) failed.");
         return;
      }

      // Initialize the pane.
      // Set button states.

         JBtnOk.setText("OK");
         JBtnOk.setMnemonic(KeyEvent.VK_O);
         JBtnOk.setActionCommand("Import_OK");
         JBtnOk.setBorder(bevelBorder1);
         getContentPane().add(JBtnOk);
         JBtnOk.setForeground(java.awt.Color.black);
         JBtnOk.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
         JBtnOk.setBounds(20, 130, 100, 28);

      // Set label state.

         JLblHeader.setRequestFocusEnabled(false);
         JLblHeader.setText("Please select an existing default file or create a new one:");
         JLblHeader.setRequestFocusEnabled(false);
         getContentPane().add(JLblHeader);
         JLblHeader.setForeground(java.awt.Color.black);
         JLblHeader.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
         JLblHeader.setBounds(20, 13, 396, 22);

      // Set combo box state.

         JCBDefFile.setRequestFocusEnabled(true);
         // At most four rows drop down; with seven files, for example, four show and the rest
         // scroll. Only row 0 of pszExistingDefCertFile is read.
         JCBDefFile.setMaximumRowCount(Math.min(4, pszExistingDefCertFile[0].length));
         for (i = 0; i < pszExistingDefCertFile[0].length; i++)
         {
            JCBDefFile.addItem(pszExistingDefCertFile[0][i]);
         }
         getContentPane().add(JCBDefFile);
         JCBDefFile.setBackground(java.awt.Color.white);
         JCBDefFile.setForeground(java.awt.Color.black);
         JCBDefFile.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
         JCBDefFile.setBounds(40, 60, 300, 22);

      // Set edit button state.

         JBtnEdit.setText("Edit...");
         JBtnEdit.setMnemonic(KeyEvent.VK_E);
         JBtnEdit.setActionCommand("EditDefCert");
         JBtnEdit.setBorder(bevelBorder1);
         getContentPane().add(JBtnEdit);
         JBtnEdit.setForeground(java.awt.Color.black);
         JBtnEdit.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
         JBtnEdit.setBounds(360, 57, 100, 28);
         // With no existing file there is nothing to edit, so Edit starts disabled while New stays
         // available.
         if (pszExistingDefCertFile[0].length == 0)
            JBtnEdit.setEnabled(false);

      // Set button states.

         JBtnNew.setText("New...");
         JBtnNew.setMnemonic(KeyEvent.VK_N);
         JBtnNew.setActionCommand("NewDefCert");
         JBtnNew.setBorder(bevelBorder1);
         getContentPane().add(JBtnNew);
         JBtnNew.setForeground(java.awt.Color.black);
         JBtnNew.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
         JBtnNew.setBounds(140, 130, 100, 28);

         JBtnCancel.setText("Cancel");
         JBtnCancel.setMnemonic(KeyEvent.VK_C);
         JBtnCancel.setActionCommand("ImportCancel");
         JBtnCancel.setBorder(bevelBorder1);
         getContentPane().add(JBtnCancel);
         JBtnCancel.setForeground(java.awt.Color.black);
         JBtnCancel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
         JBtnCancel.setBounds(260, 130, 100, 28);

         JBtnHelp.setText("Help");
         JBtnHelp.setMnemonic(KeyEvent.VK_H);
         JBtnHelp.setActionCommand("Help");
         JBtnHelp.setBorder(bevelBorder1);
         getContentPane().add(JBtnHelp);
         JBtnHelp.setForeground(java.awt.Color.black);
         JBtnHelp.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
         JBtnHelp.setBounds(380, 130, 100, 28);

      // All events are handled by this object; the combo box also gets the action listener, but
      // actionPerformed has no branch for it.
      addWindowListener(this);

      JBtnOk.addActionListener(this);
      JBtnCancel.addActionListener(this);
      JBtnHelp.addActionListener(this);
      JBtnNew.addActionListener(this);
      JBtnEdit.addActionListener(this);
      JCBDefFile.addActionListener(this);
      // Key listeners on every control let Enter trigger the focused button, Escape cancel and the
      // arrow keys move the focus.
      JCBDefFile.addKeyListener(this);
      JBtnOk.addKeyListener(this);
      JBtnCancel.addKeyListener(this);
      JBtnHelp.addKeyListener(this);
      JBtnNew.addKeyListener(this);
      JBtnEdit.addKeyListener(this);
   }

//---------------------------------------------------------------------------

   /**
   * Rearrange and/or despaly window.<br>
   * Adjust position and request focus of the OK button.
   * 
   * @param bIsMadeVisible  'true' if the window is set to 'visible',
   *                        'false' if it is set to 'invisible'
   */
   public void setVisible(boolean bIsMadeVisible)
   {
      // Centering uses the current size; for a parent at (100, 100) sized 800 x 600 and this
      // dialog at 500 x 180, the location is (100 + 150, 100 + 210) = (250, 310).
      if (bIsMadeVisible)
      {
         Rectangle b = getParent().getBounds();
         Dimension size = getSize();

         //Center this window relative to its parent.
         setLocation(b.x + (b.width - size.width) / 2, b.y + (b.height - size.height) / 2);
      }

      JBtnOk.requestFocus();
      // For this modal dialog, showing blocks in this call until a handler hides the dialog again.
      super.setVisible(bIsMadeVisible);
   }

//---------------------------------------------------------------------------

   /**
   * Adjust size regardin insets and request focus of the OK button.
   */
   public void addNotify()
   {
      // Record the size of the window prior to calling parents addNotify.
      Dimension size = getSize();

      // Insets are only known once the native peer exists, which is why the size is read before
      // this call and the insets after it.
      super.addNotify();

      JBtnOk.requestFocus();
      if (frameSizeAdjusted)
         return;
      frameSizeAdjusted = true;

      // Adjust size of frame according to the insets
      Insets insets = getInsets();
      // With insets of 4 left, 4 right, 30 top and 4 bottom, 500 x 180 becomes 508 x 214, so the
      // area inside the borders keeps the designed size.
      setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
      // Centers again after resizing, since the size has just changed.
      SwitchTo.centerCompToComp(this, fParentFrame);
   }

   /**
    * Only closing events from this dialog itself are handled; the other window callbacks do
    * nothing.
    */
   public void windowClosing(WindowEvent event) { if (event.getSource() == this) SelectDefPropDlg_WindowClosing(event); }
   public void windowActivated(WindowEvent event) {}
   public void windowClosed(WindowEvent event) {}
   public void windowDeactivated(WindowEvent event) {}
   public void windowDeiconified(WindowEvent event) {}
   public void windowIconified(WindowEvent event) {}
   public void windowOpened(WindowEvent event) {}

//---------------------------------------------------------------------------

   /**
   * Process window closing event.<br>
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void SelectDefPropDlg_WindowClosing(WindowEvent event)
   {
      // -41 tells the caller the window was closed rather than cancelled with the button.
      if (pnUsrDecn != null)
         pnUsrDecn[0] = -41;
      closeSelectDefPropDlg();
   }

//---------------------------------------------------------------------------

   /**
   * Close window.<br>
   * 
   */
   private void closeSelectDefPropDlg()
   {
      try
      {
         // Hiding rather than disposing ends the modal show call in the caller, while this object
         // and its fields remain in place.
         setVisible(false);      // hide the Frame
      }
      catch (Exception e)
      {
         System.out.println("SelectDefPropDlg: setVisible(false) exception = "+e.toString()+".");
      }
   }

//---------------------------------------------------------------------------

   /**
   * Process events.<br>
   * 
   * @param event  Event containing event.source and event.ID
   */
   public void actionPerformed(ActionEvent event)
   {
      // Dispatches by source object; combo box selection events match no branch and cause no
      // action.
      Object object = event.getSource();
      if (object == JBtnOk)
         JBtnOk_actionPerformed(event);
      else if (object == JBtnCancel)
         JBtnCancel_actionPerformed(event);
      else if (object == JBtnHelp)
         JBtnHelp_actionPerformed(event);
      else if (object == JBtnNew)
         JBtnNew_actionPerformed(event);
      else if (object == JBtnEdit)
         JBtnEdit_actionPerformed(event);
   }

//---------------------------------------------------------------------------

   /**
   * Process button event.<br>
   * If a file as selected and its password is verified (or if it was already 
   * verified) the user is returned to the main window. The passed variable to 
   * receive the file name is set to the name of the selected file.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void JBtnOk_actionPerformed(ActionEvent event)
   {
      Object[][] aoMessageContainer;
      String[][] pszTitleContainer;
      int[] iMessageLength, icOption;

      // The combo box yields null when it holds no item; a message is shown and the dialog stays
      // open.
      String szSelDefFile = (String)JCBDefFile.getSelectedItem();
      if (szSelDefFile == null)
      {
         aoMessageContainer = new Object[1][];
         pszTitleContainer = new String[1][];
         iMessageLength = new int[1];
         icOption = new int[1];
         try
         {
            // Message 1009 is fetched through SwitchTo; if that lookup returns false, nothing is
            // shown.
            if (claSwitchTo.getUserDialogMessageObj(1009, null, aoMessageContainer, pszTitleContainer, iMessageLength))
            {
               MsgShowDlg dlg = new MsgShowDlg(fParentFrame, claSwitchTo, "Error:",
                  aoMessageContainer[0], true, pszTitleContainer[0], iMessageLength[0], icOption);
               dlg.setModal(true);
               dlg.show();
            }
         }
         catch (Exception exc)
         {
            System.out.println("SelectDefPropDlg: MsgShowDlg exception1 = "+exc.toString()+".");
         }
         return;
      }
      String szPath2File = (this.pszPath2XMLFiles)[0];
      ReadWrite_XML claRWXML = new ReadWrite_XML(fParentFrame, claSwitchTo, szPath2File+szSelDefFile);
      // Reads three values of the selected file into positions 0 to 2 of ppszEntries, the array
      // handed to VerifyPwdsDlg below.
      ppszEntries[0][0] = claRWXML.getValue(24);
      ppszEntries[0][1] = claRWXML.getValue(27);
      ppszEntries[0][2] = claRWXML.getValue(31);
      icOption = new int[1];
      // Preset to 23 before the dialog; VerifyPwdsDlg reports its result through index 0.
      icOption[0] = 23;

      // Verification is skipped only when the same file name is recorded as checked, for example
      // right after it was saved by the Edit handler.
      if (this.szPwdCheckedForFile[0] == null || !this.szPwdCheckedForFile[0].equals(szSelDefFile))
      {
         try
         {
            VerifyPwdsDlg dlg = new VerifyPwdsDlg(fParentFrame, claSwitchTo, 0, szSelDefFile,
               this.ppszEntries, icOption);
            dlg.setModal(true);
            dlg.show();
         }
         catch (Exception exc)
         {
            System.out.println("SelectDefPropDlg: VerifyPwdsDlg exception = "+exc.toString()+".");
         }
         // Zero or a negative result keeps this dialog open so the user can choose again.
         if (icOption[0] == 0 || icOption[0] < 0)
         {
            return;
         }
      }

      // Success path: decision 1 and the selected name go to the caller's arrays before the dialog
      // is hidden.
      if (this.pnUsrDecn != null)
         this.pnUsrDecn[0] = 1;
      String szNewName = (String)JCBDefFile.getSelectedItem();
      // Read again from the combo box; it is the same selection as szSelDefFile.
      if (this.pszSelectedFile != null) this.pszSelectedFile[0] = new String(szNewName);
      closeSelectDefPropDlg();
   }

//---------------------------------------------------------------------------

   /**
   * Process button event.<br>
   * Set return indicator variable and close pane.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void JBtnCancel_actionPerformed(ActionEvent event)
   {
      // Also reached through Escape in the key released handler.
      if (pnUsrDecn != null)
         pnUsrDecn[0] = -42;   // treat by calling class as cancel button pressed
      closeSelectDefPropDlg();
   }

//---------------------------------------------------------------------------

   /**
   * Process help button event.<br>
   * Display help text.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void JBtnHelp_actionPerformed(ActionEvent event)
   {
      // Help topic 301 is shown in the browser through SwitchTo; the dialog stays open.
      claSwitchTo.startBrowserAndShowHelp(301);
   }

//---------------------------------------------------------------------------

   /**
   * Process button event.<br>
   * Open new (default file) properties window to define new properties.
   * A temporary file reported back by the creation is deleted afterwards.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void JBtnNew_actionPerformed(ActionEvent event)
   {
      int nReturn;
      String[] pszDefFileName;
      
      // Receives from the helper the name of a temporary file to remove afterwards, or stays null.
      pszDefFileName = new String[1];

      // The helper receives the shared arrays together with the combo box and the Edit button;
      // this handler does not refresh the list or the buttons itself.
      nReturn = SpecMastFileDlg.createNewDefaultPropertiesFile(fParentFrame,
        claSwitchTo, false, ((CertGen)fParentFrame).claWTLog,
        ppszEntries, szPwdCheckedForFile, pszPath2XMLFiles, pszSelectedFile, 
        claTimeFmtConv, iDateFmt, cSepChars, cSepCharsISO8601, 
        ((CertGen)fParentFrame).claGenDispl, pszDefFileName, JCBDefFile, JBtnEdit);

      // -41 and -42 are the window closed and cancel codes and count as normal ends; any other
      // negative return is printed.
      if (nReturn < 0 && nReturn != -41 && nReturn != -42)
      {
         System.out.println("SelectDefPropDlg.JBtnNew_actionPerformed: SpecMastFile.createNewDefaultPropertiesFile "
            +"returned "+nReturn+".");
      }
      // Clean-up runs whatever the return code was, as long as a name came back.
      if (pszDefFileName[0] != null)
      {
         try
         {
            File claFile = new File(pszDefFileName[0]);
            // Only an existing regular file is deleted; a directory with that name is left alone.
            if (claFile.exists() && claFile.isFile())
            {
               if (!CHM.delFile(claFile))
               {
                  System.out.println("SelectDefPropDlg.JBtnNew_actionPerformed: CHM.delFile() "
                     +"resulted in errors. Affected file = '"+pszDefFileName[0]+"'.");
               }
            }
         }
         catch (Throwable err)
         {
            // Any Throwable during clean-up is only printed, so clean-up errors do not leave the
            // handler.
            System.out.println("SelectDefPropDlg.JBtnNew_actionPerformed: clear temporary file "
               +"exception = "+err.toString()+". Affected file = '"+pszDefFileName[0]+"'.");
         }
      }
   }

//---------------------------------------------------------------------------

   /**
   * Process button event.<br>
   * Opens the properties window to display and modify the properties of the
   * selected default file.<br>
   * At save, the modified properties replace the existing ones, if a default
   * file name was selected. A new file can be
   * created, if the user enters a new name while saving.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void JBtnEdit_actionPerformed(ActionEvent event)
   {
      SpecMastFileDlg dlg2;
      int[] pnReturn;
      String szSelDefFile = (String)JCBDefFile.getSelectedItem();
      String szPath2File = (this.pszPath2XMLFiles)[0];
      // This ReadWrite_XML object is kept for the whole handler; it is later filled with the
      // edited values and saved, possibly under another name.
      ReadWrite_XML claRWXML = new ReadWrite_XML(fParentFrame, claSwitchTo, szPath2File+szSelDefFile);
      
      // Maps XML value indices to positions in ppszEntries: 12 to 18 go to 0 to 6, then 24 to 8,
      // 27 to 11, 29 to 13, 31 to 14 and 32 to 15; the save step uses the same mapping in reverse.
      ppszEntries[0][0] = claRWXML.getValue(12);
      ppszEntries[0][1] = claRWXML.getValue(13);
      ppszEntries[0][2] = claRWXML.getValue(14);
      ppszEntries[0][3] = claRWXML.getValue(15);
      ppszEntries[0][4] = claRWXML.getValue(16);
      ppszEntries[0][5] = claRWXML.getValue(17);
      ppszEntries[0][6] = claRWXML.getValue(18);
      ppszEntries[0][8] = claRWXML.getValue(24);
      ppszEntries[0][11] = claRWXML.getValue(27);
      ppszEntries[0][13] = claRWXML.getValue(29);
      ppszEntries[0][14] = claRWXML.getValue(31);
      ppszEntries[0][15] = claRWXML.getValue(32);

      // Copying references is enough because strings are immutable; a change by the child dialog
      // shows up as a different string in ppszEntries.
      for (int i = 0; i < this.ppszMarkEntries[0].length; i++)
         this.ppszMarkEntries[0][i] = this.ppszEntries[0][i];
      this.szPwdCheckedForFile[0] = null;   // verify passwords

      pnReturn = new int[1];
      // 23 is only a preset; a value of 1 after the dialog leads to the comparison and the save.
      pnReturn[0] = 23;
      try
      {
         dlg2 = new SpecMastFileDlg(fParentFrame, claSwitchTo, this.szPwdCheckedForFile, 
            1, szSelDefFile, this.ppszEntries, pnReturn);
         dlg2.setModal(true);
         dlg2.show();
      }
      catch (Exception exc2)
      {
         System.out.println("SelectDefPropDlg: SpecMastFileDlg exception2 = "+exc2.toString()+".");
      }
      // Only the twelve positions loaded above are compared; if none differs, nothing is written.
      if (pnReturn[0] == 1)
      {
         if ( (this.ppszMarkEntries[0][0].compareTo(this.ppszEntries[0][0]) != 0) ||
              (this.ppszMarkEntries[0][1].compareTo(this.ppszEntries[0][1]) != 0) ||
              (this.ppszMarkEntries[0][2].compareTo(this.ppszEntries[0][2]) != 0) ||
              (this.ppszMarkEntries[0][3].compareTo(this.ppszEntries[0][3]) != 0) ||
              (this.ppszMarkEntries[0][4].compareTo(this.ppszEntries[0][4]) != 0) ||
              (this.ppszMarkEntries[0][5].compareTo(this.ppszEntries[0][5]) != 0) ||
              (this.ppszMarkEntries[0][6].compareTo(this.ppszEntries[0][6]) != 0) ||
              (this.ppszMarkEntries[0][8].compareTo(this.ppszEntries[0][8]) != 0) ||
              (this.ppszMarkEntries[0][11].compareTo(this.ppszEntries[0][11]) != 0) ||
              (this.ppszMarkEntries[0][13].compareTo(this.ppszEntries[0][13]) != 0) ||
              (this.ppszMarkEntries[0][14].compareTo(this.ppszEntries[0][14]) != 0) ||
              (this.ppszMarkEntries[0][15].compareTo(this.ppszEntries[0][15]) != 0) )
         {
            boolean bIsOK = false;
            String[] szMessage;
            Object[][] aoMessageContainer;
            String[][] pszTitleContainer;
            int[] iMessageLength;
            int[] icOption = new int[1];
            String[] szMastDefFile = new String[1];

            // Index 0 holds the target name, starting as the edited file and replaced if the user
            // picks a new name.
            szMastDefFile[0] = szSelDefFile;
            for (;bIsOK == false;)
            {
               szMessage = new String[1];
               aoMessageContainer = new Object[1][];
               pszTitleContainer = new String[1][];
               // The warning shows the full path of the current target.
               szMessage[0] = this.pszPath2XMLFiles[0]+szMastDefFile[0];

               iMessageLength = new int[1];
               // Reset to -1 each round so the answer from the previous round or from
               // SpecMastFileDlg is not reused; if no dialog is shown, it stays -1 and the loop
               // ends and saves.
               pnReturn[0] = -1;
               try
               {
                  if (claSwitchTo.getUserDialogMessageObj(1000, szMessage, aoMessageContainer, pszTitleContainer, iMessageLength))
                  {
                     MsgShowDlg dlg = new MsgShowDlg(fParentFrame, claSwitchTo, "Warning: File exists",
                        aoMessageContainer[0], true, pszTitleContainer[0], iMessageLength[0], pnReturn);
                     dlg.setModal(true);
                     dlg.show();
                  }
               }
               catch (Exception exc)
               {
                  System.out.println("SelectDefPropDlg: MsgShowDlg exception3 = "+exc.toString()+".");
               }
               
               // For answer 2, a valid new name ends the loop; a cancelled name dialog or a name
               // already in the directory shows the warning again for the target name.
               if (pnReturn[0] == 2)
               {
                  // ask for another file name; repeat while cancelled or the name already exists
                  SaveNameDlg dlg = new SaveNameDlg(this.fParentFrame, claSwitchTo, szMastDefFile, icOption);
                  dlg.setModal(true);
                  dlg.show();
                  if (icOption[0] == -42 || icOption[0] == -41
                     || new File(this.pszPath2XMLFiles[0], szMastDefFile[0]).exists())
                     continue;
                  
                  ((CertGen)this.fParentFrame).claWTLog.write("new default file: "+szMastDefFile[0]);
               }
               else
               {
                  // 0 and 3 abandon the save, leaving the file unchanged and the edits only in
                  // ppszEntries; 1 overwrites the current target.
                  if (pnReturn[0] == 0 || pnReturn[0] == 3)
                     return;
                  if (pnReturn[0] == 1)
                     ((CertGen)this.fParentFrame).claWTLog.write("overwrite default file: "+szMastDefFile[0]);
               }
               bIsOK = true;
            }

         // Save property file

            claRWXML.setValue(12, ppszEntries[0][0]);
            // Writes back with the same index mapping that was used for loading.
            claRWXML.setValue(13, ppszEntries[0][1]);
            claRWXML.setValue(14, ppszEntries[0][2]);
            claRWXML.setValue(15, ppszEntries[0][3]);
            claRWXML.setValue(16, ppszEntries[0][4]);
            claRWXML.setValue(17, ppszEntries[0][5]);
            claRWXML.setValue(18, ppszEntries[0][6]);
            claRWXML.setValue(24, ppszEntries[0][8]);
            claRWXML.setValue(27, ppszEntries[0][11]);
            claRWXML.setValue(29, ppszEntries[0][13]);
            claRWXML.setValue(31, ppszEntries[0][14]);
            claRWXML.setValue(32, ppszEntries[0][15]);
            ((CertGen)this.fParentFrame).claWTLog.write("save "+this.pszPath2XMLFiles[0]+szMastDefFile[0]);
            // Saved under the target name, which may differ from the file originally loaded.
            claRWXML.saveToFile(this.pszPath2XMLFiles[0]+szMastDefFile[0]);
            // The list is rebuilt from the directory so that a newly created file appears in it.
            if (JCBDefFile.getItemCount() != 0)
               JCBDefFile.removeAllItems();

            File claDir = new File(pszPath2XMLFiles[0]);
            // Lists only names matching the dhxml extension filter; unlike the constructor, the
            // row count is not capped at four.
            ExtensionFilter claFleNameFilter = new ExtensionFilter("dhxml");
            String[] pszFileName = new String[1];
            pszFileName = claDir.list(claFleNameFilter);
            JCBDefFile.setMaximumRowCount(pszFileName.length);
            for (int ii = 0; ii < pszFileName.length; ii++)
            {
             JCBDefFile.addItem(pszFileName[ii]);
            }
            // The saved file becomes the caller's selection and counts as password-checked, so a
            // following OK skips VerifyPwdsDlg.
            this.pszSelectedFile[0] = szMastDefFile[0];
            this.szPwdCheckedForFile[0] = szMastDefFile[0];
            // Selects the saved name in the rebuilt list, so OK then acts on it.
            JCBDefFile.setSelectedItem(this.pszSelectedFile[0]);
         }
      }
   }

//---------------------------------------------------------------------------

   /**
   * Process key event.<br>
   * 
   * @param event  Event containing event.source and event.ID
   */
   public void keyPressed(KeyEvent event)
   {
      // Only events from the six controls of this dialog are passed on.
      Object object = event.getSource();
      if  (object ==  JBtnOk
        || object ==  JBtnCancel
        || object ==  JBtnHelp 
        || object ==  JBtnEdit
        || object ==  JBtnNew
        || object ==  JCBDefFile)
      {
         SelectDefPropDlg_keyPressed(event);
      }
   }

//---------------------------------------------------------------------------

   /**
   * Process key event.<br>
   * 
   * @param event  Event containing event.source and event.ID
   */
   public void keyReleased(KeyEvent event)
   {
      // Every key release is passed on, whatever its source.
      SelectDefPropDlg_keyReleased(event);
   }

//---------------------------------------------------------------------------

   public void keyTyped(KeyEvent event)
   {}

//---------------------------------------------------------------------------

   /**
   * Process key event.<br>
   * If ENTER key is pressed the function processes it the same way as the 
   * button with the focus.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void SelectDefPropDlg_keyPressed(KeyEvent event)
   {
      Object object = event.getSource();
      // Enter on a button acts like clicking it; Enter in the combo box is not handled here.
      if (event.getKeyCode()==KeyEvent.VK_ENTER
         && (object ==  JBtnOk
          || object ==  JBtnCancel
          || object ==  JBtnHelp
          || object ==  JBtnEdit
          || object ==  JBtnNew ) )
      {
      // Convert pressing RETURN to type virtual key
         ActionEvent event1
         = new ActionEvent(event.getSource(),
              ActionEvent.ACTION_FIRST, event.toString());
         if (object ==  JBtnOk) 
            JBtnOk_actionPerformed(event1);
         else if (object ==  JBtnCancel) 
            JBtnCancel_actionPerformed(event1);
         else if (object ==  JBtnHelp)
            JBtnHelp_actionPerformed(event1);
         else if (object ==  JBtnNew)
            JBtnNew_actionPerformed(event1);
         else if (object ==  JBtnEdit)
            JBtnEdit_actionPerformed(event1);
         // Consumed so that the Enter press is not processed further by other listeners.
         event.consume();
      }
   }

//---------------------------------------------------------------------------

   /**
   * Process key event.<br>
   * ESCAPE cancels the dialog; the arrow keys move the focus between the
   * combo box and the buttons.
   * 
   * @param event  Event containing event.source and event.ID
   */
   private void SelectDefPropDlg_keyReleased(KeyEvent event)
   {
      Object object = event.getSource();
      int nKeyCode = event.getKeyCode();
      // Escape cancels from any control, with the same result code -42 as the Cancel button.
      if (nKeyCode == KeyEvent.VK_ESCAPE)
         JBtnCancel_actionPerformed(new ActionEvent(event.getSource(),
            ActionEvent.ACTION_FIRST, event.toString()));
      else if (object == JCBDefFile)
      {
         // Arrow keys follow the screen layout: the combo box and Edit sit on the top row, OK,
         // New, Cancel and Help on the bottom row; Down from Edit goes to OK and Up from OK back
         // to Edit.
         if (nKeyCode == KeyEvent.VK_RIGHT)
            JBtnEdit.requestFocus();
      }
      else if (object == JBtnEdit)
      {
         if (nKeyCode == KeyEvent.VK_LEFT)
            JCBDefFile.requestFocus();
         else if (nKeyCode == KeyEvent.VK_DOWN)
            JBtnOk.requestFocus();
      }
      else if (object == JBtnOk)
      {
         if (nKeyCode == KeyEvent.VK_RIGHT)
            JBtnNew.requestFocus();
         else if (nKeyCode == KeyEvent.VK_UP)
            JBtnEdit.requestFocus();
      }
      else if (object == JBtnNew)
      {
         // Left and right are tested separately, but a key code can match only one of them.
         if (nKeyCode == KeyEvent.VK_LEFT)
            JBtnOk.requestFocus();
         if (nKeyCode == KeyEvent.VK_RIGHT)
            JBtnCancel.requestFocus();
      }
      else if (object == JBtnCancel)
      {
            if (nKeyCode == KeyEvent.VK_LEFT)
               JBtnNew.requestFocus();
            if (nKeyCode == KeyEvent.VK_RIGHT)
               JBtnHelp.requestFocus();
      }
      else if (object == JBtnHelp && nKeyCode == KeyEvent.VK_LEFT)
         JBtnCancel.requestFocus();
   }

//   ========================================================================
//   End of class
//   ========================================================================
}

/*
 * Shows a modal dialog that asks for the passwords of a server certificate database file and a
 * client configuration file, opens both files with them, and checks that a certificate with a
 * valid private key carries the expected common name. The caller passes a one-slot int array whose
 * first element gets the outcome when the dialog hides: 1 for success, 0 for cancel or no matching
 * certificate, -1 for closing the window, -2222 for a common-name mismatch, or a negative code
 * passed on from opening a file or reading certificates. The OK, Cancel and Help buttons, the
 * Enter and Escape keys and the window close box all lead into the button handlers. Those handlers
 * record the outcome and hide the dialog. Row 0 of the string table supplies the two file names
 * and the expected common name.
 */
package hob.ssl.cege;

import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.PaKo;
import hob.ssl.odsp.SwitchTo;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Acts as its own listener for actions, keys and window events, so each handler below tells
 * controls apart by comparing the event source with the fields.
 */
public class VerifyPwdsDlg extends JDialog implements ActionListener, KeyListener, WindowListener {
  /**
   * Kept both as the owner used for centering and as the CertGen instance that the handlers cast
   * it to for logging and certificate lookup, so the parent must really be a CertGen.
   */
  protected Frame fParentFrame;
  /**
   * Makes the size adjustment in addNotify run only once, even if the native peer is created
   * again.
   */
  protected boolean frameSizeAdjusted = false;
  private SwitchTo claSwitchTo;
  /**
   * One-slot output array owned by the caller; every write is guarded by a null check, so a caller
   * may pass null and get no result.
   */
  private int[] pnUsrDecsn;
  /**
   * Row 0 holds the server file name at index 0, the client file name at index 1 and the expected
   * common name at index 2, so it needs at least three entries.
   */
  private String[][] ppszSTexts;
  /**
   * One-slot array handed to createSavePath so that the call can fill it in; its first slot is
   * cleared before the call.
   */
  private String[] pszPath2XMLFiles;
  /**
   * Taken from the length of PaKo.pnReqStringSortArray when the class is loaded, and shared by all
   * instances.
   */
  static final int nStringArSize  = PaKo.pnReqStringSortArray.length;

  JLabel JLblServCert  = new JLabel();
  JLabel JLabelCommonName  = new JLabel();
  JTextField JTextFieldCommonName  = new JTextField();
  JLabel JLblFNServCert  = new JLabel();
  JLabel JLblFNServCertDisplay  = new JLabel();
  JComboBox JComboBoxVersion  = new JComboBox();
  JComboBox JComboBoxPubAlgor  = new JComboBox();
  JLabel JLblClientConf  = new JLabel();
  JTextField JTextFieldSignatAlgor  = new JTextField();
  JLabel JLblFNClientConf  = new JLabel();
  JLabel JLblFNClientConfDisplay  = new JLabel();
  JComboBox JComboBoxSignatType  = new JComboBox();
  JScrollBar JScrollBarKeySize  = new JScrollBar();
  JLabel JLblPWServCert  = new JLabel();
  JLabel JLblPWClientConf  = new JLabel();
  JTextField JTextFieldValidityStarts  = new JTextField();
  JLabel JLabelValidityEnds  = new JLabel();
  JLabel JLabelCountry  = new JLabel();
  JComboBox JComboBoxCountry  = new JComboBox();
  JLabel JLabelPathServCert  = new JLabel();
  JTextField JTextFieldPathServCert  = new JTextField();
  JLabel JLabelSurname  = new JLabel();
  JTextField JTextFieldSurname  = new JTextField();
  JLabel JLabelFirstName  = new JLabel();
  JTextField JTextFieldFirstName  = new JTextField();
  JLabel JLabelOutputPath  = new JLabel();
  JTextField JTextFieldOutputPath  = new JTextField();
  JCheckBox JCheckBoxSubdirectories  = new JCheckBox();
  JLabel JLabelCFGFile  = new JLabel();
  JTextField JTextFieldCFGFile  = new JTextField();
  JLabel JLabelPassword  = new JLabel();
  JPasswordField JPWFldServCert  = new JPasswordField();
  JPasswordField JPWFldClientConf  = new JPasswordField();
  JLabel JLabelRelation  = new JLabel();
  JTextField JTextFieldRelation  = new JTextField();
  JLabel JLabelPostalCode  = new JLabel();
  JTextField JTextFieldPostalCode  = new JTextField();
  JLabel JLabelEmailAddr  = new JLabel();
  JTextField JTextFieldEmailAddr  = new JTextField();
  JLabel JLabelPhoneNmb  = new JLabel();
  JTextField JTextFieldPhoneNmb  = new JTextField();
  JLabel JLabelOrgUnitName  = new JLabel();
  JTextField JTextFieldOrgUnitName  = new JTextField();
  JLabel JLabelRequestName  = new JLabel();
  JTextField JTextFieldRequestName  = new JTextField();
  JButton JButtonOK  = new JButton();
  JButton JButtonCancel  = new JButton();
  JButton JButtonHelp  = new JButton();
  EtchedBorder etchedBorder1 = new EtchedBorder();
  BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);

  public VerifyPwdsDlg(Frame parent, SwitchTo switchTo, int iMode, 
    String szFileToEdit, String[][] ppszSTexts, int[] pnUsrDecsn) {
    super (parent);
    fParentFrame = parent;
    this.pnUsrDecsn = pnUsrDecsn;
    claSwitchTo = switchTo;
    this.ppszSTexts = ppszSTexts;
    // Replaces the default border with a lowered etched one: a highlight one shade brighter than
    // the dialog background and a mid-gray shadow. The two password fields share this one
    // instance.
    etchedBorder1 = new
      EtchedBorder(EtchedBorder.LOWERED,getBackground().brighter(),
      new Color(101, 101, 101));
    pszPath2XMLFiles = new String[1];
    pszPath2XMLFiles[0] = null;
    // If createSavePath reports failure, the constructor stops here. The dialog then has no title,
    // size, controls or listeners.
    if (!claSwitchTo.createSavePath(pszPath2XMLFiles)) return;
    setTitle("Specify Passwords for Input Files");
    setResizable (false);
    setModal(true);
    // A null layout means every control is placed by the absolute pixel bounds set below. The size
    // is 509 by 252 before addNotify adds the window insets.
    getContentPane().setLayout(null);
    setSize(509,252);
    // Calls the overridden setVisible, which asks for focus on the server password field before it
    // hides the dialog.
    setVisible(false);
    JLblServCert.setRequestFocusEnabled(false);
    JLblServCert.setText("Server certificate database and configuration files:");
    getContentPane().add(JLblServCert);
    JLblServCert.setForeground(Color.black);
    JLblServCert.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblServCert.setBounds(15,9,450,22);
    JLblFNServCert.setRequestFocusEnabled(false);
    JLblFNServCert.setText("File name:");
    getContentPane().add(JLblFNServCert);
    JLblFNServCert.setForeground(Color.black);
    JLblFNServCert.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblFNServCert.setBounds(50,34,75,22);
    JLblFNServCertDisplay.setRequestFocusEnabled(false);
    JLblFNServCertDisplay.setText(ppszSTexts[0][0]);
    getContentPane().add(JLblFNServCertDisplay);
    JLblFNServCertDisplay.setForeground(Color.black);
    JLblFNServCertDisplay.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblFNServCertDisplay.setBounds(130,34,350,22);
    JLblPWServCert.setRequestFocusEnabled(false);
    JLblPWServCert.setText("Password:");
    getContentPane().add(JLblPWServCert);
    JLblPWServCert.setForeground(Color.black);
    JLblPWServCert.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblPWServCert.setBounds(50,62,75,22);
    JPWFldServCert.setRequestFocusEnabled(true);
    // Asked for early so that the server password field is the first to get input. setVisible and
    // addNotify ask again once the dialog is shown.
    JPWFldServCert.requestFocus();
    JPWFldServCert.setEchoChar('*');
    JPWFldServCert.setBorder(etchedBorder1);
    getContentPane().add(JPWFldServCert);
    JPWFldServCert.setBounds(130,62,200,22);
    JLblClientConf.setRequestFocusEnabled(false);
    JLblClientConf.setText("Client configuration input file:");
    getContentPane().add(JLblClientConf);
    JLblClientConf.setBackground(new Color(224,224,224));
    JLblClientConf.setForeground(Color.black);
    JLblClientConf.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblClientConf.setBounds(15,98,450,22);
    JLblFNClientConf.setRequestFocusEnabled(false);
    JLblFNClientConf.setText("File name:");
    getContentPane().add(JLblFNClientConf);
    JLblFNClientConf.setForeground(Color.black);
    JLblFNClientConf.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblFNClientConf.setBounds(50,123,75,22);
    JLblFNClientConfDisplay.setRequestFocusEnabled(false);
    JLblFNClientConfDisplay.setText(ppszSTexts[0][1]);
    getContentPane().add(JLblFNClientConfDisplay);
    JLblFNClientConfDisplay.setForeground(Color.black);
    JLblFNClientConfDisplay.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblFNClientConfDisplay.setBounds(130,123,350,22);
    JLblPWClientConf.setRequestFocusEnabled(false);
    JLblPWClientConf.setText("Password:");
    getContentPane().add(JLblPWClientConf);
    JLblPWClientConf.setForeground(Color.black);
    JLblPWClientConf.setFont(new Font("Dialog",Font.PLAIN,12));
    JLblPWClientConf.setBounds(50,151,75,22);
    JPWFldClientConf.setEchoChar('*');
    JPWFldClientConf.setBorder(etchedBorder1);
    getContentPane().add(JPWFldClientConf);
    JPWFldClientConf.setBounds(130,151,200,22);
    JButtonOK.setHorizontalTextPosition(SwingConstants.CENTER);
    JButtonOK.setText("OK");
    JButtonOK.setActionCommand("OK");
    JButtonOK.setBorder(bevelBorder1);
    JButtonOK.setMnemonic(KeyEvent.VK_O);
    getContentPane().add(JButtonOK);
    JButtonOK.setForeground(Color.black);
    JButtonOK.setFont(new Font("Dialog",Font.BOLD,12));
    JButtonOK.setBounds(48,197,105,28);
    JButtonCancel.setHorizontalTextPosition(SwingConstants.CENTER);
    JButtonCancel.setText("Cancel");
    JButtonCancel.setActionCommand("Cancel");
    JButtonCancel.setBorder(bevelBorder1);
    JButtonCancel.setMnemonic(KeyEvent.VK_C);
    getContentPane().add(JButtonCancel);
    JButtonCancel.setForeground(Color.black);
    JButtonCancel.setFont(new Font("Dialog",Font.BOLD,12));
    JButtonCancel.setBounds(202,197,105,28);
    JButtonHelp.setHorizontalTextPosition(SwingConstants.CENTER);
    JButtonHelp.setText("Help");
    JButtonHelp.setActionCommand("Help");
    JButtonHelp.setBorder(bevelBorder1);
    JButtonHelp.setMnemonic(KeyEvent.VK_H);
    getContentPane().add(JButtonHelp);
    JButtonHelp.setForeground(Color.black);
    JButtonHelp.setFont(new Font("Dialog",Font.BOLD,12));
    JButtonHelp.setBounds(356,197,105,28);
    // Only the two password fields and three buttons are added to the content pane; the other
    // components that get a key listener below are never placed on screen.
    addWindowListener(this);
    JPWFldServCert.addActionListener(this);
    JPWFldClientConf.addActionListener(this);
    JButtonOK.addActionListener(this);
    JButtonCancel.addActionListener(this);
    JButtonHelp.addActionListener(this);
    JTextFieldCommonName.addKeyListener(this);
    JComboBoxVersion.addKeyListener(this);
    JComboBoxPubAlgor.addKeyListener(this);
    JScrollBarKeySize.addKeyListener(this);
    JTextFieldValidityStarts.addKeyListener(this);
    JPWFldServCert.addKeyListener(this);
    JPWFldClientConf.addKeyListener(this);
    JTextFieldPathServCert.addKeyListener(this);
    JCheckBoxSubdirectories.addKeyListener(this);
    JTextFieldSurname.addKeyListener(this);
    JTextFieldFirstName.addKeyListener(this);
    JTextFieldOutputPath.addKeyListener(this);
    JTextFieldCFGFile.addKeyListener(this);
    JTextFieldRelation.addKeyListener(this);
    JTextFieldPostalCode.addKeyListener(this);
    JTextFieldEmailAddr.addKeyListener(this);
    JTextFieldPhoneNmb.addKeyListener(this);
    JTextFieldOrgUnitName.addKeyListener(this);
    JTextFieldRequestName.addKeyListener(this);
    JButtonOK.addKeyListener(this);
    JButtonCancel.addKeyListener(this);
    // Key listeners on the buttons give Enter activation through keyPressed. Every component here
    // gets Escape-to-cancel and arrow or Enter focus moves through keyReleased.
    JButtonHelp.addKeyListener(this);
    } 

/**************************************************************************/
// method:   setVisible (boolean bFlag)
// input:    bFlag =
//           true:  open dialog
// output:   J-objects in dialog
// task:     show or hide VerifyPwdsDlg
/**************************************************************************/
public void setVisible(boolean bFlag)
{
Rectangle bounds;
Dimension dimSize;

// Centers on the parent with integer division. For example, parent bounds x=100, y=50, 800 by 600
// and a 509 by 252 dialog give x = 100 + 291/2 = 245 and y = 50 + 348/2 = 224.
if(bFlag) { // center VerifyPwdsDlg on parent
   bounds = getParent().getBounds();
   dimSize = this.getSize();
   this.setLocation(bounds.x+(bounds.width-dimSize.width)/2,
    bounds.y+(bounds.height-dimSize.height)/2); }
// Runs for hide as well as show, so the focus request also happens when the dialog closes.
JPWFldServCert.requestFocus();
super.setVisible(bFlag);
} // end of VerifyPwdsDlg.setVisible(boolean)
/***************************************************************************/
// method:   addNotify()
// input:    J-objects in dialog
// output:   J-objects in dialog
// task:     perform generic add operations
/***************************************************************************/
public void addNotify()
{
Dimension dimSize;
Insets insets;

// The size is read before super.addNotify, so it is the designed content size before the native
// peer supplies its insets.
dimSize = getSize();
super.addNotify();
JPWFldServCert.requestFocus();
if(frameSizeAdjusted) return;
frameSizeAdjusted = true;
// Insets are only known once the peer exists. Growing by them keeps the content area at the
// designed size; for example, insets of 4, 4, 23 and 4 turn 509 by 252 into 517 by 279.
insets = getInsets();
setSize(insets.left+insets.right+dimSize.width,
 insets.top+insets.bottom+dimSize.height);
// Centers again after the resize, because the earlier centering used the size without insets.
SwitchTo.centerCompToComp(this,fParentFrame);
} // end of VerifyPwdsDlg.addNotify()
/**************************************************************************/
// method:   windowClosing(WindowEvent e)
// input:    class-internal or external window closing message
// output:   closed dialog
// task:     send dialog-closing message to internal
//           dialog-closing handler
/**************************************************************************/
public void windowClosing(WindowEvent e)
{
  // Handles only events whose source is this dialog, so a close box counts as a decision only
  // here.
  if (e.getSource() == this)
      handleWindowClosing(e);
} // end of VerifyPwdsDlg.windowClosing(..)
public void windowActivated(WindowEvent e) {}
public void windowClosed(WindowEvent e) {}
public void windowDeactivated(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowIconified(WindowEvent e) {}
public void windowOpened(WindowEvent e) {}
/**************************************************************************/
// method:   handleWindowClosing(WindowEvent e)
// input:    window closing event
// output:   -
// task:     perform closing dialog operations
/**************************************************************************/
private void handleWindowClosing(WindowEvent e)
{
   // -1 tells the caller that the window was closed, as distinct from 0 for Cancel.
   if (pnUsrDecsn != null) pnUsrDecsn[0] = -1;
   closeVerifyPwdsDlg();
} // end of VerifyPwdsDlg.handleWindowClosing()
/************************************************************************/
// method:   closeVerifyPwdsDlg()
// input:    -
// output:   -
// task:     close verifyPwdsDlg
/************************************************************************/
private void closeVerifyPwdsDlg()
{
// Hiding returns control to whoever called setVisible(true) on this modal dialog. Any exception is
// only printed, so the outcome already stored stands.
try { setVisible(false);
 } catch(Exception ex) {
System.out.println("VerifyPwdsDlg: setVisible(false) exception = "
 +ex.toString()+"."); }
} // end of VerifyPwdsDlg.closeVerifyPwdsDlg()
/**************************************************************************/
// method:   actionPerformed(ActionEvent e)
// input:    button-message-response from user
// output:   actions
// task:     perform user-defined actions
/**************************************************************************/
public void actionPerformed(ActionEvent e)
{
Object obSource;
obSource = e.getSource();
// Enter in a password field also sends an action here, with the field as source. It matches no
// branch, so nothing happens here; handleKeyReleased then moves focus to OK.
if(obSource == JButtonOK) JButtonOK_actionPerformed(e);
  else if(obSource == JButtonCancel) JButtonCancel_actionPerformed(e);
         else if(obSource == JButtonHelp) JButtonHelp_actionPerformed(e);
} // end of VerifyPwdsDlg.actionPerformed(..)
/************************************************************************/
// method:   JButtonOK_actionPerformed(ActionEvent e)
// input:    -
// output:   -
// task:     verify master passwords
/************************************************************************/
private void JButtonOK_actionPerformed(ActionEvent e)
{
// Each of these arrays has one slot and serves as an output parameter. pchPwdOut lets
// processOpenSecuMgrFile hand back the password it actually used.
char[][] pchServPwd,pchClientPwd,pchPwdOut;
boolean bSharedPwdUsed;
int iRet;
Object[][] ppOb;
String[][] ppStrings;
int[] pnIcon,pnResult;
ciret[][] pcirets;

pchServPwd = new char[1][];
pchServPwd[0] = null;
pchServPwd[0] = JPWFldServCert.getPassword();
pchClientPwd = new char[1][];
pchClientPwd[0] = null;
pchClientPwd[0] = JPWFldClientConf.getPassword();
pchPwdOut = new char[1][];
bSharedPwdUsed = false;
ppOb = new Object[1][];
ppStrings = new String[1][];
pnIcon = new int[1];
pnResult = new int[1];

// analyze password combination
if(pchServPwd[0] != null && pchServPwd[0].length != 0) {
if(pchClientPwd[0] == null || pchClientPwd[0].length==0) {
// copy server pwd to client pwd
   pchClientPwd[0] = pchServPwd[0];
   bSharedPwdUsed = true; }
} else { // server pwd empty
   if(pchClientPwd[0] == null || pchClientPwd[0].length==0) {
// server and client passwords are empty
((CertGen) fParentFrame).claWTLog.write("(SpecMast - No Password) Error: "
 +"1008");
// The message dialog gets pnResult; its value is not read again in this method.
pnResult[0] = -100;
try {
if(claSwitchTo.getUserDialogMessageObj(1008,null,ppOb,ppStrings,
 pnIcon)) {
// display message in user dialog
MsgShowDlg aMsgShowDlg=new MsgShowDlg(fParentFrame,claSwitchTo,"Error:",
 ppOb[0],true,ppStrings[0],pnIcon[0],pnResult);
aMsgShowDlg.setModal(true);
aMsgShowDlg.show(); }
} catch(Exception aex) {
System.out.println("VerifyPwdsDlg: MsgShowDlg exception1 = "
 +aex.toString()+"."); }
  JPWFldServCert.requestFocus();
  // Returns without closing and without touching pnUsrDecsn, so the user stays in the dialog to
  // enter a password.
  return; } else {
  // copy client pwd to server pwd
  pchServPwd[0] = pchClientPwd[0];
  bSharedPwdUsed = true; } }

// The server file is opened first, in mode 1. A shared password reaches the client file only after
// this call has had the chance to replace it.
pchPwdOut[0] = pchServPwd[0];
// iRet = 0 for cancel, <0 for error, >0 for ok
iRet = SpecMastFileDlg.processOpenSecuMgrFile(fParentFrame,
 claSwitchTo,JLblFNServCertDisplay.getText(),pchPwdOut,1);
// A 0 result (cancel) and a negative result (error) both end the dialog with that same value as
// the outcome. Only errors are logged.
if(iRet == 0) {  // cancel option chosen
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
 closeVerifyPwdsDlg();
 return; }
if(iRet < 0) { // error
((CertGen) fParentFrame).claWTLog.write("(SpecMast-ServPassword) Error: "
 +iRet);
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
 closeVerifyPwdsDlg();
 return; }
// With a shared password, the client file gets whatever password the server open left in
// pchPwdOut, not the text first typed.
if(bSharedPwdUsed == true) pchClientPwd[0] = pchPwdOut[0];

pchPwdOut[0] = pchClientPwd[0];
// iRet = 0 for cancel, <0 for error, >0 for ok
iRet = SpecMastFileDlg.processOpenSecuMgrFile(fParentFrame,
 claSwitchTo,JLblFNClientConfDisplay.getText(),pchPwdOut,2);
if(iRet == 0) { // cancel option chosen
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
 closeVerifyPwdsDlg();
 return; }
if(iRet < 0) { // error
((CertGen) fParentFrame).claWTLog.write("(SpecMast-ClientPassword) Error: "
 +iRet);
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
 closeVerifyPwdsDlg();
 return; }

// The slot is filled by getCommonNamesPrivKeyValid. A positive return is followed by a loop over
// its entries, so it must then hold an array.
pcirets = new ciret[1][];
pcirets[0] = null;
// Reads certificates from claFileDesc[1] of the parent. A negative return is an error, zero means
// no matching certificate, and a positive return leads to the common-name check.
iRet = ((CertGen) fParentFrame).getCommonNamesPrivKeyValid(
 ((CertGen) fParentFrame).claFileDesc[1],pcirets);
if(iRet < 0) { // error
((CertGen) fParentFrame).claWTLog.write(
 "(SpecMast-getCommonNamesPrivKeyValid) Error: "+iRet);
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
 closeVerifyPwdsDlg();
 return; }
if(iRet == 0) { // no matching cert found
((CertGen) fParentFrame).claWTLog.write(
 "Error: no matching certificate found.");
pnResult[0] = -100;
try { 
if(claSwitchTo.getUserDialogMessageObj(1001,null,ppOb,ppStrings,
 pnIcon)) { // display message in user dialog
  MsgShowDlg aMsgShowDlg = new MsgShowDlg(fParentFrame,claSwitchTo,
   "Warning:",ppOb[0],true,ppStrings[0],pnIcon[0],pnResult);
  aMsgShowDlg.setModal(true);
  aMsgShowDlg.show(); }
// iRet is 0 here, so the caller gets the same outcome as a Cancel. This happens after the warning
// or after a failure to show it.
if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
closeVerifyPwdsDlg();
return;
} catch(Exception aex) {
System.out.println("VerifyPwdsDlg: MsgShowDlg exception2 = "
 +aex.toString()+"."); 
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = iRet;
  closeVerifyPwdsDlg();
  return;
 }
}

// compare common names
boolean bSuccess;
bSuccess = false;
// Uses String.compareTo, so the match is exact and case-sensitive. The loop stops at the first
// certificate whose common name equals row 0, index 2.
for(int j=0; j < pcirets[0].length; j++) {
 if(pcirets[0][j].szCommonName.compareTo(ppszSTexts[0][2]) == 0) {
 bSuccess = true;
 break; } }
if(bSuccess == false) {
((CertGen) fParentFrame).claWTLog.write(
 "Error: common name of server certificate doesn't match.");
pnResult[0] = -100;
try { 
if(claSwitchTo.getUserDialogMessageObj(1005,null,ppOb,ppStrings,
 pnIcon)) {
  MsgShowDlg aMsgShowDlg = new MsgShowDlg(fParentFrame,claSwitchTo,
   "Warning:",ppOb[0],true,ppStrings[0],pnIcon[0],pnResult);
  aMsgShowDlg.setModal(true);
  aMsgShowDlg.show(); }
// return special error code
if(pnUsrDecsn!=null) pnUsrDecsn[0] = -2222;
closeVerifyPwdsDlg();
return;
} catch(Exception aex) {
System.out.println("VerifyPwdsDlg: MsgShowDlg exception3 = "
 +aex.toString()+"."); 
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = -2222;
  closeVerifyPwdsDlg();
  return;
 }
}

// Reached only after both files opened with a positive result and a certificate matched the
// expected common name.
if(pnUsrDecsn!=null) pnUsrDecsn[0] = 1; // ok button
closeVerifyPwdsDlg();
} // end of VerifyPwdsDlg.JButtonOK_actionPerformed(..)
/***************************************************************************/
// method:   JButtonCancel_actionPerformed(ActionEvent e)
// input:    -
// output:   -
// task:     cancel the password verification
/***************************************************************************/
private void JButtonCancel_actionPerformed(ActionEvent e)
{
 // 0 is the Cancel outcome; the same handler also serves the Escape key.
 if(pnUsrDecsn!=null) pnUsrDecsn[0] = 0; // cancel button
 ((CertGen) fParentFrame).claWTLog.write("(verifypwd-cancel)");
 closeVerifyPwdsDlg();
} // end of VerifyPwdsDlg.JButtonCancel_actionPerformed(..)
/**************************************************************************/
// method:   JButtonHelp_actionPerformed(ActionEvent e)
// input:    -
// output:   -
// task:     get help
/**************************************************************************/
private void JButtonHelp_actionPerformed(ActionEvent e)
{
  // Opens help topic 302 through SwitchTo. The dialog stays open and the outcome is left alone.
  claSwitchTo.startBrowserAndShowHelp(302);
} // end of VerifyPwdsDlg.JButtonHelp_actionPerformed(..)
//////////////////////////////////////////////////////////////////////////
// KeyListener methods
//////////////////////////////////////////////////////////////////////////
/**************************************************************************/
// method:   keyPressed(KeyEvent ke)
// input:    -
// output:   -
// task:     used for shortcut only
/**************************************************************************/
public void keyPressed(KeyEvent ke) {
   Object obSource;

   obSource = ke.getSource();
   // Only the three buttons are passed on, so Enter pressed in other fields does nothing here.
   if(obSource == JButtonOK || obSource == JButtonCancel 
     || obSource == JButtonHelp)
       handleKeyPressed(ke);
 } // end of VerifyPwdsDlg.keyPressed(..)
/**************************************************************************/
// method:   keyReleased(KeyEvent ke)
// input:    -
// output:   -
// task:     handle released keys
/**************************************************************************/
public void keyReleased(KeyEvent ke) {
   // Every key release is passed on, so Escape cancels from any component that has this listener.
   handleKeyReleased(ke);
 } // end of VerifyPwdsDlg.keyReleased(..)
/**************************************************************************/
// method:   keyTyped(KeyEvent ke)
// input:    -
// output:   -
// task:     -
/**************************************************************************/
public void keyTyped(KeyEvent ke){} // end of VerifyPwdsDlg.keyTyped(..)
/**************************************************************************/
// method:   handleKeyPressed(KeyEvent ke)
// input:    KeyEvent
// output:   -
// task:     trigger button action on ENTER
/**************************************************************************/
private void handleKeyPressed(KeyEvent ke) {
Object obSource;
obSource = ke.getSource();

   // Builds an ActionEvent from the key event and calls the button handler directly. This makes
   // Enter activate the focused button.
   if(ke.getKeyCode() == KeyEvent.VK_ENTER &&
     (obSource == JButtonOK || obSource == JButtonCancel || 
      obSource == JButtonHelp)) {
   ActionEvent ae = new ActionEvent(ke.getSource(),ActionEvent.ACTION_PERFORMED,
    ke.toString());
   if(obSource == JButtonOK) JButtonOK_actionPerformed(ae);
      else if(obSource == JButtonCancel) JButtonCancel_actionPerformed(ae);
           else if(obSource == JButtonHelp) JButtonHelp_actionPerformed(ae);
   // Consuming stops other listeners of this press from handling the same Enter again.
   ke.consume(); // avoid further processing by another source
   return; }
 } // end of VerifyPwdsDlg.handleKeyPressed(..)
/**************************************************************************/
// method:   handleKeyReleased(KeyEvent ke)
// input:    KeyEvent
// output:   keyboard operations, change of focus
// task:     used for shortcut only and focus changing keys
//           with arrow keys
/**************************************************************************/
private void handleKeyReleased(KeyEvent ke) {
int iKeyCode;
Object obSource;

iKeyCode = ke.getKeyCode();
obSource = ke.getSource();
// Escape takes the same path as Cancel and stores 0 as the outcome.
if(iKeyCode == KeyEvent.VK_ESCAPE) { // close panel
   JButtonCancel_actionPerformed(new ActionEvent(ke.getSource(),
    ActionEvent.ACTION_PERFORMED,ke.toString()));
   ke.consume();
 } else { // change focus
   // Arrow keys move focus only between Cancel and Help. Right on Cancel goes to Help, and left on
   // Help goes back; OK ignores released keys.
   if(obSource == JButtonOK) {
} else if(obSource == JButtonCancel) {
         if(iKeyCode == KeyEvent.VK_RIGHT) JButtonHelp.requestFocus();
      } else if(obSource == JButtonHelp) {
              if(iKeyCode == KeyEvent.VK_LEFT) JButtonCancel.requestFocus(); }
     else { if(iKeyCode == KeyEvent.VK_ENTER) JButtonOK.requestFocus(); }
   } // end of focus change
} // end of VerifyPwdsDlg.handleKeyReleased(..)
} // end of class VerifyPwdsDlg

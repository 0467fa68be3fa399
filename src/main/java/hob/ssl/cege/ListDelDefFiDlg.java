/*
 * A modal Swing dialog that lists the file names passed in by the caller and deletes the chosen
 * ones from the directory pPath. It reports back to the caller only through pnUsrDecs[0]. Closing
 * the window writes -1. Cancel, Escape, or stopping at the delete warning writes -2. The delete
 * path itself leaves the slot untouched. Delete walks the selection in order: it asks for
 * confirmation through SwitchTo message texts shown in MsgShowDlg, removes each file with
 * Files.delete, logs to the parent CertGen's log, and stops at the first file it cannot delete or
 * find. Buttons, Enter, Escape and arrow keys all route through the same private handlers, and the
 * selection listener keeps the two selection buttons enabled to match the list.
 */
package hob.ssl.cege;

import hob.ssl.odsp.MsgShowDlg;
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
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own action, key, window and list-selection listener, so each public callback
 * tells its sources apart by object identity before calling the private handler.
 */
public class ListDelDefFiDlg extends JDialog implements ActionListener,KeyListener,WindowListener,ListSelectionListener
{
 /**
  * Set by the first addNotify so that the window insets are added to the size only once, even if
  * the peer is created again.
  */
 boolean	       frameSizeAdjusted = false;
 /**
  * Caller-owned one-slot result array, which may be null; every write checks for null first and
  * only index 0 is used.
  */
 int[] pnUsrDecs;
 JLabel[] 		       JLblSelCertTxt;
 JLabel        JLblErrTxt =  new JLabel();
 Frame 				 fParentFrame;
 JList                   JListDefFiles    = new JList();
 DefaultListModel        DLstMdlDefFiles  = new DefaultListModel();
 JScrollPane             scroller;
 JButton                 DelButton     = new JButton();
 JButton                 cancelButton  = new JButton();
 JButton                 BtnSelectAll  = new JButton();
 JButton                 BtnClrSelection= new JButton();
 JButton                 BtnHelp       = new JButton();
 EtchedBorder etchedBorder1   = new EtchedBorder();
 BevelBorder bevelBorder1     = new BevelBorder(javax.swing.border.BevelBorder.RAISED);
 /**
  * Directory that each selected name is resolved against when the File objects are built in the
  * delete loop.
  */
 String pPath;
 String[] pszFileNames;
 SwitchTo claSwitchTo;

 /**
  * Lays out every component by absolute bounds (null layout). nYStart accumulates the vertical
  * position, and its final value becomes the dialog height.
  */
 public ListDelDefFiDlg(Frame fParentFrame, SwitchTo claSwitchTo,String[] pszFileNames,String pPath,int[] pnUsrDecs)
  {
  super(fParentFrame);
  this.fParentFrame = fParentFrame;
  this.claSwitchTo = claSwitchTo;
  this.pszFileNames=pszFileNames;
  this.pnUsrDecs=pnUsrDecs;
  this.pPath=pPath;
  setTitle("Delete Default Properties File(s)");
  setModal(true);
  setResizable(false);
  getContentPane().setLayout(null);
  // Number of rows to size the list for; it stays 0 when no name array is given.
  int nSizeLim = 0;
  setSize(430, 300);
  setVisible(false);
  DelButton.setText("Delete");
  DelButton.setMnemonic(KeyEvent.VK_D);
  if(pszFileNames!=null){
    nSizeLim=pszFileNames.length;
  }
  String pszClrList[]= {"Select items of the table to be deleted:"};
  int pnYStart[] = new int[pszClrList.length];
  int nCNum = pnYStart.length;
  final int nLNHeight = 25;
  int i,nYStart = 12;
  pnYStart[0] = nYStart;
  JLblSelCertTxt = new JLabel[nCNum];
  for(i = 0; i<nCNum; i++)
  {
      JLblSelCertTxt[i] = new JLabel();
      JLblSelCertTxt[i].setText(pszClrList[i]);
      JLblSelCertTxt[i].setRequestFocusEnabled(false);
      JLblSelCertTxt[i].setForeground(Color.black);
      JLblSelCertTxt[i].setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
      getContentPane().add(JLblSelCertTxt[i]);
      JLblSelCertTxt[i].setBounds(18,pnYStart[i],400,20);
  } // for(i = 0; i<nCNum; i++)
  nYStart += nLNHeight;
  for(i=0;i< pszFileNames.length; i++)
  {
	  DLstMdlDefFiles.addElement(pszFileNames[i]);
  }
  JListDefFiles.setForeground(Color.black);
  JListDefFiles.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
  JListDefFiles.setModel(DLstMdlDefFiles);
  JListDefFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  // Height for the list is at least 96 pixels, else rows times the first cell's height; if a cell
  // were 16 pixels high, 10 files give 160 and 4 files give 96. The zero check keeps
  // getCellBounds(0,0) from being asked for a cell in an empty list.
  int cDim = nSizeLim == 0 ? 96 : Math.max(96,(nSizeLim*JListDefFiles.getCellBounds(0,0).height));
  JListDefFiles.setBounds(0,0,253,cDim);
  JListDefFiles.setVisibleRowCount(nSizeLim);
  // Caption row starts at 12 and adds 25, then this adds 12, putting the scroller top at 49.
  nYStart += 12;
  scroller = new JScrollPane(JListDefFiles);
  scroller.setOpaque(true);
  scroller.setBorder(etchedBorder1);
  getContentPane().add(scroller);
  scroller.setBounds(18,nYStart,263,150);
  scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
  // Scroller spans 49 to 199; with the 15-pixel gap the button row starts at 214.
  nYStart+=150;
  nYStart += 15;
  DelButton.setHorizontalTextPosition(SwingConstants.CENTER);
  DelButton.setActionCommand("OK");
  DelButton.setBorder(bevelBorder1);
  getContentPane().add(DelButton);
  DelButton.setForeground(Color.black);
  DelButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
  DelButton.setBounds(32,nYStart,100,30);
  cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
  cancelButton.setText("Cancel");
  cancelButton.setActionCommand("Cancel");
  cancelButton.setMnemonic(KeyEvent.VK_C);
  cancelButton.setBorder(bevelBorder1);
  getContentPane().add(cancelButton);
  cancelButton.setForeground(Color.black);
  cancelButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
  cancelButton.setBounds(165,nYStart,100,30);
  BtnHelp.setHorizontalTextPosition(SwingConstants.CENTER);
  BtnHelp.setText("Help");
  BtnHelp.setActionCommand("Help");
  BtnHelp.setMnemonic(KeyEvent.VK_H);
  BtnHelp.setBorder(bevelBorder1);
  getContentPane().add(BtnHelp);
  BtnHelp.setForeground(Color.black);
  BtnHelp.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
  BtnHelp.setBounds(298,nYStart,100,30);
  BtnSelectAll.setHorizontalTextPosition(SwingConstants.CENTER);
  BtnSelectAll.setText("Select all");
  BtnSelectAll.setActionCommand("SelectAll");
  BtnSelectAll.setMnemonic(KeyEvent.VK_S);
  BtnSelectAll.setBorder(bevelBorder1);
  getContentPane().add(BtnSelectAll);
  BtnSelectAll.setForeground(Color.black);
  BtnSelectAll.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
  // Placed in the right-hand column beside the scroller: 214-137 gives y 77, and the Undo select
  // button below gets 214-77 = 137.
  BtnSelectAll.setBounds(298,nYStart-137,100,30);
  BtnClrSelection.setHorizontalTextPosition(SwingConstants.CENTER);
  BtnClrSelection.setText("Undo select");
  BtnClrSelection.setActionCommand("DeselectAll");
  BtnClrSelection.setMnemonic(KeyEvent.VK_U);
  BtnClrSelection.setBorder(bevelBorder1);
  // Starts disabled because nothing is selected yet; JListDefFilesSelection_actionPerformed keeps
  // both buttons in step with the selection.
  BtnClrSelection.setEnabled(false);
  getContentPane().add(BtnClrSelection);
  BtnClrSelection.setForeground(Color.black);
  BtnClrSelection.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
  BtnClrSelection.setBounds(298,nYStart-77,100,30);
  // Button row plus bottom margin gives a content height of 214+30+12 = 256; addNotify later adds
  // the window insets to this.
  nYStart += 30;
  nYStart += 12;
  setSize(430, nYStart);
  addWindowListener(this);
  DelButton.addActionListener(this);
  cancelButton.addActionListener(this);
  BtnSelectAll.addActionListener(this);
  BtnClrSelection.addActionListener(this);
  BtnHelp.addActionListener(this);
  // The listener is registered on the selection model, not on the list, which is why valueChanged
  // compares the source with getSelectionModel().
  JListDefFiles.getSelectionModel().addListSelectionListener (this);
  // The list gets key events too, but keyPressed ignores it; only keyReleased reacts to the list,
  // moving focus to Delete on Enter.
  JListDefFiles.addKeyListener(this);
  DelButton.addKeyListener(this);
  cancelButton.addKeyListener(this);
  BtnSelectAll.addKeyListener(this);
  BtnClrSelection.addKeyListener(this);
  BtnHelp.addKeyListener(this);
 }

 /**
  * When showing, centers the dialog on its parent's bounds. The focus request comes before
  * super.setVisible because, for this modal dialog, that call does not return until the dialog is
  * hidden again.
  */
 public void setVisible(boolean bVisible)
 {
  if(bVisible)
  {
   Rectangle rBounds = getParent().getBounds();
   Dimension dShellSize = getSize();
   setLocation(rBounds.x + (rBounds.width - dShellSize.width) / 2,rBounds.y + (rBounds.height - dShellSize.height) / 2);
  }
  DelButton.requestFocus();
  super.setVisible(bVisible);
 }

 /**
  * The size is read before super.addNotify because insets are only known once the native peer
  * exists. Growing by them keeps the constructor's 430x256 as the usable area; with insets of 30
  * top and 8 elsewhere the window becomes 446x294. It is then centered on the parent frame.
  */
 public void addNotify()
  {
  Dimension dShellSize = getSize();
  super.addNotify();
  DelButton.requestFocus();
  if (frameSizeAdjusted)
   return;
  frameSizeAdjusted = true;
  Insets myInsets = getInsets();
  setSize (myInsets.left + myInsets.right + dShellSize.width,
  myInsets.top + myInsets.bottom + dShellSize.height);
  SwitchTo.centerCompToComp(this, this.fParentFrame);
  }
 public void windowActivated(WindowEvent e) {}
 public void windowClosed(WindowEvent e) {}
 public void windowDeactivated(WindowEvent e) {}
 public void windowDeiconified(WindowEvent e) {}
 public void windowIconified(WindowEvent e) {}
 public void windowOpened(WindowEvent e) {}
 /**
  * Only this dialog's own closing event counts; the listener methods above are empty.
  */
 public void windowClosing(WindowEvent e)
 {
  if (e.getSource() == this)
   ListDelDefFiDlg_windowClosing(e);
 }
 private void ListDelDefFiDlg_windowClosing(WindowEvent e) 
  {
    // -1 tells the caller the window was closed by the frame rather than by a button.
    if(pnUsrDecs!=null){
      pnUsrDecs[0]=-1;
    }
   closeListDelDefFiDlg();
  }
 /**
  * Hides the dialog without disposing it; any exception from hiding is printed and swallowed, so
  * callers always continue to their own return.
  */
 private void closeListDelDefFiDlg()
 {
    try
  {
   setVisible(false);
  } // try
  catch (Exception e)
  {
   System.out.println("ListDelDefFiDlg: setVisible(false) exception = " + e.toString() + ".");
  }
 }
 public void actionPerformed(ActionEvent e)
 {
  Object oSrc = e.getSource();
  if (oSrc == DelButton)
   DelButton_actionPerformed(e);
  else if (oSrc == cancelButton)
   cancelButton_actionPerformed(e);
  else if (oSrc == BtnSelectAll)
   BtnSelectAll_actionPerformed(e);
  else if (oSrc == BtnClrSelection)
   BtnClrSelection_actionPerformed(e);
  else if (oSrc == BtnHelp)
   BtnHelp_actionPerformed(e);
 }

/**
 * The one-element arrays are out-parameters: getUserDialogMessageObj fills the message, control
 * strings and ID, and MsgShowDlg writes the pressed button into pnUsrAnswer, which is reused for
 * every prompt in this run.
 */
private void DelButton_actionPerformed (ActionEvent e)
 {
	boolean			bWarnCont=false;
	Object[][] 			  pMoMessOrgNew =  new Object[1][]; 
	String[][] 			  ppszControl = new String[1][];
	String[] 			  pszMessInsert = new String[1];
	int[] 			  pnMessID = new int[1];
	int[] 			  pnUsrAnswer = new int[1];	// button chosen in the message dialog
	int nSelIdx=0,nLogStarted=0;
	Object[] selectedValues = JListDefFiles.getSelectedValues();
      // With nothing selected, message 1017 is shown and the dialog stays open so the user can
      // select and try again.
      if(selectedValues.length==0){
       try{     
	  if (claSwitchTo.getUserDialogMessageObj(1017,null,pMoMessOrgNew,ppszControl,pnMessID))
	   {
	    MsgShowDlg claMsDlg = new MsgShowDlg(fParentFrame,claSwitchTo,"Error:",pMoMessOrgNew[0],true,ppszControl[0],pnMessID[0],pnUsrAnswer);
	    claMsDlg.setModal(true);
	    claMsDlg.show();
	   }
      } // try
      catch(Exception eE)
      {
       ((CertGen)fParentFrame).claWTLog.write("Error: "+eE+"occurred.");
      } // catch(Exception eE)
	 return;
      }//if(selectedValues.length==0)
      nSelIdx = 0;nLogStarted=0;
      File fToBeDel;
      while(nSelIdx < selectedValues.length)
      {
       fToBeDel = new File(pPath,(String)selectedValues[nSelIdx]);
	  // bWarnCont starts false, so a warning naming the file is shown before each deletion until
	  // the user picks answer 2, after which the remaining files are deleted without asking.
	  if(!bWarnCont)		// first see, if user wants to cont on delete many items  
	  {
	    pszMessInsert[0] = (String)selectedValues[nSelIdx];
		try{      
			if (claSwitchTo.getUserDialogMessageObj(1016,pszMessInsert,pMoMessOrgNew,ppszControl,pnMessID))
			{
			MsgShowDlg claMsDlg = new MsgShowDlg(fParentFrame,claSwitchTo,"Warning:",pMoMessOrgNew[0],true,ppszControl[0],pnMessID[0],pnUsrAnswer);
			claMsDlg.setModal(true);
			claMsDlg.show();
			}
		} // try
	       catch (Exception eExpt)
		{
		((CertGen)fParentFrame).claWTLog.write("Error "+eExpt+"occurred, ListDelDefFiDlg-DelButton_ActionPerformed-Pos1.");
		}
		// Answer 2 means continue for all files. Answers 0 and 3 abandon the run with -2, keeping
		// files already deleted. Any other answer deletes this file and asks again for the next
		// one.
		if(pnUsrAnswer[0]==2)
		{
		 bWarnCont=true;
		}
		if(pnUsrAnswer[0]==0 || pnUsrAnswer[0]==3) // break from processing
		{
		if(pnUsrDecs!=null){
		pnUsrDecs[0]=-2;
		}
		closeListDelDefFiDlg();
		return;
		}
      }
      // isFile is false for a directory as well as for a missing name, so both go to the not-found
      // branch with message 1019.
      if(fToBeDel.isFile()){
	   try     { Files.delete(fToBeDel.toPath());   } // try
	   catch(SecurityException | IOException sexcept)
	   {
	   ((CertGen)fParentFrame).claWTLog.startEntries("HOB Certificate Generator Log File");
	   ((CertGen)fParentFrame).claWTLog.write("Error: "+sexcept+"occurred during deletion of file "+fToBeDel);
	   // Message 1015 receives two inserts: the file name and the exception text.
	   String[] szInserts = new String[2];

	   szInserts[0] = (String)selectedValues[nSelIdx];
	   szInserts[1] = sexcept.toString();
	   try
	    {
	     if (claSwitchTo.getUserDialogMessageObj(1015,szInserts,pMoMessOrgNew,ppszControl,pnMessID))
	     {
	      MsgShowDlg claMsDlg = new MsgShowDlg(fParentFrame,claSwitchTo,"Error:",pMoMessOrgNew[0],true,ppszControl[0],pnMessID[0],pnUsrAnswer);
	      claMsDlg.setModal(true);
	      claMsDlg.show();
	      closeListDelDefFiDlg();
	     }
	    } // try
	   catch(Exception eExpt)
	    {
	    ((CertGen)fParentFrame).claWTLog.write("Error "+eExpt+"occurred, ListDelDefFiDlg-DelButton_ActionPerformed-Pos2.");
	    closeListDelDefFiDlg();
	    } // catch(Exception eExpt)
	   // A file that cannot be deleted ends the run; later selected files are not processed.
	   return;
	   }
	   // nLogStarted makes the success path start log entries only once per run, while each error
	   // path starts them itself before writing.
	   if(nLogStarted==0){
	    nLogStarted++;
	    ((CertGen)fParentFrame).claWTLog.startEntries("HOB Certificate Generator Log File");
	   }
	   ((CertGen)fParentFrame).claWTLog.write("File  \""+fToBeDel+"\" successfully deleted.");
      }
      else{
       ((CertGen)fParentFrame).claWTLog.startEntries("HOB Certificate Generator Log File");
       ((CertGen)fParentFrame).claWTLog.write("Error: The file "+fToBeDel+" to be deleted could not be found."); 			
       // The not-found message is filled with the bare selected name rather than the full path
       // written to the log.
       pszMessInsert[0] = (String)selectedValues[nSelIdx];			
       try
       {
	 if (claSwitchTo.getUserDialogMessageObj(1019,pszMessInsert,pMoMessOrgNew,ppszControl,pnMessID))
	  {
	    MsgShowDlg claMsDlg = new MsgShowDlg(fParentFrame,claSwitchTo,"Error:",pMoMessOrgNew[0],true,ppszControl[0],pnMessID[0],pnUsrAnswer);
	    claMsDlg.setModal(true);
	    claMsDlg.show();
	    closeListDelDefFiDlg();
	   }
         } // try
       catch (Exception eExpt)
         {
	    ((CertGen)fParentFrame).claWTLog.write("Error "+eExpt+"occurred, ListDelDefFiDlg-DelButton_ActionPerformed-Pos3.");    
         closeListDelDefFiDlg();
         } // catch(Exception eExpt) 				 
       return; 			      
      }
      nSelIdx++;
      }
      // Reached only when every selected file was deleted; pnUsrDecs is not written here, so the
      // caller sees whatever value it put there.
      closeListDelDefFiDlg();
 }

 /**
  * Shared by the Cancel button, Enter on Cancel and Escape on any component; -2 marks a user
  * abort.
  */
 private void cancelButton_actionPerformed(ActionEvent e)
 {
   if(pnUsrDecs!=null){
      pnUsrDecs[0]=-2;
    }
  closeListDelDefFiDlg();
 }

 private void BtnSelectAll_actionPerformed(ActionEvent e)
 {
  // Selects the whole model range; the resulting selection event then disables this button through
  // JListDefFilesSelection_actionPerformed.
  JListDefFiles.addSelectionInterval(0,JListDefFiles.getModel().getSize()-1);
 }

 private void BtnClrSelection_actionPerformed(ActionEvent e)
 {
  JListDefFiles.clearSelection();
 }

 private void BtnHelp_actionPerformed(ActionEvent e)
 {
  // Help topic 305 is opened through SwitchTo.
  claSwitchTo.startBrowserAndShowHelp(305);
 } // BtnHelp_actionPerformed(ActionEvent e)
 public void valueChanged(ListSelectionEvent e)
 {
  Object oSrc = e.getSource();
  if (oSrc == JListDefFiles.getSelectionModel())
   JListDefFilesSelection_actionPerformed(e);
 }

  /**
   * The three checks run in order, and later ones override earlier ones. With 4 items and 2
   * selected, only the third applies and both buttons are enabled. With an empty list, 0 equals
   * the size, so the first check disables Select all, and then the second enables it again and
   * disables Undo select.
   */
  private void JListDefFilesSelection_actionPerformed(ListSelectionEvent e)
 {
  if (JListDefFiles.getSelectedIndices().length == JListDefFiles.getModel().getSize())
  {
   BtnSelectAll.setEnabled(false);
   BtnClrSelection.setEnabled(true);
  }
  if (JListDefFiles.getSelectedIndices().length == 0)
  {
   BtnClrSelection.setEnabled(false);
   BtnSelectAll.setEnabled(true);
  }
  if (JListDefFiles.getSelectedIndices().length < JListDefFiles.getModel().getSize() && JListDefFiles.getSelectedIndices().length > 0)
  {
   BtnSelectAll.setEnabled(true);
   BtnClrSelection.setEnabled(true);
  }
 }

 public void keyTyped(KeyEvent e)
 {
 }
 /**
  * Enter actions fire on key press for the five buttons only; the list is left to keyReleased.
  */
 public void keyPressed(KeyEvent e)
 {
  Object oSrc = e.getSource();
  if (oSrc == DelButton || oSrc == cancelButton || oSrc == BtnSelectAll || oSrc == BtnClrSelection || oSrc == BtnHelp)
   ListDelDefFiDlg_keyPressed(e);
 }
 private void ListDelDefFiDlg_keyPressed(KeyEvent e)
 {
  Object oSrc = e.getSource();
  if (e.getKeyCode() == KeyEvent.VK_ENTER && (oSrc == DelButton || oSrc == cancelButton || oSrc == BtnSelectAll || oSrc == BtnClrSelection || oSrc == BtnHelp))
  {
   // A synthetic ActionEvent lets Enter reuse the click handlers. Consuming the key keeps it from
   // being processed further after the action has run.
   ActionEvent ae = new ActionEvent(e.getSource(),ActionEvent.ACTION_PERFORMED,e.toString());		
   if (oSrc == DelButton)
    DelButton_actionPerformed(ae);
   else if (oSrc == cancelButton)
    cancelButton_actionPerformed(ae);
   else if (oSrc == BtnSelectAll)
    BtnSelectAll_actionPerformed(ae);
   else if (oSrc == BtnClrSelection)
    BtnClrSelection_actionPerformed(ae);
   else if (oSrc == BtnHelp)
    BtnHelp_actionPerformed(ae);
   e.consume();
  } // if (e.getKeyCode() == KeyEvent.VK_ENTER &&...
 }

  /**
   * Unlike keyPressed, every registered component, including the list, reaches the release
   * handler.
   */
  public void keyReleased(KeyEvent e)
 {
  ListDelDefFiDlg_keyReleased(e);
 }

 /**
  * Escape cancels from any component. The arrow keys step focus along Delete, Select all, Undo
  * select, Cancel, Help. Enter on any control other than Delete, released after keyPressed has
  * already run its action, returns focus to Delete.
  */
 private void ListDelDefFiDlg_keyReleased(KeyEvent e)
 {
  Object oSrc = e.getSource();
  int nKC = e.getKeyCode();
  if (nKC == KeyEvent.VK_ESCAPE)
  {   
   cancelButton_actionPerformed(new java.awt.event.ActionEvent(e.getSource(),
				ActionEvent.ACTION_PERFORMED,e.toString()));
   e.consume();
  }
  else if (oSrc == DelButton)
  {
   if (nKC == KeyEvent.VK_RIGHT)
    BtnSelectAll.requestFocus();   
  }
  else if (oSrc == BtnSelectAll)
  {
   if (nKC == KeyEvent.VK_LEFT)
    DelButton.requestFocus();
   if (nKC == KeyEvent.VK_RIGHT)
    BtnClrSelection.requestFocus();
   if (nKC == KeyEvent.VK_ENTER)
    DelButton.requestFocus();
  }
  else if (oSrc == BtnClrSelection)
  {
  if (nKC == KeyEvent.VK_LEFT)
    BtnSelectAll.requestFocus();

   if (nKC == KeyEvent.VK_RIGHT)
    cancelButton.requestFocus();

   if (nKC == KeyEvent.VK_ENTER)
    DelButton.requestFocus();
  }
  else if (oSrc == cancelButton)
  {
  if (nKC == KeyEvent.VK_LEFT)
    BtnClrSelection.requestFocus();

   if (nKC == KeyEvent.VK_RIGHT)
    BtnHelp.requestFocus();

   if (nKC == KeyEvent.VK_ENTER)
    DelButton.requestFocus();
  }
  else if (oSrc == BtnHelp)
  {
   if (nKC == KeyEvent.VK_LEFT)
    cancelButton.requestFocus();

   if (nKC == KeyEvent.VK_ENTER)
    DelButton.requestFocus();
  }
  else if (oSrc == JListDefFiles)
	if (nKC == KeyEvent.VK_ENTER)
    DelButton.requestFocus();
 }
}

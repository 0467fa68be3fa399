/*
 * Shows a modal table of directory names paired with client names. The user can select rows,
 * re-sort them by either column and delete the selected directories beneath a save path obtained
 * from claSwitchTo. The caller passes its own arrays and reads the outcome back from them:
 * pnUsrDecs[0] receives 1, -1 or -2, and ppszSelectedFiles[0] receives the selected names. Both
 * sort handlers reorder the caller's name and client arrays in place with sortStringCouple, and
 * record the former row positions in pnNamesListIdx so the selection can be restored. Deletion
 * runs through deleteDir only when bDeleteAtOnce is true, and progress is written to the log of
 * the parent frame cast to CertGen.
 */
package hob.ssl.cege;

import hob.hlc.util.GridBagConstraintsHOB;
import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.RendDecorator;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.semg.CertGen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The dialog is its own listener for button clicks, radio item changes, window events and key
 * events on the buttons, radios and table. Every handler below compares the event source with
 * these fields to decide what to run.
 */
public class SortFileTableDlg extends JDialog implements ActionListener,
                                                         ItemListener,
                                                         KeyListener,
                                                         WindowListener
  {
   /**
    * Set by the first addNotify so the window insets are added to the size only once, even if the
    * peer is created again.
    */
   private boolean  frameSizeAdjusted         =  false;  

   JScrollPane      JScrollPane1              = new JScrollPane(); 
   JPanel           JPanel1                   = new JPanel(); 
   JPanel           JPanel2                   = new JPanel(); 
   JLabel           JLblSelect                = new JLabel(); 
   /**
    * Created in the constructor around JTable1 rather than here.
    */
   JScrollPane      JScrollPane2;     
   JTable           JTable1                   = new JTable(); 
   JPanel           JPanel3                   = new JPanel(); 
   JPanel           JPanel5                   = new JPanel(); 
   JPanel           JPanel4                   = new JPanel(); 
   JPanel           JPanel6                   = new JPanel(); 
   JPanel           JPanel7                   = new JPanel(); 
   JButton          BtnDelete                 = new JButton(); 
   JButton          BtnSelectDeselect         = new JButton(); 
   JButton          BtnHelp                   = new JButton();
   JButton          BtnCnc                    = new JButton(); 
   JRadioButton     JRBtnSortForProject       = new JRadioButton(); 
   JRadioButton     JRBtnSortForName          = new JRadioButton(); 
   ButtonGroup      SortBtnGrp                = new ButtonGroup();
   
   /**
    * Rows are handed over as single strings that join the directory name and client name with a
    * comma, the same form as szColumnHeaders. The table itself shows simpleSortTableModel1, which
    * wraps this model.
    */
   StringTableModelHOB  stringTableModel1     = new StringTableModelHOB();
   SimpleSortTableModel simpleSortTableModel1 = new SimpleSortTableModel(); 

   EtchedBorder etchedBorder1                 = new EtchedBorder(); 
   BevelBorder  bevelBorder1                  = new BevelBorder(BevelBorder.RAISED); 

   protected Frame         fParentFrame;
   
   private SwitchTo        claSwitchTo;
   /**
    * Caller-owned result slot that may be null. Element 0 becomes 1 when Delete runs to the end,
    * -2 on Cancel, Escape or a refused confirmation, and -1 when the window is closed.
    */
   private int[]           pnUsrDecs;       // User's decisions & input
   /**
    * After a sort, element r holds the row number that the entry now at row r had just before that
    * sort. It is rebuilt as 0,1,2,... at the start of each sort.
    */
   private int[]           pnNamesListIdx;
   
   private String[]        pszProjects;         // HLSecuUnit owners 
   private String[]        pszDirectoryNames;   // HLSecUnit names to be listed
   /**
    * Column 0 values of the rows selected when Delete was pressed, handed to the caller through
    * ppszSelectedFiles.
    */
   private String[]        pszSelDirs;          // directories selected for deletion
   /**
    * One-element holder supplied by the caller. Element 0 is set to pszSelDirs when Delete
    * finishes and is left untouched on cancel or close.
    */
   private String[][]      ppszSelectedFiles;   // pointer to array of HLSecuUnit names
   /**
    * One string holding both column titles separated by a comma; the JTable columns are later
    * looked up by the names the model derives from it.
    */
   private String          szColumnHeaders="HLSecurity Unit (Common Name),Client Names Table";
   /**
    * When false, Delete neither asks for confirmation nor removes anything; it only reports the
    * selection back.
    */
   private boolean         bDeleteAtOnce;
   /**
    * One-element out parameter filled by claSwitchTo.createSavePath; element 0 is the parent
    * directory that deleteDir joins with each selected name.
    */
   private String[]        pszPath2XMLFiles;
   /**
    * Collation order used by sortStringCouple, where a character's rank is its index. Digits
    * follow the space, each lowercase letter comes just before its uppercase form, and both
    * precede their accented variants. Characters not listed rank after every listed one. For
    * example 'Ä' has index 18 and 'b' has index 27, so "Äx" sorts before "bx", although plain char
    * comparison would put it after.
    */
   private static final char[] pcCharSortTbl=
   { ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'A', 'á',
     'Á', 'à', 'À', 'ä', 'Ä', 'ã', 'Ã', 'â', 'Â', 'å', 'Å', 'æ', 'Æ', 'b', 'B',
     'c', 'C', 'd', 'D', 'e', 'E', 'é', 'É', 'è', 'È', 'ë', 'Ë', 'ê',
     'Ê', 'f', 'F', 'g', 'G', 'h', 'H', 'i', 'I', 'í', 'Í', 'ì', 'Ì', 'ï',
     'Ï', 'î', 'Î', 'j', 'J', 'k', 'K', 'l', 'L', 'm', 'M', 'n', 'N', 'ñ',
     'Ñ', 'o', 'O', 'ó', 'Ó', 'ò', 'Ò', 'ö', 'Ö', 'õ', 'Õ', 'ô', 'Ô',
     'p', 'P', 'q', 'Q', 'r', 'R', 's', 'S', 'š', 'Š', 'ß', 't', 'T', 'u',
     'U', 'ú', 'Ú', 'ù', 'Ù', 'ü', 'Ü', 'û', 'Û', 'v', 'V', 'w', 'W', 'x',
     'X', 'y', 'Y', 'ý', 'Ý', 'ÿ', 'Ÿ', 'z', 'Z', 'ç', 'Ç', '@', '#', '&',
     '$', '¢', '£', '¥', 'ð', 'Ð', '§' };

   /**
    * Stores references to the caller's arrays rather than copies, so later sorting reorders them
    * for the caller too. pszProjects must be at least as long as pszDirectoryNames, because row i
    * joins element i of both.
    */
   public SortFileTableDlg(Frame fParentFrame, SwitchTo claSwitchTo,
                           String[] pszDirectoryNames,  // name displayed in left column
                           String[] pszProjects,        // clients
                           boolean bDeleteAtOnce,       // false: only return the selected dir/s
                           String[][] ppszSelectedFiles,// pointer to array of HLSecuUnits names
                           int[] pnUsrDecs)
   {
    super(fParentFrame);

    this.fParentFrame=fParentFrame;
    this.claSwitchTo=claSwitchTo;
    this.pnUsrDecs=pnUsrDecs;
    this.pszProjects=pszProjects;
    this.pszDirectoryNames=pszDirectoryNames;
    this.ppszSelectedFiles=ppszSelectedFiles;
    this.bDeleteAtOnce=bDeleteAtOnce;

    // A one-element array lets createSavePath hand back the path; it starts null.
    pszPath2XMLFiles=new String[1];
    pszPath2XMLFiles[0]=null;

    // When no save path can be created the constructor stops here, so the dialog gets no title,
    // layout, rows or listeners.
    if(!this.claSwitchTo.createSavePath(pszPath2XMLFiles)) return;

    Dimension dimension= new Dimension();
       
     setTitle("Delete HLSecurity Units");
     setModal(true);
     setResizable(true);
     setVisible(false);
     getContentPane().setLayout(new BorderLayout(0, 0));
     setSize(600, 380);
     getContentPane().add("Center", JScrollPane1);
     JScrollPane1.setBounds(0, 0, 430, 360);
     // JPanel1 stacks four rows with GridBagLayout: the label panel at gridy 0, the table at 1,
     // the sort choices at 2 and the button strip at 3.
     JPanel1.setLayout(new GridBagLayout());
     JScrollPane1.getViewport().add(JPanel1);
     JPanel1.setBounds(0, 0, 515, 343);
     // With a null layout, the children of JPanel2 keep the absolute bounds given to them below.
     JPanel2.setLayout(null);

     JPanel1.add(JPanel2, new GridBagConstraintsHOB(
                               0, 0, 1, 1, 10.0, 10.0,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(4, 18, 0, 18), 0, 36));
    // JLblSelect is located in JPanel2
     JPanel2.setBounds(0, 4, 515, 37);
     BtnDelete.setText("Delete");
     BtnDelete.setMnemonic('D');
     JLblSelect.setRequestFocusEnabled(false);
     JLblSelect.setText("Select HLSecurity Units to be deleted:");
     
     JPanel2.add(JLblSelect);
     JLblSelect.setForeground(Color.black);
     JLblSelect.setFont(new Font("Dialog", Font.PLAIN, 12));
     JLblSelect.setBounds(0, 10, 300, 20);
     JScrollPane2=new JScrollPane(JTable1);
     // A weighty of 1000, against 10 for the other rows, gives the table nearly all the extra
     // height when the dialog is resized.
     JPanel1.add(JScrollPane2, new GridBagConstraintsHOB(
                           0, 1, 1, 1, 10.0, 1000.0,
                           GridBagConstraints.CENTER,
                           GridBagConstraints.BOTH,
                           new Insets(0, 18, 0, 18), 0, 0));
     JScrollPane2.setBounds(18, 41, 479, 203);
     dimension.setSize(453, 200);
     JScrollPane2.setPreferredSize(dimension);
     JPanel3.setLayout(new GridBagLayout());
     JPanel1.add(JPanel3, new GridBagConstraintsHOB(
                       0, 3, 1, 1, 10.0, 10.0,
                       GridBagConstraints.SOUTH,
                       GridBagConstraints.HORIZONTAL,
           new Insets(0, 0, 4, 0), 0, 60));
     JPanel3.setBounds(0, 244, 515, 45);
     JPanel5.setLayout(null);
     // JPanel5 and JPanel6 are one-pixel fillers in columns 0 and 2 that flank the button strip
     // JPanel4 in column 1. Its ipadx of 500 reserves room for the four buttons placed at x 0,
     // 132, 264 and 396.
     JPanel3.add(JPanel5, new GridBagConstraintsHOB(
                                 0, 0, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.BOTH,
                                 new Insets(0, 0, 0, 0), 0, 0));
     JPanel5.setBounds(4, 2, 1, 41);
     JPanel4.setLayout(null);
     JPanel3.add(JPanel4, new GridBagConstraintsHOB(
                                 1, 0, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.CENTER,
                                 GridBagConstraints.VERTICAL,
                                 new Insets(0, 18, 0, 18), 500, 0));
     JPanel4.setBounds(18, 2, 501, 41);
     JPanel6.setLayout(null);
     JPanel3.add(JPanel6, new GridBagConstraintsHOB(
                                 2, 0, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.EAST,
                                 GridBagConstraints.BOTH,
                                 new Insets(0, 0, 0 ,0), 0, 0));
     JPanel6.setBounds(510, 2, 1, 41);
     JPanel7.setLayout(null);
     JPanel1.add(JPanel7, new GridBagConstraintsHOB(
                      0, 2, 1, 1,10.0, 10.0,
                      GridBagConstraints.NORTH,
                      GridBagConstraints.HORIZONTAL,
          new Insets(4, 18, 0, 18), 0, 60));
     JPanel7.setBounds(0, 4, 515, 37);
     SortBtnGrp.add(JRBtnSortForProject);
     JPanel7.add(JRBtnSortForProject);
     JRBtnSortForProject.setText(" sort Client Names Table alphabetically");
     JRBtnSortForProject.setActionCommand("project");
     JRBtnSortForProject.setForeground(Color.black);
     JRBtnSortForProject.setFont(new Font("Dialog", Font.PLAIN, 12));
     JRBtnSortForProject.setBounds(0, 35, 300, 22);
     SortBtnGrp.add(JRBtnSortForName);
     JPanel7.add(JRBtnSortForName);
     JRBtnSortForName.setText(" sort HLSecurity Units alphabetically");
     JRBtnSortForName.setActionCommand("alphabetical");
     JRBtnSortForName.setForeground(Color.black);
     JRBtnSortForName.setFont(new Font("Dialog", Font.PLAIN, 12));
     // Selected before the item listeners are attached below, so no sort runs during construction
     // and rows keep the order the caller gave.
     JRBtnSortForName.setSelected(true);
     JRBtnSortForName.setBounds(0, 8, 300, 22);
     JPanel4.add(BtnDelete);
     BtnDelete.setActionCommand("Delete");
     BtnDelete.setBorder(bevelBorder1);
     BtnDelete.setForeground(Color.black);
     BtnDelete.setFont(new Font("Dialog", Font.BOLD, 12));
     BtnDelete.setBounds(0, 15, 105, 32);
     JPanel4.add(BtnSelectDeselect);
     BtnSelectDeselect.setActionCommand("SelectDeselect");
     BtnSelectDeselect.setText("Select all");
     BtnSelectDeselect.setMnemonic('A');
     BtnSelectDeselect.setBorder(bevelBorder1);
     BtnSelectDeselect.setForeground(Color.black);
     BtnSelectDeselect.setFont(new Font("Dialog", Font.BOLD, 12));
     BtnSelectDeselect.setBounds(132, 15, 105, 32);
     JPanel4.add(BtnCnc);
     BtnCnc.setText("Cancel");
     BtnCnc.setActionCommand("Cancel");
     BtnCnc.setMnemonic('C');
     BtnCnc.setBorder(bevelBorder1);
     BtnCnc.setForeground(Color.black);
     BtnCnc.setFont(new Font("Dialog", Font.BOLD, 12));
     BtnCnc.setBounds(264, 15, 105, 32);
     JPanel4.add(BtnHelp);
     BtnHelp.setActionCommand("Help");
     BtnHelp.setText("Help");
     BtnHelp.setMnemonic('H');
     BtnHelp.setBorder(bevelBorder1);
     BtnHelp.setForeground(Color.black);
     BtnHelp.setFont(new Font("Dialog", Font.BOLD, 12));
     BtnHelp.setBounds(396, 15, 105, 32);
     // Each row string is "name,client", built from the same index in both arrays.
     String stringItems[] = new String[pszDirectoryNames.length];
     
     for( int i=0; i<pszDirectoryNames.length; i++)
      {
       String sTmp=null;
       sTmp=pszDirectoryNames[i]+","+pszProjects[i];
       stringItems[i]=sTmp;
      }
     stringTableModel1.setItems(stringItems);
     stringTableModel1.setColumnHeaders(szColumnHeaders);
     simpleSortTableModel1.setModel(stringTableModel1);
     JTable1.setModel(simpleSortTableModel1);
     JTable1.getTableHeader().setReorderingAllowed(false);
     // Both header renderers are wrapped in RendDecorator with an icon from claSwitchTo; the
     // columns are found through their header names.
     String szTmpColName=simpleSortTableModel1.getColumnName(0);
     TableColumn tc1=JTable1.getColumn(szTmpColName);
     TableCellRenderer tcr1=tc1.getHeaderRenderer();
     tc1.setHeaderRenderer(new RendDecorator(tcr1,
                                       claSwitchTo.getHLSecuIcon(42)));
     szTmpColName=simpleSortTableModel1.getColumnName(1);
     TableColumn tc2=JTable1.getColumn(szTmpColName);
     TableCellRenderer tcr2=tc2.getHeaderRenderer();
     tc2.setHeaderRenderer(new RendDecorator(tcr2,
                                    claSwitchTo.getHLSecuIcon(62)));
     
     addWindowListener(this);               
     // Keeps the Select all / Undo select label in step with mouse selection. Only adjusting
     // events are examined: a full selection switches to Undo select, an empty one switches back
     // to Select all, and a partial selection leaves the label as it was.
     JTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener()
                                                          {
                                                           public void valueChanged(ListSelectionEvent e)
                                                            {
                                                             if(e.getValueIsAdjusting())
                                                              {
                                                               if(JTable1.getSelectedRowCount() ==
                                                                  JTable1.getRowCount())
                                                                {
                                                                 BtnSelectDeselect.setText("Undo select");
                                                                 BtnSelectDeselect.setMnemonic('U');
                                                                }
                                                               if(JTable1.getSelectedRowCount() == 0)
                                                                {
                                                                 BtnSelectDeselect.setText("Select all");
                                                                 BtnSelectDeselect.setMnemonic('A');
                                                                }
                                                              }
                                                            }
                                                         });
    


     BtnDelete.addActionListener(this); 
     BtnSelectDeselect.addActionListener(this);
     BtnHelp.addActionListener(this);  
     BtnCnc.addActionListener(this);    
     JRBtnSortForName.addItemListener(this);
     JRBtnSortForProject.addItemListener(this);
     // The table and radio buttons get key events too. keyPressed ignores them, but keyReleased
     // passes them on so Escape and Enter work there.
     JTable1.addKeyListener(this);
     JRBtnSortForName.addKeyListener(this);
     JRBtnSortForProject.addKeyListener(this);
     BtnDelete.addKeyListener(this);
     BtnSelectDeselect.addKeyListener(this);
     BtnHelp.addKeyListener(this);  
     BtnCnc.addKeyListener(this);    
  }

   /**
    * When shown, the dialog is centred on its parent's bounds; for example, a 1000x800 parent at
    * 0,0 places a 600x380 dialog at 200,210.
    */
   public void setVisible(boolean visible)
    {
     if ( visible )
      {
       Rectangle bounds = getParent().getBounds();
       Dimension size = getSize();
       this.setLocation(bounds.x + (bounds.width - size.width) / 2,
                        bounds.y + (bounds.height - size.height) / 2);
      }
     BtnDelete.requestFocus();
     super.setVisible(visible);
    }

   /**
    * The size is read before super.addNotify and then enlarged by the insets, which are only known
    * afterwards. With insets of 4 on each side and 23 at the top, 600x380 becomes 608x407.
    */
   public void addNotify() 
    {
     Dimension size = getSize(); 
     super.addNotify(); 
     BtnDelete.requestFocus();
     if( frameSizeAdjusted ) 
     return;
     frameSizeAdjusted = true; 
     
     Insets insets = getInsets(); 
     setSize(insets.left + insets.right + size.width,
             insets.top + insets.bottom + size.height);
     // After resizing, the dialog is centred again on fParentFrame.
     SwitchTo.centerCompToComp(this,fParentFrame);
    }
   
   public void windowClosing(WindowEvent e)
    {
     if(e.getSource() == this)
      SortFileTableDlg_windowClosing(e);
    }

 public void windowActivated(WindowEvent e)   {  }
 public void windowClosed(WindowEvent e)  {  }
 public void windowDeactivated(WindowEvent e) {  }
 public void windowDeiconified(WindowEvent e) {  }
 public void windowIconified(WindowEvent e)   {  }
 public void windowOpened(WindowEvent e)  {  }

   /**
    * Closing through the window frame reports -1, distinct from the -2 of Cancel.
    */
   private void SortFileTableDlg_windowClosing(WindowEvent e)
    {
     if(pnUsrDecs != null)
     pnUsrDecs[0]=-1;
     shutdownSortFileTableDlg();
    }

   /**
    * The dialog is only hidden, not disposed. For this modal dialog, hiding ends the blocking
    * show, so the caller continues and reads pnUsrDecs and ppszSelectedFiles.
    */
   private void shutdownSortFileTableDlg()
    {
     try    { this.setVisible(false);}
     catch (Exception ex)
      {
       System.out.println("SaveNameDlg: setVisible(false) exception = "
                          +ex.toString()+".");
      }
    }
   
   /**
    * Routes button clicks by comparing the source with each button field; other sources are
    * ignored.
    */
   public void actionPerformed(ActionEvent e)
    {
     Object object = e.getSource();
     if( object == BtnDelete)
      BtnDelete_actionPerformed(e);
     else if(object == BtnSelectDeselect )
      BtnSelectDeselect_actionPerformed(e);
     else if(object == BtnHelp)
      BtnHelp_actionPerformed(e);
     else if(object == BtnCnc)
      BtnCnc_actionPerformed(e);
    }
   
// FROM HERE DELETION CODE
   
   private void BtnDelete_actionPerformed(ActionEvent e)
    {
     // With no selection, a message is shown and the dialog stays open with pnUsrDecs untouched.
     // Otherwise the selected names are collected, each directory is deleted when bDeleteAtOnce is
     // set, and finally the names and the result 1 are returned and the dialog is hidden.
     // Individual deletion failures are logged and shown but do not change the result 1.
     int                 i=0;
     int                 nErr=0;
     Object[][]          ppMsgObjs=new Object[1][];
     String[][]          ppszMsgStrs=new String[1][];
     int[]               pMsgFlags=new int[1];
     // Filled by MsgShowDlg with the user's answer. It starts at 0, which the confirmation check
     // below treats as cancel.
     int[]               pRes=new int[1];
     int[]               pi=JTable1.getSelectedRows();

     boolean             bFirst=true;
     int                 i0;
     int                 nLogCount=0;

     // Allocated before the empty check, so an empty selection leaves a zero-length array in the
     // field.
     pszSelDirs = new String[pi.length];

     // nothing selected

     if(pi.length == 0)
      {
       try
        {
         if(claSwitchTo.getUserDialogMessageObj(1017,
                                                null,
                                                ppMsgObjs,ppszMsgStrs,
                                                pMsgFlags))
          {
           MsgShowDlg MsgShowDlgObj=new MsgShowDlg(fParentFrame,
                                                    claSwitchTo,"Error:",
                                                   ppMsgObjs[0],
                                                     true,ppszMsgStrs[0],
                                                     pMsgFlags[0],pRes);
           MsgShowDlgObj.setModal(true);
           MsgShowDlgObj.show();
          }
        }
       catch(Exception exc)
        { ((CertGen)fParentFrame).claWTLog.write("Error: "+exc+
                                                        "occurred.");}
       // Returning here keeps the dialog open so the user can select rows and try again.
       return;
      }
     // getSelectedRows gives view rows, and column 0 of each is the directory name.
     for(i=0;i<pi.length;i++) pszSelDirs[i]=(String)JTable1.getValueAt(pi[i],0);
     bFirst=true;
     for(i0=0;i0<pszSelDirs.length;i0++)
      {
       if (bDeleteAtOnce)
        {
         // The confirmation is asked only until the user accepts once, and it names only the
         // current entry.
         if(bFirst)
          {
           String[]  pszSub=new String[1];

           pszSub[0]=pszSelDirs[i0];
           try
            {
             if(claSwitchTo.getUserDialogMessageObj(1010,
                                                     pszSub,
                                                     ppMsgObjs,ppszMsgStrs,
                                                     pMsgFlags))
              {
               MsgShowDlg MsgShowDlgObj=new MsgShowDlg(fParentFrame,
                                                        claSwitchTo,"Warning:",
                                                        ppMsgObjs[0],
                                                        true,ppszMsgStrs[0],
                                                        pMsgFlags[0],pRes);
               MsgShowDlgObj.setModal(true);
               MsgShowDlgObj.show();
              }
            }
           catch(Exception exc)
            { ((CertGen)fParentFrame).claWTLog.write("Error: "+exc+
                                                        "occurred.");}
           // Result 2 accepts and stops further prompts, while 0 or 3 report -2 and return at
           // once, leaving the remaining entries. Since pRes starts at 0, a first prompt that
           // cannot be loaded or shown also cancels. Any other value keeps bFirst set, so this
           // entry is still deleted and the prompt appears again for the next one.
           if(pRes[0] ==2)
            { bFirst=false;}
           else
            {
             // canceled
             if(pRes[0] == 0 ||
                pRes[0] == 3)
              {
               if( pnUsrDecs != null)
               pnUsrDecs[0]=-2;
               shutdownSortFileTableDlg();
               return;
              }
            }
          }
         // deleteDir returns 1 only on full success. For -4 it may already have shown its own
         // message and hidden this dialog before the message below appears.
         nErr=deleteDir(pszPath2XMLFiles[0],pszSelDirs[i0]);
         // The log is opened with startEntries once, before the first line written in this run.
         if(nLogCount==0)
          {
           nLogCount=1;
           ((CertGen)fParentFrame).claWTLog.startEntries(
                           "HOB Certificate Generator Log File");
          }
          if(nErr ==1)
          {
            ((CertGen)fParentFrame).claWTLog.write("Directory  \""+
              pszSelDirs[i0]+"\" successfully deleted. ");
          }
         else
          {
           // Only the first substitution is filled; the second stays null.
           String[] pszSubTxs=new String[2];
           pszSubTxs[0]=pszSelDirs[i0];
           try
            {
             if(claSwitchTo.getUserDialogMessageObj(1022,
                                                     pszSubTxs,
                                                     ppMsgObjs,ppszMsgStrs,pMsgFlags))
              {
               MsgShowDlg MsgShowDlgObj=new MsgShowDlg(fParentFrame,
                                                        claSwitchTo,"Warning:",
                                                        ppMsgObjs[0],
                                                        true,ppszMsgStrs[0],
                                                        pMsgFlags[0],pRes);
               MsgShowDlgObj.setModal(true);
               MsgShowDlgObj.show();
              }
            }
           catch(Exception exc)
            { ((CertGen)fParentFrame).claWTLog.write("Error: "+exc+
                                                        "occurred.");}
              ((CertGen)fParentFrame).claWTLog.write("Error "+
                  nErr+": Directory  \""+pszSelDirs[i0]+
                                      "\" could not be deleted. ");
          }
        }
      }
     // I store the list of HLSecurity Unit to be deleted (it's a pointer to a pointer!)
     if(ppszSelectedFiles != null)
     ppszSelectedFiles[0]=pszSelDirs;
     // Setup return values
     if (pnUsrDecs != null)
      pnUsrDecs[0]=1;
     // Also reached when bDeleteAtOnce is false, returning the selection without deleting
     // anything.
     shutdownSortFileTableDlg();
    }
   
   /**
    * Toggles on the current button text, so the texts set here and in the selection listener must
    * match these literals exactly; any other text makes a click do nothing.
    */
   private void BtnSelectDeselect_actionPerformed(ActionEvent e)
    {
     if(BtnSelectDeselect.getText().compareTo("Select all") == 0)
      {
       JTable1.selectAll();
       BtnSelectDeselect.setText("Undo select");
       BtnSelectDeselect.setMnemonic('U');
      }
     else if(BtnSelectDeselect.getText().compareTo("Undo select") == 0)
      {
       JTable1.clearSelection();
       BtnSelectDeselect.setText("Select all");
       BtnSelectDeselect.setMnemonic('A');
      }
    }
   
   /**
    * Opens help through claSwitchTo; the dialog stays open.
    */
   private void BtnHelp_actionPerformed(ActionEvent e)
    {
     // Show HTML page containing help informations about this dialogue
     claSwitchTo.startBrowserAndShowHelp(306);
    }
   
   /**
    * Cancel reports -2 without touching ppszSelectedFiles.
    */
   private void BtnCnc_actionPerformed(ActionEvent e)
    {
     if(pnUsrDecs != null)
      pnUsrDecs[0]=-2; // user canceled
     shutdownSortFileTableDlg();
    }
   
   /**
    * Compares the two strings of pszStrCp by pcCharSortTbl and swaps them in place so element 0
    * holds the lower one. It returns 1 after a swap, 0 when they are already in order, and -1, -2
    * or -3 for a null array, fewer than two elements or a null element. For "Zed" and "apple" the
    * first characters differ and 'a' ranks lower, so they are swapped and 1 is returned.
    */
   private int sortStringCouple(String pszStrCp[])
    {
     int  nLenOfSortTable = pcCharSortTbl.length;
     int  nIgrGreat       = -1;                    // ignore if greater
     
     if (pszStrCp == null              ) return -1;
     if (pszStrCp.length<2             ) return -2;
     if (pszStrCp[0] == null || 
         pszStrCp[1] == null           ) return -3;
     int     nLenOfStr1 = pszStrCp[0].length();
     int     nLenOfStr2 = pszStrCp[1].length();
     // Length decides when one string is a prefix of the other or they are equal: "ab" before
     // "abc" stays, "abc" before "ab" is swapped, and equal strings are left alone.
     boolean bIsGreater = nLenOfStr1 <= nLenOfStr2;
     int     nVal1      = 0;
     int     nVal2      = 0;
     
     if (bIsGreater) nIgrGreat = 0;
     else            nIgrGreat = 1;
     int nLenOfMin = Math.min(nLenOfStr1,nLenOfStr2);
     // With an empty string the result comes from the lengths alone.
     if (nLenOfMin > 0)
      {// there are chars to compare
       int i0 = 0;
       for (i0=0; i0<nLenOfMin; i0++)
        {
         char     c1 = pszStrCp[0].charAt(i0);
         char     c2 = pszStrCp[1].charAt(i0);
         if(c1 == c2) continue;
         nVal1       = nLenOfSortTable;
         nVal2       = nLenOfSortTable;
         int i1;
         // The scan stops at whichever of the two characters appears first in the table. That one
         // gets its index, and the other keeps the table length, which is above every index, so
         // the earlier one ranks lower. For 'b' against 'B', 'b' is met at 27 and 'B' keeps the
         // table length.
         for(i1=0; i1<nLenOfSortTable; i1++)
          {
           if (c1==pcCharSortTbl[i1])
            {
             nVal1=i1;
             break;
            }
           if (c2==pcCharSortTbl[i1])
            {
             nVal2=i1;
             break;
            }
          }
         // Equal ranks happen only when neither character is in the table. Adding the char codes
         // then orders them by code value, above all listed characters.
         if (nVal1==nVal2)
          {
           nVal1 = nLenOfSortTable+c1;
           nVal2 = nLenOfSortTable+c2;
          }
         // Only the first differing position counts; later characters are never read.
         if(nVal1<=nVal2) bIsGreater=true;
         else             bIsGreater=false;
         break;
        }
      }
     if(bIsGreater) nIgrGreat = 0;
     else           nIgrGreat = 1;
     if (nIgrGreat > 0)
      { // strings have to be swapped
       String sTmpBuf=new String(pszStrCp[1]);
       pszStrCp[1] = pszStrCp[0];
       pszStrCp[0] = sTmpBuf;
      }
     return nIgrGreat;
    }
   
   /**
    * Only the radio button that became selected sorts; the deselect event of the other one does
    * nothing.
    */
   public void itemStateChanged(ItemEvent ie)
    {
     Object source=ie.getSource();
     if      (source == JRBtnSortForProject) JRBtnSortForProject_ItemStateChanged(ie);
     else if (source == JRBtnSortForName   ) JRBtnSortForName_ItemStateChanged(ie);
    }
   
   /**
    * Sorts by directory name with an exchange sort. Position i is compared with every later
    * position and swapped whenever the later name ranks lower, so after each outer pass row i
    * holds the lowest remaining name. Client names and pnNamesListIdx are swapped alongside, which
    * keeps rows paired and tracks where each entry came from.
    */
   private void JRBtnSortForName_ItemStateChanged(ItemEvent ie)
    {
     if( ie.getStateChange() == ItemEvent.SELECTED )
        {
         int i  = 0;
         int i1 = 0;
         int ii = 0;
         int i2 = 0;
         String pszAuxStrings1[]     =new String[2];
         String pszAuxStrings2[]     =new String[2];
         String pszOut[]             =null;
         // Captured before the model is replaced, so these are pre-sort row numbers.
         int    pnSelectedNamesIdx[] =JTable1.getSelectedRows();
         String stringItems[]        =null;

         // Mismatched or empty arrays leave the table unsorted while the radio button stays
         // selected.
         if (pszDirectoryNames.length != pszProjects.length || 
             pszDirectoryNames.length  < 1                  ||
             pszProjects.length        < 1                ) return;
         pszOut = new String[pszDirectoryNames.length];
         if (pnNamesListIdx != null)
          {
           if (pnNamesListIdx.length != pszDirectoryNames.length)
            pnNamesListIdx = new int[pszDirectoryNames.length];
          }
         else pnNamesListIdx = new int[pszDirectoryNames.length];
         // Resetting to 0,1,2,... makes each value equal the row it had before this sort, matching
         // pnSelectedNamesIdx.
         for (int mi=0; mi<pnNamesListIdx.length; mi++)
          pnNamesListIdx[mi]=mi;
         ii=0;
         // Example with names b,a,c and clients p,q,r: at i=0, a ranks below b, so they swap,
         // giving names a,b,c, clients q,p,r and pnNamesListIdx 1,0,2. Comparing a against c
         // causes no swap. The row strings become "a,q", "b,p" and finally "c,r".
         for(i=0;i<pszDirectoryNames.length-1;i++)
          {
           pszAuxStrings1[0]=new String(pszDirectoryNames[i]);
           pszAuxStrings2[0]=new String(pszProjects[i]);
           //look for the next strings to compare
           for(i1=i+1;i1<pszDirectoryNames.length;i1++)
            {
             pszAuxStrings1[1]=new String(pszDirectoryNames[i1]);
             pszAuxStrings2[1]=new String(pszProjects[i1]);
             // After a swap, pszAuxStrings1[0] holds the new lower name, so the rest of the inner
             // loop compares against it.
             if(sortStringCouple(pszAuxStrings1) > 0)
              {
               pszAuxStrings1[0] = new String(pszAuxStrings1[0]);
               pszAuxStrings1[1] = new String(pszAuxStrings1[1]);
               pszDirectoryNames[i]=pszAuxStrings1[0];
               pszDirectoryNames[i1]=pszAuxStrings1[1];
               // swap the matching projects too
               String sTmp=pszAuxStrings2[0];
               pszAuxStrings2[0]=pszAuxStrings2[1];
               pszAuxStrings2[1]=sTmp;
               pszProjects[i]=pszAuxStrings2[0];
               pszProjects[i1]=pszAuxStrings2[1];
               i2=pnNamesListIdx[i];
               pnNamesListIdx[i]=pnNamesListIdx[i1];
               pnNamesListIdx[i1]=i2;
              }
            }
           // The holder is never null at this point, so ii grows by one per outer pass and ends at
           // length minus one, the index of the last row written after the loop.
           if(pszAuxStrings1[0] != null)
            {
             pszOut[ii]=new String(pszAuxStrings1[0]+","+pszAuxStrings2[0]);
             ii++;
            }
          }
         // last entry, already in place after sorting
         pszOut[ii]=new String(pszDirectoryNames[ii]+","+pszProjects[ii]);
         ii++;
         stringItems= new String[pszOut.length];
         for(i=0;i<pszOut.length;i++)
          stringItems[i]=pszOut[i];
         // Replaces the rows; the column lookup and header icons from the constructor are then
         // applied again.
         stringTableModel1.setItems(stringItems);
         stringTableModel1.setColumnHeaders(szColumnHeaders);
         String szTmpColName=simpleSortTableModel1.getColumnName(0);
         TableColumn tc1=JTable1.getColumn(szTmpColName);
         TableCellRenderer tcr1=tc1.getHeaderRenderer();
         tc1.setHeaderRenderer(new RendDecorator(tcr1,
                                            claSwitchTo.getHLSecuIcon(42)));
         szTmpColName=simpleSortTableModel1.getColumnName(1);
         TableColumn tc2=JTable1.getColumn(szTmpColName);
         TableCellRenderer tcr2=tc2.getHeaderRenderer();
         tc2.setHeaderRenderer(new RendDecorator(tcr2,
                                         claSwitchTo.getHLSecuIcon(62)));
         // -1 names no column as the cause, so all columns are adjusted to the table width.
         JTable1.sizeColumnsToFit(-1);
         // re-project previous selections in pressed places
         if(pnSelectedNamesIdx.length > 0 &&
            pnNamesListIdx != null)
          {
           // Each previously selected row is found by its old number in pnNamesListIdx and
           // selected at its new position. In the example above, old row 0 ("b") is selected again
           // at row 1.
           for(i1=0;i1<pnSelectedNamesIdx.length;i1++)
            {
             for(i=0;i<pnNamesListIdx.length;i++)
              {
               if (pnNamesListIdx[i]==pnSelectedNamesIdx[i1])
                { JTable1.addRowSelectionInterval(i,i);break; }
              }
            }
          }
         // everything done
         JRBtnSortForProject.setSelected(false);
        }
    }
   
   /**
    * Same exchange sort and selection restoration as the name sort, but keyed on client names,
    * with the directory names carried along.
    */
   private void JRBtnSortForProject_ItemStateChanged(ItemEvent ie)
    {
     if( ie.getStateChange() == ItemEvent.SELECTED )
        {
         int i  = 0;
         int i1 = 0;
         int ii = 0;
         int i2 = 0;
         String pszAuxStrings1[]     =new String[2];
         String pszAuxStrings2[]     =new String[2];
         String pszOut[]             =null;
         int    pnSelectedNamesIdx[] =JTable1.getSelectedRows();
         String stringItems[]        =null;

         if (pszDirectoryNames.length != pszProjects.length || 
             pszDirectoryNames.length  < 1                  ||
             pszProjects.length        < 1                ) return;
         pszOut = new String[pszProjects.length];
         if (pnNamesListIdx != null)
          {
           if (pnNamesListIdx.length != pszProjects.length)
            pnNamesListIdx = new int[pszProjects.length];
          }
         else pnNamesListIdx = new int[pszProjects.length];
         for (int mi=0; mi<pnNamesListIdx.length; mi++)
          pnNamesListIdx[mi]=mi;
         ii=0;
         for(i=0;i<pszProjects.length-1;i++)
          {
           pszAuxStrings2[0]=new String(pszProjects[i]);
           pszAuxStrings1[0]=new String(pszDirectoryNames[i]);
           //look for the next strings to compare
           for(i1=i+1;i1<pszProjects.length;i1++)
            {
             pszAuxStrings2[1]=new String(pszProjects[i1]);
             pszAuxStrings1[1]=new String(pszDirectoryNames[i1]);
             // After a swap, pszAuxStrings2[0] keeps the lower client name and pszAuxStrings1 is
             // exchanged to match, so both holders describe the entry now at row i.
             if(sortStringCouple(pszAuxStrings2) > 0)
              {
               pszAuxStrings2[0] = new String(pszAuxStrings2[0]);
               pszAuxStrings2[1] = new String(pszAuxStrings2[1]);
               pszProjects[i]=pszAuxStrings2[0];
               pszProjects[i1]=pszAuxStrings2[1];
               // swap the matching directory names too
               String sTmp=pszAuxStrings1[1];
               pszAuxStrings1[1]=pszAuxStrings1[0];
               pszAuxStrings1[0]=sTmp;
               pszDirectoryNames[i]=pszAuxStrings1[0];
               pszDirectoryNames[i1]=pszAuxStrings1[1];
               i2=pnNamesListIdx[i];
               pnNamesListIdx[i]=pnNamesListIdx[i1];
               pnNamesListIdx[i1]=i2;
              }
            }
           // As in the name sort, ii ends at length minus one, so the last row is written after
           // the loop.
           if(pszAuxStrings2[0] != null)
            {
             pszOut[ii]=new String(pszAuxStrings1[0]+","+pszAuxStrings2[0]);
             ii++;
            }
          }
         // last entry, already in place after sorting
         pszOut[ii]=new String(pszDirectoryNames[ii]+","+pszProjects[ii]);
         ii++;
         stringItems= new String[pszOut.length];
         for(i=0;i<pszOut.length;i++)
          stringItems[i]=pszOut[i];
         stringTableModel1.setItems(stringItems);
         stringTableModel1.setColumnHeaders(szColumnHeaders);
         String szTmpColName=simpleSortTableModel1.getColumnName(0);
         TableColumn tc1=JTable1.getColumn(szTmpColName);
         TableCellRenderer tcr1=tc1.getHeaderRenderer();
         tc1.setHeaderRenderer(new RendDecorator(tcr1,
                                    claSwitchTo.getHLSecuIcon(42)));
         szTmpColName=simpleSortTableModel1.getColumnName(1);
         TableColumn tc2=JTable1.getColumn(szTmpColName);
         TableCellRenderer tcr2=tc2.getHeaderRenderer();
         tc2.setHeaderRenderer(new RendDecorator(tcr2,
                                         claSwitchTo.getHLSecuIcon(62)));
         JTable1.sizeColumnsToFit(-1);
         // re-project previous selections in pressed places
         if(pnSelectedNamesIdx.length > 0 &&
            pnNamesListIdx != null)
          {
           for(i1=0;i1<pnSelectedNamesIdx.length;i1++)
            {
             for(i=0;i<pnNamesListIdx.length;i++)
              {
               if (pnNamesListIdx[i]==pnSelectedNamesIdx[i1])
                { JTable1.addRowSelectionInterval(i,i);break; }
              }
            }
          }
         // everything done
         JRBtnSortForName.setSelected(false);
        }
    }
   
   /**
    * Only the four buttons act on a press; presses on the table and radio buttons are ignored
    * here.
    */
   public void keyPressed(KeyEvent ke)
    {
     Object source=ke.getSource();
     if      (source == BtnDelete        ||
              source == BtnSelectDeselect||
              source == BtnHelp          ||
              source == BtnCnc           ) SortFileTableDlg_keyPressed(ke);
    }
   
   /**
    * Every component that registered this listener is forwarded, so Escape cancels from any of
    * them.
    */
   public void keyReleased(KeyEvent ke)
    {
     Object source=ke.getSource();
     if      (source == BtnDelete        ) SortFileTableDlg_keyReleased(ke);
     else if (source == BtnSelectDeselect) SortFileTableDlg_keyReleased(ke);
     else if (source == BtnCnc           ) SortFileTableDlg_keyReleased(ke);
     else if (source == BtnHelp          ) SortFileTableDlg_keyReleased(ke);
     else if (source == JTable1          ) SortFileTableDlg_keyReleased(ke);
     else if (source == JRBtnSortForName ) SortFileTableDlg_keyReleased(ke);
     else if (source == JRBtnSortForProject) SortFileTableDlg_keyReleased(ke);
    }
   
   public void keyTyped(KeyEvent ke)
    {
    }
   
   /**
    * Enter on a focused button runs its action directly with a synthetic ActionEvent and consumes
    * the key.
    */
   private void SortFileTableDlg_keyPressed(KeyEvent ke)
    {
     Object source = ke.getSource();
     int ikey = ke.getKeyCode();

     if(ikey == KeyEvent.VK_ENTER)
      {
       if(source == BtnDelete ||
          source == BtnSelectDeselect||
          source == BtnHelp ||
          source == BtnCnc)
        {
         ActionEvent ae=new ActionEvent(ke.getSource(),
                                        ActionEvent.ACTION_PERFORMED,
                                        ke.toString());
         if(source == BtnDelete)
           BtnDelete_actionPerformed(ae);
         else if(source == BtnSelectDeselect)
          BtnSelectDeselect_actionPerformed(ae);
         else if(source == BtnHelp)
          BtnHelp_actionPerformed(ae);
         else
          BtnCnc_actionPerformed(ae);
         ke.consume();
        }
      }
    }
   
   /**
    * On release, Escape cancels from any source. Otherwise Left and Right move focus along Delete,
    * Select all, Cancel and Help, with no Left from Delete and no Right from Help. Enter moves
    * focus back to Delete from the other buttons and the table, so releasing Enter after Select
    * all leaves focus on Delete.
    */
   private void SortFileTableDlg_keyReleased(KeyEvent ke)
    {
     Object  source   = ke.getSource();
     int     ikey     = ke.getKeyCode();

     if(ikey == KeyEvent.VK_ESCAPE)
      {
       BtnCnc_actionPerformed(new ActionEvent(ke.getSource(),
                                              ActionEvent.ACTION_PERFORMED,
                                              ke.toString()));
       ke.consume();
      }
     else if(source == BtnDelete)
      {
       if(ikey == KeyEvent.VK_RIGHT) // Right arrow
        {
         BtnSelectDeselect.requestFocus();
        }
      }
     else if(source == BtnSelectDeselect)
      {
       if(ikey == KeyEvent.VK_LEFT) // Left arrow
        {
         BtnDelete.requestFocus();
        }
       if(ikey == KeyEvent.VK_RIGHT) // Right arrow
        {
         BtnCnc.requestFocus();
        }
       if(ikey == KeyEvent.VK_ENTER) 
        {
         BtnDelete.requestFocus();
        }
      }
     else if(source == BtnCnc)
      {
       if(ikey == KeyEvent.VK_LEFT) // Left arrow
        {
         BtnSelectDeselect.requestFocus();
        }
       if(ikey == KeyEvent.VK_RIGHT) // Right arrow
        {
         BtnHelp.requestFocus();
        }
       if(ikey == KeyEvent.VK_ENTER) 
        {
         BtnDelete.requestFocus();
        }
      }
     else if(source == BtnHelp)
      {
       if(ikey == KeyEvent.VK_LEFT) // Left arrow
        {
         BtnCnc.requestFocus();
        }
       if(ikey == KeyEvent.VK_ENTER) 
        {
         BtnDelete.requestFocus();
        }
      }
     else if(source == JTable1)
      {
       if(ikey == KeyEvent.VK_ENTER) 
        {
         BtnDelete.requestFocus();
        }
      }
    }

   /**
    * Deletes pszPath/pszDirName with its contents, depth first. Returns 1 on completion. Returns
    * -1, -2 or -3 when a file, a subdirectory or the directory itself could not be deleted, -4
    * when the directory could not be listed, and -10 when a subdirectory failed.
    */
   private int deleteDir(String pszPath,String pszDirName)
    {
     Object[][]  ppMsgObjs=new Object[1][];
     String[][]  ppszMsgStrs=new String[1][];
     int[]       pMsgFlags=new int[1];
     int[]       pRes=new int[1];
     String[]    pszSub=null;

     // Joins the parent path and the name with exactly one separator: where the separator is '/',
     // "/data" or "/data/" with "u1" both give "/data/u1".
     if (pszPath.charAt(pszPath.length()-1)==File.separatorChar)
      pszPath=pszPath+pszDirName;
     else pszPath=pszPath+File.separator+pszDirName;
     
     File dir        = new File(pszPath);
     // File.list returns null when the path is not a directory or cannot be read.
     String[] files  = dir.list();
     
     // -4 is returned; when the message can be shown, this dialog is closed as well.
     if (files == null) 
      {
       // Unlike the caller's message, the first substitution here is the full joined path.
       pszSub=new String[2];
       pszSub[0]=pszPath;
       
       try
        {
         if(claSwitchTo.getUserDialogMessageObj(1022,
                                                 pszSub,
                                                 ppMsgObjs,
                                                 ppszMsgStrs,
                                                 pMsgFlags))
          {
           MsgShowDlg msgShowDlgObj=new MsgShowDlg(fParentFrame,
                                                    claSwitchTo,"Warning:",
                                                    ppMsgObjs[0],true,
                                                    ppszMsgStrs[0],
                                                    pMsgFlags[0],pRes);
           msgShowDlgObj.setModal(true);
           msgShowDlgObj.show();
           shutdownSortFileTableDlg();
           return -4;
          }
        }
       catch(Exception e)
        {((CertGen)fParentFrame).claWTLog.write(
                             "Error: "+e+"occurred, SortFileTableDlg-deleteDir");}
       return -4;
      }
     
     
     // Entries are handled depth first, and the first failure returns at once, leaving the
     // remaining entries in place. Entries that are neither files nor directories are skipped; if
     // any remain, the directory is not empty and its own delete at the end returns -3.
     for(int i=0;i<files.length;i++)
      {
       File file = new File(dir.getPath(), files[i]);
       if( file.isFile()) 
        {
         try
          { if (!file.delete()) return -1;// when iterating to FILE delete it.
          }
         catch(SecurityException se) 
          {
           ((CertGen)fParentFrame).claWTLog.write(
                   "SecurityException "+se+"occurred, SortFileTableDlg-deleteDir-Pos1.");
           return -1;
          }
        } 
       else if( file.isDirectory()) 
        {
         // Any negative result from a nested call becomes -10, so a file failing two levels down
         // is reported as -10 at the top, not -1.
         if (deleteDir(pszPath,files[i]) < 0) return -10;
         try
          {if (!file.delete()) return -2;// delete DIR when its FILEs have been deleted.
          }
         catch(SecurityException se) 
          {
           ((CertGen)fParentFrame).claWTLog.write(
        "SecurityException "+se+"occurred, SortFileTableDlg-deleteDir-Pos2.");
           return -2;
          } 
        }
      }
     if (dir.isDirectory())
      {
       try
        {if (!dir.delete()) return -3;
        }
       catch(SecurityException se) 
        {
       ((CertGen)fParentFrame).claWTLog.write(
       "SecurityException "+se+"occurred, SortFileTableDlg-deleteDir-Pos3.");
         return -3;
        }
     }

     return 1; // directory was deleted
    }    

 }

/*
 * Builds the certificate generator's main display panel: a logo button above a read-only scrolling
 * text area, plus static routines that turn numeric message codes into dialog and log text.
 * Callers feed output through addSingleLineToTextArea or addMultiLineToTextArea, which append and
 * then scroll to the end; clearTextArea empties the area and copyToClipboard exports it. Every
 * text operation resets a click counter that the logo button increments, and enough consecutive
 * clicks open the about message through showErrorMsgDialog. showErrorMsgDialog picks the title and
 * lines for a code, may write them to a result file, and hands codes below 12288 to
 * displayErrorMsg for a modal dialog.
 */
package hob.ssl.cege;

import hob.hlc.util.GridBagConstraintsHOB;
import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.semg.QuickStartInfo;
import hob.tools.CHM;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Generic panel with display area for the certificate generator's main window.
 */
public class GenerDispl extends JPanel implements ActionListener {
  /**
   * Scroll pane that wraps JTextAOut. Its outer bounds give the visible height that the two add
   * methods subtract when they compute the bottom scroll position, and it is repainted and
   * revalidated after a clear.
   */
  JScrollPane JScrollPaneTA;
  /**
   * Output area that holds every appended line. It is read-only except briefly inside
   * clearTextArea, and its Ctrl+C binding and copyToClipboard both copy from it.
   */
  JTextArea JTextAOut;
  /**
   * Logo button, created here so the constructor only has to configure it. Its clicks reach
   * JLblHlSecu_actionPerformed through actionPerformed, where they advance nLogoClicks.
   */
  JButton JLblHlSecu = new JButton();
  /**
   * The same EtchedBorder instance is set on both the panel and the scroll pane, so both get the
   * same etched frame.
   */
  EtchedBorder etchedBorder1 = new EtchedBorder();
  BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
  /**
   * Border with an empty paintBorder and AbstractBorder's default zero insets. It is given to the
   * logo button so that only the icon shows, with no frame and no extra margin around it.
   */
  CopyExcp nobo = new CopyExcp();

  /**
   * Parent frame taken from the constructor. It becomes the owner of the about dialog opened after
   * repeated logo clicks.
   */
  protected Frame fParentFrame;
  /**
   * Source of the logo image loading and the icons. It is also passed on to the message dialog, so
   * it must be non-null before the constructor calls loadDynImage.
   */
  protected SwitchTo claFSwiTo;

  /**
   * Counts consecutive logo clicks. Any add or clear of the text area sets it back to zero, so
   * only clicks with no text change in between add up toward the about dialog.
   */
  private int nLogoClicks = 0;	// Number of clicks on HL Secure Crew logo
  /**
   * Combined scroll bar size: the width comes from the vertical bar's minimum size and the height
   * from the horizontal bar's minimum size, both read in the constructor.
   */
  private Dimension dimScrollBarSize;

  /**
   * Lays out the panel with GridBagLayout: row 0 holds the logo button and row 1 the scroll pane
   * with the text area. It also binds Ctrl+C on the text area and makes sure the logo image is
   * loaded before the button icons are requested. Both arguments are kept in fields, and claSwiTo
   * is used right away, so a null value fails here.
   */
  public GenerDispl(Frame fMainContFr, SwitchTo claSwiTo) {
    fParentFrame = fMainContFr;
    claFSwiTo = claSwiTo;

    // GridBagLayout places and sizes the children from their constraints, so the setBounds calls
    // on children below only matter until the first layout pass.
    this.setLayout(new GridBagLayout());
    this.setBackground(new Color(224, 224, 224));
    this.setBorder(etchedBorder1);
    this.setBounds(0, 0, 636, 380);

	// A PlainDocument holds unstyled text. clearTextArea later removes its whole content in one
	// call through getDocument().
	PlainDocument plDoTA = new PlainDocument();
	JTextAOut = new JTextArea(plDoTA);
	JTextAOut.setFont(new Font("Dialog", Font.PLAIN, 12));
	JTextAOut.setForeground(Color.black);
	JTextAOut.setBackground(Color.white);
	JTextAOut.setSelectedTextColor(Color.white); // Antipode to normal background
	JTextAOut.setSelectionColor(new Color(0, 0, 128));
	// Read-only means the user can select and copy but cannot type. clearTextArea switches editing
	// on only around its own deletion and switches it off again afterwards.
	JTextAOut.setEditable(false);
    // The text area is the scroll pane's view, so the viewport's view position used by the add
    // methods moves over the text area's full height.
    JScrollPaneTA = new JScrollPane(JTextAOut);
    JScrollPaneTA.setBorder(etchedBorder1);
    // Row 1 with weights of 100 in both directions and fill BOTH. Against the logo row's weight of
    // 1, the scroll pane takes nearly all extra space when the panel grows.
    this.add(JScrollPaneTA,
             new GridBagConstraintsHOB(0, 1, 1, 1, 100.0, 100.0
                                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                       , new Insets(6, 16, 20, 16), 0, 0));
    // Initial bounds only. The GridBagLayout constraints above take over once the panel is laid
    // out.
    JScrollPaneTA.setBounds(10, 110, 400, 350);

	// Save minimum size of scrollpane scroll bars
	Dimension dimAddSBar1 = JScrollPaneTA.getHorizontalScrollBar().getMinimumSize();
	Dimension dimAddSBar2 = JScrollPaneTA.getVerticalScrollBar().getMinimumSize();
	// Width from the vertical bar and height from the horizontal bar. Together they give the space
	// both bars would take from the viewport, in one Dimension.
	dimScrollBarSize = new Dimension(dimAddSBar2.width, dimAddSBar1.height);

	// Ctrl+C copies the selected text of the read-only text area.
	JTextAOut.getKeymap().addActionForKeyStroke(
		KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, false),
		new CpyAction());
	// Load the logo image if it is not loaded yet
	if(claFSwiTo.loadDynImage((byte[])null, 66, false) != true) {
		// The byte array is produced by QuickStartInfo.convertStrToBy from the string shown here.
		byte[] byAbout = QuickStartInfo.convertStrToBy("");
		// The second call passes the bytes with true so the image is loaded into slot 66. That
		// happens before getHLSecuIcon is called for the button icons below.
		claFSwiTo.loadDynImage(byAbout, 66, true);
	}

	// Logo button
	JLblHlSecu.setOpaque(true);
    // actionPerformed identifies the button by comparing the event source, not by the command
    // string, so an empty command string is enough.
    JLblHlSecu.setActionCommand("");
    // The same 48-sized icon is set for the normal, pressed and selected states. With rollover off
    // and a border that paints nothing, a click gives no visual change.
    JLblHlSecu.setIcon(claFSwiTo.getHLSecuIcon(48));
    JLblHlSecu.setPressedIcon(claFSwiTo.getHLSecuIcon(48));
    JLblHlSecu.setSelectedIcon(claFSwiTo.getHLSecuIcon(48));
    JLblHlSecu.setRolloverEnabled(false);
	// nobo paints nothing and has zero insets, so the button's size comes from its icon alone.
	JLblHlSecu.setBorder(nobo);
    // Row 0 at the top left, with fill NONE so the button keeps its preferred size. Its weight of
    // 1 against the scroll pane's 100 keeps extra space going to the text area.
    this.add(JLblHlSecu,
             new GridBagConstraintsHOB(0, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                                       , new Insets(12, 16, 6, 16), 0, 0));
    // Initial placement only. The GridBagLayout constraints above replace it on layout.
    JLblHlSecu.setBounds(16, 12, 425, 96);
	// The panel listens to its own button. actionPerformed routes the event to the click counter.
	JLblHlSecu.addActionListener(this);
  }

// Methods for text area handling ...
// ===================================
  public final void addSingleLineToTextArea(String strIMsg) {
	// Appends one line and then scrolls so that the bottom of the text is visible. A null message
	// returns at once, and then the click counter is not reset either.
	if(null == strIMsg)
		return;		// Cannot add null string.
	Rectangle rectDummy;
	// The viewport is fetched before the append, and the scroll pane's current bounds give the
	// visible height used in the scroll calculation below.
	JViewport  jvTmp = JScrollPaneTA.getViewport();
	rectDummy = JScrollPaneTA.getBounds(null);

	// Reset the "super important" click counter from HOB logo
	nLogoClicks = 0;
	// Adding the additional message to the Scrollpad view
    String lstrAddMsg = new String(strIMsg + "\n");
    // A newline is added after each message, so every call starts a new line. A message that
    // already contains newlines adds several lines.
    JTextAOut.append(lstrAddMsg);

	// And adapt the view position ...
	Point  pViewPos = jvTmp.getViewPosition();
	// The target y is the text area's height minus the scroll pane's height, never below zero. For
	// example, a text area 900 pixels high in a 350-pixel pane gives y 550, so the last 350 pixels
	// show. Text shorter than the pane gives a negative value, which is raised to 0.
	int nPTmp1 = Math.max(0, JTextAOut.getBounds(null).height - rectDummy.height);
	pViewPos.setLocation(pViewPos.x, nPTmp1);
	// Only the vertical position changes. The horizontal x is taken from the current view
	// position, so a sideways scroll is kept.
	jvTmp.setViewPosition(pViewPos);
  }

  /**
   * Appends each array element as its own line, then scrolls once to the bottom in the same way as
   * addSingleLineToTextArea. A null array returns without resetting the counter. An empty array
   * appends nothing but still resets the counter and scrolls.
   */
  public final void addMultiLineToTextArea(String[] strArOut) {
	if(null == strArOut)
		return;		// Cannot add null strings.
	Rectangle rectDummy;
	JViewport  jvTmp = JScrollPaneTA.getViewport();
	rectDummy = JScrollPaneTA.getBounds(null);

	String lstrAddMsg;
	int i;

	// Reset the "super important" click counter from HOB logo
	nLogoClicks = 0;
	// Write data to textarea ...
	for(i=0; i < strArOut.length; i++) {
		// Adding the additional message to the Scrollpad view
        lstrAddMsg = new String(strArOut[i] + "\n");
        // String concatenation turns a null element into the text "null" followed by a newline, so
        // null entries show up as that word instead of being skipped.
        JTextAOut.append(lstrAddMsg);
	}
	// Scroll position / position at the end of file
	Point  pViewPos = jvTmp.getViewPosition();
	// Scrolls only once, after all lines are in, using the scroll pane bounds read before the
	// loop. The calculation and example match addSingleLineToTextArea.
	int nPTmp1 = Math.max(0, JTextAOut.getBounds(null).height - rectDummy.height);
	pViewPos.setLocation(pViewPos.x, nPTmp1);
	jvTmp.setViewPosition(pViewPos);
  }


  /**
   * Removes all text from the output area and resets the click counter. Editing is switched on
   * first because the fallback path uses cut(), and JTextComponent.cut does nothing on a
   * non-editable component.
   */
  public final void clearTextArea() {
	// Must come before the remove/cut steps. setEditable(false) near the end restores the
	// read-only state.
	JTextAOut.setEditable(true);
    Document docTmpl = JTextAOut.getDocument();
	// Reset the "super important" click counter from HOB logo
	nLogoClicks = 0;	
	
    // getLineCount reports at least one line even for an empty document, so this early return is
    // taken only when Swing reports no lines at all.
    if(JTextAOut.getLineCount() <= 0)
      return;
    try {
    	// Removes the whole range from offset 0 to the document length in one call, leaving an
    	// empty document.
    	docTmpl.remove(0, docTmpl.getLength());
    }
    catch(BadLocationException ex) {
      // If the range removal throws BadLocationException, the text is selected and cut instead.
      // That works only because editing was switched on above, and cut also places the text on the
      // clipboard.
      JTextAOut.selectAll();
      JTextAOut.cut();
    }

    // Revalidating the text area after its content shrinks lets the scroll pane pick up the
    // smaller preferred size.
    JTextAOut.revalidate();
	// Restores the read-only state that the constructor set up.
	JTextAOut.setEditable(false);
    JScrollPaneTA.repaint();
    JScrollPaneTA.revalidate();
  }

  /**
   * Copies the selection, or the whole text if nothing is selected, to the clipboard through
   * JTextArea.copy. The caret position is saved first so that a temporary select-all can be undone
   * afterwards.
   */
  public final void copyToClipboard() {
	int nCaretMem = JTextAOut.getCaretPosition();
	boolean bMemCar = false;
    // Without a selection the whole text is copied
	if(JTextAOut.getSelectionStart() == JTextAOut.getSelectionEnd()) {
		// Equal selection start and end means nothing is selected. selectAll widens the selection
		// so copy() exports everything.
		JTextAOut.selectAll();
		// Restore the caret after copying
		bMemCar = true;
	}
	// JTextArea.copy places only the current selection on the clipboard. That is why the
	// no-selection case selects all first.
	JTextAOut.copy();
	// Only the select-all path moves the caret back. setCaretPosition also collapses the
	// selection, so the user's view returns to how it was. An existing user selection is copied
	// and left as it is.
	if(bMemCar)
		JTextAOut.setCaretPosition(nCaretMem);
  }

  /**
   * Single listener for the panel. Only events whose source is the logo button are handled;
   * anything else is ignored.
   */
  public void actionPerformed(ActionEvent event) {
    Object tempObject = event.getSource();
    if(tempObject == JLblHlSecu)
      JLblHlSecu_actionPerformed(event);
  }

  /**
   * The so called  "super important super secret" is invoked  if the HOB
   * logo is clicked too often.
   **/
  private void JLblHlSecu_actionPerformed(ActionEvent event) {
	// nMsgIndic records under the lock whether the threshold was reached. The dialog is then
	// opened outside the lock, so a modal dialog does not hold this object's monitor while it is
	// shown.
	int nMsgIndic = 0;
	// The counter is read and changed inside one synchronized block, so the check and the
	// increment or reset happen together for each click.
	synchronized(this) {
		// The threshold test uses the value before this click. Starting from 0, clicks 1 to 16
		// raise it to 16, and click 17 sees 16 > 15, sets the flag and resets the count to 0, so
		// the dialog opens on every 17th consecutive click.
		if(nLogoClicks > 15) {
			nMsgIndic = 1;
			nLogoClicks = 0;
		}
		else
			nLogoClicks++;
	}

	// Message 1024 is shown with no result file and both flags false, so nothing is logged and the
	// dialog is always displayed, because 1024 is below 12288.
	if(nMsgIndic == 1)
	  GenerDispl.showErrorMsgDialog(fParentFrame, claFSwiTo, null, 1024,
			0, null, false, false);
  }


//========================================================
// Static methods for the user message dialogs
//========================================================

  public static final void showErrorMsgDialog(Frame framDlgParent, SwitchTo claSwiTo,
		WriteToTextFile claWTFResultFile, int nMessageNumber, int nFunRet, String strAddErr,
		boolean bWriReslFile, boolean bWreHxmlPro) {
	// Builds a title and an array of single-line strings for nMessageNumber, inserting nFunRet and
	// strAddErr where a message needs them. The lines may go to claWTFResultFile, and codes below
	// 12288 are shown in a modal dialog through displayErrorMsg. These defaults stay in effect for
	// any code that no case handles.
	String strTitle = new String("Certificate Generator Error");
	// nFile is passed to displayErrorMsg as nfile. Every message keeps this default except the
	// about message 1024, which changes it to 66.
	int nFile = 28;
	// Fallback text for codes with no matching case. The default branch leaves these two lines and
	// the default title unchanged.
	String[] strErrors = new String[2];
	strErrors[0] = "Certificate Generator";
	strErrors[1] = "Undefined error: SNAFU.";

	// Each case replaces strErrors with a fresh array sized to its own line count and fills every
	// slot. Cases without a title assignment keep "Certificate Generator Error".
	switch(nMessageNumber) {
		// Code 1: the file name could not be built. A null strAddErr is written as "Unknown
		// filename", and a given name is wrapped in double quotes. Both forms end with a full
		// stop.
		case 1: // Error opening a file
			strErrors = new String[5];
			strErrors[0] = "Error opening file:";
			strErrors[1] = "File name or path is corrupted !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Affected file: ");
				if(null != strAddErr) {
					sbTmp.append("\"");
					sbTmp.append(strAddErr);
					sbTmp.append("\"");
				}
				else
					sbTmp.append("Unknown filename");
				sbTmp.append(".");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "An error occurred while attempting";
			strErrors[4] = "to create the filename string.";
			break;
		case 2: // The file cannot be opened
			strErrors = new String[5];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			{
				StringBuffer sbTmp = new StringBuffer();
				// For example, nFunRet of -3 gives the line "Error -3 occurred while attempting",
				// which the next line completes.
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred while attempting");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "to read from the selected file.";
			break;
		case 3: // The file cannot be opened - it cannot be read
			strErrors = new String[5];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			strErrors[3] = "Certificate Generator cannot read file.";
			strErrors[4] = "Use an appropriate file.";
			break;
		// Code 4: the file holds no data. The file name line is built the same way as for codes 2
		// and 3.
		case 4: // The file cannot be opened - because it is empty while normal data sets are expected.
			strErrors = new String[5];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			strErrors[3] = "This file contains zero data !";
			strErrors[4] = "Open an appropriate file.";
			break;
		// Code 5: wrong file type. The array has one more line than codes 2 to 4 because the
		// explanation takes two lines.
		case 5: // The file cannot be opened - because it is not of the expected type.
			strErrors = new String[5+1];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			strErrors[3] = "This file is not the type of file";
			strErrors[4] = "which is expected to be opened,";
			strErrors[5] = "Open an appropriate file.";
			break;
		case 6: // Verifying the file caused an error
			strErrors = new String[5+1];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			strErrors[3] = "Certificate Generator cannot edit file.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred while attempting");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "to verify the selected file.";
			break;
		// Code 7 produces the same five lines as code 2.
		case 7: // The file cannot be opened
			strErrors = new String[5];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred while attempting");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "to read from the selected file.";
			break;
		// Code 8: password check failed. The file name appears on its own line after the error
		// number, quoted and followed by a full stop, or "Unknown filename." when null.
		case 8: // Cannot read password / corrupted file
			strErrors = new String[5+1];
			strErrors[0] = "Error opening file:";
			strErrors[1] = "Selected file or password corrupted !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred while attempting to");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "verify the password of the file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				sbTmp.append(".");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "The file will not be opened !";
			break;
		// Code 9 follows the layout of code 8 but reports the password expiry time lookup instead
		// of the password check.
		case 9: // Cannot read password expire time / corrupted file
			strErrors = new String[5+1];
			strErrors[0] = "Error opening file:";
			strErrors[1] = "Selected file corrupted !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred while attempting to");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "get the password expire time of the file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				sbTmp.append(".");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "The file cannot be opened !";
			break;
		// Code 10 changes the title. strAddErr is quoted without a null check, so a null value
		// shows as the quoted text "null".
		case 10: // The following files are missing:
			strTitle = new String("Certificate Generator - Open server files");
			strErrors = new String[5];
			strErrors[0] = "Certificate Generator 'open' problem:";
			strErrors[1] = "The file(s) containing the server values,";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("\"").append(strAddErr).append("\"");
				sbTmp.append(",");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "cannot be opened. File does not exist.";
			strErrors[4] = "Specify a different file or path.";
			break;
		// Code 11: file from an older version. This is the longest of the file-opening messages,
		// with eight lines including a pointer to the help index.
		case 11: // Existing filed created by an older version
			strErrors = new String[5+3];
			strErrors[0] = "Error opening file:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The file ");
				if(null != strAddErr)
					sbTmp.append("\"").append(strAddErr).append("\"");
				else
					sbTmp.append("Unknown filename");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "cannot be opened !";
			strErrors[3] = "This file was created by an older version";
			strErrors[4] = "of HOBLink Security Manager !";
			strErrors[5] = "Refer to \"version conflicts\" in the help index";
			strErrors[6] = "on how to proceed with existing files";
			strErrors[7] = "from an old version.";
			break;
		case 20: // Wrong types of files are given:
			strTitle = new String("Certificate Generator - Open server files");
			strErrors = new String[5];
			strErrors[0] = "Certificate Generator 'open' problem:";
			strErrors[1] = "The filename was not properly specified:";
			if(null == strAddErr)
				strErrors[2] = "Unknown filename.";
			else {
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("\"").append(strAddErr).append("\"");
				sbTmp.append(".");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "The file is either no server certificate";
			strErrors[4] = "database file or no server configuration file.";
			break;
		// Code 21 replaces a null strAddErr with "Unknown filename" before quoting it. Because the
		// parameter is reassigned, the same placeholder is used for the rest of this call.
		case 21:
			strTitle = new String("Certificate Generator - Open server files");
			strErrors = new String[5+1];
			strErrors[0] = "Certificate Generator 'open' problem:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The filename ");
				if(null == strAddErr)
					strAddErr = new String("Unknown filename");
				sbTmp.append("\"").append(strAddErr).append("\"");
				sbTmp.append(" was not properly specified.");
				strErrors[1] = sbTmp.toString();
			}
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred when processing.");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "The corresponding name of the server certificate";
			strErrors[4] = "database file or server configuration file";
			strErrors[5] = "could not be created.";
			break;
		// Codes 30 to 39 are internal errors with their own titles. Each reports nFunRet through
		// String.valueOf on a line ending "was returned.".
		case 30:
			strTitle = new String("Certificate Generator - Internal error");
			strErrors = new String[5];
			strErrors[0] = "The path where the application was started";
			strErrors[1] = "could not be generated. Maybe the installation";
			strErrors[2] = "files have been damaged or the Java Virtual";
			strErrors[3] = "Machine is in a state of confusion.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(String.valueOf(nFunRet));
				sbTmp.append(" was returned.");
				strErrors[4] = sbTmp.toString();
			}
			break;
		// Code 31 fills six lines: three describing the failed conversion start, the error number,
		// and two lines saying the conversion is canceled.
		case 31:
			strTitle = new String("Certificate Generator - Internal error");
			strErrors = new String[6];
			strErrors[0] = "Initializing the conversion from a tab";
			strErrors[1] = "separated import text to the HlSecurity";
			strErrors[2] = "Units did not proceed successfully.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(String.valueOf(nFunRet));
				sbTmp.append(" was returned.");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "The conversion will be canceled due to";
			strErrors[5] = "internal errors.";
			break;
		// Code 32 shares its first three lines with code 31 except for the opening verb, and needs
		// only five lines.
		case 32:
			strTitle = new String("Certificate Generator - Internal error");
			strErrors = new String[5];
			strErrors[0] = "Performing the conversion from a tab";
			strErrors[1] = "separated import text to the HlSecurity";
			strErrors[2] = "Units did not proceed successfully.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(String.valueOf(nFunRet));
				sbTmp.append(" was returned.");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "The conversion had been canceled.";
			break;
		// Code 34: building the delete-selection list failed on internal calculations. Code 35
		// reports the same list failure caused by file access.
		case 34:
			strTitle = new String("Certificate Generator - Internal error");
			strErrors = new String[6];
			strErrors[0] = "It was not possible to create a list of";
			strErrors[1] = "the HlSecurity Units for delete selection.";
			strErrors[2] = "Internal length calculations lead to erroneous";
			strErrors[3] = "results or not credible index pointers.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(String.valueOf(nFunRet));
				sbTmp.append(" was returned.");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "The deletion dialog will be canceled.";
			break;
		case 35:
			strTitle = new String("Certificate Generator - File access error");
			strErrors = new String[7];
			strErrors[0] = "It was not possible to create a list of";
			strErrors[1] = "the HlSecurity Units for delete selection.";
			strErrors[2] = "Maybe the access rights for the file system";
			strErrors[3] = "have changed or the Java Virtual Machine";
			strErrors[4] = "is in a state of confusion.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(String.valueOf(nFunRet));
				sbTmp.append(" was returned.");
				strErrors[5] = sbTmp.toString();
			}
			strErrors[6] = "The deletion dialog will be canceled.";
			break;
		// Code 39 is the shortest internal error, with four lines, and ends with the dialog being
		// canceled.
		case 39:
			strTitle = new String("Certificate Generator - Internal error");
			strErrors = new String[4];
			strErrors[0] = "Some data variables are not initialized to the";
			strErrors[1] = "expected values or contain erroneous values.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(String.valueOf(nFunRet));
				sbTmp.append(" was returned.");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "The dialog will be canceled.";
			break;
		// Codes 40 to 44 share the title and opening line for server database extraction. Each
		// names the affected file and uses "untitled" when strAddErr is null.
		case 40: // ExtractCertData error
			strTitle = new String("Server database certificate extraction error");
			strErrors = new String[5];
			strErrors[0] = "Extraction of the data from the master server";
			strErrors[1] = "certificate database file failed. The method";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("ExtractCertData returned the error ");
				sbTmp.append(nFunRet).append(".");
				strErrors[2] = sbTmp.toString();
			}
			{
				StringBuffer sbTmp = new StringBuffer();
				// The placeholder is assigned to the parameter itself, so any later use of
				// strAddErr in this call sees "untitled".
				if(null == strAddErr)
					strAddErr = new String("untitled");
				sbTmp.append("Affected file: ").append(strAddErr).append(".");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "The dialog will be canceled.";
			break;
		// Code 41 reports nFunRet as the error for the certificate type and leaves the file name
		// unquoted, as in code 40.
		case 41: // Type of certificate error
			strTitle = new String("Server database certificate extraction error");
			strErrors = new String[5];
			strErrors[0] = "Extraction of the data from the master server";
			strErrors[1] = "certificate database file failed. The type of";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("certificate was returned with the error ");
				sbTmp.append(nFunRet).append(".");
				strErrors[2] = sbTmp.toString();
			}
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null == strAddErr)
					strAddErr = new String("untitled");
				sbTmp.append("Affected file: ").append(strAddErr).append(".");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "The dialog will be canceled.";
			break;
		case 42: // GenTreeFromASN1DatArrayDescEX error
			strTitle = new String("Server database certificate extraction error");
			strErrors = new String[5];
			strErrors[0] = "Extraction of the data from the master server";
			strErrors[1] = "certificate database file failed. The method";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("GenTreeFromASN1DatArrayDescEX returned the error ");
				sbTmp.append(nFunRet).append(".");
				strErrors[2] = sbTmp.toString();
			}
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null == strAddErr)
					strAddErr = new String("untitled");
				sbTmp.append("Affected file: ").append(strAddErr).append(".");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "The dialog will be canceled.";
			break;
		// Code 43 needs six lines because the inconsistency text takes two lines before the error
		// number.
		case 43: // The number of certificates is inconsistent or contradicting.
			strTitle = new String("Server database certificate extraction error");
			strErrors = new String[6];
			strErrors[0] = "Extraction of the data from the master server";
			strErrors[1] = "certificate database file failed. The number of";
			strErrors[2] = "certificates was inconsistent or contradictory.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The error ");
				sbTmp.append(nFunRet).append(" was returned.");
				strErrors[3] = sbTmp.toString();
			}
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null == strAddErr)
					strAddErr = new String("untitled");
				sbTmp.append("Affected file: ").append(strAddErr).append(".");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "The dialog will be canceled.";
			break;
		case 44:
			strTitle = new String("Server database certificate extraction error");
			strErrors = new String[5];
			strErrors[0] = "Extraction of the data from the master server";
			strErrors[1] = "certificate database file failed. The number of";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("certificate was returned with the error ");
				sbTmp.append(nFunRet).append(".");
				strErrors[2] = sbTmp.toString();
			}
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null == strAddErr)
					strAddErr = new String("untitled");
				sbTmp.append("Affected file: ").append(strAddErr).append(".");
				strErrors[3] = sbTmp.toString();
			}
			strErrors[4] = "The dialog will be canceled.";
			break;
		// Code 48: the log file could not be set up. A null location is shown as "unspecified",
		// and the location is not quoted.
		case 48:
			strTitle = new String("Logfile report error");
			strErrors = new String[7];
			strErrors[0] = "The certificate generator was not able to save";
			strErrors[1] = "action reports and error messages to a logfile.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The logfile initialization returned the error ");
				sbTmp.append(nFunRet).append(".");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "It was not possible to write to the location:";
			{
				StringBuffer sbTmp = new StringBuffer();
				if(null == strAddErr)
					strAddErr = new String("unspecified");
				sbTmp.append(strAddErr).append(".");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "Please check the necessary access rights.";
			strErrors[6] = "The processing will be aborted.";
			break;
		// Codes 51 to 54 cover help display and saving settings. 51 and 53 use the help title, and
		// 52 and 54 use the configuration title.
		case 51: // No HTML browser given.
			strTitle = new String("Certificate Generator - Help");
			strErrors = new String[5];
			strErrors[0] = "Displaying a HTML-page via browser failed !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" was returned when executing.");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "Select the item 'Select current";
			strErrors[3] = "browser' in the 'Configure' menu";
			strErrors[4] = "to specify an existing browser name.";
			break;
		// Code 52 reports nFunRet from saving the browser settings and needs seven lines.
		case 52: // The program could not save the values.
			strTitle = new String("Certificate Generator - Configuration");
			strErrors = new String[5+2];
			strErrors[0] = "The current 'browser settings' could not be saved !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" was returned when saving.");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "When you run HOBLink Certificate Generator the";
			strErrors[3] = "next time, you must specify the browser again.";
			strErrors[4] = "Probably the installation directory is write";
			strErrors[5] = "protected. Currently the HOBLink Certificate";
			strErrors[6] = "Generator is not affected.";
			break;
		// Code 53 appends strAddErr without a null check, so a null path shows as "null.".
		case 53: // The file was not specified or does not exist.
			strTitle = new String("Certificate Generator - Help");
			strErrors = new String[5];
			strErrors[0] = "Displaying the HTML-help-page failed !";
			strErrors[1] = "The following file (with path) was not found:";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append(strAddErr).append(".");
				strErrors[2] = sbTmp.toString();
			}
			strErrors[3] = "Refer to the installation help manual.";
			strErrors[4] = "Maybe you have to reinstall this product.";
			break;
		// Code 54 uses the same seven-line layout as code 52, but for the recent-files settings.
		case 54: // The program could not save the values.
			strTitle = new String("Certificate Generator - Configuration");
			strErrors = new String[5+2];
			strErrors[0] = "The current 'recent files' settings could not be saved !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" was returned when saving.");
				strErrors[1] = sbTmp.toString();
			}
			strErrors[2] = "When you run HOBLink Certificate Generator the";
			strErrors[3] = "next time, you must specify the settings again.";
			strErrors[4] = "Probably the installation directory is write";
			strErrors[5] = "protected. Currently the HOBLink Certificate";
			strErrors[6] = "Generator is not affected.";
			break;
		// Code 60: the input parameter check failed, and the message points the user to the log
		// file.
		case 60: // Checking the input parameters failed.
			strTitle = new String("Certificate generation processing error");
			strErrors = new String[5+1];
			strErrors[0] = "Checking all necessary input parameters to start";
			strErrors[1] = "the generation process resulted in an error.";
			strErrors[2] = "See the logfile for the error message";
			strErrors[3] = "resp. a detailed report.";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The error ");
				sbTmp.append(nFunRet).append(" was returned.");
				strErrors[4] = sbTmp.toString();
			}
			strErrors[5] = "The processing will be aborted.";
			break;
		// Code 150 is a short three-line message with nFunRet in the last line.
		case 150: // A parameter has not been specified properly
			strTitle = new String("Certificate Generator - Open file");
			strErrors = new String[3];
			strErrors[0] = "Certificate Generator 'open' problem.";
			strErrors[1] = "A parameter has not been specified properly !";
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("Error ").append(nFunRet);
				sbTmp.append(" occurred when processing.");
				strErrors[2] = sbTmp.toString();
			}
			break;
		case 201: // strAddErr holds "algorithm;client"
			{
				strTitle = new String("Certificate Generator - Key parameter error");
				strErrors = new String[5];
				strErrors[0] = "An error error occured while generating the";
				strErrors[1] = "key parameters. The internal generation module";
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("returned error ");
				sbTmp.append(nFunRet);
				// Three cases: text before the first ';' is the algorithm, a leading ';' means no
				// algorithm, and no ';' at all uses the whole string. For example, "DSA;c1" gives
				// "for algorithm parameter DSA.", ";c1" gives "for an unknown algorithm.", and
				// "DSA" gives "for algorithm parameter DSA.".
				if(null != strAddErr) {
					int nSplit = strAddErr.indexOf(";");
					if(nSplit > 0) {
						sbTmp.append(" for algorithm parameter ");
						sbTmp.append(strAddErr.substring(0, nSplit)).append(".");
					}
					else if(nSplit == 0)
						sbTmp.append(" for an unknown algorithm.");
					else {
						sbTmp.append(" for algorithm parameter ");
						sbTmp.append(strAddErr).append(".");
					}
				}
				else
					sbTmp.append(" for an unknown algorithm.");
				strErrors[2] = sbTmp.toString();
				strErrors[3] = "The creation of the output files for the";
				if(null != strAddErr) {
					// The same buffer is reused, so it is emptied before the client line is built.
					sbTmp.setLength(0);
					sbTmp.append("current client ");
					int nSplit = strAddErr.indexOf(";");
					// The client part is everything after the first ';' and is shown in
					// parentheses only if it is non-empty. "DSA;c1" gives "current client (c1)
					// will be skipped.", while "DSA;" or "DSA" gives "current client will be
					// skipped.".
					if((nSplit >= 0) && (strAddErr.substring(nSplit+1, strAddErr.length()).length() > 0)) {
						sbTmp.append("(");
						sbTmp.append(strAddErr.substring(nSplit+1, strAddErr.length()));
						sbTmp.append(") will be skipped.");
					}
					else
						sbTmp.append("will be skipped.");
					strErrors[4] = sbTmp.toString();
				}
				else
					strErrors[4] = "current client will be skipped.";
			}
			break;


		// Codes 510 to 513 are plain notices with fixed text and the plain title. Code 511 is the
		// only single-line message.
		case 511:
			strTitle = new String("Certificate Generator");
			strErrors = new String[1];
			strErrors[0] = "Undetermined error !";
			break;
		case 510:
			strTitle = new String("Certificate Generator");
			strErrors = new String[5];
			strErrors[0] = "The functionality processing and";
			strErrors[1] = "editing the internal database";
			strErrors[2] = "files will be implemented in a ";
			strErrors[3] = "future version of this program.";
			strErrors[4] = "Refer to the 'User Manual'.";
			break;
		// Code 512 says that topic-specific help is not yet available. Code 513 says the same for
		// calling help from the current place in the program.
		case 512: // Help Click
			strTitle = new String("Certificate Generator");
			strErrors = new String[4];
			strErrors[0] = "The specific help on the current";
			strErrors[1] = "topic will be implemented in a ";
			strErrors[2] = "future version of this program.";
			strErrors[3] = "Refer to the 'User Manual'.";
			break;	
		case 513: // Help Click
			strTitle = new String("Certificate Generator");
			strErrors = new String[4];
			strErrors[0] = "Calling the help from this point of";
			strErrors[1] = "the program is not yet implemented.";
			strErrors[2] = "Refer to the 'User Manual' at the";
			strErrors[3] = "installation path.";
			break;	
		// Code 742: the program path could not be located. It uses its own access-error title.
		case 742:
			strTitle = new String("Certificate Generator Access Error");
			strErrors = new String[5];
			strErrors[0] = "The program path could not be located !";
			strErrors[1] = "Read the installation instructions and";
			strErrors[2] = "reinstall the product or adapt the";
			strErrors[3] = "settings in the Java Vitual Machine.";
			strErrors[4] = "The 'new files' will not be generated.";
			break;
		// About message: the title and the lines come from one tab-separated string, and nFile
		// changes to 66, the same slot that the constructor loads the logo image into.
		case 1024: // About this program
			{
				int i = 0;
				String strDataSour = new String("HOBLink Secure Crew\t \tProg:   A.B. \tProg:   C.D. \tProg:   H.I. \tDocu:   N.P. \tSetup:  R.T. \tChief:  U.V. \t ");
				// CHM.tokenize splits the string at each tab. The first token becomes the title
				// and each later token becomes one line.
				String[] strAbout = CHM.tokenize(strDataSour, "\t");

				if((null != strAbout) && (strAbout.length > 0)) {
					strTitle = new String(strAbout[0]);
					strErrors = new String[strAbout.length];
					for(i = 0; i < strAbout.length-1; i++)
						strErrors[i] = new String("   " + strAbout[i+1]);
				}
				strErrors[i] = "   Copyright \u00a9 2006 HOB    ";
				// 66 replaces the default 28 and is passed to displayErrorMsg as nfile for this
				// message only.
				nFile = 66;
			}
			break;

			
// Special messages ...

		case 12288:
			// Codes from 12288 up never reach the dialog, because of the test after the log step.
			// 12288 holds a single empty line, so detailed logging writes only the header and an
			// empty entry.
			strErrors = new String[1];
			strErrors[0] = "";
			break;
		// Codes 12289 to 12291 report problems with the array of file names. Each ends with an
		// empty line.
		case 12289: // Error in filename list
			strErrors = new String[3];
			strErrors[0] = "The array containing the master server certificate";
			strErrors[1] = "database file and client configuration file equals null.";
			strErrors[2] = "";
			break;
		case 12290: // Error in filename list
			strErrors = new String[4];
			strErrors[0] = "The array containing the master server certificate";
			strErrors[1] = "database file and client configuration file";
			strErrors[2] = "has not the appropriate length.";
			strErrors[3] = "";
			break;
		case 12291: // Error in filename list
			strErrors = new String[4];
			strErrors[0] = "One of the components in the array containing the";
			strErrors[1] = "master server certificate database file and the client";
			strErrors[2] = "configuration file equals null.";
			strErrors[3] = "";
			break;
		// Code 12292 uses nFunRet as the array index inside square brackets, not as an error
		// number. For example, 3 gives "The component at index [3] in the array representing the".
		case 12292:
			strErrors = new String[2];
			{
				StringBuffer sbTmp = new StringBuffer();
				sbTmp.append("The component at index [");
				sbTmp.append(nFunRet);
				sbTmp.append("] in the array representing the");
				strErrors[0] = sbTmp.toString();
			}
			strErrors[1] = "file content of the HL Security Units equals null.";
			break;
		// Codes 12293 to 12296 are two-line notices whose second line is empty.
		case 12293:
			strErrors = new String[2];
			strErrors[0] = "The filename specifying the default settings equals null.";
			strErrors[1] = "";
			break;
		case 12294: // Error in certificate list
			strErrors = new String[2];
			strErrors[0] = "The array containing the list of common names equals null.";
			strErrors[1] = "";
			break;
		case 12295:
			strErrors = new String[2];
			strErrors[0] = "Internal field size error.";
			strErrors[1] = "";
			break;
		case 12296:
			strErrors = new String[2];
			strErrors[0] = "The number of common names in the processing list equals 0.";
			strErrors[1] = "";
			break;
		case 12304:
			strErrors = new String[3];
			strErrors[0] = "Collecting the number and names of existing";
			strErrors[1] = "internal *.hxml files resulted in an error.";
			strErrors[2] = "";
			break;
		// Codes 12327 to 12338 each report one value of the default settings file that could not
		// be read, converted or accepted. All of them stop processing.
		case 12327:
			strErrors = new String[3];
			strErrors[0] = "Reading the integer values from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;
		case 12328:
			strErrors = new String[3];
			strErrors[0] = "Reading the default version from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;
		case 12329:
			strErrors = new String[3];
			strErrors[0] = "Reading the default public algorithm from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12330:
			strErrors = new String[3];
			strErrors[0] = "Reading the default signature type from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12331:
			strErrors = new String[3];
			strErrors[0] = "Reading the default key size from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12332:
			strErrors = new String[3];
			strErrors[0] = "Reading the default validity starts value from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12333:
			strErrors = new String[3];
			strErrors[0] = "Reading the default validity ends value from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12335:
			strErrors = new String[3];
			strErrors[0] = "Reading the server certificate common name value from the default";
			strErrors[1] = "settings file resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12336:
			strErrors = new String[3];
			strErrors[0] = "Reading the default 'length of password' value from the default settings file";
			strErrors[1] = "resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12337:
			strErrors = new String[3];
			strErrors[0] = "Converting the default 'length of password' value from the default settings file";
			strErrors[1] = "to an integer resulted in an error. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		case 12338:
			strErrors = new String[3];
			strErrors[0] = "The default 'length of password' value from the default settings file";
			strErrors[1] = "was found to be less than 3. The processing will be stopped.";
			strErrors[2] = "";
			break;	
		// Codes 12352 to 12381 cover the master client and server files. Where a method name
		// appears, nFunRet is given as its error.
		case 12352:
			strErrors = new String[3];
			strErrors[0] = "The password of the master client configuration";
			strErrors[1] = "file could not be converted to an octet string.";
			strErrors[2] = "";
			break;	
		case 12353:
			strErrors = new String[4];
			strErrors[0] = "Extraction of the data from the master client configuration";
			strErrors[1] = "file failed. The method ExtractConfigDataEx returned";
			// Plain string concatenation converts nFunRet. For example, 7 gives "the error 7. The
			// processing will be stopped.".
			strErrors[2] = new String("the error " + nFunRet + ". The processing will be stopped.");
			strErrors[3] = "";
			break;	
		case 12354:
			strErrors = new String[3];
			strErrors[0] = "The password of the master server certificate database";
			strErrors[1] = "file could not be converted to an octet string.";
			strErrors[2] = "";
			break;
		case 12355:
			strErrors = new String[4];
			strErrors[0] = "Extraction of the data from the master server certificate";
			strErrors[1] = "database file failed. The method ExtractCertData returned";
			strErrors[2] = new String("the error " + nFunRet + ". The processing will be stopped.");
			strErrors[3] = "";
			break;
		case 12356:
			strErrors = new String[4];
			strErrors[0] = "The extracted data from the master server certificate";
			strErrors[1] = "database file do not contain reasonable data.";
			strErrors[2] = "The processing will be stopped.";
			strErrors[3] = "";
			break;
		case 12357:
			strErrors = new String[4];
			strErrors[0] = "The selected server certificate common name from the default settings file";
			strErrors[1] = "could not be found in the master server certificate database file.";
			strErrors[2] = "The processing will be stopped.";
			strErrors[3] = "";
			break;
		case 12358:
			strErrors = new String[4];
			strErrors[0] = "Extraction of the data from the master server certificate";
			strErrors[1] = "database file failed. The method FromASN1CertToCertStruc returned";
			strErrors[2] = new String("the error " + nFunRet + ". The processing will be stopped.");
			strErrors[3] = "";
			break;
		case 12359:
			strErrors = new String[4];
			strErrors[0] = "Extraction of the data from the master server certificate";
			strErrors[1] = "database file failed. The method GenTreeFromASN1DatArrayDescEX returned";
			strErrors[2] = new String("the error " + nFunRet + ". The processing will be stopped.");
			strErrors[3] = "";
			break;
		case 12360:
			strErrors = new String[4];
			strErrors[0] = "The selected server certificate common name from the default settings file";
			strErrors[1] = "could not be found in the master server certificate database file.";
			strErrors[2] = "The processing will be stopped.";
			strErrors[3] = "";
			break;
		case 12361:
			strErrors = new String[4];
			strErrors[0] = "The certificate tree of the issuers of the selected server certificate";
			strErrors[1] = "from the default settings file could not be found in the master";
			strErrors[2] = "server certificate database file. The processing will be stopped.";
			strErrors[3] = "";
			break;
		case 12362:
			strErrors = new String[4];
			strErrors[0] = "The root certificate of the issuers of the selected server certificate";
			strErrors[1] = "from the default settings file could not be found in the master";
			strErrors[2] = "server certificate database file. The processing will be stopped.";
			strErrors[3] = "";
			break;
		// Code 12363 uses strAddErr for the loop index and nFunRet for the error. A null strAddErr
		// shows as "null".
		case 12363:
			strErrors = new String[6];
			strErrors[0] = "The issuer certificates of the selected server";
			strErrors[1] = "certificate does not contain a reasonable serial";
			strErrors[2] = new String("number at the loop index " + strAddErr + ".");
			strErrors[3] = "The method ConvertSerNumStringToByteArr returned the";
			strErrors[4] = new String("error " + nFunRet + ". The processing will be stopped.");
			strErrors[5] = "";
			break;
		case 12364:
			strErrors = new String[5];
			strErrors[0] = "The selected server certificate from the default settings";
			strErrors[1] = "file does not contain a reasonable serial number.";
			strErrors[2] = "The method ConvertSerNumStringToByteArr returned the";
			strErrors[3] = new String("error " + nFunRet + ". The processing will be stopped.");
			strErrors[4] = "";
			break;
		case 12365:
			strErrors = new String[4];
			strErrors[0] = "The selected server certificate from the default settings";
			strErrors[1] = "file does not contain a reasonable serial number.";
			strErrors[2] = "The processing will be stopped.";
			strErrors[3] = "";
			break;
		case 12366:
			strErrors = new String[4];
			strErrors[0] = "The selected server certificate from the default settings";
			strErrors[1] = "file does not contain a valid public algorithm.";
			strErrors[2] = "The processing will be stopped.";
			strErrors[3] = "";
			break;
		case 12367:
			strErrors = new String[4];
			strErrors[0] = "Extraction of the data from the master server certificate";
			strErrors[1] = "database file failed. The method AllocCopyDatArrayDesc returned";
			strErrors[2] = new String("the error " + nFunRet + ". The processing will be stopped.");
			strErrors[3] = "";
			break;
		case 12368:
			strErrors = new String[5];
			strErrors[0] = "Data generation of the certificate(s) (in the chain of the selected certificate) ";
			strErrors[1] = "of the master server certificate database file failed. The method GenIbmContainer";
			strErrors[2] = new String("returned the error " + nFunRet + " at the loop index " + strAddErr + ".");
			strErrors[3] = "The processing will be stopped.";
			strErrors[4] = "";
			break;
		case 12369:
			strErrors = new String[5];
			strErrors[0] = "Data generation of the certificate(s) (in the chain of the selected certificate) ";
			strErrors[1] = "of the master server certificate database file failed. The method GenIbmContainer";
			strErrors[2] = new String("returned an invalid buffer length at the loop index " + strAddErr + ".");
			strErrors[3] = "The processing will be stopped.";
			strErrors[4] = "";
			break;
		case 12370:
			strErrors = new String[5];
			strErrors[0] = "Extraction of the private key information from the selected";
			strErrors[1] = "certificate in the master server certificate database file failed.";
			strErrors[2] = "The method FromArrayDescToXSAPrivParams returned the";
			strErrors[3] = new String("error " + nFunRet + ". The processing will be stopped.");
			strErrors[4] = "";
			break;
		case 12371:
			strErrors = new String[6];
			strErrors[0] = "Converting the certificate data of the selected";
			strErrors[1] = "server certificate did not proceed successfully.";
			strErrors[2] = "The method FromCertStrucToASN1Cert returned";
			strErrors[3] = new String("the error " + nFunRet + ".");
			strErrors[4] = "The processing will be stopped.";
			strErrors[5] = "";
			break;
		case 12372:
			strErrors = new String[6];
			strErrors[0] = "Converting the certificate data of the selected";
			strErrors[1] = "server certificate did not proceed successfully.";
			strErrors[2] = "The method GenIbmContainer returned";
			strErrors[3] = new String("the error " + nFunRet + ".");
			strErrors[4] = "The processing will be stopped.";
			strErrors[5] = "";
			break;
		case 12373:
			strErrors = new String[5];
			strErrors[0] = "Data generation of the selected certificate of the signing";
			strErrors[1] = "master server certificate database file failed. The method GenIbmContainer";
			strErrors[2] = new String("returned an invalid buffer length at the loop index " + strAddErr + ".");
			strErrors[3] = "The processing will be stopped.";
			strErrors[4] = "";
			break;
		case 12380:
			strErrors = new String[5];
			strErrors[0] = "Extraction of the data from the master server certificate";
			strErrors[1] = "database file failed. The 'validity starts' time could";
			strErrors[2] = "not be extracted or converted. The error " + nFunRet + " was";
			strErrors[3] = new String("returned. The processing will be stopped.");
			strErrors[4] = "";
			break;
		case 12381:
			strErrors = new String[5];
			strErrors[0] = "Extraction of the data from the master server certificate";
			strErrors[1] = "database file failed. The 'validity ends' time could";
			strErrors[2] = "not be extracted or converted. The error " + nFunRet + " was";
			strErrors[3] = new String("returned. The processing will be stopped.");
			strErrors[4] = "";
			break;
		// Codes from 12544 up concern one client certificate. strAddErr is its common name, and
		// most of these messages end by saying that this certificate is skipped.
		case 12544:
			strErrors = new String[4];
			strErrors[0] = "The destination filename for the client certificate file generation";
			// Concatenation turns a null common name into the text "null".
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been formed by the common name and could not be written back";
			strErrors[3] = "to the internal certificate description file.";
			break;
		case 12545:
			strErrors = new String[4];
			strErrors[0] = "The organization name for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has not been found in the internal certificate description file.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12546:
			strErrors = new String[4];
			strErrors[0] = "The organization name for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been found to be too short for proper use.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12547:
			strErrors = new String[4];
			strErrors[0] = "The country for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has not been found in the internal certificate description file.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12548:
			strErrors = new String[4];
			strErrors[0] = "The country for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been found to be too short for proper use.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12549:
			strErrors = new String[4];
			strErrors[0] = "The locality (city) for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has not been found in the internal certificate description file.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12550:
			strErrors = new String[4];
			strErrors[0] = "The locality (city) for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been found to be too short for proper use.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12551:
			strErrors = new String[4];
			strErrors[0] = "The key size for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "could not be converted to a proper integer value.";
			strErrors[3] = "The default key size will be used for this certificate.";
			break;
		// Code 12551 is the one message in this group that keeps processing the certificate with
		// the default key size instead of skipping it.
		case 12552:
			strErrors = new String[4];
			strErrors[0] = "The validity start time for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "could not be converted to a proper time value.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12553:
			strErrors = new String[4];
			strErrors[0] = "The validity end time for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "could not be converted to a proper time value.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12554:
			strErrors = new String[4];
			strErrors[0] = "The password for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been formed by random text string and could not be written";
			strErrors[3] = "back to the internal certificate description file.";
			break;
		case 12555:
			strErrors = new String[4];
			strErrors[0] = "A password for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "could not be created in a proper manner.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12556:
			strErrors = new String[4];
			strErrors[0] = "A password for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "could not be created with the proper length.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		case 12557:
			strErrors = new String[4];
			strErrors[0] = "The password for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "could not be converted to the internal format.";
			strErrors[3] = "The processing of this certificate will be skipped.";
			break;
		// Codes 12558 to 12599 mostly share one seven-line layout: step, certificate, common name,
		// failure, method name, error number, skip notice. Only the wording of the step and the
		// method name change.
		case 12558:
			strErrors = new String[6];
			strErrors[0] = "A problem encountered showing the";
			strErrors[1] = "\"certificate parameter generation\" dialog.";
			strErrors[2] = "The key parameters for the client certificate file generation";
			strErrors[3] = new String("of the certificate with the common name " + strAddErr);
			strErrors[4] = "will not be generated. Probably the JVM has too less memory.";
			strErrors[5] = "The processing of this certificate will be skipped.";
			break;
		case 12559:
			strErrors = new String[6];
			strErrors[0] = "Trying to allocate certificate memory for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "Probably the JVM has too less memory.";
			strErrors[5] = "The processing of this certificate will be skipped.";
			break;
		case 12560:
			strErrors = new String[5];
			strErrors[0] = "Trying to convert numeric version data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The processing of this certificate will be skipped.";
			break;
		case 12561:
			strErrors = new String[5];
			strErrors[0] = "Trying to convert numeric data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The processing of this certificate will be skipped.";
			break;
		case 12562:
			strErrors = new String[5];
			strErrors[0] = "Trying to generate a serial number for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The processing of this certificate will be skipped.";
			break;
		case 12563:
			strErrors = new String[4];
			strErrors[0] = "The serial number for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been formed and could not be written back";
			strErrors[3] = "to the internal certificate description file.";
			break;
		case 12564:
			strErrors = new String[5];
			strErrors[0] = "Trying to convert data arrays for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The processing of this certificate will be skipped.";
			break;
		case 12565:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate memory and copy certificate data";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocCopyDatArrayDesc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12566:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate certificate memory for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocIDATPARR_Struc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12567:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert the certificate subject data";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method FromStringArrayToASN1_RDN returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12568:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate certificate memory for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocIDATPARR_Struc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12569:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate memory and copy certificate data";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocCopyDatArrayDesc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12570:
			strErrors = new String[7];
			strErrors[0] = "Trying to verify the validity data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method GetCheckCurrentTimeArray returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12571:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert the validity data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method ToASN1_TimeString returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12572:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert the validity data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method ToASN1_TimeString returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12573:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate memory and copy certificate data";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocCopyDatArrayDesc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12574:
			strErrors = new String[7];
			strErrors[0] = "Trying to verify the validity data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method GetCheckCurrentTimeArray returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12575:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert the validity data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method ToASN1_TimeString returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12576:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert the validity data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method ToASN1_TimeString returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12577:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate memory and copy certificate data";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocCopyDatArrayDesc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12578:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate and convert certificate data memory";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method FromXSAPrivParamsToArrayDesc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12579:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate and convert certificate data memory";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method FromXSAPubParamsToArrayDesc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12580:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert certificate data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method FromArrayDescToXSAPrivParams returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12581:
			strErrors = new String[5];
			strErrors[0] = "Verifying internal certificate parameters for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "resulted in an error.";
			strErrors[4] = "The processing of this certificate will be skipped.";
			break;
		case 12582:
			strErrors = new String[7];
			strErrors[0] = "Trying to convert certificate data for the";
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method FromCertStrucToASN1Cert returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12583:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate certificate memory for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocIDATPARR_Struc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12584:
			strErrors = new String[7];
			strErrors[0] = "Trying to allocate certificate memory for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method AllocIDATPARR_Struc returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12585:
			strErrors = new String[7];
			strErrors[0] = "Trying to generate the certificate database entry description";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method GenTreeFromASN1DatArrayDescEX returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12586:
			strErrors = new String[7];
			strErrors[0] = "Trying to verify the certificate database entries";
			strErrors[1] = "for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The generated client certificates were not successfully";
			strErrors[5] = "added to the client certificate database.";
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12587:
			strErrors = new String[7];
			strErrors[0] = "Trying to generate the certificate data for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method GenerateCertData returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12588:
			strErrors = new String[7];
			strErrors[0] = "Trying to verify the certificate filename for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method CheckSaveFileName returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12589:
			strErrors = new String[7];
			strErrors[0] = "Trying to save the certificate data to disk for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method WriteDataToFile returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12590:
			strErrors = new String[7];
			strErrors[0] = "Generating the configuration data for the";
			// Codes 12590 to 12594 cover saving the configuration, the password file names and the
			// password data. Each reports the failing method with nFunRet.
			strErrors[1] = "client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method GenerateConfigDataEx returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12591:
			strErrors = new String[7];
			strErrors[0] = "Trying to verify the configuration filename for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method CheckSaveFileName returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12592:
			strErrors = new String[7];
			strErrors[0] = "Trying to save the configuration data to disk for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method WriteDataToFile returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12593:
			strErrors = new String[7];
			strErrors[0] = "Trying to verify the password filename for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method CheckSaveFileName returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12594:
			strErrors = new String[7];
			strErrors[0] = "Trying to save the password data to disk for";
			strErrors[1] = "the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method SavePasswordToFile returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		case 12595:
			strErrors = new String[4];
			strErrors[0] = "The processing time for the client certificate file generation";
			strErrors[1] = new String("of the certificate with the common name " + strAddErr);
			strErrors[2] = "has been formed and could not be written back";
			strErrors[3] = "to the internal certificate description file.";
			break;
		case 12596:
			strErrors = new String[7];
			strErrors[0] = "Trying to save the internal certificate description data";
			strErrors[1] = "to disk for the client certificate file generation of the";
			strErrors[2] = new String("certificate with the common name " + strAddErr);
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method SaveToFile returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing of this certificate will be skipped.";
			break;
		// Code 12600 is about the header of the password text file. Processing continues, but the
		// message tells the user the passwords have to be extracted by hand.
		case 12600:
			strErrors = new String[6];
			strErrors[0] = "Trying to add the header message to the password";
			strErrors[1] = "textfile did not proceed successfully.";
			strErrors[2] = "The method WriteToTextFile.startEntries returned";
			strErrors[3] = new String("the error " + nFunRet + ".");
			strErrors[4] = "The processing will continue, but automatically";
			strErrors[5] = "generated passwords have to be extracted manually.";
			break;
		case 12601:
			strErrors = new String[8];
			strErrors[0] = "Trying to save the password of the certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = "to the password text file on disk";
			strErrors[3] = "did not proceed successfully.";
			strErrors[4] = "The method WriteToTextFile.write returned";
			strErrors[5] = new String("the error " + nFunRet + ".");
			strErrors[6] = "The processing will continue, but automatically";
			strErrors[7] = "generated passwords have to be extracted manually.";
			break;
		case 12602:
			strErrors = new String[5];
			strErrors[0] = "Trying to verify the keysize of the certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = "could not be proceeded as the public algorithm";
			strErrors[3] = "is invalid.";
			strErrors[4] = "The processing of this certificate will be skipped.";
			break;
		case 12603:
			strErrors = new String[5];
			strErrors[0] = "Trying to create the key parameter generation";
			strErrors[1] = "dialog box object failed.";
			strErrors[2] = "The JVM could be low in memeory.";
			strErrors[3] = "The processing will be stopped.";
			strErrors[4] = "";
			break;
		// Code 12603 has no common name and reports that processing stops.
		case 12650:
			strErrors = new String[7];
			strErrors[0] = "Comparing the validity time of the client certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = "to the master certificate validity resulted in the";
			strErrors[3] = new String("error " + nFunRet + ". The 'validity starts' time");
			strErrors[4] = "lays beyond the 'validity ends' of the master certificate.";
			strErrors[5] = "This will result in an invalid certificate.";
			strErrors[6] = "The processing of this certificate is skipped.";
			break;
		case 12651:
			strErrors = new String[7];
			strErrors[0] = "Comparing the validity time of the client certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = "to the master certificate validity resulted in the";
			strErrors[3] = new String("error " + nFunRet + ". The 'validity ends' time");
			strErrors[4] = "lays before the 'validity starts' of the master certificate.";
			strErrors[5] = "This will result in an invalid certificate.";
			strErrors[6] = "The processing of this certificate is skipped.";
			break;
		// Codes 12652 and 12653 are warnings, not errors: the client validity time was moved to
		// the master's limit instead of skipping the certificate.
		case 12652:
			strErrors = new String[7];
			strErrors[0] = "Comparing the validity time of the client certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = "to the master certificate validity resulted in the";
			strErrors[3] = new String("warning " + nFunRet + ". The 'validity starts' time");
			strErrors[4] = "lays before the 'validity starts' of the master certificate.";
			strErrors[5] = "The 'validity starts' time has been set to the.";
			strErrors[6] = "'validity starts' time of the master certificate.";
			break;
		case 12653:
			strErrors = new String[7];
			strErrors[0] = "Comparing the validity time of the client certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = "to the master certificate validity resulted in the";
			strErrors[3] = new String("warning " + nFunRet + ". The 'validity ends' time");
			strErrors[4] = "lays beyond the 'validity ends' of the master certificate.";
			strErrors[5] = "The 'validity ends' time has been set to the.";
			strErrors[6] = "'validity ends' time of the master certificate.";
			break;
		// Code 12654 checks the client certificate against itself: its end time lies before its
		// start time.
		case 12654:
			strErrors = new String[6];
			strErrors[0] = "Checking the validity time of the client certificate";
			strErrors[1] = new String("with the common name " + strAddErr);
			strErrors[2] = new String("resulted in the error " + nFunRet + ". The 'validity");
			strErrors[3] = "ends' time lays before the 'validity starts' time.";
			strErrors[4] = "This will result in an invalid certificate.";
			strErrors[5] = "The processing of this certificate is skipped.";
			break;
		// Unlisted codes keep the default title, the two fallback lines and nFile 28. They are
		// still logged and, below 12288, still shown.
		default:
		 break;
	}

// Creating a logfile output ?
// ---------------------------
	if(bWriReslFile && claWTFResultFile != null) {
		// Header line with message number and error code
		String lstrAddMsg1 = new String("Log file message invoked: Message = " + nMessageNumber + ", Number (Error/Warning) = " + nFunRet + ".");

		// The lines to write: always the header line, and the header followed by every message
		// line only when bWreHxmlPro is true.
		String[] strSubErrors;
		if(!bWreHxmlPro) {
			strSubErrors = new String[1];
			strSubErrors[0] = lstrAddMsg1;
		}
		else {
			// One extra slot at index 0 for the header, so message line i goes to slot i+1. For
			// example, a five-line message gives six written entries.
			strSubErrors = new String[1 + strErrors.length];
			strSubErrors[0] = lstrAddMsg1;
			for(int i=0; i < strErrors.length; i++)
				strSubErrors[i+1] = strErrors[i];
		}

	    // Each entry goes to claWTFResultFile.write as its own call, in array order.
	    for(int i=0; i < strSubErrors.length; i++)
		  claWTFResultFile.write(strSubErrors[i]);
	}
// ---------------------------

	// Messages from 12288 on are only written to the log file
	if(nMessageNumber < 12288)
		GenerDispl.displayErrorMsg(framDlgParent, claSwiTo, strErrors, strTitle, nFile);
  }

  /**
   * Wraps each message line in its own one-element String array, builds the extra arguments
   * MsgShowDlg takes, and shows a modal dialog. Exceptions from building or showing the dialog are
   * printed to standard output and not passed on. strErrors must be non-null, because its length
   * is read before the try block.
   */
  public static final void displayErrorMsg(Frame framDlgParent, SwitchTo claSwiTo, 
										   String[] strErrors, String strTitle, int nfile) {
	  
	// Single-entry array holding one empty string, passed to MsgShowDlg as strHx[0].
	String[][] strHx = new String[1][];
	strHx[0] = new String[1];
	strHx[0][0] = new String("");
	// One-element array preset to -1, passed to MsgShowDlg as nDesNum.
	int[] nDesNum = new int[1];
	nDesNum[0] = -1;
	// Outer array with a single row whose length equals the number of lines. Only row 0 is passed
	// on.
	Object[][] lstrFatalError = new Object[1][];
	lstrFatalError[0] = new Object[strErrors.length];

	// Only sigle line error messages allowed.
	for(int i = 0; i < strErrors.length; i++) {
		String[] lstrDum = new String[1];
		lstrDum[0] = strErrors[i];
		// Each element becomes a one-string array, so every message line is handed over as its own
		// single-line entry.
		lstrFatalError[0][i] = lstrDum;
	}
	try {
		// Argument order: parent frame, claSwiTo, title, the wrapped lines, false, the empty
		// string array, nfile, and the -1 array.
		MsgShowDlg msgMessDlg = new MsgShowDlg(framDlgParent, claSwiTo, strTitle, lstrFatalError[0], false, strHx[0], nfile, nDesNum);
		// Modality is set before show(), since it has to be in place when the dialog appears.
		msgMessDlg.setModal(true);
		msgMessDlg.show();
	} catch(Exception e) {
		// A failure to build or show the dialog only prints this line. The caller continues as if
		// the message had been shown.
		System.out.println("GenerDispl.displayErrorMsg: exception on MsgShowDlg = " + e.toString() + ".");
	}
  }

  // Copy action to copy&paste password data
  class CpyAction extends AbstractAction {
	public CpyAction()	{
	  super();
	}

	/**
	 * Bound to Ctrl+C in the constructor. It copies only the current selection and does nothing
	 * useful with an empty one, unlike copyToClipboard, which copies all text when nothing is
	 * selected.
	 */
	public void actionPerformed(ActionEvent e) {
	  // The cast relies on the binding being registered only on JTextAOut's keymap, where the
	  // event source is the text area.
	  JTextArea txtComp = (JTextArea) e.getSource();
	  txtComp.copy();
	}
  }			// Copy to clipboard for reproduction of password


// ================================
// Invisible panel border accessory
// ================================
class CopyExcp extends AbstractBorder {
	/**
	 * Empty on purpose so the button gets no visible frame. Together with AbstractBorder's zero
	 * insets, the border neither draws nor takes space.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)  {
	}
}

}			// End public class

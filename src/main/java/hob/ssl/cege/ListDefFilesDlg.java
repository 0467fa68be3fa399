/*
 * Shows a modal dialog that lists default property file names and lets the user pick one to edit.
 * The caller passes the names and a one-element int array, and the dialog writes its outcome into
 * element 0. Edit stores the selected list index, Cancel or Escape stores -1, and closing the
 * window stores -2. Because the dialog is modal, the caller's setVisible(true) returns only after
 * one of these paths hides it; the caller then reads the array. Controls sit at fixed positions,
 * and a running row value moves the buttons down when the list is present.
 */
package hob.ssl.cege;

import hob.ssl.odsp.SwitchTo;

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

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

//******************************************************************************
//******************************************************************************

public class ListDefFilesDlg extends JDialog
							implements ActionListener,
									   KeyListener,
									   WindowListener
{
	/**
	 * Set by the first addNotify, so the insets are added to the window size only once.
	 */
	protected boolean frameSizeAdjusted = false;

	JLabel[] JLblSelCertTxt;
	JLabel JLblErrTxt = new JLabel();
	JList JListDefFiles = new JList();
	DefaultListModel DLstMdlDefFiles = new DefaultListModel();
	JScrollPane scroller;
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	EtchedBorder etchedBorder1 = new EtchedBorder();
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);

	private int[] pnFilDscIdx;
	/**
	 * The caller's result array; only element 0 is written, and every write checks for null first,
	 * so a null array simply receives no result.
	 */
	private int[] ppnUsrDecs;

	protected Frame fParentFrame;

//******************************************************************************
// Constructor
//******************************************************************************

public ListDefFilesDlg(Frame aFrame, String[] cgFile, int[] aUsrDecs)
{
	super(aFrame);

	fParentFrame = aFrame;
	ppnUsrDecs = aUsrDecs; // for final decisions

	//{{INIT_CONTROLS

	setTitle("Select Default Properties File");
	okButton.setText("Edit...");
	okButton.setMnemonic('E');
	setModal(true);
	setResizable(false);
	getContentPane().setLayout(null);
	setSize(430,300);
	setVisible(false);

	int vcCnt;
	// Running y position; 75 puts the first control below the three text lines at 12, 32 and 60.
	int vcRow = 75;
	
	int vcNumDefFiles;

	// A null array is handled like an empty one, so no list or scroller is built.
	if (cgFile == null)
		vcNumDefFiles = 0;
	else	// files present
	{
		vcNumDefFiles = cgFile.length;
	}

	int vcNumTxts = 3;
	
	String asLblTxts[] = new String[vcNumTxts];
	int vcTxtY[] = new int[vcNumTxts];

	asLblTxts[0] = "You can edit one of the available files containing the default";
	asLblTxts[1] = "values for certificate generation.";
	asLblTxts[2] = "Select the default file from the following list:";
		
	vcTxtY[0] = 12;
	vcTxtY[1] = 32;
	vcTxtY[2] = 60;

	JLblSelCertTxt = new JLabel[vcNumTxts];

	for (vcCnt = 0; vcCnt < vcNumTxts; vcCnt++)
	{
		JLblSelCertTxt[vcCnt] = new JLabel();
		JLblSelCertTxt[vcCnt].setText(asLblTxts[vcCnt]);
		JLblSelCertTxt[vcCnt].setRequestFocusEnabled(false);
		JLblSelCertTxt[vcCnt].setForeground(Color.black);
		JLblSelCertTxt[vcCnt].setFont(new Font("Dialog", Font.PLAIN, 12));
		getContentPane().add(JLblSelCertTxt[vcCnt]);
		JLblSelCertTxt[vcCnt].setBounds(18,vcTxtY[vcCnt],400,20);
	}

	if (vcNumDefFiles <= 0) // if files absent
		pnFilDscIdx = null;
	else	// files present
	{
		for (vcCnt=0; vcCnt < vcNumDefFiles; vcCnt++)
			DLstMdlDefFiles.addElement(cgFile[vcCnt]);

        JListDefFiles.setForeground(Color.black);
        JListDefFiles.setFont(new Font("Dialog", Font.PLAIN, 12));
		JListDefFiles.setModel(DLstMdlDefFiles);
        JListDefFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The list height is the larger of 96 and the row count times the first cell's height,
		// taken from the model just set; for example, 10 names at 16 pixels give 160, while 3
		// names give 96.
		JListDefFiles.setBounds(0,0,393, Math.max(96, vcNumDefFiles * JListDefFiles.getCellBounds(0, 0).height));
        JListDefFiles.setVisibleRowCount(vcNumDefFiles);
		// Leaves a 12-pixel gap, placing the scroller at y 87.
		vcRow += 12;
        scroller = new JScrollPane(JListDefFiles);
		scroller.setOpaque(true);
		scroller.setBorder(etchedBorder1);
		getContentPane().add(scroller);
        scroller.setBounds(18,vcRow,396,99);
        scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Preselects the first name, so Edit writes 0 unless the user picks another; with no names
        // nothing is selected, and Edit writes -1.
        JListDefFiles.setSelectedIndex(0);

        vcRow += 99;
	}

	// Button row: with files 75 + 12 + 99 + 15 = 201, without files 75 + 15 = 90.
	vcRow += 15;

	okButton.setHorizontalTextPosition(SwingConstants.CENTER);
	okButton.setActionCommand("OK");
	okButton.setBorder(bevelBorder1);
	getContentPane().add(okButton);
	okButton.setForeground(Color.black);
	okButton.setFont(new Font("Dialog", Font.BOLD, 12));
	okButton.setBounds(100,vcRow, 100,30);

	cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
	cancelButton.setText("Cancel");
	cancelButton.setActionCommand("Cancel");
	cancelButton.setMnemonic('C');
	cancelButton.setBorder(bevelBorder1);
	getContentPane().add(cancelButton);
	cancelButton.setForeground(Color.black);
	cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
	cancelButton.setBounds(230,vcRow,100,30);

	vcRow += 30;
	vcRow += 12;

	// The final height adds the 30-pixel buttons and a 12-pixel margin, giving 243 with files and
	// 132 without; addNotify later adds the window insets to this.
	setSize(430, vcRow);

	//}}

	//{{REGISTER_LISTENERS
	addWindowListener(this);
	//}}

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	// Keys from the list and from both buttons all reach keyPressed and keyReleased below.
	JListDefFiles.addKeyListener(this);
	okButton.addKeyListener(this);
	cancelButton.addKeyListener(this);
}

//******************************************************************************
//******************************************************************************

public void setVisible(boolean b)
{
	if (b)
	{
		Rectangle r1 = getParent().getBounds();
		Dimension d2 = getSize();

		setLocation(r1.x + (r1.width - d2.width)/2, r1.y + (r1.height - d2.height)/2);
	}
	// Focus is requested on Edit on every call, also when hiding, and before the superclass shows
	// or hides the dialog.
	okButton.requestFocus();
	super.setVisible(b);
}

//******************************************************************************
//******************************************************************************

/**
  The addNotify method forces the frame to calculate its size.
*/

public void addNotify()
{
	// Read before super.addNotify, so it is the height worked out in the constructor, taken as the
	// content area.
	Dimension d = getSize();
	super.addNotify();

	// Requests focus on Edit every time, before the once-only size check.
	okButton.requestFocus();
	if (frameSizeAdjusted) return;
	frameSizeAdjusted = true;

	// Adjust components according to the insets
	Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	SwitchTo.centerCompToComp(this, fParentFrame);
}

//******************************************************************************
	
public void windowActivated(WindowEvent e) { }

public void windowClosed(WindowEvent e) { }

public void windowClosing(WindowEvent e)
{
	if (e.getSource() == ListDefFilesDlg.this)
		ListDefFilesDlg_windowClosing(e);
}

public void windowDeactivated(WindowEvent e) { }

public void windowDeiconified(WindowEvent e) { }

public void windowIconified(WindowEvent e) { }

public void windowOpened(WindowEvent e) { }

//******************************************************************************

private void ListDefFilesDlg_windowClosing(WindowEvent e)
{
	if (ppnUsrDecs != null)
		ppnUsrDecs[0] = -2;	// closed by WM CLOSE
								// (not by Cancel nor by OK)
	closeListDefFilesDlg();
}

//******************************************************************************

private void closeListDefFilesDlg()
{
	// Every outcome ends here after element 0 is written, so hiding, which releases a modal
	// caller, happens only once the result is in place. An exception while hiding is printed and
	// not passed on.
	try
	{
		setVisible(false);
	}
	catch(Exception okEX)
	{
		System.out.println("ListDefFilesDlg: setVisible(false) exception = " + okEX.toString() + ".");
	}
}

//******************************************************************************

public void actionPerformed(ActionEvent e)
{
	Object oSourceActionEvt = e.getSource();
	if      (oSourceActionEvt == okButton)
		okButton_actionPerformed(e);
	else
	if (oSourceActionEvt == cancelButton)
		cancelButton_actionPerformed(e);
}

//******************************************************************************

private void okButton_actionPerformed(ActionEvent e)
{
	if (ppnUsrDecs != null)
		ppnUsrDecs[0] = JListDefFiles.getSelectedIndex();

	closeListDefFilesDlg();
}

//******************************************************************************

private void cancelButton_actionPerformed(ActionEvent e)
{
	if (ppnUsrDecs != null)
		ppnUsrDecs[0] = -1;

	closeListDefFilesDlg();
}

//******************************************************************************

public void keyPressed(KeyEvent e)
{
	Object oSourceEvt = e.getSource();

	// Only presses on the buttons are handled here; Enter in the list is handled on release
	// instead.
	if ((oSourceEvt == okButton) || (oSourceEvt == cancelButton))
		ListDefFilesDlg_keyPressed(e);
}

//******************************************************************************

public void keyReleased(KeyEvent e)
{
	ListDefFilesDlg_keyReleased(e);
}

//******************************************************************************
//******************************************************************************

public void keyTyped(KeyEvent e) { }

//******************************************************************************
//******************************************************************************

private void ListDefFilesDlg_keyPressed(KeyEvent e)
{
	Object oSourceEvt = e.getSource();

	if (e.getKeyCode() == KeyEvent.VK_ENTER)
	{
		if ((oSourceEvt == okButton) || (oSourceEvt == cancelButton))
		{
			// Enter on a focused button acts like clicking it. A new action event is built and
			// passed to that button's handler, and the key event is consumed.
			ActionEvent okKeyEvt = new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, e.toString());
			if      (oSourceEvt == okButton)
				okButton_actionPerformed(okKeyEvt);
			else if (oSourceEvt == cancelButton)
				cancelButton_actionPerformed(okKeyEvt);
			e.consume();
		}
	}
}

//******************************************************************************
//******************************************************************************

private void ListDefFilesDlg_keyReleased(KeyEvent e)
{
	Object oSourceKey = e.getSource();
	int vcKeyCode;

	// Escape cancels whether it comes from the list or from either button.
	if ((vcKeyCode = e.getKeyCode()) == KeyEvent.VK_ESCAPE)
	{	// "Cancel"
		cancelButton_actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, e.toString()));
		e.consume();
	}
	else if (oSourceKey == okButton)
	{
		// The arrow keys only move focus between the two buttons, Right from Edit and Left from
		// Cancel.
		if (vcKeyCode == KeyEvent.VK_RIGHT)
			cancelButton.requestFocus();
	}
	else if (oSourceKey == cancelButton)
	{
		if (vcKeyCode == KeyEvent.VK_LEFT)
			okButton.requestFocus();
	}
	else if  (vcKeyCode == KeyEvent.VK_ENTER)
	{
		okButton.requestFocus();
	}
}

//******************************************************************************

}

//******************************************************************************
//******************************************************************************
//******************************************************************************

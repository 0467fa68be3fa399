/*
 * Shows a small, fixed-size, disabled dialog with two lines of text and a progress bar while a
 * TextToInternFmt worker converts an import file. The constructor places the controls at fixed
 * positions and then builds the worker. It hands the worker the frame, the SwitchTo object, the
 * file path and name, the default property file names, this dialog and the caller's pnRetVal
 * array. Callers pass conversion input through convFile and launch the worker with
 * startConvertToFile. Closing the window gives the worker a cancel value of -41, then hides the
 * dialog and stops the worker.
 */
package hob.ssl.cege;

import hob.ssl.odsp.SwitchTo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

//******************************************************************************
//******************************************************************************

public class ConvFilePrBarDlg extends JDialog
							  implements KeyListener,
										 WindowListener
{
	/**
	 * Set by the first addNotify, so the insets are added to the window size only once, even if
	 * addNotify runs again later.
	 */
	protected boolean fComponentsAdjusted = false;
	
	/**
	 * Kept so addNotify can center the dialog over its owner through SwitchTo.centerCompToComp.
	 */
	protected Frame fParentFrame;

	JLabel JLblCreaDir1 = new JLabel();
	JLabel JLblCreaDir2 = new JLabel();
	/**
	 * Package-private like the two labels, so other classes in hob.ssl.cege can reach these
	 * controls through the dialog.
	 */
	JProgressBar JPrgsBarCreaDir = new JProgressBar();

	/**
	 * Created in the constructor; every conversion, start, cancel and stop request made through
	 * this dialog goes to this object.
	 */
	private TextToInternFmt thrdConvFile;

//******************************************************************************
// Constructor
//******************************************************************************

public ConvFilePrBarDlg(Frame aFrame, SwitchTo clSwitchTo,
						   String szTextFilePath, String szTextFileName, String[] pszDefPropFilename,
						   int[] pnRetVal)
{
	super(aFrame);
	
	fParentFrame = aFrame;

	//{{INIT_CONTROLS

	getContentPane().setLayout(null);
	setTitle("Data conversion");
	setResizable(false);
	// Disabled, so the controls take no mouse or keyboard input; the dialog only displays state.
	setEnabled(false);
	setSize(316,124);
	// Goes through the override below; with false it skips the centering and only hides.
	setVisible(false);
	
	// The layout is null, so each control needs explicit bounds; the labels sit at y 10 and 30 and
	// the bar at y 72.
	JLblCreaDir1.setText("Creating the directory structure and");
	getContentPane().add(JLblCreaDir1);
	JLblCreaDir1.setForeground(Color.black);
	JLblCreaDir1.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLblCreaDir1.setBounds(18,10,280,20);
	
	JLblCreaDir2.setText("converting the import file takes some time.");
	getContentPane().add(JLblCreaDir2);
	JLblCreaDir2.setForeground(Color.black);
	JLblCreaDir2.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLblCreaDir2.setBounds(18,30,280,20);

	getContentPane().add(JPrgsBarCreaDir);
	JPrgsBarCreaDir.setBackground(Color.white);
	JPrgsBarCreaDir.setForeground(Color.blue);
	JPrgsBarCreaDir.setFont(new Font("Dialog", Font.PLAIN, 12));
	JPrgsBarCreaDir.setBounds(50,72,216,32);
	JPrgsBarCreaDir.setValue(0);
	// Starting at 0 with string painting on, the bar shows its value as percentage text.
	JPrgsBarCreaDir.setStringPainted(true);
	
	//}}

	thrdConvFile = new TextToInternFmt(aFrame, clSwitchTo, szTextFilePath, szTextFileName, pszDefPropFilename, this, pnRetVal);

	//{{REGISTER_LISTENERS
	addWindowListener(this);
	//}}
}

//******************************************************************************
//******************************************************************************

public void setVisible(boolean b)
{
	if (b)
	{
		Rectangle r1 = getParent().getBounds();
		Dimension d2 = getSize();

		// Centers on the parent: for a parent at x 100 that is 800 wide, this 316-wide dialog gets
		// x = 100 + (800 - 316) / 2 = 342; y is worked out the same way.
		setLocation(r1.x + (r1.width - d2.width)/2, r1.y + (r1.height - d2.height)/2);
	}
	super.setVisible(b);
}
//******************************************************************************
//******************************************************************************


/**
The addNotify method forces the frame to calculate its size.
*/

public void addNotify()
{
	// Read before super.addNotify, so it is the 316 by 124 from the constructor, which is treated
	// as the wanted content area.
	Dimension d = getSize();
	super.addNotify();
	if (fComponentsAdjusted) return;
	fComponentsAdjusted = true;

	// Adjust components according to the insets
	Insets insets = getInsets();
	// Grows the window by its borders so the fixed-position controls keep their room; for example,
	// insets of 4, 4, 30 and 4 turn 316 by 124 into 324 by 158.
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	SwitchTo.centerCompToComp(this, fParentFrame);
}

//******************************************************************************


public void keyPressed(KeyEvent e)
{
}

//******************************************************************************


public void keyReleased(KeyEvent e)
{
}
//******************************************************************************
//******************************************************************************


public void keyTyped(KeyEvent e)
{
}

//******************************************************************************

public void windowActivated(WindowEvent e)
{
}

//******************************************************************************

public void windowClosed(WindowEvent e)
{
}

//******************************************************************************

public void windowClosing(WindowEvent e)
{
	// Runs before the source check and before the dialog is hidden and the worker stopped, so the
	// worker already holds -41 when stop is called.
	thrdConvFile.setCancelValue(-41);

	if (e.getSource() == ConvFilePrBarDlg.this)
		ConvFilePrBarDlg_WindowClosing(e);
}
//******************************************************************************

public void windowDeactivated(WindowEvent e)
{
}

//******************************************************************************

public void windowDeiconified(WindowEvent e)
{
}

//******************************************************************************

public void windowIconified(WindowEvent e)
{
}

//******************************************************************************

public void windowOpened(WindowEvent e)
{
}
//******************************************************************************
//******************************************************************************


void ConvFilePrBarDlg_WindowClosing(WindowEvent e)
{
	// Hiding and stopping each have their own try block, so a failure while hiding still lets
	// thrdConvFile.stop() run.
	try
	{
		setVisible(false);
	}
	catch(Exception okEX)
	{
		System.out.println("ConvFilePrBarDlg: setVisible(false) exception = " + okEX.toString() + ".");
		okEX.printStackTrace();
	}
	try
	{
		// Runs after hiding; an exception here is printed with its stack trace and is not passed
		// back to the window event code.
		thrdConvFile.stop();
	}
	catch(Exception okEX)
	{
		System.out.println("ConvFilePrBarDlg: stop thread exception = " + okEX.toString() + ".");
		okEX.printStackTrace();
	}
}

//******************************************************************************
//******************************************************************************

public final void convFile(String[][] ppszCommonNamesList, int iLineCount, int iLineNotToConvert, int[] pnRetVal)
{
	// Forwards the name list, line counts and result array unchanged to the worker's convertFile,
	// on the calling thread.
	thrdConvFile.convertFile(ppszCommonNamesList, iLineCount, iLineNotToConvert, pnRetVal);
}

//******************************************************************************

public final void startConvertToFile()
{
	// Calls the worker's start method; the file and this dialog were already given to it in the
	// constructor.
	thrdConvFile.start();
}

//******************************************************************************
}


//******************************************************************************
//******************************************************************************
//**                          End of class                                   **
//******************************************************************************
//******************************************************************************

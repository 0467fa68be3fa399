/*
 * Runs one parameter generation on a background thread inside a modal progress dialog and reports
 * through arrays the caller passes in. startParamGen stores the inputs, sets the labels and starts
 * the thread. run() shows the elapsed time and calls the generator chosen by nCertAlg. It then
 * puts the result in pobjAlgStru[0] and a status in pnUsrDecn[0], and hides the dialog. The Cancel
 * button, Enter or Escape on it, and the window's close box all ask for confirmation first, then
 * stop the thread and record a cancel code. The codes are 1 for success, 2 for failure, 0 for a
 * cancel by button or key, -1 for a cancel by closing the window and -2 when the thread cannot
 * start.
 */
package hob.ssl.cege;

import hob.ssl.d1;
import hob.ssl.d2;
import hob.ssl.d3;
import hob.ssl.odsp.BackingSecu;
import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.r3;
import hob.ssl.r7;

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
import javax.swing.border.BevelBorder;

public class XmParamGen 
extends JDialog 
implements ActionListener, KeyListener, WindowListener, Runnable {

    JLabel JLabel1 = new JLabel();
    JLabel JLabel2 = new JLabel();
    /**
     * These are static, so these labels and the start time are shared by all instances.
     */
    static JLabel JLabel3 = new JLabel();
    static JLabel JLabel4 = new JLabel();
    JButton JBtnCncl = new JButton();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
    /**
     * Set by the first addNotify, so the insets are added to the size only once.
     */
    protected boolean frameSizeAdjusted = false;
    protected Frame fParentFrame; 

    /**
     * Selects the branch in startParamGen and in run: 0, 1 or 2; any other value starts no thread.
     */
    private int nCertAlg;
    private int nKeyLen;
    /**
     * The caller's status array. On failure, when it has at least three slots, indexes 1 and 2
     * also get the generator's return value and nCertAlg.
     */
    private int[] pnUsrDecn;
    /**
     * The caller's result array; slot 0 receives the generated object.
     */
    private Object[] pobjAlgStru;
    private static long lStartTime;
    private static TimeFmtConv clTFC;
    /**
     * Set to null by a confirmed cancel; run checks this before pausing on failure.
     */
    private Thread thrdPGen;

    public XmParamGen(Frame fParentFrame) {
	super(fParentFrame);
	this.fParentFrame = fParentFrame;

	nCertAlg = 0;
	nKeyLen = 0;
	pobjAlgStru = null;
	pnUsrDecn = null;

	setTitle("Parameter generation");
	setResizable(false);
	setModal(true);
	// Closing the window only asks; the dialog is hidden once the user confirms the cancel.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	// With no layout manager, each setBounds call below places its component absolutely.
	getContentPane().setLayout(null);
	// This is the content size; addNotify later adds the window insets to it.
	setSize(380,182);
	setVisible(false);

	clTFC = new TimeFmtConv();

	JLabel1.setRequestFocusEnabled(false);
	getContentPane().add(JLabel1);
	JLabel1.setForeground(Color.black);
	JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLabel1.setBounds(20,14,340,22);

	JLabel2.setRequestFocusEnabled(false);
	getContentPane().add(JLabel2);
	JLabel2.setForeground(Color.black);
	JLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLabel2.setBounds(20,36,340,22);

	JLabel3.setRequestFocusEnabled(false);
	getContentPane().add(JLabel3);
	JLabel3.setForeground(Color.black);
	JLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLabel3.setBounds(20,64,340,22);

	JLabel4.setRequestFocusEnabled(false);
	getContentPane().add(JLabel4);
	JLabel4.setForeground(Color.black);
	JLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLabel4.setBounds(20,86,340,22);
	
	JBtnCncl.setText("Cancel");
	JBtnCncl.setActionCommand("Cancel");
	JBtnCncl.setSelected(true);
	JBtnCncl.setBorder(bevelBorder1);
	getContentPane().add(JBtnCncl);
	JBtnCncl.setForeground(Color.black);
	JBtnCncl.setFont(new Font("Dialog", Font.BOLD, 12));
	JBtnCncl.setBounds(115,127,150,36);
	
	addWindowListener(this);
	JBtnCncl.addActionListener(this);
	JBtnCncl.addKeyListener(this);
    }

    public void setVisible(boolean boolShow) {
	Rectangle r;
	Dimension s;   
	// Centring on the parent happens only when the dialog is shown. The focus request runs in both
	// cases.
	if (boolShow) {
	    r = getParent().getBounds();
	    s = getSize();
	    setLocation(r.x + (r.width - s.width) / 2,
			r.y + (r.height - s.height) / 2);
	}
	JBtnCncl.requestFocus();
	super.setVisible(boolShow);
    }
    
    public void addNotify() {
	// Insets are known only once the native peer exists. The size is therefore read before
	// super.addNotify and padded afterwards.
	Dimension s = getSize();
	super.addNotify();
	JBtnCncl.requestFocus();
	if (frameSizeAdjusted) return;
	frameSizeAdjusted = true;
	Insets insets = getInsets();
	setSize(insets.left + insets.right + s.width,
		insets.top + insets.bottom + s.height);
	SwitchTo.centerCompToComp(this, fParentFrame);
    }

    public void startParamGen(int nFType, int nCertAlg, int nKeyLen, Object[] pobjAlgStru,
	    String szDialogTitle, int[] pnUsrDecn) {
	
	this.nCertAlg = nCertAlg;
	this.nKeyLen = nKeyLen;
	this.pobjAlgStru = pobjAlgStru;
	this.pnUsrDecn = pnUsrDecn;

	setTitle(szDialogTitle);
	
	// Recorded before the thread starts; run subtracts it from the clock for both elapsed-time
	// texts.
	lStartTime = System.currentTimeMillis();
	// nCertAlg: 0 = RSA, 1 = fixed DH, 2 = DSA; nFType 5 and 6 are certificate requests
	if (this.nCertAlg == 1) {
	    if (nFType == 5 || nFType == 6) {
		JLabel1.setText("The internal certificate request parameters");
	    } else {
		JLabel1.setText("The internal certificate parameters (fixed DH)");
	    }
	    
	} else {
	    if (nFType == 5 || nFType == 6) {
		JLabel1.setText("The internal certificate request parameters (private key)");
	    } else if (this.nCertAlg == 0) {
		JLabel1.setText("The internal certificate parameters (RSA private key)");
	    } else if (this.nCertAlg == 2) {
		JLabel1.setText("The internal certificate parameters (DSA private key)");
	    } else {
		JLabel1.setText("The internal certificate parameters (private key)");
	    }
	    // For any value besides 0, 1 and 2, nulling the local parameter shows the error text and
	    // keeps the thread from starting. The field still holds the caller's array.
	    if (this.nCertAlg != 0 
		    && this.nCertAlg != 2) {
		pobjAlgStru = null;
	    }
	}
	StringBuffer szSbFinalText = new StringBuffer();
	szSbFinalText.append("will be generated (");
	szSbFinalText.append(Integer.toString(this.nKeyLen));
	szSbFinalText.append(" bits).  ");
	if (this.nCertAlg == 0) {
	    szSbFinalText.append("This may take time.");
	} else {
	    szSbFinalText.append("This may take some time.");
	}
	JLabel2.setText(szSbFinalText.toString());
	JLabel3.setText("Prime numbers generation has started.");
	if (pobjAlgStru != null) {
	    JLabel4.setText("Elapsed time:  0 seconds");
	} else {
	    JLabel4.setText("Error occurred !");
	}
	
	// When no thread starts, pnUsrDecn is left untouched.
	if (pobjAlgStru != null) {
	    thrdPGen = new Thread(this);
	    try {
		thrdPGen.start();
	    } catch (IllegalThreadStateException e) {
		JLabel4.setText("Error occurred !");
		if (this.pnUsrDecn != null) {
		    // -2 marks a thread that could not be started.
		    this.pnUsrDecn[0] = -2;
		}
	    }
	}
    }

    public void windowClosing(WindowEvent event) {
	// Only close events for this dialog itself are handled.
	if (event.getSource() == this) {
	    XmParamGen_WindowClosing(event);
	}
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }

    private void XmParamGen_WindowClosing(WindowEvent event) {
	if (!askUserToConfirmCancel()) return;
	if (thrdPGen != null) {
	    if (thrdPGen.isAlive()) {
		thrdPGen.stop();
	    }
	    thrdPGen = null;
	}
	if (pnUsrDecn != null) {
	    // The close box writes -1 and the Cancel button writes 0, so the two routes leave
	    // different codes.
	    pnUsrDecn[0] = -1;
	}
	closeXmParamGen();
    }

    /**
     * Hides the dialog without disposing of it. The event handlers and the generation thread both
     * call this, and any exception is printed and swallowed.
     */
    private void closeXmParamGen() {
	try {
	    setVisible(false);
	} catch (Exception e) {
	    System.out.println("XmParamGen: setVisible(false) exception = " + e.toString() + ".");
	}
    }
    
    public void actionPerformed(ActionEvent event) {
	if (event.getSource() == JBtnCncl) {
	    JBtnCncl_actionPerformed(event);
	}
    }

    private void JBtnCncl_actionPerformed(ActionEvent event) {
	if (!askUserToConfirmCancel()) return;
	if (thrdPGen != null) {
	    if (thrdPGen.isAlive()) {
		thrdPGen.stop();
	    }
	    thrdPGen = null;
	}
	if (pnUsrDecn != null) {
	    pnUsrDecn[0] = 0;
	}
	closeXmParamGen();
    }

    public void keyPressed(KeyEvent event) {
	if (event.getSource() == JBtnCncl) {
	    XmParamGen_keyPressed(event);
	}
    }
    
    public void keyReleased(KeyEvent event) {
	if (event.getSource() == JBtnCncl) {
	    XmParamGen_keyReleased(event);
	}
    }
    
    public void keyTyped(KeyEvent event) {
    }

    private void XmParamGen_keyPressed(KeyEvent event) {
	Object objOrigSource = event.getSource();
	
	// Enter on the Cancel button is turned into an action event and takes the same
	// confirm-and-cancel path.
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {      
	    ActionEvent e = new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, event.toString());
	    
	    if (objOrigSource == JBtnCncl) {
		JBtnCncl_actionPerformed(e);
	    }	
	    event.consume();
	}
    }

    private void XmParamGen_keyReleased(KeyEvent event) {
	int nKeyCode = event.getKeyCode();
	
	// Escape is acted on when the key is released, not when it is pressed.
	if (nKeyCode == KeyEvent.VK_ESCAPE) {
	    JBtnCncl_actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, event.toString()));
	    event.consume();
	}
    }

    /**
     * Fetches the text and buttons for message 1080 from the parent's SwitchTo object and shows
     * them in a modal MsgShowDlg, which writes the chosen button into pnUsrChosen. That starts at
     * -1. If the message cannot be fetched or the dialog throws, it stays -1 and the cancel is
     * refused. Only a choice of 2 returns true.
     */
    private boolean askUserToConfirmCancel() {

	Object[][] vvecMsgText = new Object[1][];
	String[][] ppszButNames = new String[1][];
	int[] pnButNumb = new int[1];
	pnButNumb[0] = 0;
	int[] pnUsrChosen = new int[1];
	pnUsrChosen[0] = -1;

	try {	
	    if (((SwitchTo)((BackingSecu)fParentFrame).getSwitchToClassObj()).getUserDialogMessageObj(
		    1080, null, vvecMsgText, ppszButNames, pnButNumb)) {
		
		MsgShowDlg clMsgDlg = new MsgShowDlg(fParentFrame, 
			(SwitchTo)((BackingSecu)fParentFrame).getSwitchToClassObj(),
			"Parameter generation intervention", vvecMsgText[0], true, ppszButNames[0], pnButNumb[0], pnUsrChosen);
		clMsgDlg.setModal(true);
		clMsgDlg.show();
	    }
	} catch (Exception e) {
	    System.out.println("XmParamGen: MsgShowDlg exception = " + e.toString() + ".");
	}

	/***
	 * user confirmed the cancellation
	 */
	if (pnUsrChosen[0] == 2) return true;

	return false;
    }

    public void run() {	


	// Stays -1 when nCertAlg matches no branch, which counts as failure.
	int nGenRet = -1;
	long lCurrTime;
	// wait() needs the monitor of this, hence the synchronized block. It gives a 100 ms pause
	// before the first label update.
	synchronized(this) {
	    try {
		this.wait(100);
	    } catch (InterruptedException e) {
		System.out.println("XmParamGen: wait exception = " + e.toString() + ".");
	    }
	}
	
	lCurrTime = System.currentTimeMillis() - lStartTime; 	    
	// Elapsed times below 501 ms are raised to 501; for example, 120 ms is shown as 501.
	if (lCurrTime < 501) lCurrTime = 501;
	String szPrim1Time = TimeFmtConv.getMinuSecoStringFromTime(lCurrTime);
	StringBuffer szSbFinalText = new StringBuffer();
	szSbFinalText.append("Elapsed time:  ");
	szSbFinalText.append(szPrim1Time);
	JLabel4.setText(szSbFinalText.toString());

	if (nCertAlg == 0) {
	    JLabel3.setText("Generating prime p.");
	    r3 clRsaKey = r7.R6J(nKeyLen, 0x10001, this, "callbackRsaGenFunc");
	    // A null return counts as failure with code -1.
	    if (clRsaKey == null) {
		nGenRet = -1;
	    } else {
		nGenRet = 0;
		if (pobjAlgStru != null) {
		    pobjAlgStru[0] = clRsaKey;
	        }
	    }
	    
	} else if (nCertAlg == 1) {
	    JLabel3.setText("Generating prime q.");
	    d2[] ppclDhParams = new d2[1];
	    // The second call runs only when the first returns 0. The result is stored only when both
	    // return 0, and otherwise the first nonzero code is reported.
	    nGenRet = d3.D1Q(nKeyLen, 160, ppclDhParams, this, "callbackDsaDhGenFunc");
	    if (nGenRet == 0) {
		nGenRet = d3.D1R(ppclDhParams[0], this, "callbackDhGenKeyFunc");
		if (nGenRet == 0) {
		    if (pobjAlgStru != null) {
			pobjAlgStru[0] = ppclDhParams[0];
		    }
		}
	    }

	} else if (nCertAlg == 2) {
	    JLabel3.setText("Generating prime q.");
	    d1[] ppclDsaKey = new d1[1];
	    nGenRet = d3.D1P(nKeyLen, ppclDsaKey, this, "callbackDsaDhGenFunc");
	    if (nGenRet == 0) {
		if (pobjAlgStru != null) {
		    pobjAlgStru[0] = ppclDsaKey[0];
		}
	    }
	}
	// On failure, the labels show the error, pnUsrDecn gets code 2, and the dialog stays up 3
	// seconds before hiding.
	if (nGenRet != 0) {
	    System.out.println("XmParamGen: run param gen return value = " + nGenRet 
		    + " for CertAlg = " + nCertAlg + ".");
	    JLabel3.setText("Nothing generated.");
	    JLabel4.setText("Error occurred while generating the parameters !");
	    if (pnUsrDecn != null) {
		pnUsrDecn[0] = 2;
		if (pnUsrDecn.length >= 3) {
		    pnUsrDecn[1] = nGenRet;
		    pnUsrDecn[2] = nCertAlg;
		}
	    }
	    // The pause is skipped when a cancel has already cleared thrdPGen.
	    if (thrdPGen != null) {
		try {
		    Thread.sleep(3000);
		} catch (InterruptedException e) {
		    System.out.println("XmParamGen: sleep exception = " + e.toString() + ".");
		}
	    }
	    closeXmParamGen();
	    return;
	}
	lCurrTime = System.currentTimeMillis() - lStartTime; 	    
	if (lCurrTime < 501) lCurrTime = 501;
	String szPrim2Time = TimeFmtConv.getMinuSecoStringFromTime(lCurrTime);
	szSbFinalText.setLength(0);
	szSbFinalText.append("Process successfully finished in ");
	szSbFinalText.append(szPrim2Time);
	JLabel4.setText(szSbFinalText.toString());
	// Success is signalled only after the result has been stored in pobjAlgStru[0].
	if (pnUsrDecn != null) {
	    pnUsrDecn[0] = 1;
	}
	closeXmParamGen();
	return;
    }
}

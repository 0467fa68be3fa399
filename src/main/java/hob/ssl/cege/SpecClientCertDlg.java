/*
 * Modal Swing dialog in which the user picks an issuer entry by common name and the defaults for
 * generated client certificates: version, public algorithm, signature type, key size, validity
 * period, password-file flag and password length. The constructor fills the widgets either from
 * the caller's entry-text array or, for a new file (mode 0), from the selected ciret entry
 * wherever checkSelCertInfo marks a value as acceptable. It registers the listeners last, so the
 * initial selections fire no handlers. Item, adjustment and key handlers keep nVersion, nPubAlg,
 * nSigAlg, nSigTyp and nKeySize in step with the widgets. OK writes the values back into the
 * caller's arrays, but only after getValidityAndCheckIt and a password-length check pass, and each
 * way of closing stores a decision code in pnUsrDecs[0] when that array is given.
 */
package hob.ssl.cege;

import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.PaKo;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

//  =======================================================================
//  Class SpecClientCertDlg dialog.
//  =======================================================================

public class SpecClientCertDlg
	extends JDialog
	implements ActionListener, AdjustmentListener, ItemListener,
		KeyListener, WindowListener
{
	/**
	 * Set by the first addNotify call so the content size is grown by the window insets only once,
	 * even if the peer is created again.
	 */
	protected boolean frameSizeAdjusted = false;

	protected Frame fParentFrame;

	private SwitchTo claSwitchTo;


	/**
	 * Caller-owned result slot, read by the caller after the modal dialog returns: 1 for OK, 2 for
	 * Previous, -2 for Cancel or Escape, -1 for closing the window; it may be null, in which case
	 * no code is stored.
	 */
	private int[] pnUsrDecs;
	/**
	 * Caller-owned validity times in milliseconds; row 0 holds start at index 0 and end at index
	 * 1, with -1 for a missing value, and getValidityAndCheckIt overwrites both after a successful
	 * check.
	 */
	private long[][] pplValTimes;
	/**
	 * Current selections: nVersion is 0..2 for X509 V1..V3, nPubAlg and nSigAlg are 0 for RSA or 2
	 * for DSA (nSigAlg is -1 when the issuer entry gives no usable algorithm), and nSigTyp is 0
	 * for MD2, 1 for MD5, 2 for SHA1 with RSA or 8 with DSA.
	 */
	private int nVersion, nPubAlg, nSigAlg, nSigTyp, nKeySize;
	/**
	 * Key-size bounds for the selected public algorithm, set by updateSignatureTypeAndKeySize and
	 * used both to clamp nKeySize and as the scroll bar range.
	 */
	private int nMinKeySize, nMaxKeySize;
	private TimeFmtConv clTFC;
	private int nDateFormat;
	/**
	 * Filled by TimeFmtConv.getCurrentDateFormat with the two date separators, and passed with
	 * nDateFormat to every parse and format call so that all validity fields use one format.
	 */
	private char[] cDateSepChars;
	private String szDateFmtDesc;
	private int nIndex;
	/**
	 * iMode 0 means a new, untitled file whose defaults may come from the issuer entry, while any
	 * other value edits szFileToEdit from the stored entry texts; iToShow is the index of the
	 * selected ciret entry in ppkCertInfo[0].
	 */
	private int iMode, iToShow;
	private String[] pszPath2XMLFiles;
	/**
	 * Caller-owned string rows; row 0 is read at construction and written on OK at indexes 0-6, 8,
	 * 11 and 13-15, in the layout shown in JButtonOK_actionPerformed.
	 */
	private String[][] ppszEntryTxts;
	private String[][] ppszEntrSpecMast;
	/**
	 * Candidate issuer entries in row 0, whose order matches the common-name combo box, so a combo
	 * index is used directly as an index here.
	 */
	private ciret[][] ppkCertInfo;
	private String szFileToEdit;

	static final int nStringArSize = PaKo.pnReqStringSortArray.length;


	JLabel JLabelCommonName = new JLabel();
	JComboBox JComboBoxCommonName = new JComboBox();
	JLabel JLblClient = new JLabel();
	JLabel JLabelVersion = new JLabel();
	JComboBox JComboBoxVersion = new JComboBox();
	JLabel JLabelPubAlgor = new JLabel();
	JComboBox JComboBoxPubAlgor = new JComboBox();
	JLabel JLabelSignatAlgor = new JLabel();
	JTextField JTextFieldSignatAlgor = new JTextField();
	JLabel JLabelSignatType = new JLabel();
	JComboBox JComboBoxSignatType = new JComboBox();
	JLabel JLabelKeySize = new JLabel();
	JTextField JTextFieldKeySize = new JTextField();
	JScrollBar JScrollBarKeySize = new JScrollBar();
	JLabel JLabelDateFormat = new JLabel();
	JLabel JLabelValidityStarts = new JLabel();
	JTextField JTextFieldValidityStarts = new JTextField();
	JButton JButtonCurrentDate = new JButton();
	JLabel JLabelValidityEnds = new JLabel();
	JTextField JTextFieldValidityEnds = new JTextField();
	JLabel JLabelSavePwd = new JLabel();
	JCheckBox JCheckBoxPassword = new JCheckBox();
	JLabel JLabelPwdLength = new JLabel();
	JTextField JTextFieldPwdLength = new JTextField();
	JLabel JLabelPwdInfo = new JLabel();
	JButton JButtonOK = new JButton();
	JButton JButtonPrevious = new JButton();
	JButton JButtonCancel = new JButton();
	JButton JButtonHelp = new JButton();
	EtchedBorder etchedBorder1;
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);

	//  ==================================================================
	public SpecClientCertDlg (Frame fPFrame, SwitchTo clPar, int iM, String szFTE,
		String[][] ppszET, String[][] ppszEM, ciret[][] ppkI, long[][] pplT,
		int[] pnD)
	{
		super(fPFrame);

		fParentFrame = fPFrame;
		claSwitchTo = clPar;
		iMode = iM;
		szFileToEdit = szFTE;

		pnUsrDecs = pnD;

		// Built here rather than in the field initializer because it takes its highlight from
		// getBackground(), which needs the constructed dialog.
		etchedBorder1 = new EtchedBorder(EtchedBorder.LOWERED,
			getBackground().brighter(), new Color(101, 101, 101));

		pszPath2XMLFiles = new String [1];
		pszPath2XMLFiles[0] = null;
		// createSavePath fills pszPath2XMLFiles[0]. When it returns false, none of the widgets,
		// sizes or listeners below are set up.
		if (claSwitchTo.createSavePath(pszPath2XMLFiles) == false)
		{
		}
		else
		{
			if (iMode == 0)
			{
				setTitle("Select Client Certificate Defaults for \"untitled\"");
			}
			else
			{
				setTitle("Select Client Certificate Defaults for " + szFileToEdit);
			}
			setResizable(false);
			setModal(true);
			getContentPane().setLayout(null);
			setVisible(false);
			JButtonOK.setHorizontalTextPosition(SwingConstants.CENTER);
			JButtonOK.setText("OK");
			JButtonOK.setActionCommand("OK");
			JButtonOK.setBorder(bevelBorder1);
			JButtonOK.setMnemonic(KeyEvent.VK_O);
			getContentPane().add(JButtonOK);
			JButtonOK.setForeground(Color.black);
			JButtonOK.setFont(new Font("Dialog", Font.BOLD, 12));
			// Normalises the times to at least two slots so that index 0 (start) and index 1 (end)
			// can be read safely; missing slots become -1. For example, a caller array {t} becomes
			// {t, -1}.
			if (pplT == null)
			{
				pplT = new long[1][];
				pplT[0] = new long[2];
				nIndex = 0;
				while (nIndex < 2)
				{
					pplT[0][nIndex] = -1;
					nIndex++;
				}
			}
			else
			{
				if (pplT[0].length < 2)
				{
					long[] plTimes = new long[2];
					nIndex = 0;
					while (nIndex < pplT[0].length)
					{
						plTimes[nIndex] = pplT[0][nIndex];
						nIndex++;
					}
					while (nIndex < 2)
					{
						plTimes[nIndex] = -1;
						nIndex++;
					}
					pplT[0] = plTimes;
				}
			}

			ppszEntryTxts = ppszET;
			pplValTimes = pplT;
			ppszEntrSpecMast = ppszEM;
			ppkCertInfo = ppkI;

			iToShow = 0;
			if (iMode != 0)
			{
				// Finds the issuer entry whose common name equals the stored one in entry text 14;
				// setting nIndex to the length ends the loop at the first match, and iToShow stays
				// 0 when no name matches.
				nIndex = 0;
				while (nIndex < ppkCertInfo[0].length)
				{
					if (ppszEntryTxts[0][14].compareTo
						(ppkCertInfo[0][nIndex].szCommonName) == 0)
					{
						iToShow = nIndex;
						nIndex = ppkCertInfo[0].length;
					}
					nIndex++;
				}
			}
			else
			{
				iToShow = 0;
			}

			int i, iCheckCIU;
			// The bits of i say which values of the chosen entry are acceptable (1 version, 2
			// algorithm, 8 signature type, 16 key size, 64 validity). In mode 0 an acceptable
			// value from the entry wins; otherwise the stored entry text is parsed.
			i = checkSelCertInfo(iToShow);
			iCheckCIU = i;
			if ((iMode == 0) && ((i & 1) != 0))
			{
				nVersion = ppkCertInfo[0][iToShow].nVersion;
			}
			else
			{
				// "V2" maps to index 1 and "V3" to 2, compared case-insensitively; any other text,
				// including "V1", gives 0.
				String sHelp = ppszEntryTxts[0][0];
				if (sHelp.equalsIgnoreCase("V2"))
				{
					nVersion = 1;
				}
				else if (sHelp.equalsIgnoreCase("V3"))
				{
					nVersion = 2;
				}
				else
				{
					nVersion = 0;
				}
			}
			// The public algorithm may come from the entry text, but the signature algorithm is
			// still taken from the issuer entry when bit 2 is set, else -1, so the two can differ
			// in edit mode.
			if ((iMode == 0) && ((i & 2) != 0))
			{
				nSigAlg = ppkCertInfo[0][iToShow].nPublicAlgor;
				nPubAlg = nSigAlg;
			}
			else
			{
				String sHelp = ppszEntryTxts[0][1];
				if (sHelp.equals("DSA"))
				{
					nPubAlg = 2;
				}
				else
				{
					nPubAlg = 0;
				}
				if ((i & 2) != 0)
				{
					nSigAlg = ppkCertInfo[0][iToShow].nPublicAlgor;
				}
				else
				{
					nSigAlg = -1;
				}
			}
			if ((iMode == 0) && ((i & 8) != 0))
			{
				nSigTyp = ppkCertInfo[0][iToShow].nSignatType;
			}
			else
			{
				String sHelp = ppszEntryTxts[0][3];
				// With a DSA signature algorithm the type is forced to 8 whatever the stored text
				// says; otherwise "MD2" gives 0, "MD5" gives 1 and anything else gives 2.
				if (nSigAlg == 2)
				{
					nSigTyp = 8;
				}
				else if (sHelp.equals("MD2"))
				{
					nSigTyp = 0;
				}
				else if (sHelp.equals("MD5"))
				{
					nSigTyp = 1;
				}
				else
				{
					nSigTyp = 2;
				}
			}
			if ((iMode == 0) && ((i & 16) != 0))
			{
				nKeySize = ppkCertInfo[0][iToShow].nKeySize;
			}
			else
			{
				String sHelp = ppszEntryTxts[0][4];
				try
				{
					nKeySize = Integer.parseInt(sHelp);
				}
				catch (NumberFormatException nfe)
				{
					// A key-size text that is empty or not a number falls back to 640;
					// updateSignatureTypeAndKeySize clamps it to the algorithm range later.
					nKeySize = 640;
				}
			}

			String szSignatAlgor;
			// The signature-algorithm text shown is derived from nSigAlg alone; -1 or any other
			// unknown value is shown as "Error".
			if (nSigAlg == 0)
			{
				szSignatAlgor = new String("RSA");
			}
			else if (nSigAlg == 2)
			{
				szSignatAlgor = new String("DSA");
			}
			else
			{
				szSignatAlgor = new String("Error");
			}

			//  ==============================================================
			i = 13;
			// The layout is absolute (null layout): i is the running y coordinate, starting at 13
			// and mostly advanced 28 pixels per row, and it ends up as the dialog height passed to
			// setSize.
			JLabelCommonName.setRequestFocusEnabled(false);
			JLabelCommonName.setText("Common name of server certificate:");
			getContentPane().add(JLabelCommonName);
			JLabelCommonName.setForeground(Color.black);
			JLabelCommonName.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelCommonName.setBounds(15, i, 245, 22);
			JComboBoxCommonName.setRequestFocusEnabled(true);
			// Shows up to 10 rows at once; fewer when there are fewer issuer entries.
			JComboBoxCommonName.setMaximumRowCount
				(Math.min(ppkCertInfo[0].length, 10));
			nIndex = 0;
			while (nIndex < ppkCertInfo[0].length)
			{
				JComboBoxCommonName.addItem(ppkCertInfo[0][nIndex].szCommonName);
				nIndex++;
			}
			getContentPane().add(JComboBoxCommonName);
			JComboBoxCommonName.setBackground(Color.white);
			JComboBoxCommonName.setForeground(Color.black);
			JComboBoxCommonName.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JComboBoxCommonName.setBounds(270, i, 245, 24);
			// The combo items were added in ppkCertInfo order, so iToShow selects the matching
			// entry. No item listener is registered yet, so this fires no handler.
			JComboBoxCommonName.setSelectedIndex(iToShow);

			//  ==============================================================
			i += 35;
			JLblClient.setRequestFocusEnabled(false);
			JLblClient.setText("Client certificate database default settings:");
			getContentPane().add(JLblClient);
			JLblClient.setForeground(Color.black);
			JLblClient.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLblClient.setBounds(15, i, 500, 22);

			//  ==============================================================
			i += 28;
			JLabelVersion.setRequestFocusEnabled(false);
			JLabelVersion.setText("Version:");
			getContentPane().add(JLabelVersion);
			JLabelVersion.setForeground(Color.black);
			JLabelVersion.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelVersion.setBounds(15, i, 160, 22);
			JComboBoxVersion.setRequestFocusEnabled(true);
			JComboBoxVersion.setMaximumRowCount(3);
			JComboBoxVersion.addItem("X509 V1");
			JComboBoxVersion.addItem("X509 V2");
			JComboBoxVersion.addItem("X509 V3");
			// nVersion is 0..2 on every path above, which matches the three items added.
			JComboBoxVersion.setSelectedIndex(nVersion);
			getContentPane().add(JComboBoxVersion);
			JComboBoxVersion.setBackground(Color.white);
			JComboBoxVersion.setForeground(Color.black);
			JComboBoxVersion.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JComboBoxVersion.setBounds(185, i, 120, 24);

			//  ==============================================================
			i += 28;
			JLabelPubAlgor.setRequestFocusEnabled(false);
			JLabelPubAlgor.setText("Public Algorithm:");
			getContentPane().add(JLabelPubAlgor);
			JLabelPubAlgor.setForeground(Color.black);
			JLabelPubAlgor.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelPubAlgor.setBounds(15, i, 160, 22);
			JComboBoxPubAlgor.setRequestFocusEnabled(true);
			JComboBoxPubAlgor.setMaximumRowCount(3);
			JComboBoxPubAlgor.addItem("RSA");
			JComboBoxPubAlgor.addItem("DSA");
			if (nPubAlg == 2)
			{
				JComboBoxPubAlgor.setSelectedIndex(1);
			}
			else
			{
				JComboBoxPubAlgor.setSelectedIndex(0);
			}
			getContentPane().add(JComboBoxPubAlgor);
			JComboBoxPubAlgor.setBackground(Color.white);
			JComboBoxPubAlgor.setForeground(Color.black);
			JComboBoxPubAlgor.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JComboBoxPubAlgor.setBounds(185, i, 85, 24);
			JLabelSignatAlgor.setRequestFocusEnabled(false);
			JLabelSignatAlgor.setText("Signature Algorithm:");
			getContentPane().add(JLabelSignatAlgor);
			JLabelSignatAlgor.setBackground(new Color(224, 224, 224));
			JLabelSignatAlgor.setForeground(Color.black);
			JLabelSignatAlgor.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelSignatAlgor.setBounds(295, i, 150, 22);
			JTextFieldSignatAlgor.setRequestFocusEnabled(false);
			JTextFieldSignatAlgor.setBorder(etchedBorder1);
			JTextFieldSignatAlgor.setEditable(false);
			JTextFieldSignatAlgor.setText(szSignatAlgor);
			getContentPane().add(JTextFieldSignatAlgor);
			JTextFieldSignatAlgor.setBackground(new Color(224, 224, 224));
			JTextFieldSignatAlgor.setForeground(Color.black);
			JTextFieldSignatAlgor.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JTextFieldSignatAlgor.setBounds(455, i, 60, 22);

			//  ==============================================================
			i += 28;
			JLabelSignatType.setRequestFocusEnabled(false);
			JLabelSignatType.setText("Signature Type:");
			getContentPane().add(JLabelSignatType);
			JLabelSignatType.setForeground(Color.black);
			JLabelSignatType.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelSignatType.setBounds(15, i, 160, 22);
			JComboBoxSignatType.setRequestFocusEnabled(true);
			JComboBoxSignatType.setMaximumRowCount(3);
			JComboBoxSignatType.addItem("SHA1");
			// This single item is a placeholder: updateSignatureTypeAndKeySize(false) below
			// rebuilds the list from nSigAlg and nSigTyp.
			JComboBoxSignatType.setSelectedIndex(0);
			getContentPane().add(JComboBoxSignatType);
			JComboBoxSignatType.setBackground(Color.white);
			JComboBoxSignatType.setForeground(Color.black);
			JComboBoxSignatType.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JComboBoxSignatType.setBounds(185, i, 85, 24);

			//  ==============================================================
			i += 28;
			JLabelKeySize.setRequestFocusEnabled(false);
			JLabelKeySize.setText("Key Size:");
			getContentPane().add(JLabelKeySize);
			JLabelKeySize.setForeground(Color.black);
			JLabelKeySize.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelKeySize.setBounds(15, i, 160, 22);
			JTextFieldKeySize.setRequestFocusEnabled(false);
			JTextFieldKeySize.setBorder(etchedBorder1);
			JTextFieldKeySize.setEditable(false);
			getContentPane().add(JTextFieldKeySize);
			JTextFieldKeySize.setBackground(new Color(224, 224, 224));
			JTextFieldKeySize.setForeground(Color.black);
			JTextFieldKeySize.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JTextFieldKeySize.setBounds(185, i, 62, 22);
			JScrollBarKeySize.setBorder(etchedBorder1);
			JScrollBarKeySize.setOrientation(JScrollBar.HORIZONTAL);
			getContentPane().add(JScrollBarKeySize);
			JScrollBarKeySize.setBackground(Color.white);
			JScrollBarKeySize.setBounds(285, i, 230, 22);

			// Called after the public-algorithm combo has its selection, because the method reads
			// the algorithm from it; false because no item listener is attached yet.
			updateSignatureTypeAndKeySize(false);

			//  ==============================================================
			clTFC = new TimeFmtConv();
			cDateSepChars = new char[2];
			// The date format and separators are read once here and reused for every parse and
			// display until the dialog is discarded.
			nDateFormat = TimeFmtConv.getCurrentDateFormat
				(fParentFrame, claSwitchTo, cDateSepChars);
			szDateFmtDesc = clTFC.getDateFormatDescription
				(nDateFormat, cDateSepChars);

			StringBuffer sb = new StringBuffer(80);
			sb.append("The time format of the validity fields equals  ");
			sb.append(szDateFmtDesc);
			sb.append(".");

			String sStart, sFinish;

			// The issuer entry's own validity is shown only for a new file whose entry passed the
			// validity check (bit 64); otherwise the caller's stored times are formatted, which
			// may be -1.
			if ((iMode == 0) && ((iCheckCIU & 64) != 0))
			{
				sStart = TimeFmtConv.getStringFromUtcTime(fParentFrame,
					claSwitchTo, ppkCertInfo[0][iToShow].lValStart,
					nDateFormat, cDateSepChars);
			}
			else
			{
				sStart = TimeFmtConv.getStringFromUtcTime(fParentFrame,
					claSwitchTo, pplValTimes[0][0],
					nDateFormat, cDateSepChars);
			}

			//  ==============================================================
			i += 28;
			JLabelDateFormat.setRequestFocusEnabled(false);
			JLabelDateFormat.setText(sb.toString());
			getContentPane().add(JLabelDateFormat);
			JLabelDateFormat.setForeground(Color.black);
			JLabelDateFormat.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelDateFormat.setBounds(15, i, 500, 22);

			//  ==============================================================
			i += 28;
			JLabelValidityStarts.setRequestFocusEnabled(false);
			JLabelValidityStarts.setText("Validity starts:");
			getContentPane().add(JLabelValidityStarts);
			JLabelValidityStarts.setForeground(Color.black);
			JLabelValidityStarts.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelValidityStarts.setBounds(15, i, 160, 22);
			JTextFieldValidityStarts.setText(sStart);
			JTextFieldValidityStarts.setBorder(etchedBorder1);
			getContentPane().add(JTextFieldValidityStarts);
			JTextFieldValidityStarts.setBackground(Color.white);
			JTextFieldValidityStarts.setForeground(Color.black);
			JTextFieldValidityStarts.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JTextFieldValidityStarts.setBounds(185, i, 220, 22);
			JButtonCurrentDate.setHorizontalTextPosition(SwingConstants.CENTER);
			JButtonCurrentDate.setText("Current date");
			JButtonCurrentDate.setActionCommand("Current date");
			JButtonCurrentDate.setBorder(bevelBorder1);
			getContentPane().add(JButtonCurrentDate);
			JButtonCurrentDate.setForeground(Color.black);
			JButtonCurrentDate.setFont(new Font("Dialog", Font.PLAIN, 11));
			JButtonCurrentDate.setBounds(415, i, 100, 22);

			if ((iMode == 0) && ((iCheckCIU & 64) != 0))
			{
				sFinish = TimeFmtConv.getStringFromUtcTime(fParentFrame,
					claSwitchTo, ppkCertInfo[0][iToShow].lValEnd,
					nDateFormat, cDateSepChars);
			}
			else
			{
				sFinish = TimeFmtConv.getStringFromUtcTime(fParentFrame,
					claSwitchTo, pplValTimes[0][1],
					nDateFormat, cDateSepChars);
			}

			//  ==============================================================
			i += 28;
			JLabelValidityEnds.setRequestFocusEnabled(false);
			JLabelValidityEnds.setText("Validity ends:");
			getContentPane().add(JLabelValidityEnds);
			JLabelValidityEnds.setForeground(Color.black);
			JLabelValidityEnds.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelValidityEnds.setBounds(15, i, 160, 22);
			JTextFieldValidityEnds.setText(sFinish);
			JTextFieldValidityEnds.setBorder(etchedBorder1);
			getContentPane().add(JTextFieldValidityEnds);
			JTextFieldValidityEnds.setBackground(Color.white);
			JTextFieldValidityEnds.setForeground(Color.black);
			JTextFieldValidityEnds.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JTextFieldValidityEnds.setBounds(185, i, 220, 22);

			//  ==============================================================
			i += 30;
			JLabelSavePwd.setRequestFocusEnabled(false);
			JLabelSavePwd.setText("Save password file:");
			getContentPane().add(JLabelSavePwd);
			JLabelSavePwd.setForeground(Color.black);
			JLabelSavePwd.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelSavePwd.setBounds(15, i, 160, 22);
			getContentPane().add(JCheckBoxPassword);
			JCheckBoxPassword.setForeground(Color.black);
			JCheckBoxPassword.setFont(new Font("Dialog", Font.PLAIN, 12));
			JCheckBoxPassword.setBounds(185, i, 32, 22);

			JCheckBoxPassword.setDisabledSelectedIcon
				(claSwitchTo.getHLSecuIcon(5));
			JCheckBoxPassword.setDisabledIcon
				(claSwitchTo.getHLSecuIcon(4));
			JCheckBoxPassword.setSelectedIcon
				(claSwitchTo.getHLSecuIcon(7));
			JCheckBoxPassword.setIcon
				(claSwitchTo.getHLSecuIcon(6));
			JCheckBoxPassword.setPressedIcon
				(claSwitchTo.getHLSecuIcon(8));

			JCheckBoxPassword.setEnabled(true);
			// Any text other than "0" in entry text 13 checks the box; on OK the box state is
			// written back as "1" or "0".
			if (ppszEntryTxts[0][13].equals("0"))
			{
				JCheckBoxPassword.setSelected(false);
			}
			else
			{
				JCheckBoxPassword.setSelected(true);
			}
			JLabelPwdLength.setRequestFocusEnabled(false);
			JLabelPwdLength.setText("Length of password:");
			getContentPane().add(JLabelPwdLength);
			JLabelPwdLength.setForeground(Color.black);
			JLabelPwdLength.setFont(new Font("Dialog", Font.PLAIN, 12));
			JLabelPwdLength.setBounds(295, i, 160, 22);
			// Shown as stored; the text is checked only on OK, where it must parse as an integer
			// from 3 to 16.
			JTextFieldPwdLength.setText(ppszEntryTxts[0][15]);
			JTextFieldPwdLength.setBorder(etchedBorder1);
			getContentPane().add(JTextFieldPwdLength);
			JTextFieldPwdLength.setBackground(Color.white);
			JTextFieldPwdLength.setForeground(Color.black);
			JTextFieldPwdLength.setFont(new Font("SansSerif", Font.PLAIN, 12));
			JTextFieldPwdLength.setBounds(465, i, 50, 22);

			//  ==============================================================
			i += 28;
			JLabelPwdInfo.setRequestFocusEnabled(false);
			JLabelPwdInfo.setText
				("The password length is only used, when a password is generated automatically.");
			getContentPane().add(JLabelPwdInfo);
			JLabelPwdInfo.setForeground(Color.black);
			JLabelPwdInfo.setFont(new Font("Dialog", Font.PLAIN, 11));
			JLabelPwdInfo.setBounds(15, i, 500, 20);

			//  ==============================================================
			i += 42;
			JButtonOK.setBounds(19, i, 105, 28);
			JButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
			JButtonPrevious.setText("< Previous");
			JButtonPrevious.setActionCommand("Prev");
			JButtonPrevious.setBorder(bevelBorder1);
			JButtonPrevious.setMnemonic(KeyEvent.VK_P);
			getContentPane().add(JButtonPrevious);
			JButtonPrevious.setForeground(Color.black);
			JButtonPrevious.setFont(new Font("Dialog", Font.BOLD, 12));
			JButtonPrevious.setBounds(148, i, 105, 28);
			JButtonCancel.setHorizontalTextPosition(SwingConstants.CENTER);
			JButtonCancel.setText("Cancel");
			JButtonCancel.setActionCommand("Cancel");
			JButtonCancel.setBorder(bevelBorder1);
			JButtonCancel.setMnemonic(KeyEvent.VK_C);
			getContentPane().add(JButtonCancel);
			JButtonCancel.setForeground(Color.black);
			JButtonCancel.setFont(new Font("Dialog", Font.BOLD, 12));
			JButtonCancel.setBounds(277, i, 105, 28);
			JButtonHelp.setHorizontalTextPosition(SwingConstants.CENTER);
			JButtonHelp.setText("Help");
			JButtonHelp.setActionCommand("Help");
			JButtonHelp.setBorder(bevelBorder1);
			JButtonHelp.setMnemonic(KeyEvent.VK_H);
			getContentPane().add(JButtonHelp);
			JButtonHelp.setForeground(Color.black);
			JButtonHelp.setFont(new Font("Dialog", Font.BOLD, 12));
			JButtonHelp.setBounds(406, i, 105, 28);

			//  ==============================================================
			i += 50;
			// Content size 531 x i; addNotify later adds the window insets to it.
			setSize(531, i);
			// All listeners are registered after every initial selection and value has been set,
			// so the setup calls above trigger no handlers; the key listeners give Enter, Escape
			// and arrow-key handling on each focusable control.
			addWindowListener(this);

			//  ==============================================================
			JButtonCurrentDate.addActionListener(this);
			JButtonOK.addActionListener(this);
			JButtonPrevious.addActionListener(this);
			JButtonCancel.addActionListener(this);
			JButtonHelp.addActionListener(this);
			JCheckBoxPassword.addActionListener(this);
			JScrollBarKeySize.addAdjustmentListener(this);
			JComboBoxCommonName.addItemListener(this);
			JComboBoxVersion.addItemListener(this);
			JComboBoxPubAlgor.addItemListener(this);
			JComboBoxSignatType.addItemListener(this);
			JComboBoxCommonName.addKeyListener(this);
			JComboBoxVersion.addKeyListener(this);
			JComboBoxPubAlgor.addKeyListener(this);
			JComboBoxSignatType.addKeyListener(this);
			JScrollBarKeySize.addKeyListener(this);
			JTextFieldValidityStarts.addKeyListener(this);
			JButtonCurrentDate.addKeyListener(this);
			JTextFieldValidityEnds.addKeyListener(this);
			JCheckBoxPassword.addKeyListener(this);
			JTextFieldPwdLength.addKeyListener(this);
			JButtonOK.addKeyListener(this);
			JButtonPrevious.addKeyListener(this);
			JButtonCancel.addKeyListener(this);
			JButtonHelp.addKeyListener(this);
		}
	}

	//  ==================================================================
	public void setVisible (boolean bVis)
	{
		// Centers over the parent's bounds before showing. Because the dialog is modal,
		// super.setVisible(true) blocks until one of the close paths hides it.
		if (bVis == true)
		{
			Rectangle r = getParent().getBounds();
			Dimension d = getSize();
			setLocation(r.x + (r.width - d.width) / 2, r.y + (r.height - d.height) / 2);
		}
		JButtonOK.requestFocus();
		super.setVisible(bVis);
	}

	//  ==================================================================
	public void addNotify ()
	{
		// Record the size of the window prior to calling parents
		// addNotify.
		Dimension size = getSize ();

		// The size is read before super.addNotify because the insets are known only once the
		// native peer exists; the saved content size plus the insets gives the final window size.
		super.addNotify ();


		JButtonOK.requestFocus();


		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets ();
		setSize (insets.left + insets.right + size.width,
		         insets.top + insets.bottom + size.height);

		// Centering is done again after the size change, since the earlier position was computed
		// for the smaller size.
		SwitchTo.centerCompToComp(this, fParentFrame);
	}

	//  ==================================================================
	public void windowClosing(WindowEvent e)
	{
		// Closing the window counts as a separate decision (-1), distinct from Cancel (-2).
		if (e.getSource() == this)
		{
			SpecClientCertDlg_windowClosing(e);
		}
	}


	//  ==================================================================
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}


	//  ==================================================================
	private void SpecClientCertDlg_windowClosing(WindowEvent e)
	{
		if (pnUsrDecs != null)
		{
			pnUsrDecs[0] = -1;
		}
		closeSpecClientCertDlg();
	}

	//  ==================================================================
	private void closeSpecClientCertDlg()
	{
		// Hiding the modal dialog returns control to the code that showed it; that code then reads
		// pnUsrDecs and the updated arrays. An exception here is only printed.
		try
		{
			setVisible(false);
		}
		catch (Exception e)
		{
			System.out.println(
				"SpecClientCertDlg: setVisible(false) exception = "
				+ e.toString() + ".");
		}
	}

	//  ==================================================================
	private void updateSignatureTypeAndKeySize (boolean bListenerRegistered)
	{
		// Re-derives nPubAlg from the public-algorithm combo, sets the key-size range and step for
		// it, rebuilds the signature-type list and clamps and rounds nKeySize into the new range.
		// Both the constructor and the item handlers call it.
		String sHelper;
		int nUnitIncrement, nBlockIncrement;

		if (bListenerRegistered)
		{
			// removeAllItems, addItem and setSelectedIndex all fire item events. The first addItem
			// into the emptied list selects "MD2", and the handler would then set nSigTyp to 0
			// before the saved type is reselected below. The listener is detached to prevent that.
			// With bListenerRegistered false (constructor) it is not registered yet.
			JComboBoxSignatType.removeItemListener(this);
		}

		// Any item text other than "RSA" or "DSA" falls back to 0, so the default branch of the
		// switch below is not reached from here.
		sHelper = JComboBoxPubAlgor.getSelectedItem().toString();
		if (sHelper.compareTo("RSA") == 0)
		{
			nPubAlg = 0;
		}
		else if (sHelper.compareTo("DSA") == 0)
		{
			nPubAlg = 2;
		}
		else
		{
			nPubAlg = 0;
		}


		nUnitIncrement = 1;
		nBlockIncrement = 64;

		// RSA allows 472 to 3072 in steps of 1. DSA allows 512 to 1024 in steps of 64, and the
		// scroll handler rounds to multiples of the step. Both use a block step of 64.
		switch (nPubAlg)
		{
		case 0:
			nMinKeySize = 472;
			nMaxKeySize = 3072;
			break;
		case 2:
			nMinKeySize = 512;
			nMaxKeySize = 1024;
			nUnitIncrement = 64;
			break;
		default:
			nMinKeySize = 472;
			nMaxKeySize = 2048;
			break;
		}

		JComboBoxSignatType.removeAllItems();
		// The list depends on nSigAlg (from the issuer entry), not on the public algorithm just
		// selected: with a DSA issuer only SHA1 is offered, otherwise MD2, MD5 and SHA1, with
		// nSigTyp 8 or any unknown value falling to SHA1.
		if (nSigAlg == 2)
		{
			JComboBoxSignatType.addItem("SHA1");
			JComboBoxSignatType.setSelectedIndex(0);
		}
		else
		{
			JComboBoxSignatType.addItem("MD2");
			JComboBoxSignatType.addItem("MD5");
			JComboBoxSignatType.addItem("SHA1");

			if (nSigTyp == 0)
			{
				JComboBoxSignatType.setSelectedIndex(0);
			}
			else if (nSigTyp == 1)
			{
				JComboBoxSignatType.setSelectedIndex(1);
			}
			else
			{
				JComboBoxSignatType.setSelectedIndex(2);
			}
		}

		// Clamping: for example, 640 with DSA becomes 640 (already in range), while 400 with RSA
		// becomes 472 and 2048 with DSA becomes 1024.
		if (nKeySize < nMinKeySize)
		{
			nKeySize = nMinKeySize;
		}
		if (nKeySize > nMaxKeySize)
		{
			nKeySize = nMaxKeySize;
		}

		JScrollBarKeySize.setMinimum(nMinKeySize);
		JScrollBarKeySize.setMaximum(nMaxKeySize);
		JScrollBarKeySize.setUnitIncrement(nUnitIncrement);
		JScrollBarKeySize.setBlockIncrement(nBlockIncrement);

		// Rounds a DSA size to a multiple of 64 by adding 31 and cutting off the remainder: 1000 +
		// 31 = 1031, minus 1031 % 64 = 7, gives 1024, and 600 gives 576.
		if ((nUnitIncrement > 1) && ((nKeySize % nUnitIncrement) != 0))
		{
			nKeySize = nKeySize + 31;
			nKeySize = nKeySize - (nKeySize % nUnitIncrement);
		}

		// The listener is added back before the scroll bar update; the adjustment event fired by
		// setValue goes to JScrollBarKeySize_AdjustmentValueChanged once that listener is
		// registered.
		if (bListenerRegistered)
		{
			JComboBoxSignatType.addItemListener(this);
		}

		// The text field is set from nKeySize as well, so the key-size text is correct even when
		// setValue fires no adjustment event (for example in the constructor, before the listener
		// is added).
		JScrollBarKeySize.setValue(nKeySize);
		JTextFieldKeySize.setText(Integer.toString(nKeySize));

	}

	//  ==================================================================
	private int checkSelCertInfo(int iIdx)
	{
		// Builds a bit mask of which values of ciret entry iIdx are acceptable: 1 version 0..2, 2
		// algorithm 0 or 2, 8 signature type, 16 key size, 64 validity. Bits 4 and 32 are not set.
		// The entry must exist; an out-of-range index throws.
		int i = 0;

		if ((ppkCertInfo[0][iIdx].nVersion >= 0)
			&& (ppkCertInfo[0][iIdx].nVersion <= 2))
		{
			// In this bit we place the info, whether the version was found
			// and is accepted as OK
			i += 1;
		}
		if ((ppkCertInfo[0][iIdx].nPublicAlgor == 0)
			|| (ppkCertInfo[0][iIdx].nPublicAlgor == 2))
		{
			// In this bit we place the info, whether the pub algor
			// was found and is accepted as OK
			i += 2;
		}
		// The signature type is checked against the algorithm: RSA accepts 0, 1 or 2 and DSA
		// accepts 8. With an unknown algorithm any of 0, 1, 2 or 8 passes.
		if ((i & 2) != 0)
		{
			if (ppkCertInfo[0][iIdx].nPublicAlgor == 0)
			{
				if ((ppkCertInfo[0][iIdx].nSignatType == 0)
					|| (ppkCertInfo[0][iIdx].nSignatType == 1)
					|| (ppkCertInfo[0][iIdx].nSignatType == 2))
				{
					// In this bit we place the info, whether the signat type
					// was found and is accepted as OK
					i += 8;
				}
			}
			else
			{
				if (ppkCertInfo[0][iIdx].nSignatType == 8)
				{
					i += 8;
				}
			}
		}
		else
		{
			// Reached only when bit 2 is clear, so bit 8 can be set here even though the algorithm
			// itself was rejected.
			if ((ppkCertInfo[0][iIdx].nSignatType == 0)
				|| (ppkCertInfo[0][iIdx].nSignatType == 1)
				|| (ppkCertInfo[0][iIdx].nSignatType == 2)
				|| (ppkCertInfo[0][iIdx].nSignatType == 8))
			{
				i += 8;
			}
		}
		if ((i & 2) != 0)
		{
			if (ppkCertInfo[0][iIdx].nPublicAlgor == 0)
			{
				// The key-size bit is set only for a known algorithm and uses the same ranges as
				// updateSignatureTypeAndKeySize: 472..3072 for RSA, 512..1024 for DSA.
				if ((ppkCertInfo[0][iIdx].nKeySize >= 472)
					&& (ppkCertInfo[0][iIdx].nKeySize <= 3072))
				{
					// In this bit we place the info, whether the key size
					// was found and is accepted as OK
					i += 16;
				}
			}
			else
			{
				if ((ppkCertInfo[0][iIdx].nKeySize >= 512)
					&& (ppkCertInfo[0][iIdx].nKeySize <= 1024))
				{
					// In this bit we place the info, whether the key size
					// was found and is accepted as OK
					i += 16;
				}
			}
		}
		// Validity passes when the entry has not yet expired relative to the system clock and its
		// start precedes its end; an entry not yet valid still passes.
		if ((ppkCertInfo[0][iIdx].lValEnd > System.currentTimeMillis())
			&& (ppkCertInfo[0][iIdx].lValStart < ppkCertInfo[0][iIdx].lValEnd))
		{
			// In this bit we place the info, whether both times
			// were found and are accepted as OK
			i += 64;
		}

		return (i);
	}

	//  ==================================================================
	public void actionPerformed(ActionEvent e)
	{
		// Dispatches by event source. The password check box has a handler that does nothing, so
		// its state is read only when OK is pressed.
		Object o = e.getSource();

		if (o == JButtonCurrentDate)
		{
			JButtonCurrentDate_actionPerformed(e);
		}
		else if (o == JButtonOK)
		{
			JButtonOK_actionPerformed(e);
		}
		else if (o == JButtonPrevious)
		{
			JButtonPrevious_actionPerformed(e);
		}
		else if (o == JButtonCancel)
		{
			JButtonCancel_actionPerformed(e);
		}
		else if (o == JButtonHelp)
		{
			JButtonHelp_actionPerformed(e);
		}
		else if (o == JCheckBoxPassword)
		{
			JCheckBoxPassword_actionPerformed(e);
		}
	}

	//  ==================================================================
	private void JButtonCurrentDate_actionPerformed(ActionEvent e)
	{
		// Fills only the start field. The value is checked and stored later, when
		// getValidityAndCheckIt runs on OK or on a change of common name.
		long lCurrTime = System.currentTimeMillis();
		String szCurrDate = TimeFmtConv.getStringFromUtcTime(fParentFrame,
			claSwitchTo, lCurrTime, nDateFormat, cDateSepChars);
		JTextFieldValidityStarts.setText(szCurrDate);
	}

	//  ==================================================================
	private void JButtonOK_actionPerformed(ActionEvent e)
	{
		Object[][] argHelpObj = new Object[1][];
		String[][] argStringMsgs = new String[1][];
		int[] dialogIcon = new int[1];
		int[] dialogResult = new int[1];


		// Runs first so that pplValTimes holds the checked times before they are written out as
		// ISO 8601 strings below; on failure the dialog stays open, and any message has already
		// been shown.
		if (getValidityAndCheckIt(true) == false)
		{
			return;
		}

		// Validate password length text field
		String sHelper = JTextFieldPwdLength.getText();
		Integer iPwdLen;
		try
		{
			// Empty or non-numeric text throws NumberFormatException, which shows message 1006
			// when the message lookup succeeds and puts focus back on the field.
			iPwdLen = new Integer(sHelper);
		}
		catch (NumberFormatException nfe)
		{
			try
			{
				if (claSwitchTo.getUserDialogMessageObj(
					1006, null,
					argHelpObj, argStringMsgs, dialogIcon) != false)
				{
					MsgShowDlg msgDlg = new MsgShowDlg(fParentFrame, claSwitchTo,
						"Field input error", argHelpObj[0], true,
						argStringMsgs[0], dialogIcon[0], dialogResult);
					msgDlg.setModal(true);
					msgDlg.show();
				}
			}
			catch(Exception exc2)
			{
				System.out.println(
					"SpecClientCertDlg: MsgShowDlg exception1 = "
					+ nfe.toString() + ".");
			}
			JTextFieldPwdLength.requestFocus();
			return;
		}

		// Accepts lengths 3 through 16 inclusive; for example, 2 or 17 show message 1007 and keep
		// the dialog open.
		if ((iPwdLen.intValue() < 3) || (iPwdLen.intValue() > 16))
		{
			try
			{
				if (claSwitchTo.getUserDialogMessageObj(
					1007, null,
					argHelpObj, argStringMsgs, dialogIcon) != false)
				{
					MsgShowDlg msgDlg = new MsgShowDlg(fParentFrame, claSwitchTo,
						"Field input error", argHelpObj[0], true,
						argStringMsgs[0], dialogIcon[0], dialogResult);
					msgDlg.setModal(true);
					msgDlg.show();
				}
			}
			catch(Exception exc2)
			{
				System.out.println(
					"SpecClientCertDlg: MsgShowDlg exception2 = "
					+ exc2.toString() + ".");
			}
			JTextFieldPwdLength.requestFocus();
			return;
		}

		char[] cISOSeparChars = TimeFmtConv.getISO8601SeparChars();


		// Write-back layout of row 0: 0 version text, 1 public algorithm, 2 signature algorithm, 3
		// signature type, 4 key size, 5 and 6 validity start and end, 13 password flag, 14 common
		// name, 15 password length.
		if (nVersion == 2)
			ppszEntryTxts[0][0] = "V3";
		else
		if (nVersion == 1)
			ppszEntryTxts[0][0] = "V2";
		else
			ppszEntryTxts[0][0] = "V1";

		sHelper = (String)JComboBoxPubAlgor.getSelectedItem();
		ppszEntryTxts[0][1] = sHelper;

		sHelper = JTextFieldSignatAlgor.getText();
		ppszEntryTxts[0][2] = sHelper;

		sHelper = (String)JComboBoxSignatType.getSelectedItem();
		ppszEntryTxts[0][3] = sHelper;

		sHelper = JTextFieldKeySize.getText();
		ppszEntryTxts[0][4] = sHelper;

		// Formats the stored millisecond times from pplValTimes, not the field texts, as ISO 8601
		// with the ISO separators rather than the user's display format.
		ppszEntryTxts[0][5] = TimeFmtConv.getStringFromUtcTimeISO8601
			(fParentFrame, claSwitchTo, pplValTimes[0][0], cISOSeparChars);

		ppszEntryTxts[0][6] = TimeFmtConv.getStringFromUtcTimeISO8601
			(fParentFrame, claSwitchTo, pplValTimes[0][1], cISOSeparChars);

		if (JCheckBoxPassword.isSelected())
			ppszEntryTxts[0][13] = "1";
		else
			ppszEntryTxts[0][13] = "0";

		sHelper = (String)JComboBoxCommonName.getSelectedItem();
		ppszEntryTxts[0][14] = sHelper;

		sHelper = JTextFieldPwdLength.getText();
		ppszEntryTxts[0][15] = sHelper;

		// Entries 8 and 11 are copied unchanged from row 0 of ppszEntrSpecMast, indexes 0 and 1.
		ppszEntryTxts[0][8] = ppszEntrSpecMast[0][0];
		ppszEntryTxts[0][11] = ppszEntrSpecMast[0][1];

		// Set last, after every field is written, so a caller that sees 1 finds complete data.
		if (pnUsrDecs != null)
		{
			pnUsrDecs[0] = 1;
		}
		closeSpecClientCertDlg();
	}

	//  ==================================================================
	private void JCheckBoxPassword_actionPerformed(ActionEvent e)
	{
		// Physically the event occurred - no action needs to be taken.
	}

	//  ==================================================================
	private void JButtonPrevious_actionPerformed(ActionEvent e)
	{
		// Previous leaves the entry texts untouched; the caller decides what to show next from
		// code 2.
		if (pnUsrDecs != null)
		{
			pnUsrDecs[0] = 2;
		}
		closeSpecClientCertDlg();
	}

	//  ==================================================================
	private void JButtonCancel_actionPerformed(ActionEvent e)
	{
		if (pnUsrDecs != null)
		{
			// Cancel and Escape both end here with code -2, and nothing is written back.
			pnUsrDecs[0] = -2;
		}
		closeSpecClientCertDlg();
	}

	//  ==================================================================
	private void JButtonHelp_actionPerformed(ActionEvent e)
	{
		// Opens help with topic id 304 and leaves the dialog open.
		claSwitchTo.startBrowserAndShowHelp(304);
	}

	//  ==================================================================
	public void adjustmentValueChanged (AdjustmentEvent e)
	{
		Object o = e.getSource();

		if (o == JScrollBarKeySize)
		{
			JScrollBarKeySize_AdjustmentValueChanged(e);
		}
	}

	//  ==================================================================
	private void JScrollBarKeySize_AdjustmentValueChanged (AdjustmentEvent e)
	{
		int nUnitIncrement, i;

		nUnitIncrement = 1;

		// Reads the new scroll value; for RSA the step is 1, so every value is taken as it is.
		i = JScrollBarKeySize.getValue();

		if (nPubAlg == 2)
		{
			nUnitIncrement = JScrollBarKeySize.getUnitIncrement();
		}

		// For DSA a value off the 64 grid is rounded to the nearest multiple: 700 + 31 = 731,
		// minus 731 % 64 = 27, gives 704. The setValue call fires this handler again, and that
		// second run finds an exact multiple and takes the else branch.
		if ((nPubAlg == 2) && ((i % nUnitIncrement) != 0))
		{
			i = i + ((nUnitIncrement - 1) / 2);
			nKeySize = i - (i % nUnitIncrement);
			JScrollBarKeySize.setValue(nKeySize);
		}
		else
		{
			nKeySize = i;
		}

		JTextFieldKeySize.setText(Integer.toString(nKeySize));
	}

	//  ==================================================================
	public void itemStateChanged (ItemEvent e)
	{
		// Combo boxes fire for both deselection and selection, and the handlers do not check the
		// state change. Each one derives its result from the current selection, so running twice
		// gives the same values.
		Object o = e.getSource();

		if (o == JComboBoxVersion)
		{
			JComboBoxVersion_ItemStateChanged(e);
		}
		else if (o == JComboBoxPubAlgor)
		{
			JComboBoxPubAlgor_ItemStateChanged(e);
		}
		else if (o == JComboBoxSignatType)
		{
			JComboBoxSignatType_ItemStateChanged(e);
		}
		else if (o == JComboBoxCommonName)
		{
			JComboBoxCommonName_ItemStateChanged(e);
		}
	}

	//  ==================================================================
	private void JComboBoxVersion_ItemStateChanged(ItemEvent e)
	{
		int nHelper = JComboBoxVersion.getSelectedIndex();

		// An index out of range, such as -1 when nothing is selected, is reset to V1; the
		// setSelectedIndex call re-enters this handler with index 0.
		if ((nHelper < 0) || (nHelper > 2))
		{
			nHelper = 0;
			nVersion = nHelper;
			JComboBoxVersion.setSelectedIndex(nHelper);
		}
		else
		{
			nVersion = nHelper;
		}
	}

	//  ==================================================================
	private void JComboBoxPubAlgor_ItemStateChanged(ItemEvent e)
	{
		// Rebuilds the signature types and the key-size range for the newly selected public
		// algorithm, keeping nKeySize clamped to that range.
		updateSignatureTypeAndKeySize(true);
	}

	//  ==================================================================
	private void JComboBoxSignatType_ItemStateChanged (ItemEvent e)
	{
		String szEntry = JComboBoxSignatType.getSelectedItem().toString();

		if (szEntry.compareTo("MD2") == 0)
		{
			nSigTyp = 0;
		}
		else if (szEntry.compareTo("MD5") == 0)
		{
			nSigTyp = 1;
		}
		else if (nSigAlg == 2)
		{
			nSigTyp = 8;
		}
		else
		{
			nSigTyp = 2;
		}
	}

	//  ==================================================================
	private void JComboBoxCommonName_ItemStateChanged (ItemEvent e)
	{
		int i;

		// Reloads all defaults from the newly selected issuer entry, even in edit mode. Rejected
		// values fall back to version V1, RSA (signature algorithm -1), SHA1 and key size 640.
		iToShow = JComboBoxCommonName.getSelectedIndex();
		i = 0;

		i = checkSelCertInfo(iToShow);
		if ((i & 1) != 0)
		{
			nVersion = ppkCertInfo[0][iToShow].nVersion;
		}
		else
		{
			nVersion = 0;
		}
		// Both setSelectedIndex calls here fire their item handlers; the public-algorithm handler
		// already runs updateSignatureTypeAndKeySize before the values below are set.
		JComboBoxVersion.setSelectedIndex(nVersion);
		if ((i & 2) != 0)
		{
			nSigAlg = ppkCertInfo[0][iToShow].nPublicAlgor;
			nPubAlg = nSigAlg;
		}
		else
		{
			nSigAlg = -1;
			nPubAlg = 0;
		}
		if (nPubAlg == 2)
		{
			JComboBoxPubAlgor.setSelectedIndex(1);
		}
		else
		{
			JComboBoxPubAlgor.setSelectedIndex(0);
		}
		if ((i & 8) != 0)
		{
			nSigTyp = ppkCertInfo[0][iToShow].nSignatType;
		}
		else
		{
			if (nSigAlg == 2)
			{
				nSigTyp = 8;
			}
			else
			{
				nSigTyp = 2;
			}
		}
		if ((i & 16) != 0)
		{
			nKeySize = ppkCertInfo[0][iToShow].nKeySize;
		}
		else
		{
			nKeySize = 640;
		}

		// Called again after nSigTyp and nKeySize are set, so the signature-type list and key size
		// reflect the new entry; the earlier call from the public-algorithm handler used the old
		// values.
		updateSignatureTypeAndKeySize(true);

		String szSignatAlgor;
		if (nSigAlg == 0)
			szSignatAlgor = new String("RSA");
		else
		if (nSigAlg == 2)
			szSignatAlgor = new String("DSA");
		else
			szSignatAlgor = new String("Error");
		JTextFieldSignatAlgor.setText(szSignatAlgor);

		// The validity fields are replaced by the entry's own period only when bit 16 (key size)
		// is set; otherwise the texts already in the fields are kept.
		if ((i & 16) != 0)
		{
			String sStart, sFinish;

			sStart = TimeFmtConv.getStringFromUtcTime(fParentFrame,
				claSwitchTo, ppkCertInfo[0][iToShow].lValStart,
				nDateFormat, cDateSepChars);
			JTextFieldValidityStarts.setText(sStart);

			sFinish = TimeFmtConv.getStringFromUtcTime(fParentFrame,
				claSwitchTo, ppkCertInfo[0][iToShow].lValEnd,
				nDateFormat, cDateSepChars);
			JTextFieldValidityEnds.setText(sFinish);
		}

		// Checks the dates against the newly selected issuer entry right away and shows any
		// message, but the result is ignored here; OK runs the same check again.
		getValidityAndCheckIt(true);
	}

	//  ==================================================================
	private boolean getValidityAndCheckIt (boolean bDisplayErrorMessage)
	{
		// Parses both validity fields, rewrites them in normalized form, and checks them in
		// seconds against each other, the current time and the selected issuer entry. It returns
		// true and stores the times in milliseconds in pplValTimes only when every check passes.
		long[] plTimes = new long[2];
		long[] pllHelpRet = new long[1];
		String[] pszMessInsert = new String[1];
		String[][] pszMsg = new String[1][];
		pszMsg[0] = null;

		pllHelpRet[0] = -1;

		if (checkValidityField(JTextFieldValidityStarts, pllHelpRet, pszMsg))
		{
			// Times are compared in whole seconds; for example, 1700000000123 ms becomes
			// 1700000000 s, and it is stored back below as 1700000000000 ms.
			plTimes[0] = pllHelpRet[0] / 1000;
			String sStart = TimeFmtConv.getStringFromUtcTime(fParentFrame,
				claSwitchTo, pllHelpRet[0], nDateFormat, cDateSepChars);
			JTextFieldValidityStarts.setText(sStart);
		}
		else
		{
			// checkValidityField returns the raw parse result: 0 gets the "zero is not a valid
			// date" message 1, and a negative value gets message 2 with the parser's own lines
			// from pszMsg.
			if (pllHelpRet[0] == 0)
			{
				if (bDisplayErrorMessage)
				{
					showErrorMessage(1, null,
						JLabelValidityStarts, JTextFieldValidityStarts, null);

				}
				return(false);
			}
			else
			{
				if (bDisplayErrorMessage)
				{
					showErrorMessage(2, pszMsg[0],
						JLabelValidityStarts, JTextFieldValidityStarts, null);

				}
				return (false);
			}
		}

		pllHelpRet[0] = -1;

		if (checkValidityField(JTextFieldValidityEnds, pllHelpRet, pszMsg))
		{
			plTimes[1] = pllHelpRet[0] / 1000;
			String sFinish = TimeFmtConv.getStringFromUtcTime(fParentFrame,
				claSwitchTo, pllHelpRet[0], nDateFormat, cDateSepChars);
			JTextFieldValidityEnds.setText(sFinish);
		}
		else
		{
			if (pllHelpRet[0] == 0)
			{
				if (bDisplayErrorMessage)
				{
					showErrorMessage(1, null,
						JLabelValidityEnds, JTextFieldValidityEnds, null);

				}
				return(false);
			}
			else
			{
				if (bDisplayErrorMessage)
				{
					showErrorMessage(2, pszMsg[0],
						JLabelValidityEnds, JTextFieldValidityEnds, null);

				}
				return (false);
			}
		}

		long lCurrTime;
		lCurrTime = System.currentTimeMillis();
		// The current time is formatted and parsed back so it is cut to the precision of the
		// display format, which makes it comparable with the values typed in; the result is in
		// seconds.
		lCurrTime = clTFC.getUtcTimeFromString(fParentFrame, claSwitchTo,
			TimeFmtConv.getStringFromUtcTime(fParentFrame, claSwitchTo, lCurrTime,
				nDateFormat, cDateSepChars), nDateFormat, cDateSepChars, false, null)
			/ 1000;

		// Messages 10 and 11 are shown even when bDisplayErrorMessage is false.
		if (plTimes[1] < plTimes[0])
		{		//  Invalid input values
			showErrorMessage(10, null,
				JLabelValidityEnds, JTextFieldValidityEnds, null);
			return(false);
		}

		if (plTimes[1] < lCurrTime)
		{		//  Invalid input values
			showErrorMessage(11, null,
				JLabelValidityEnds, JTextFieldValidityEnds, null);
			return(false);
		}

		// Thirty days in seconds: 30 * 24 * 60 * 60 = 2,592,000.
		long lRange = 30 * 24 * 60 * 60;

		Object[][] argHelpObj;
		String[][] argStringMsgs;
		int[] dialogIcon;
		int[] dialogResult;

		// For a start in the future, a period under 30 days is rejected in every case. A message
		// appears only when the issuer entry still runs more than 30 days past the start (message
		// 3) or its own period is under 30 days (message 7).
		if (plTimes[0] > lCurrTime)
		{
			if ((plTimes[1] - plTimes[0]) < lRange)
			{
				if ((ppkCertInfo[0][iToShow].lValEnd / 1000 - plTimes[0]) > lRange)
				{
					showErrorMessage(3, null,
						JLabelValidityEnds, JTextFieldValidityEnds, null);
					return(false);
				}

				if ((ppkCertInfo[0][iToShow].lValEnd / 1000
					- ppkCertInfo[0][iToShow].lValStart / 1000) < lRange)
				{
					//  Validity period of the server certificate too small;
					//  ask to select another certificate or another file
					showErrorMessage(7, null,
						JLabelCommonName, JComboBoxCommonName, null);
					return(false);
				}

				return(false);
			}
		}
		else
		{
			// For a start at or before now, the period counts from now. Example: the end is 20
			// days ahead; if the issuer ends 90 days ahead, message 4 rejects the input, but if
			// the issuer ends 25 days ahead, the user is asked instead.
			if ((plTimes[1] - lCurrTime) < lRange)
			{
				if ((ppkCertInfo[0][iToShow].lValEnd / 1000 - lCurrTime) > lRange)
				{
					if (bDisplayErrorMessage)
					{
						showErrorMessage(4, null,
							JLabelValidityEnds, JTextFieldValidityEnds, null);

					}
					return(false);
				}

				// The issuer certificate ends within 30 days from now;
				// let the user decide whether to continue.
				argHelpObj = new Object[1][];
				argStringMsgs = new String[1][];
				dialogIcon = new int[1];
				dialogResult = new int[1];
				try
				{
					pszMessInsert[0] = TimeFmtConv.getStringFromUtcTime(fParentFrame,
						claSwitchTo, ppkCertInfo[0][iToShow].lValEnd, nDateFormat,
						cDateSepChars);


					// Message 281 receives the issuer's end date as its insertion text; processing
					// continues only when the dialog reports result 1, and any other result,
					// including an exception before the dialog, returns false.
					if (claSwitchTo.getUserDialogMessageObj(
						281, pszMessInsert,
						argHelpObj, argStringMsgs, dialogIcon) != false)
					{
						MsgShowDlg msgDlg = new MsgShowDlg(fParentFrame, claSwitchTo,
							"Issuer certificate validity error", argHelpObj[0], true,
							argStringMsgs[0], dialogIcon[0], dialogResult);
						msgDlg.setModal(true);
						msgDlg.show();
					}
				}
				catch(Exception exc2)
				{
					System.out.println(
						"SpecClientCertDlg: MsgShowDlg exception3 = "
						+ exc2.toString() + ".");
				}
				if (dialogResult[0] != 1)
				{
					return (false);
				}
			}
		}

		// The checks against the issuer entry run in this order: start at or after the issuer's
		// end (12), start before the issuer's start (5), end after the issuer's end (6). Only
		// messages 5 and 6 depend on bDisplayErrorMessage.
		if (plTimes[0] >= (ppkCertInfo[0][iToShow].lValEnd / 1000))
		{
			showErrorMessage(12, null,
				JLabelValidityStarts, JTextFieldValidityStarts, null);
			return (false);
		}

		if (plTimes[0] < (ppkCertInfo[0][iToShow].lValStart / 1000))
		{
			if (bDisplayErrorMessage)
			{
				showErrorMessage(5, null,
					JLabelValidityStarts, JTextFieldValidityStarts, null);

			}
			return (false);
		}

		if (plTimes[1] > (ppkCertInfo[0][iToShow].lValEnd / 1000))
		{
			if (bDisplayErrorMessage)
			{
				showErrorMessage(6, null,
					JLabelValidityEnds, JTextFieldValidityEnds, null);

			}
			return (false);
		}

		// Written only here, after all checks; this is the state JButtonOK_actionPerformed reads
		// for the ISO 8601 output.
		pplValTimes[0][0] = plTimes[0] * 1000;
		pplValTimes[0][1] = plTimes[1] * 1000;

		return (true);
	}

	//  ==================================================================
	private boolean checkValidityField(JTextField jTxt, long[] pllRet,
		String[][] pszMsg)
	{
		long i;
		String sHelper;

		// The text is parsed with the dialog's date format. Any result of 0 or less counts as
		// failure, and that raw value still goes to pllRet so the caller can tell zero from an
		// error code.
		sHelper = new String(jTxt.getText());
		i = clTFC.getUtcTimeFromString(fParentFrame, claSwitchTo, sHelper,
			nDateFormat, cDateSepChars, false, pszMsg);

		if (i <= 0)
		{
			if (pllRet != null)
			{
				pllRet[0] = i;
			}
			return(false);
		}

		if (pllRet != null)
		{
			pllRet[0] = i;
		}

		return (true);
	}

	//  ==================================================================
	private void showErrorMessage(int whichMessageWasFollowed,
		String[] argString, JComponent jLbl, JComponent jTxt,
		int[] pnCharSizes)
	{
		int iIcon;
		String szHelp;
		Object[][] argHelpObj;
		String[][] argStringMsgs;
		int[] dialogIcon;
		int[] dialogResult;
		int lHelp, i, i2;

		// jLbl must be a JLabel when given, because it is cast to take the field name that is
		// quoted in the message.
		if (jLbl != null)
		{
			szHelp = ((JLabel)jLbl).getText();
		}
		else
		{
			szHelp = new String("unknown field");
		}

		String msg[] = new String[2];
		msg[0] = "Certificate generator - undefined error: SNAFU.";
		msg[1] = "The enter data dialog failed.";
		String sTitle = new String("Certificate Generator error");

		// The message keeps the two generic lines and this icon when the case number matches no
		// branch below.
		iIcon = 28;

		switch (whichMessageWasFollowed)
		{
		case 1:		//  Date/Time is 0!
			msg = new String[5];
			StringBuffer sb = new StringBuffer();
			sb.append("The value in the field \"");
			sb.append(szHelp).append("\"");
			msg[0] = sb.toString();
			msg[1] = "was not properly specified !";
			msg[2] = "A problem encountered while";
			msg[3] = "converting date / time input.";
			msg[4] = "The value 0 (zero) is not a valid date!";
			sTitle = new String("Date/Time conversion error");
			break;
		case 2:		//  Invalid Date/Time error
			// Lines returned by the parser are appended after the two header lines; for example,
			// one parser line gives a three-line message.
			lHelp = 0;
			if (argString != null)
			{
				lHelp = argString.length;
			}
			msg = new String[2 + lHelp];
			sb = new StringBuffer();
			sb.append("The value in the field \"");
			sb.append(szHelp).append("\"");
			msg[0] = sb.toString();
			msg[1] = "was not properly specified !";

			for (i = 0 ; i < lHelp ; i++)
			{
				msg[2 + i] = argString[i];
			}
			sTitle = new String("Date/Time conversion error");
			break;
		case 3:	//  Certificate validity < 30 days
			msg = new String[3];
			msg[0] = "The validity duration described as the";
			msg[1] = "difference between \"Validity starts\" and";
			msg[2] = "\"Validity ends\" must not be less than 30 days.";
			sTitle = new String("Validity duration error");
			break;
		case 4:	//  Validity from current time < 30 days
			msg = new String[3];
			msg[0] = "The validity duration described as the";
			msg[1] = "difference between \"current time\" and";
			msg[2] = "\"Validity ends\" must not be less than 30 days.";
			sTitle = new String("Validity duration error");
			break;
		case 5:	//  Validity starts before the issuer validity
			msg = new String[3];
			msg[0] = "The validity of the generated certificate";
			msg[1] = "can not start before the validity of the";
			msg[2] = "certificate from which it is originated.";
			sTitle = new String("Validity relation error");
			break;
		case 6:	//  Validity ends after the issuer validity
			msg = new String[3];
			msg[0] = "The validity of the generated certificate";
			msg[1] = "can not end after the validity of the";
			msg[2] = "certificate from which it is originated.";
			sTitle = new String("Validity relation error");
			break;
		case 7:	//  Issuer certificate validity < 30 days
			msg = new String[7];
			msg[0] = "The validity of the certificate from which";
			msg[1] = "the client certificates shall be derived";
			msg[2] = "has been found as less than 30 days.";
			msg[3] = "As this certificate is not yet valid,";
			msg[4] = "it is not used for test purposes.";
			msg[5] = "Please select another server certificate or";
			msg[6] = "another server certificate database file.";
			sTitle = new String("Validity relation error");
			break;
		case 8:	//	Field size error
			// The size limits are printed only when pnCharSizes has at least two entries (minimum
			// at index 0, maximum at index 1); otherwise generic text is used.
			lHelp = 0;
			if (pnCharSizes != null)
			{
				lHelp = pnCharSizes.length;
				if (lHelp < 2)
				{
					lHelp = 0;
				}
			}
			msg = new String[4];
			sb = new StringBuffer();
			sb.append("The value in the field \"");
			sb.append(szHelp).append("\"");
			msg[0] = sb.toString();
			msg[1] = "was not properly specified !";

			if (lHelp > 0)
			{
				msg[2] = "The size of this text should be within";

				sb = new StringBuffer();
				sb.append("minimum ");
				sb.append(Integer.toString(pnCharSizes[0]));
				sb.append(" and maximum ");
				sb.append(Integer.toString(pnCharSizes[1]));
				sb.append(" characters.");
				msg[3] = sb.toString();
			}
			else
			{
				msg[2] = "The size of this text should be";
				msg[3] = "within reasonable limits.";
			}
			sTitle = new String("Field size error");
			break;
		case 10:	//	Start of validity is after end of validity
			msg = new String[2];
			msg[0] = "The time in the field \"Validity starts\" is set";
			msg[1] = "past the time in the field \"Validity ends\".";
			sTitle = new String("Validity duration error");
			break;
		case 11:	//	End of validity already before current time
			msg = new String[3];
			msg[0] = "The time in the field \"Validity ends\"";
			msg[1] = "has already elapsed compared";
			msg[2] = "to the computers \"current time\".";
			sTitle = new String("Validity duration error");
			break;
		case 12:	//	Start of validity too late
			msg = new String[3];
			msg[0] = "The validity of the generated certificate";
			msg[1] = "can not start past the validity of the";
			msg[2] = "certificate from which it is originated.";
			sTitle = new String("Validity relation error");
			break;
		case 16:	//  Invalid Date/Time error
			lHelp = 0;
			if (argString != null)
			{
				lHelp = argString.length;
			}
			msg = new String[4 + lHelp];
			sb = new StringBuffer();
			sb.append("The value in the field \"");
			sb.append(szHelp).append("\"");
			msg[0] = sb.toString();
			msg[1] = "was not properly specified !";

			for (i = 0 ; i < lHelp ; i++)
			{
				msg[2 + i] = argString[i];
			}
			msg[2 + i] = "Please enter a reasonable validity time";
			msg[3 + i] = "to make the \"Add 1 year\" button work.";
			iIcon = 29;
			sTitle = new String("Date/Time conversion error");
			break;
		}

		// Each message line goes into its own one-element String array, held in argHelpObj[0], and
		// a single "Ok" button is given; MsgShowDlg is shown modally, so this returns after the
		// user dismisses it.
		i = msg.length;
		argHelpObj = new Object[1][];
		argHelpObj[0] = new Object[i];
		for (i2 = 0 ; i2 < i ; i2++)
		{
			argStringMsgs = new String[1][];
			argStringMsgs[0] = new String[1];
			argStringMsgs[0][0] = msg[i2];
			argHelpObj[0][i2] = argStringMsgs[0];
		}

		argStringMsgs = new String[1][];
		argStringMsgs[0] = new String[1];
		argStringMsgs[0][0] = new String("Ok");
		dialogIcon = new int[1];
		dialogIcon[0] = iIcon;
		dialogResult = new int[1];
		dialogResult[0] = -1;
		try
		{
			MsgShowDlg msgDlg = new MsgShowDlg(fParentFrame, claSwitchTo,
				sTitle, argHelpObj[0], false, argStringMsgs[0],
				dialogIcon[0], dialogResult);
			msgDlg.setModal(true);
			msgDlg.show();
		}
		catch(Exception exc2)
		{
			System.out.println(
				"SpecClientCertDlg: MsgShowDlg exception4 = "
				+ exc2.toString() + ".");
		}
		// The dialog takes focus first and then the field, so the user lands on the field whose
		// input was rejected.
		if (jTxt != null)
		{
			requestFocus();
			jTxt.requestFocus();
		}
	}

	//  ==================================================================
	public void keyPressed(KeyEvent e)
	{
		Object o = e.getSource();

		// Only the four bottom buttons act on Enter when it is pressed; other controls handle keys
		// when they are released.
		if ((o == JButtonOK) || (o == JButtonPrevious)
			|| (o == JButtonCancel) || (o == JButtonHelp))
			SpecClientCertDlg_keyPressed(e);
		return;
	}


	public void keyReleased(KeyEvent e)
	{
		// Every registered control goes through the release handler, so Escape cancels from any of
		// them.
		SpecClientCertDlg_keyReleased(e);
		return;
	}
	public void keyTyped(KeyEvent e) {}


	//  ==================================================================
	private void SpecClientCertDlg_keyPressed(KeyEvent e)
	{
		Object o = e.getSource();

		// Enter runs the same handler as a click on the focused button, and the event is consumed
		// so it is not processed further.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if ((o == JButtonOK) || (o == JButtonPrevious)
				|| (o == JButtonCancel) || (o == JButtonHelp))
			{
				ActionEvent actionEv = new ActionEvent(e.getSource(),
					ActionEvent.ACTION_PERFORMED, e.toString());
				if (o == JButtonOK)
				{
					JButtonOK_actionPerformed(actionEv);
				}
				else if (o == JButtonPrevious)
				{
					JButtonPrevious_actionPerformed(actionEv);
				}
				else if (o == JButtonCancel)
				{
					JButtonCancel_actionPerformed(actionEv);
				}
				else if (o == JButtonHelp)
				{
					JButtonHelp_actionPerformed(actionEv);
				}
				e.consume();
			}
		}
		return;
	}

	//  ==================================================================
	private void SpecClientCertDlg_keyReleased(KeyEvent e)
	{
		Object o = e.getSource();
		int iCode = e.getKeyCode();

		// Escape sets code -2 and hides the dialog, the same as the Cancel button.
		if (iCode == KeyEvent.VK_ESCAPE)
		{
			JButtonCancel_actionPerformed(new ActionEvent(e.getSource(),
				ActionEvent.ACTION_PERFORMED, e.toString()));
			e.consume();
		}
		else if (o == JButtonOK)
		{
			// Left and Right arrows move focus along the button row OK, Previous, Cancel, Help,
			// without wrapping at either end.
			if (iCode == KeyEvent.VK_RIGHT)
				JButtonPrevious.requestFocus();
		}
		else if (o == JButtonPrevious)
		{
			if (iCode == KeyEvent.VK_LEFT)
				JButtonOK.requestFocus();
			else if (iCode == KeyEvent.VK_RIGHT)
				JButtonCancel.requestFocus();
		}
		else if (o == JButtonCancel)
		{
			if (iCode == KeyEvent.VK_LEFT)
				JButtonPrevious.requestFocus();
			else if (iCode == KeyEvent.VK_RIGHT)
				JButtonHelp.requestFocus();
		}
		else if (o == JButtonHelp)
		{
			if (iCode == KeyEvent.VK_LEFT)
				JButtonCancel.requestFocus();
		}
		else
		{
			// Enter released on any other control moves focus to OK, so pressing Enter again there
			// validates and accepts through the keyPressed path.
			if (iCode == KeyEvent.VK_ENTER)
			{
				JButtonOK.requestFocus();
			}
		}
		return;
	}
}

//  =======================================================================
// End of class SpecClientCertDlg dialog
//  =======================================================================

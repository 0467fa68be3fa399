/*
 * Converts a tab-separated text file of certificate data sets into one folder per common name,
 * each holding a CertificateGenX.hxml settings file. The constructor runs on the caller's thread:
 * it scans the file for a "Common Name" header line and counts lines, obtains the output path, and
 * lets the user pick a dhxml default-settings file in a modal dialog, reporting each outcome as a
 * code in slot 0 of the shared int array. convertFile then supplies the line counts and the list
 * that receives the results, and it must be called before the thread is started, because run sizes
 * its name array from those counts. run rereads the file on the worker thread, validates and
 * reformats each line, writes it through ReadWrite_XML, drives the progress dialog through
 * SwingUtilities.invokeLater and finally publishes the converted common names and a status code.
 */
package hob.ssl.cege;

import hob.ssl.odsp.MsgShowDlg;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.semg.CertGen;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class TextToInternFmt extends Thread
{
    protected Frame  fParentFrame;
    private   SwitchTo claSwitchTo;
    /**
     * Shared status array: slot 0 holds the result code, and the constructor also stores the total
     * line count in slot 1 and the count of comment and header lines in slot 2; convertFile
     * replaces the reference.
     */
    private   int[]    pnRetVal;
    
    private   Runnable rUpdate;
    private   Runnable rFinish;
    /**
     * Written by the worker thread in run and read by rUpdate on the event thread when that
     * runnable executes, so the bar shows the latest value at that moment.
     */
    private   int      nValue;
    private   int      nMin;
    private   int      nMax;
    private   JDialog  ProgBarDlg;

    private   String   szTextFilePath;
    private   String   szTextFileName;
    private   String   szTextFileNameFull;
    private   String[] pszCommonNames;			// das erzeugte String-Array der CommonNames
    /**
     * Holds pszCommonNames without the null slots left by skipped lines; only built when at least
     * one slot is null.
     */
    private   String[] pCommonNamesWithoutNull;
    /**
     * One-element out-parameter that SelectDefPropDlg fills with the chosen settings file name.
     */
    private   String[] pszSelectedCertFile;
    /**
     * One-element out-parameter filled by createSavePath; run joins its slot 0 with the
     * default-settings file name and derives the output directory from it.
     */
    private   String[] pszPath2XMLFiles;
    /**
     * Caller's array; slot 0 receives the selected settings file name and is appended to the
     * output path in run.
     */
    private   String[] pszDefPropFilename;
    private   boolean  bFileSeemsUsable;			// Daten File scheint zu stimmen ?
    private   String   [][] ppszCommonNamesList;
    private   int      iLineCount;				// Anzahl Zeilen in Input .txt Datei
    private   int      iLineNotToConvert;			// Anzahl Zeilen, die nicht konvertiert werden
    /**
     * Separators used for every ISO 8601 parse and format; cSepChars and iDateFmt only format the
     * start and end times written to the log.
     */
    private char[]     cSepCharsISO8601;
    private int        iDateFmt;
    private char[]     cSepChars;


    //--- Konstruktor ---
    public TextToInternFmt (Frame fParentFrame, SwitchTo claSwitchTo, 
			    String szTextFilePath, String szTextFileName,
			    String[] pszDefPropFilename, JDialog ProgBarDlg, 
			    int[] pnRetVal)
    {
	// Filled by SelectDefPropDlg: -42 and -41 end the constructor with that code, 1 accepts the
	// selection, and any other value reopens the dialog.
	int[]       pnSelResult;

	this.fParentFrame      = fParentFrame;
	this.claSwitchTo       = claSwitchTo;
	this.pnRetVal          = pnRetVal;

	this.ProgBarDlg        = ProgBarDlg;
	this.szTextFilePath    = szTextFilePath;
	this.szTextFileName    = szTextFileName;
	this.pszDefPropFilename = pszDefPropFilename;
	// The path is joined to the name with no separator added, so it has to end with one; "/data/"
	// and "certs.txt" give "/data/certs.txt".
	this.szTextFileNameFull = new String (this.szTextFilePath + this.szTextFileName);

	pnSelResult            = new int[1];
	this.iLineNotToConvert = 0;
	this.bFileSeemsUsable  = false;

	this.pszSelectedCertFile = new String[1];
	this.pszPath2XMLFiles    = new String[1];

	this.cSepChars       = new char[2];
	this.cSepCharsISO8601 = TimeFmtConv.getISO8601SeparChars ();
	// Fills the two-element cSepChars and returns the date format id passed later to
	// getStringFromUtcTime.
	this.iDateFmt        = TimeFmtConv.getCurrentDateFormat (this.fParentFrame, this.claSwitchTo, this.cSepChars);

	//--- Datei Input Daten nachschauen (wenig aber ausreichend) ---
	if (this.szTextFileNameFull != null && this.szTextFileNameFull.length () > 0)
	{
	    // The progress range is read once here; the dialog must be a ConvFilePrBarDlg, or the cast
	    // throws ClassCastException.
	    this.nMax = ((ConvFilePrBarDlg)this.ProgBarDlg).JPrgsBarCreaDir.getMaximum ();
	    this.nMin = ((ConvFilePrBarDlg)this.ProgBarDlg).JPrgsBarCreaDir.getMinimum ();

	    this.rUpdate = new Runnable ()
	    {
		public void run () { TextToInternFmt.this.updateProgressBar (nValue); }
	    };

	    this.rFinish = new Runnable ()
	    {
		public void run () { TextToInternFmt.this.updateProgressBar (nMax); }
	    };

	    File file = new File (this.szTextFileNameFull);
	    try
	    {
		BufferedReader br = new BufferedReader (new FileReader (file));
		// The counter starts at 1 and rises once per line read, so it ends one above the line
		// count and is reduced at the end of the loop; three lines give 4, then 3, and an empty
		// file gives 0.
		int iLineCount = 1;
		String line = br.readLine ();
		while (line != null)
		{
		    try
		    {
			// Comment lines and header lines are counted as not to be converted; run skips exactly
			// these two kinds, so the difference from the total sizes its name array.
			if (line.length () >= 2 && (line.substring (0, 2)).equals ("//")) this.iLineNotToConvert++;
			if (line.length () >= 11 && line.substring (0, 11).equalsIgnoreCase ("Common Name"))
			{
			    // Usability rests only on finding at least one line that begins with "Common
			    // Name", ignoring case.
			    this.bFileSeemsUsable = true;
			    this.iLineNotToConvert++;
			}
			iLineCount++;
			line = br.readLine();
		    }
		    catch (StringIndexOutOfBoundsException ex)	// falls Zeile einer nicht bearbeiteten Zeile entspricht
		    {
			iLineCount++;
			line = br.readLine ();			
		    }
		}
		iLineCount--;
		this.pnRetVal[1] = iLineCount;
		this.pnRetVal[2] = this.iLineNotToConvert;
		br.close ();

		if (!this.bFileSeemsUsable)
		{
		    ((CertGen)this.fParentFrame).claWTLog.write ("Error: The data file " + this.szTextFileNameFull + " is not usable for Certificate Generator.");
		    Object[][] pobTxt = new Object[1][];
		    String[][] pszButLabels = new String[1][];
		    String[]	pszTxtRepStrgs = new String[1];
		    pszTxtRepStrgs[0] = this.szTextFileNameFull;
		    int[] pnRetIndex = new int[1];
		    int[] pnOkBut = new int[1];
		    // The dialog's button result is not examined; status -15 is set however the dialog
		    // closes, and also when getUserDialogMessageObj returns false and no dialog is shown.
		    pnOkBut[0] = -100;
		    MsgShowDlg claErrMsgDlg;
		    try
		    {
			// pszTxtRepStrgs carries the file name into the message text looked up through
			// claSwitchTo, and the call fills pobTxt, pszButLabels and pnRetIndex for MsgShowDlg.
			if (this.claSwitchTo.getUserDialogMessageObj (1018, pszTxtRepStrgs, pobTxt, pszButLabels, pnRetIndex))
			{
			    claErrMsgDlg = new MsgShowDlg (this.fParentFrame, this.claSwitchTo, 
							   "CertGen input data error", pobTxt [0], true, 
							   pszButLabels[0], pnRetIndex[0], pnOkBut);
			    claErrMsgDlg.setModal (true);
			    claErrMsgDlg.show ();
			}
			this.pnRetVal[0] = -15;
			return;
		    }
		    catch (Exception ex)
		    {
			System.out.println ("TextToInternFmt: MsgShowDlg exception = " + ex.toString() + ".");
			this.pnRetVal[0] = -15;
			return;
		    }
		}
	    }
	    catch (IOException ex)	// falls Fehler beim Oeffnen von input txt Datei
	    {
		((CertGen)this.fParentFrame).claWTLog.write("IOException " + ex + ": " + this.szTextFileNameFull);
		this.pnRetVal[0] = -2;
		return;
	    }
	    //--- end Datei Input Daten nachschauen ---

	    //--- Pfad fuer erzeugte XML Files holen ---
	    pszPath2XMLFiles[0] = null;
	    // createSavePath writes the output path into slot 0; a false return ends the constructor
	    // with -3.
	    if (!this.claSwitchTo.createSavePath (pszPath2XMLFiles))
	    {
		this.pnRetVal[0] = -3;
		return;
	    }
	    //--- end Pfad fuer erzeugte XML Files holen ---

	    //--- Select Default Settings for Certificate Generation Dlg. ---
	    if (this.pszPath2XMLFiles[0] == null || this.pszPath2XMLFiles[0].length () <= 0)
	    {
		this.pnRetVal[0] = -4;
		return;
	    }
	    File claXMLSettingsFilePath = new File (this.pszPath2XMLFiles[0]);
	    String szXMLSettingsExt         = "dhxml";
	    if (szXMLSettingsExt == null || szXMLSettingsExt.length () <= 0)
	    {
		this.pnRetVal[0] = -5;
		return;
	    }
	    // Only files with this extension in the output directory are offered as default settings.
	    ExtensionFilter claXMLFileFilter    = new ExtensionFilter (szXMLSettingsExt);
	    String[] pszCertFilesNames       = new String[1];
	    // File.list returns bare names, not paths, so the dialog also receives the directory in
	    // pszPath2XMLFiles[0].
	    pszCertFilesNames                = claXMLSettingsFilePath.list (claXMLFileFilter);
	    String[][] ppszCertFileNamesList = new String[1][pszCertFilesNames.length];

	    for (int i=0; i<pszCertFilesNames.length; i++) ppszCertFileNamesList[0][i] = pszCertFilesNames[i];

	    boolean bCertSelFinished = false;
	    // The dialog is shown again until it reports -42, -41 or 1; if it throws, the exception is
	    // printed and the previous result (0 at first) causes another round.
	    while (!bCertSelFinished)
	    {
		try
		{
		    SelectDefPropDlg claSelCertDlg = new SelectDefPropDlg (this.fParentFrame, this.claSwitchTo, 
									   this.pszPath2XMLFiles[0], ppszCertFileNamesList, 
									   this.pszSelectedCertFile, pnSelResult);

		    claSelCertDlg.setModal (true);
		    claSelCertDlg.show ();
		}
		catch (Exception ex)
		{
		    System.out.println ("TextToInternFmt: SelectDefPropDlg exception = " + ex.toString() + ".");
		}

		if (pnSelResult[0] == -42)
		{
		    this.pnRetVal[0] = -42;
		    return;
		}
		else if (pnSelResult[0] == -41)
		{
		    this.pnRetVal[0] = -41;
		    return;
		}
		else
		{
		    if (pnSelResult[0] == 1)
		    {
			this.pszDefPropFilename[0] = this.pszSelectedCertFile[0];
			this.pnRetVal[0] = 1;
			bCertSelFinished = true;
		    }
		}
	    }
	    //--- end Select Default Settings for Certificate Generation Dlg. ---
	}
	else
	{
	    this.pnRetVal[0] = -1;
	    return;
	}
    }


    /**
     * Does no conversion itself: it stores the line counts that run uses for sizing and progress,
     * the list whose slot 0 receives the converted names, and the status array that run and
     * setCancelValue write from now on.
     */
    protected void convertFile (String[][] ppszCommonNamesList, int iLineCount, int iLineNotToConvert, int[] pnRetVal)
    {
	this.ppszCommonNamesList = ppszCommonNamesList;
	this.iLineCount        = iLineCount;
	this.iLineNotToConvert = iLineNotToConvert;
	this.pnRetVal            = pnRetVal;
    }


    //--- run ---
    public void run ()
    {
	BufferedReader br = null;
	String         line;
	String         szCommonName, szCommonNameOrig;
	String         szFileName;
	int            nBufInd;
	int            iBufInd;
	int            nSpace;
	int            nFileCount, nSkipped, nUsed=0;
	boolean	       bHeaderLine;
	String[]       pszOrigCertDat = new String[23];
	String[][]     parsingError;	// Fehlerort vom Datum im Orig File
	boolean	       bFileNameChanged;
	ReadWrite_XML  claWriteXMLFile;
	long           lEndTime;
	int            nDuplicates = 0;

	// 2 marks work in progress; any other value written meanwhile through setCancelValue is kept
	// at the end, because the final status 1 is only set while slot 0 still holds 2.
	this.pnRetVal[0] = 2;		// 2=Work in progress

	if (this.szTextFileNameFull != null && this.szTextFileNameFull.length () > 0)
	{
	    File file = new File (this.szTextFileNameFull);
	    if (!file.exists())
	    {
		this.pnRetVal[0] = -402;
		finishProgressBar ();
		return;
	    }

	    try
	    {
		nFileCount = 0;
		nSkipped   = 0;
		nDuplicates = 0;
		
		// One slot per line that is neither comment nor header; 10 lines with 1 header and 2
		// comments give 7 slots.
		this.pszCommonNames = new String [this.iLineCount - this.iLineNotToConvert];
		if (this.pszCommonNames == null || this.pszCommonNames.length <= 0)
		{
		    this.pnRetVal[0] = -403;
		    finishProgressBar ();
		    return;
		}

		((CertGen)this.fParentFrame).claGenDispl.addSingleLineToTextArea (
			    (this.iLineCount - this.iLineNotToConvert) + " data sets found for processing. ");
		((CertGen)this.fParentFrame).claWTLog.write (
			    (this.iLineCount - this.iLineNotToConvert) + " data sets found for processing");
	    	

		//--- Pfad des Save Outfiles: Wenn letztes Char == File.separator, dieses entfernen ---
		String szAnswPath = null;
		int iLen = this.pszPath2XMLFiles[0].length ();
		// A trailing separator is removed so the folder name can be appended with File.separator;
		// "/out/" becomes "/out".
		if (this.pszPath2XMLFiles[0].charAt (iLen - 1) == File.separatorChar)
		{
		    try { szAnswPath = new String (this.pszPath2XMLFiles[0].substring (0, iLen - 1)); }
		    catch (StringIndexOutOfBoundsException ex)
		    {
			((CertGen)this.fParentFrame).claWTLog.write ("Error: " + ex + ", convertFile -1");
			this.pnRetVal[0] = -404;
			finishProgressBar ();
			return;
		    }
		} 
		else szAnswPath = new String (this.pszPath2XMLFiles[0]);

		if (szAnswPath == null || szAnswPath.length () <= 0)
		{
		    this.pnRetVal[0] = -405;
		    finishProgressBar ();
		    return;
		}
		File Dir = new File (szAnswPath);
		boolean success = false;

		try
		{
		    // A false result is only logged, since the directory may already exist; only a
		    // SecurityException aborts with -406.
		    success = Dir.mkdir ();

		    if (success)
		    {
			((CertGen)this.fParentFrame).claWTLog.write ("FileFolder created: " + this.pszPath2XMLFiles[0]);
		    }
		    else ((CertGen)this.fParentFrame).claWTLog.write ("FileFolder could not be created (probably already exists): " + this.pszPath2XMLFiles[0]);
		}
		catch (SecurityException ex)
		{
		    ((CertGen)this.fParentFrame).claWTLog.write ("Error: SecurityException " + ex + ": " + szAnswPath);
		    this.pnRetVal[0] = -406;
		    finishProgressBar ();
		    return;
		}

		long lStartTime = System.currentTimeMillis ();
		String szTimeNow = TimeFmtConv.getStringFromUtcTime (this.fParentFrame, this.claSwitchTo, lStartTime, this.iDateFmt, this.cSepChars);

		((CertGen)this.fParentFrame).claWTLog.write ("Conversion started on " + szTimeNow);

		int iLineNr = 1;
		br = new BufferedReader (new FileReader (this.szTextFileNameFull));
		line = br.readLine();

		while (line != null)		// loop for each line in import file
		{
		    this.nValue = iLineNr * (nMax - nMin) / this.iLineCount;
		    SwingUtilities.invokeLater (rUpdate);

		    // The array is reused for every line, so it is cleared to keep columns of a shorter
		    // line from inheriting values of the previous one.
		    for (int i=0; i<pszOrigCertDat.length; i++) pszOrigCertDat[i] = null;
		    try
		    {
			// A line shorter than two characters makes substring throw; it is then skipped by the
			// catch below without being counted in nSkipped.
			if ((line.substring (0, 2)).equals ("//"))	// comment -> line not converted
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": comment -> line not converted");
			    line = br.readLine();
			    iLineNr++;
			    nSkipped++;
			    continue;
			}
		    }
		    catch (StringIndexOutOfBoundsException ex)
		    {
			((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + " StringIndexOutOfBoundsException: " + ex +" -> line not converted");
			line = br.readLine();
			iLineNr++;
			continue;
		    }

		    //--- Check if line is complete ---
		    nSpace = 0;
		    nBufInd = 0;

		    // Splits on tabs into at most 23 columns, storing empty fields as null; for
		    // "CN\t\tOrg\tApp\tM" slots 0 to 3 become "CN", null, "Org", "App" and the loop stops
		    // at slot 4 with no further tab.
		    for (iBufInd=0; iBufInd<pszOrigCertDat.length; iBufInd++)
		    {
			if ((nSpace = line.indexOf ("\t", nSpace)) == -1) break;	// weitersuchen ab letzter gefundener Pos.
			try
			{
			    if ((line.substring (nBufInd, nSpace)).equals ("")) pszOrigCertDat[iBufInd] = null;
			    else pszOrigCertDat[iBufInd] = line.substring (nBufInd, nSpace);
			    nSpace++;
			    nBufInd = nSpace;
			}
			catch (StringIndexOutOfBoundsException ex)
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + " StringIndexOutOfBoundsException: " + ex + " -> line not converted");
			    line = br.readLine();
			    iLineNr++;
			}
		    }

		    //--- hole auch die letzte Spalte nach dem letzten \t ---
		    if (iBufInd < pszOrigCertDat.length)
		    {
			try
			{
			    pszOrigCertDat[iBufInd] = line.substring (nBufInd);
			    // iBufInd is the number of tabs found, so fewer than three tabs means at most
			    // three columns; "a\tb\tc" is rejected and logged as 3 columns.
			    if (iBufInd < 3)	// bereits nach 3. Spalte Abbruch, weil (CommonName, OrgAttribute, CommaSepAppl und LocMachID) benötigt werden
			    {
				((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": line not complete (" + (iBufInd+1) + " columns) -> line not converted");
				line = br.readLine();
				iLineNr++;
				continue;
			    }
			}
			catch (StringIndexOutOfBoundsException ex)
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + " StringIndexOutOfBoundsException: " + ex + " -> line not converted");
			    line = br.readLine();
			    iLineNr++;
			    continue;
			}
		    }
		    //--- end Check if line is complete ---

		    bHeaderLine = false;
		    //--- dumm aber sicher: wenn line mit "Common Name" gefunden wird, wurde der Header vom txt File genommen (enthaelt keine CertErrorSet-Daten)---
		    if (line.length () >= 11 && line.substring (0, 11).equalsIgnoreCase ("Common Name"))
		    {
			bHeaderLine = true;
		    }

		    if (!bHeaderLine)		// wenn 1. Zeile auf .txt Datei nicht abgefangen
		    {
			// Columns 0, 2, 3 and 4 are required; column 1 and columns 5 to 22 may be empty.
			if (pszOrigCertDat[0] == null ||
			    pszOrigCertDat[2] == null ||
			    pszOrigCertDat[3] == null ||
			    pszOrigCertDat[4] == null)
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": required information missing -> line not converted");
			    line = br.readLine();
			    iLineNr++;
			    continue;
			}

			//--- Wenn im CommonName ' ' vorkommen, mit '_' ersetzen ---
			szCommonName = pszOrigCertDat[0];
			szCommonNameOrig = szCommonName;
			boolean bCommonNameChanged = false;

			nSpace = szCommonName.indexOf (" ");
			while (nSpace != -1)
			{
			    try { szCommonName = szCommonName.substring (0, nSpace) + "_" + szCommonName.substring (nSpace+1); }
			    catch (StringIndexOutOfBoundsException ex)
			    {
				((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + " StringIndexOutOfBoundsException: " + ex + " -> line not converted");
				br.readLine();
				iLineNr++;
				continue;
			    }
			    nSpace = szCommonName.indexOf (" ");
			    bCommonNameChanged = true;
			}
			if (bCommonNameChanged) ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": CommonName for File name changed to " + szCommonName);
			//--- end Wenn im CommonName ' ' vorkommen, mit '_' ersetzen ---

			//--- Suche nach Duplicate Common Names und überspringe ggf. ---
			DirectoryFilter claDirFilter = new DirectoryFilter ();

			// When DirectoryFilter accepts the underscored name for the output directory, the line
			// counts as a duplicate and no folder is written for it.
			if (claDirFilter.accept (new File (szAnswPath), szCommonName))
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": Directory (" + szCommonName + ") already exists -> line not converted");
			    line = br.readLine();
			    iLineNr++;
			    nDuplicates++;
			    continue;
			}
			//--- end Suche nach Duplicate Common Names und überspringe ggf. ---

			if (pszOrigCertDat[1] != null)
			{
			    szFileName = pszOrigCertDat[1];
			    bFileNameChanged = false;

			    //--- Wenn in FileName (2. Spalte) ' ' vorkommen, mit '_' ersetzen ---
			    nSpace = szFileName.indexOf (" ");
			    while (nSpace != -1)
			    {
				try { szFileName = szFileName.substring (0, nSpace) + "_" + szFileName.substring (nSpace+1); }
				catch (StringIndexOutOfBoundsException ex)
				{
				    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + " StringIndexOutOfBoundsException: " + ex + " -> line not converted");
				    br.readLine();
				    iLineNr++;
				    continue;
				}
				nSpace = szFileName.indexOf (" ");
				bFileNameChanged = true;
			    }
			    //--- end Wenn in FileName ' ' vorkommen, mit '_' ersetzen ---

			    if (bFileNameChanged)
			    {
				// The underscored file name replaces column 1, which is written to XML index 1.
				pszOrigCertDat[1] = szFileName;
				((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": FileName changed to " + szFileName);
			    }
			}

			//--- Validation Daten Umformatieren ---
			String szDateStr;
			long[][] plGrCalUTC = new long[1][2];
			// -1 marks a date that is not given; the order check further down only applies when
			// both dates were parsed to positive times.
			plGrCalUTC[0][0] = -1;
			plGrCalUTC[0][1] = -1;
			parsingError = new String[1][];
			claWriteXMLFile = new ReadWrite_XML (this.fParentFrame, this.claSwitchTo, this.pszPath2XMLFiles[0] + this.pszDefPropFilename[0]);

			// Column 16 is the validity start and column 17 the validity end; each is parsed as
			// ISO 8601, and a negative result rejects the line, logging the error locations the
			// parser put into parsingError[0].
			if (!(pszOrigCertDat[16] == null || pszOrigCertDat[16].length () <= 0))
			{
			    plGrCalUTC[0][0] = TimeFmtConv.getUtcTimeFromStringISO8601 (this.fParentFrame, this.claSwitchTo, 
											pszOrigCertDat[16], 
											this.cSepCharsISO8601, false, parsingError);
			    
			    if (plGrCalUTC[0][0] < 0)
			    {
				String szErrorLocations = "";
				for (int i=0; i<parsingError[0].length; i++) szErrorLocations += parsingError[0][i] + " ";
				((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": " + szErrorLocations + "(Val Start " +
				    pszOrigCertDat[16] + ") -> line not converted");
				line = br.readLine();
				iLineNr++;
				continue;
			    }
			    
			    szDateStr = TimeFmtConv.getStringFromUtcTimeISO8601 (this.fParentFrame, this.claSwitchTo, 
										 plGrCalUTC[0][0], this.cSepCharsISO8601);
			    // The parsed time is written back in canonical ISO 8601 form, so the XML receives
			    // the reformatted date rather than the input text.
			    pszOrigCertDat[16] = szDateStr;
			}
			if (!(pszOrigCertDat[17] == null || pszOrigCertDat[17].length () <= 0))
			{
			    plGrCalUTC[0][1] = TimeFmtConv.getUtcTimeFromStringISO8601 (this.fParentFrame, this.claSwitchTo, 
											pszOrigCertDat[17], 
											this.cSepCharsISO8601, false, parsingError);
			    
			    if (plGrCalUTC[0][1] < 0)
			    {
				String szErrorLocations = "";
				for (int i=0; i<parsingError[0].length; i++) szErrorLocations += parsingError[0][i]+ " ";
				((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": " + szErrorLocations + "(Val End " +
				    pszOrigCertDat[17] + ") -> line not converted");
				line = br.readLine();
				iLineNr++;
				continue;
			    }
			    
			    szDateStr = TimeFmtConv.getStringFromUtcTimeISO8601 (this.fParentFrame, this.claSwitchTo, 
										 plGrCalUTC[0][1], this.cSepCharsISO8601);
			    pszOrigCertDat[17] = szDateStr;
			}
			
			// An end equal to or before the start rejects the line; start and end both at 1000 ms
			// would be refused.
			if (plGrCalUTC[0][0] > 0 && plGrCalUTC[0][1] > 0 && plGrCalUTC[0][1] <= plGrCalUTC[0][0])
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Line" + iLineNr + ": Val End (" + pszOrigCertDat[17] +
				      ") minor or equal to Val Start (" + pszOrigCertDat[16] + ") -> line not converted");
			    line = br.readLine();
			    iLineNr++;
			    continue;
			}
			
			claWriteXMLFile = new ReadWrite_XML (this.fParentFrame, this.claSwitchTo);

			//--- fuege die, ev. umgeformatierten Daten in das Zieldatei Array ---
			for (int i=0; i<pszOrigCertDat.length; i++)
			{
			    if (pszOrigCertDat[i] == null) continue;

			    if (i <= 13)	// gleiche Position in XML-File
			    {
				claWriteXMLFile.setValue (i, pszOrigCertDat[i]);
			    }
			    else		// im XML-File um eine Position verschoben
			    {
				claWriteXMLFile.setValue (i+1, pszOrigCertDat[i]);
			    }
			}
			//--- end fuege die, ev. umgeformatierten Daten in das Zieldatei Array ---

			//--- save File setting (from input txt File) ---
			claWriteXMLFile.setValue (30, this.szTextFileName + ")(" +
						  TimeFmtConv.getStringFromUtcTimeISO8601 (this.fParentFrame, this.claSwitchTo, 
											   file.lastModified(), this.cSepCharsISO8601));
			//--- end save File settings ---

			//--- Erstelle Zeit der CertificateGenX Erstellung ---
			long lCertGenTimeUTC = System.currentTimeMillis ();
			String szCertGenTimeISO8601 = TimeFmtConv.getStringFromUtcTimeISO8601 (this.fParentFrame, this.claSwitchTo, 
											       lCertGenTimeUTC, TimeFmtConv.getISO8601SeparChars ());
			// Index 28 receives the time this data set was converted.
			claWriteXMLFile.setValue (28, szCertGenTimeISO8601);
			
			//--- FileFol Path erstellen ---
			String szFileFolPath = szAnswPath + File.separator + szCommonName;
			
			if (szFileFolPath == null || szFileFolPath.length () <= 0)
			{
			    this.pnRetVal[0] = -407;
			    finishProgressBar ();
			    return;
			}
			//--- end FileFol Path erstellen ---
			
			File newDir = new File (szFileFolPath);
			
			try 
			{ 
			    // Unlike the output directory, a folder that cannot be created here aborts the
			    // whole conversion with -408 after closing the reader.
			    if (!newDir.mkdir ())
			    {
				((CertGen)this.fParentFrame).claWTLog.write ("Error: FileFolder " + szFileFolPath + " could not be created, convertFile");
				br.close ();
				this.pnRetVal[0] = -408;
				finishProgressBar ();
				return;
			    }
			}
			catch (SecurityException ex)
			{
			    ((CertGen)this.fParentFrame).claWTLog.write ("Error: SecurityException " + ex + ": " + szFileFolPath);
			    br.close ();
			    this.pnRetVal[0] = -409;
			    finishProgressBar ();
			    return;
			}
			
			//--- write to CertifikatenGen Default file ---
			if (claWriteXMLFile.saveToFile (szFileFolPath + File.separator + "CertificateGenX.hxml") == 1) nUsed++;
			else ((CertGen)this.fParentFrame).claWTLog.write ("Error: cannot write to file " + szFileFolPath + File.separator + "CertificateGenX.hxml" + ", convertFile");
			
			// nFileCount stays within the array, since each recorded line is neither comment nor
			// header, as long as the file matches the counts passed to convertFile.
			this.pszCommonNames[nFileCount] = szCommonNameOrig;
			
			nFileCount++;
		    }
		    else nSkipped++;		// wenn 1. Zeile auf .txt Datei abgefangen
		    iLineNr++;
		    line = br.readLine();
		}
		br.close();

		lEndTime = System.currentTimeMillis ();
		String szTimeEnd = TimeFmtConv.getStringFromUtcTime (this.fParentFrame, this.claSwitchTo, lEndTime, this.iDateFmt, this.cSepChars);

		((CertGen)this.fParentFrame).claWTLog.write ("Conversion finished on " + szTimeEnd);

		if (nDuplicates > 0)
		{
		    ((CertGen)this.fParentFrame).claGenDispl.addSingleLineToTextArea (nDuplicates + " duplicate common name(s) ignored. ");
		    ((CertGen)this.fParentFrame).claWTLog.write (nDuplicates + " duplicate common name(s) ignored");
		}

		// The denominator excludes only comment and header lines; with 10 lines, 3 of them skipped
		// and 5 written, this reports 5 out of 7.
		if (nUsed > 0)
		{
		    ((CertGen)this.fParentFrame).claGenDispl.addSingleLineToTextArea ("Conversion of " + nUsed + " out of " + (this.iLineCount - nSkipped) + " data sets successfully finished in " + TimeFmtConv.getMinuSecoStringFromTime (lEndTime - lStartTime) + " ");
		    ((CertGen)this.fParentFrame).claWTLog.write ("Conversion of " + nUsed + " out of " + (this.iLineCount - nSkipped) + " data sets successfully finished");
		}
		else
		{
		    ((CertGen)this.fParentFrame).claGenDispl.addSingleLineToTextArea ("No convertible entry was found. ");
		    ((CertGen)this.fParentFrame).claWTLog.write ("No convertible entry was found");
		}

		//--- Bereinige den posten-String von leeren Eintraegen ---
		int nNullStrings = 0;
		int nNoNullStrings = 0;
		// Slots stay null for lines rejected after the comment check; with 5 slots of which 3 are
		// filled, the compacted array holds those 3 names in file order.
		for (int i=0; i<this.pszCommonNames.length; i++)
		{
		    if (this.pszCommonNames[i] == null) nNullStrings++;
		}

		if (nNullStrings > 0)
		{
		    this.pCommonNamesWithoutNull = new String [this.pszCommonNames.length - nNullStrings];

		    for (int i=0; i<this.pszCommonNames.length; i++)
		    {
			if (this.pszCommonNames[i] != null)
			{
			    this.pCommonNamesWithoutNull[nNoNullStrings] = this.pszCommonNames[i];
			    nNoNullStrings++;
			}
		    }

		    // The caller sees the results only through slot 0 of this list; when no list was
		    // given, they remain in the fields.
		    if (this.ppszCommonNamesList != null) this.ppszCommonNamesList[0] = this.pCommonNamesWithoutNull;
		}
		else
		{
		    if (this.ppszCommonNamesList != null) this.ppszCommonNamesList[0] = this.pszCommonNames;
		}
		//--- end Bereinige den posten-String von leeren Eintraegen ---

		if (this.pnRetVal[0] == 2) this.pnRetVal[0] = 1;		// finished, unless cancelled meanwhile
		// Closing the dialog happens on every exit path of run, including each error return.
		finishProgressBar ();
		return;
	    }
	    catch (IOException ex)	// falls Fehler beim Oeffnen von input txt Datei
	    {
		((CertGen)this.fParentFrame).claWTLog.write ("IOException " + ex + ": " + this.szTextFileNameFull);
		// Errors while closing are ignored so the status -410 and the dialog close still happen.
		try { if (br != null) br.close (); } catch (IOException exClose) { }
		this.pnRetVal[0] = -410;
		finishProgressBar ();
		return;
	    }
	}
	else
	{
	    this.pnRetVal[0] = -401;
	    finishProgressBar ();
	    return;
	}
    }


    /**
     * Queues the bar to its maximum on the event thread, then calls the dialog's closing handler
     * directly on the current thread with a synthetic WINDOW_CLOSING event, so the handler may run
     * before the queued update.
     */
    private void finishProgressBar()
    {
	SwingUtilities.invokeLater(this.rFinish);
	WindowEvent event = new WindowEvent(this.ProgBarDlg,WindowEvent.WINDOW_CLOSING);
	((ConvFilePrBarDlg)this.ProgBarDlg).ConvFilePrBarDlg_WindowClosing(event);
    }


    /**
     * Reached through rUpdate and rFinish, which run passes to SwingUtilities.invokeLater, so the
     * bar is set on the event thread.
     */
    private void updateProgressBar(int nValue)
    {
	((ConvFilePrBarDlg)this.ProgBarDlg).JPrgsBarCreaDir.setValue(nValue);
    }


    /**
     * Lets another thread overwrite the status, for example with a cancel code. run() keeps such a
     * code when it finishes.
     */
    protected void setCancelValue (int iCancelVal)
    {
	// Writes into whichever array was set last, by the constructor or by convertFile.
	if (this.pnRetVal != null) this.pnRetVal[0] = iCancelVal;
    }

}

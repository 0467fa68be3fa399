/*
 * Appends lines to a text file and keeps the file near a size limit. Each write opens the file for
 * appending. After eight successful writes since the last check, it compares the file's length
 * with the limit. If the limit is reached, it copies the file's tail to a side file named with a
 * trailing "1", swaps that copy in, and notes the outcome before the new line. startEntries writes
 * a timestamped header whose '#' rule marks where trimming may cut. Failures come back as negative
 * codes.
 */
package hob.ssl.cege;

import hob.ssl.odsp.BackingSecu;
import hob.ssl.odsp.SwitchTo;
import hob.ssl.odsp.TimeFmtConv;
import hob.ssl.semg.CertGen;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class WriteToTextFile {
    Frame fParentFrame;
    String szFileFullName; 
    int nMaxFileSize;
    boolean bShorteningOk;
    /**
     * Counts successful writes since the last size check. (n & ~0x7) != 0 holds from 8 upward, so
     * the check runs on every eighth write.
     */
    int nShortCheckCnt;

    public WriteToTextFile(Frame fParentFrame, String szFileFullName, int nMaxFileSize) {
		this.fParentFrame = fParentFrame;
		this.szFileFullName = szFileFullName;
		this.nMaxFileSize = nMaxFileSize;
		bShorteningOk = true;
		nShortCheckCnt = 0;
    }

    /**
     * Writes a header block. Shortening stays off while the block is written, so it is never
     * split. Only the first write's result is checked; when it fails, shortening is turned back
     * on. fParentFrame must be both a BackingSecu and a CertGen, or the casts throw.
     */
    public final int startEntries(String szTextTitle) {

		bShorteningOk = false;

		// Add start label with timestamp decoded as String
		long lCurrtime = System.currentTimeMillis();
		String szTime = TimeFmtConv.getStringFromUtcTime(fParentFrame, 
			(SwitchTo)((BackingSecu)fParentFrame).getSwitchToClassObj(),
			lCurrtime, ((CertGen)fParentFrame).nDateFormat, ((CertGen)fParentFrame).cDateSepChars);
		String szTextLabel = new String("Timestamp: " + szTime);

		int nRet = write(" ");
		if (nRet < 0) {
		    bShorteningOk = true;
		    return nRet;
		}
	
		write(" ");
		write("##################################################");
		write(szTextTitle);
		write(szTextLabel);
		write(" ");

		bShorteningOk = true;
		// Resetting here keeps the header's own writes from bringing the next size check forward.
		nShortCheckCnt = 0;
	
		return 1;
	
    }

    public final int write(String szNewLine) {
	    
	int nPrepare = 0;

	try {
	    File ff = new File(szFileFullName);
	    long lSize = ff.length();

	    if (bShorteningOk && (nShortCheckCnt & ~0x7) != 0) {
		if (lSize >= nMaxFileSize) {
		    int nHalfMax = nMaxFileSize >>> 1;
		    int nNewStart = 0;

		    FileReader frd = new FileReader(ff);
		    BufferedReader brd = new BufferedReader(frd);
		    
		    int nLine = 1;
		    
		    try {
			for (String szLine = brd.readLine(); szLine != null; szLine = brd.readLine()) {

			    // Keeps the last line holding the marker. If no line has it, nNewStart stays 0 and
			    // trimming is switched off below.
			    if (szLine.indexOf("#########") != -1) {
				nNewStart = nLine;
			    }
			    ++nLine;
			}
		    } finally {
			brd.close();
		    }
		    --nLine;

		    int nAverSLine = (int)(lSize / nLine);
		    // Example: a limit of 10000 bytes, a file of 10000 bytes and 200 lines give an average
		    // of 50 and 5000 / 50 = 100, so nNewStart2 = 200 - 100 = 100. The cut is then the
		    // earlier of this line and the last marker line.
		    int nNewStart2 = nLine - nHalfMax / nAverSLine;
		    if (nNewStart2 < nNewStart) nNewStart = nNewStart2;
		    if (nNewStart <= 2) {
				bShorteningOk = false;
				nPrepare = 0;
		    } else {
				try {
				    File ff2 = new File(szFileFullName + "1");
				    
				    FileWriter fwr = new FileWriter(ff2);
				    PrintWriter pwr = new PrintWriter(fwr);
				    
				    FileReader frd2 = new FileReader(ff);
				    BufferedReader brd2 = new BufferedReader(frd2);
		    
				    nLine = 1;
				    
				    try {
					for (String szLine = brd2.readLine(); szLine != null; szLine = brd2.readLine()) {
					    if (nLine >= nNewStart) {
						pwr.println(szLine);
						pwr.checkError();
					    }
					    ++nLine;
					}
				    } finally {
					pwr.close();
					brd2.close();
				    }
		     
				    // The trimmed copy replaces the file only when it was written whole. nPrepare
				    // records the outcome so that a note line precedes the new line.
				    if (pwr.checkError()) {
						nPrepare = 2;
				    } else if (ff.delete()) {
						if (ff2.renameTo(ff)) {
						    nPrepare = 1;
				    	} else {
						    nPrepare = 2;
				    	}
				    } else {
						nPrepare = 3;
				    }
			    
				} catch (IOException e) {
				    // Returns without appending and without resetting the counter, so the next
				    // call checks again.
				    return -87;
				}
		    }
		}
		nShortCheckCnt = 0;
	    }

	    FileWriter fw = new FileWriter(szFileFullName, true);
	    PrintWriter pw = new PrintWriter(fw);
	    if (nPrepare == 1) {
		pw.println("Text File " + szFileFullName + " was shortened");
	    } else if (nPrepare == 2) {
		pw.println("Shortening of Text File " + szFileFullName + " failed");
	    } else if (nPrepare == 3) {
		pw.println("Deleting of Text File " + szFileFullName + "1 failed");
	    }
	    pw.println(szNewLine);
	    pw.checkError();
	    pw.close();
	    // PrintWriter reports write errors only through checkError. Testing it after close also
	    // catches a failed flush.
	    if (pw.checkError()) return -88;
	} catch (FileNotFoundException e) {
	    return -91;
	} catch (IOException e) {
	    return -88;
	} catch (SecurityException e) {
	    return -89;
	} catch (NullPointerException e) {
	    return -90;
	}

	// Only appends that succeed count toward the next check.
	++nShortCheckCnt;

	return 1;
    }

    public final String getTextFileFullName() {
	return szFileFullName;
    }

}

/*
 * Filename filter that accepts names ending in a dot plus the given extension; the directory
 * argument is ignored.
 */
package hob.ssl.cege;

import java.io.File;
import java.io.FilenameFilter;

//******************************************************************************
//******************************************************************************
//************* FILENAME FILTER
//******************************************************************************
//******************************************************************************

public class ExtensionFilter implements FilenameFilter
{
	private	String extension;


	public ExtensionFilter(String ext)
	{
		// The dot is added here, so "txt" matches "a.txt" but not "atxt". The test is
		// case-sensitive, so "a.TXT" fails.
		extension = "." + ext;
	}


	public boolean accept(File fCurDir, String szCurFil)
	{
		return szCurFil.endsWith(extension);
	}

}

//******************************************************************************
//******************************************************************************
//**                          End of class                                   **
//******************************************************************************
//******************************************************************************

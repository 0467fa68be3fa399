/*
 * Filename filter that keeps only those entries of a directory listing that are themselves
 * directories. It joins each listed name to the listed directory's absolute path and asks the file
 * system.
 */
package hob.ssl.cege;

import java.io.File;
import java.io.FilenameFilter;

//******************************************************************************
//******************************************************************************
//************* FILENAME FILTER
//******************************************************************************
//******************************************************************************

public class DirectoryFilter implements FilenameFilter
{

	public boolean accept(File fCurDir, String szCurFil)
	{
		String cgAux   = fCurDir.getAbsolutePath();
		String cgDirFl;

		// Avoids a doubled separator when the path already ends in one, as a root does: "/" plus
		// "tmp" gives "/tmp", while "/home" plus "tmp" gives "/home/tmp".
		if (cgAux.charAt(cgAux.length() - 1) == File.separatorChar)
			cgDirFl = new String(cgAux + szCurFil);
		else
			cgDirFl = new String(cgAux + File.separator + szCurFil);
		File   cgAuxFilObj = new File(cgDirFl);
		
		try
		{
			return cgAuxFilObj.isDirectory();
		}
		catch(SecurityException cgEx)
		{
			// An entry the security manager forbids checking counts as not a directory, so it is
			// left out and the listing does not fail.
			return false;
		}
	}
}

//******************************************************************************
//******************************************************************************
//**                          End of class                                   **
//******************************************************************************
//******************************************************************************

// Stand-in for the maker's library class hob.ssl.util.fileio (not available): file name helpers.
package hob.ssl.util;

import java.io.File;

public class fileio {
    /** Joins path and name into pszOut[0]; 0 ok, -1 no name, -2 no output slot. */
    public static int MakeFullFname(String szPath, String szName, String[] pszOut) {
        if (szName == null || szName.length() == 0) return -1;
        if (pszOut == null || pszOut.length < 1) return -2;
        pszOut[0] = (szPath == null || szPath.length() == 0)
            ? szName : new File(szPath, szName).getPath();
        return 0;
    }
}

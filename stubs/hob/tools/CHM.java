// Stand-in for the maker's library class hob.tools.CHM (not available): string and file helpers.
package hob.tools;

import java.io.File;
import java.util.StringTokenizer;

public class CHM {
    /** Splits the text at any of the delimiter characters; empty tokens are dropped. */
    public static String[] tokenize(String szText, String szDelimiters) {
        if (szText == null) return null;
        StringTokenizer st = new StringTokenizer(szText, szDelimiters);
        String[] pszTokens = new String[st.countTokens()];
        for (int i = 0; i < pszTokens.length; i++) pszTokens[i] = st.nextToken();
        return pszTokens;
    }

    /** Deletes the file; true when it is gone. */
    public static boolean delFile(File clFile) {
        return clFile.delete() || !clFile.exists();
    }
}

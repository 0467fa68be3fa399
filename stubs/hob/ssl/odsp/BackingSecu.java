// Stand-in for the maker's library interface hob.ssl.odsp.BackingSecu (not available): the main
// window hands out its SwitchTo object; a helper writes data files.
package hob.ssl.odsp;

import java.io.FileOutputStream;
import java.io.IOException;

public interface BackingSecu {
    Object getSwitchToClassObj();

    /** Writes the first nLength bytes to the file; 0 ok, below 0 error. */
    static int writeDataToFile(String szFileName, byte[] pbyData, int nLength) {
        if (szFileName == null || pbyData == null || nLength < 0 || nLength > pbyData.length) {
            return -1;
        }
        try (FileOutputStream out = new FileOutputStream(szFileName)) {
            out.write(pbyData, 0, nLength);
            return 0;
        } catch (IOException | SecurityException e) {
            return -2;
        }
    }
}

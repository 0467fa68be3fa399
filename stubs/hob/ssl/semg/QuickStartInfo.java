// Stand-in for the maker's library class hob.ssl.semg.QuickStartInfo (not available). The
// program hides its logo in such a string; the art is missing and nothing is decoded here, so the
// logo stays a blank placeholder.
package hob.ssl.semg;

public class QuickStartInfo {
    public static byte[] convertStrToBy(String szHidden) {
        return new byte[0];
    }
}

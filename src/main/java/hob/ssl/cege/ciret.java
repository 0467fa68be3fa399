/*
 * Holds a name and six numeric values in public fields, with no behaviour.
 */
package hob.ssl.cege;

public final class ciret {
    public String szCommonName;
    public int nVersion;
    public int nPublicAlgor;
    public int nSignatType;
    public int nKeySize;
    public long lValStart;
    public long lValEnd;
}

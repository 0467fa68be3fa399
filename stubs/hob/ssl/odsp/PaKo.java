// Stand-in for the maker's library class hob.ssl.odsp.PaKo (not available).
package hob.ssl.odsp;

public class PaKo {
    /**
     * Order of the subject fields of a generated certificate, as indices of
     * hob.ssl.cege.ReadWrite_XML.szXmlKeys: Country, State/Province, Locality, Street, Postal Code,
     * Organization Name, Organizational Unit Name, Title, Surname, First Name, Initials,
     * Generation Qualifier, Common Name, Email, Phone Number.
     */
    public static final int[] pnReqStringSortArray =
        { 3, 7, 4, 8, 9, 2, 19, 20, 5, 6, 22, 21, 0, 10, 11 };
}

/*
 * Holds certificate settings as strings, one slot per entry of the fixed key list, and moves them
 * between that array and a PNode tree that is read from and written to an XML file. The
 * three-argument constructor loads and parses the file, then copies each key's value out of the
 * "Properties" node. setValue and getValue edit or read slots by index. getIntValues turns the
 * version, algorithm, signature and key-size slots into numeric codes, and saveToFile copies
 * filled slots back into the tree before encoding it. Errors are logged through the parent frame,
 * which is cast to CertGen.
 */
package hob.ssl.cege;

import hob.ssl.odsp.SwitchTo;
import hob.ssl.semg.CertGen;
import hob.tools.PNode;

import java.awt.Frame;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <B>ReadWrite_XML</B>.
 * <P>
 * Reads and writes the certificate settings as an XML-file.
 */
public class ReadWrite_XML {

   Frame       fParentFrame;
   SwitchTo    claSwitchTo;

   PNode       root;
   PNode       progs;
   Integer     iTmp;
   String      szXmlFile;
   /**
    * Order matters: getIntValues reads fixed positions (12 version, 13 public algorithm, 14
    * signature algorithm, 15 signature type, 16 key size), so inserting a key shifts those
    * indices.
    */
   public static final String[]
         szXmlKeys   =  { "Common Name",
                          "File Name",
                          "Organization Name",
                          "Country",
                          "Locality",
                          "Surname",
                          "First Name",
                          "State/Province",
                          "Street",
                          "Postal Code",
                          "Email",
                          "Phone Number",
                          "X.509-Version",
                          "Public Algorithm",
                          "Signature Algorithm",
                          "Signature Type",
                          "Key Size",
                          "Validity Start",
                          "Validity End",
                          "Organizational Unit Name",
                          "Title",
                          "Generation Qualifier",
                          "Initials",
                          "Password String",
                          "Server Certificate Database",
                          "reserved",
                          "reserved",
                          "Client Configuration File",
                          "Date of last processing",
                          "Save Password",
                          "Relation",
                          "Common Name Server",
                          "Length of password",
                          "Serial Number"
                        };

   /**
    * Parallel to szXmlKeys; a slot stays null until it is read from a file or set, and saveToFile
    * skips null slots.
    */
   private String[] szValueOfKey = new String[szXmlKeys.length];


   public ReadWrite_XML(Frame fParent, SwitchTo claSwitchTo) {

      this.fParentFrame    = fParent;
      this.claSwitchTo     = claSwitchTo;

      // An empty tree is built here so saveToFile can encode a document even when no file was
      // read.
      root           = new PNode();
      root.setName("HOBLink Secure");
      progs          = root.getNode("Properties");
      szXmlFile      = null;

   }


   /**
    * Constructor.
    * @param  frame     see {@link hob.ssl.cege.SaveNameDlg SaveNameDlg}.
    * @param  to       see {@link hob.ssl.cege.SaveNameDlg SaveNameDlg}.
    * @param  eeFile   absolute path with name of XML-file.
    */
   public ReadWrite_XML(Frame frame, SwitchTo to, String eeFile) {
      // Builds the empty tree first, so if reading or parsing fails the object keeps that tree and
      // all-null values.
      this(frame, to);

      int i;
      szXmlFile   = new String(eeFile);
      char    bb;
      StringBuffer sb = new StringBuffer();
      try (FileReader fr = new FileReader(szXmlFile)) {
        // Reads one character at a time while the reader reports more input is ready.
        while (fr.ready()) {
          bb = (char)fr.read();
          sb.append(bb);
        }// while ready()
        fr.close();

        // Replaces the default tree with the parsed one, so progs must be fetched again from the
        // new root.
        root     = new PNode(sb.toString().getBytes());
        progs    = root.getNode("Properties");

        for (i = 0; i < szXmlKeys.length; i++) {
          // Keys absent from the file get "" rather than null.
          szValueOfKey[i] = progs.readString(szXmlKeys[i], "");
        }// for all keys

      }// try
      catch (Exception eeX) {
         ((CertGen)fParentFrame).claWTLog.
            write("ReadWrite_XML Exception: " + eeX);
         ((CertGen)fParentFrame).claWTLog.
            write("(ReadWrite_XML constructor reads from " + szXmlFile + ")");
      }// catch Exception

   }// constructor(Frame, SwitchTo, String)


   /**
    * Returns 1 when stored and -1 for an index outside 0..33, leaving the array unchanged.
    */
   public final int setValue(int index, String eeValue) {

      if (index >= 0 && index < szXmlKeys.length) {
         szValueOfKey[index]  =  eeValue;
         return 1;
      }// if index valid

      return -1;

   }// setValue


   /**
    * An out-of-range index yields the text "wrong index" instead of null.
    */
   public final String getValue(int index) {

      if (index >= 0 && index < szXmlKeys.length)
         return szValueOfKey[index];

      return "wrong index";

   }// getValue


   /**
    * Fills up to four codes, as many as the array holds, and returns the array length on success,
    * -1024 for null, 0 for an empty array, otherwise the negated error bits. Example: "V3", "DSA",
    * "SHA1" with "DSA", "1024" into int[4] gives {2, 2, 8, 1024} and returns 4; "V4" plus key size
    * "abc" sets 0x01|0x08, returning -9.
    */
   public final int getIntValues(int[] values) {

      int   errorflags  =  0;

      if (values == null)  return -1024;
      if (values.length <= 0) return 0;

      if (values.length >= 1) {
        if (szValueOfKey[12].equals("V1"))
           values[0]   =  0;
        else if (szValueOfKey[12].equals("V2"))
           values[0]   =  1;
        else if (szValueOfKey[12].equals("V3"))
           values[0]   =  2;
        else
           errorflags  |= 0x01;
      }// params[0]

      if (values.length >= 2) {
        if (szValueOfKey[13].equals("RSA"))
           values[1]   =  0;
        else if (szValueOfKey[13].equals("DSA"))
           values[1]   =  2;
        else
           errorflags  |= 0x02;
      }// params[1]

      if (values.length >= 3) {
        if      (szValueOfKey[15].equals("MD2") && szValueOfKey[14].equals("RSA"))
           values[2]   =  0;
        else if (szValueOfKey[15].equals("MD5") && szValueOfKey[14].equals("RSA"))
           values[2]   =  1;
        else if (szValueOfKey[15].equals("SHA1") && szValueOfKey[14].equals("RSA"))
           values[2]   =  2;
        else if (szValueOfKey[15].equalsIgnoreCase("RipeMD") && szValueOfKey[14].equals("RSA"))
           values[2]   =  3;
        else if (szValueOfKey[15].equals("SHA1") && szValueOfKey[14].equals("DSA"))
           values[2]   =  8;
        else
           errorflags  |= 0x04;
      }// params[2]

      if (values.length >= 4) {
        try {
          iTmp = new Integer(szValueOfKey[16]);
          values[3]   =  iTmp.intValue();
        } catch (NumberFormatException eeN) {
          ((CertGen)fParentFrame).claWTLog.
            write("ReadWrite_XML NumberFormatException: " + eeN);
          ((CertGen)fParentFrame).claWTLog.
            write("(ReadWrite_XML getIntValues converts " + szValueOfKey[16] + ")");
          errorflags  |= 0x08;
        }// catch
      }// params[3]

      // Codes already written stay in the caller's array even when an error is returned.
      if (errorflags != 0)
         return -1 * errorflags;

      return values.length;

   }// getIntValues(int[])


   /**
    * Writes to the given path, not to szXmlFile.
    */
   public final int saveToFile(String eeAlternativeFile) {

      for (int i = 0; i < szXmlKeys.length; i++) {
        if (null !=  szValueOfKey[i]) {
          // Copies values into the tree before encoding; keys whose slot is null keep whatever the
          // tree already held.
          progs.writeString(szXmlKeys[i], szValueOfKey[i], "");
        }// if something to write
      }// for all keys

      try (FileWriter fw = new FileWriter((eeAlternativeFile))) {
        fw.write(root.encode().toCharArray());
        fw.flush();
        fw.close();
        // Returns 1 after a successful write; an IOException is logged and leads to -1.
        return 1;
      }
      catch (IOException eeIO) {
        ((CertGen)fParentFrame).claWTLog.
            write("ReadWrite_XML IOException: " + eeIO);
        ((CertGen)fParentFrame).claWTLog.
            write("(ReadWrite_XML saveToFile writes to " + szXmlFile + ")");
      }// catch

      return -1;

   }// saveToFile


}// ReadWrite_XML

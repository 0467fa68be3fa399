package hob.ssl.cege;

import hob.tools.HashtableResourceBundle;

/**
 * English resources; HELPBASE is a relative folder path ending in a slash.
 */
public class RcCertGen_en extends HashtableResourceBundle
{
 protected final void getContents()
 {
  put("HELPBASE", "help/en/hlsecure/");
 } // protected final void getContents()
} // public class RcCertGen_en extends HashtableResourceBundle

package hob.ssl.cege;

import hob.tools.HashtableResourceBundle;

/**
 * German resources; HELPBASE is a relative folder path ending in a slash.
 */
public class RcCertGen_de extends HashtableResourceBundle
{
 protected final void getContents()
 {
  put("HELPBASE", "help/de/hlsecure/");
 } // protected final void getContents()
} // public class RcCertGen_de extends HashtableResourceBundle

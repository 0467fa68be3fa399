// Stand-in for the maker's library class hob.tools.HashtableResourceBundle (not available): a
// ResourceBundle whose subclasses fill it in getContents() through put(key, value).
package hob.tools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public abstract class HashtableResourceBundle extends ResourceBundle {
    private Hashtable<String, Object> table;

    protected abstract void getContents();

    protected void put(String szKey, Object value) {
        table.put(szKey, value);
    }

    private synchronized Hashtable<String, Object> contents() {
        if (table == null) {
            table = new Hashtable<>();
            getContents();
        }
        return table;
    }

    protected Object handleGetObject(String szKey) {
        return contents().get(szKey);
    }

    public Enumeration<String> getKeys() {
        return contents().keys();
    }
}

/*
 * Opens the help from the Select Input Files for Properties File dialog twice, changing the
 * default locale between the clicks, and checks that the help page's URL and text follow the
 * language.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.Locale;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.Test;

class HelpTest extends GuiTestBase {

    /**
     * Waits up to 10 seconds for the pane to have a page and non-empty text. It returns the URL
     * followed by the text, so one contains check covers both.
     */
    String page(Window help) throws Exception {
        JEditorPane pane = find(help, JEditorPane.class, p -> true);
        long end = System.currentTimeMillis() + 10000;
        while ((pane.getPage() == null || pane.getDocument().getLength() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return pane.getPage() + " " + pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    @Test
    void helpButtonShowsThePageOfTheDialogInTheLocalesLanguage() throws Exception {
        writeDefaults("edit.dhxml");
        menu("Edit defaults...");
        click(waitWindow("Select Default Properties File"), "Edit...");
        Window files = waitWindow("Select Input Files for Properties File");
        Locale locale = Locale.getDefault();
        try {
            // The locale is set just before each Help click and restored in finally, so later
            // tests run with the original locale.
            Locale.setDefault(Locale.GERMAN);
            click(files, "Help");
            String german = page(waitWindow("Help - 303"));
            assertTrue(german.contains("help/de/hlsecure/303.html") && german.contains("Eingabedateien"), german);
            Locale.setDefault(Locale.ENGLISH);
            click(files, "Help");
            // A window titled Help - 303 is already showing, so the pause gives the English page
            // time to arrive before page() reads it.
            Thread.sleep(500);
            String english = page(waitWindow("Help - 303"));
            assertTrue(english.contains("help/en/hlsecure/303.html"), english);
        } finally {
            Locale.setDefault(locale);
        }
    }
}

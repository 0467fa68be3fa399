/*
 * Drives the Delete units dialog against unit folders built on disk. Each unit is a folder in the
 * data directory holding a CertificateGenX.hxml and a .cdb file. The dialog's table lists one row
 * per folder, with the unit name in column 0 and the hxml value at index 30 in column 1. The tests
 * cover deleting with and without a selection, cancelling, a file that cannot be removed and the
 * two sort buttons. They also check how StringTableModelHOB pads short rows and widens the table.
 */
package hob.ssl.cege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hob.ssl.odsp.SwitchTo;

import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class DeleteUnitsTest extends GuiTestBase {

    /**
     * Builds one unit folder named after the unit. The hxml saved inside it holds the name at
     * index 0 and the text shown in the table's second column at index 30. A one-byte .cdb file
     * gives the deletion a file to remove.
     */
    void unit(String name, String relation) throws Exception {
        Files.createDirectory(data.resolve(name));
        ReadWrite_XML xml = new ReadWrite_XML(app, (SwitchTo) app.getSwitchToClassObj());
        xml.setValue(0, name);
        xml.setValue(30, relation);
        xml.saveToFile(data.resolve(name).resolve("CertificateGenX.hxml").toString());
        Files.writeString(data.resolve(name).resolve(name + ".cdb"), "x");
    }

    /**
     * The menu click runs later on the event thread, so the dialog is polled for by title and
     * returned once it is showing.
     */
    SortFileTableDlg open() throws Exception {
        menu("Delete units...");
        return (SortFileTableDlg) waitWindow("Delete HLSecurity Units");
    }

    /**
     * Reads one table column on the event thread into a list, in row order. Each cell is cast to
     * String.
     */
    List<String> column(SortFileTableDlg dlg, int col) throws Exception {
        List<String> values = new ArrayList<>();
        onEdt(() -> {
            for (int i = 0; i < dlg.JTable1.getRowCount(); i++) values.add((String) dlg.JTable1.getValueAt(i, col));
        });
        return values;
    }

    @Test
    void deleteRemovesTheChosenUnitsWithTheirFiles() throws Exception {
        unit("u1", "a.txt");
        unit("u2", "a.txt");
        unit("u3", "b.txt");
        SortFileTableDlg dlg = open();
        assertEquals(List.of("u1", "u2", "u3"), column(dlg, 0));
        assertEquals(List.of("a.txt", "a.txt", "b.txt"), column(dlg, 1));
        click(dlg, "Delete");
        // With no row selected, Delete only reports an error and removes nothing.
        assertTrue(message("Error:").contains("Nothing is selected."));
        click(waitWindow("Error:"), "OK");
        // Rows 0 and 1 are u1 and u2. The warning names the first of them, and Delete all confirms
        // both at once, so only u3 survives.
        onEdt(() -> dlg.JTable1.setRowSelectionInterval(0, 1));
        click(dlg, "Delete");
        assertTrue(message("Warning:").contains("Delete the HLSecurity unit u1"));
        click(waitWindow("Warning:"), "Delete all");
        waitOutput("2 HLSecurity unit(s) deleted.");
        assertFalse(Files.exists(data.resolve("u1")));
        assertFalse(Files.exists(data.resolve("u2")));
        assertTrue(Files.exists(data.resolve("u3").resolve("u3.cdb")));

        // Cancel after selecting every row must leave the remaining unit on disk.
        SortFileTableDlg again = open();
        onEdt(() -> again.JTable1.selectAll());
        click(again, "Cancel");
        waitGone(again);
        assertTrue(Files.exists(data.resolve("u3").resolve("u3.cdb")));

        // a unit whose file cannot be deleted is reported, not logged as deleted
        lock(data.resolve("u3").resolve("u3.cdb"), true);
        try {
            SortFileTableDlg locked = open();
            // Only u3 is left, so row 0 is u3.
            onEdt(() -> locked.JTable1.setRowSelectionInterval(0, 0));
            click(locked, "Delete");
            click(waitWindow("Warning:"), "Delete");
            Window warning = waitWindow(w -> labels(w).contains("The directory u3 could not be deleted."), "not deleted");
            click(warning, "OK");
            waitOutput("0 HLSecurity unit(s) deleted.");
        } finally {
            lock(data.resolve("u3").resolve("u3.cdb"), false);
        }
        // The expected log text has two spaces after Directory and is matched exactly as written.
        assertTrue(log().contains("Directory  \"u3\" could not be deleted."), log());
        assertFalse(log().contains("Directory  \"u3\" successfully deleted."), log());
    }

    @Test
    void sortButtonsOrderTheRows() throws Exception {
        unit("alpha", "zeta.txt");
        unit("beta", "eta.txt");
        unit("gamma", "alpha.txt");
        SortFileTableDlg dlg = open();
        // Sorting by client name moves each unit with its row. zeta.txt, eta.txt and alpha.txt
        // belong to alpha, beta and gamma, so ascending client names give the units gamma, beta,
        // alpha.
        click(dlg, "sort Client Names Table alphabetically");
        // click returns before the sort runs on the event thread, so the test pauses before
        // reading the table.
        Thread.sleep(300);
        assertEquals(List.of("alpha.txt", "eta.txt", "zeta.txt"), column(dlg, 1));
        assertEquals(List.of("gamma", "beta", "alpha"), column(dlg, 0));
        click(dlg, "sort HLSecurity Units alphabetically");
        Thread.sleep(300);
        assertEquals(List.of("alpha", "beta", "gamma"), column(dlg, 0));
        assertEquals(List.of("zeta.txt", "eta.txt", "alpha.txt"), column(dlg, 1));

        // an empty client name sorts first and keeps its unit
        SortFileTableDlg[] empty = new SortFileTableDlg[1];
        // Builds the dialog directly from two parallel arrays on the event thread, without the
        // data folder. The one-element holder carries the dialog out of the lambda.
        onEdt(() -> empty[0] = new SortFileTableDlg(app, (SwitchTo) app.getSwitchToClassObj(),
            new String[] { "u1", "u2" }, new String[] { "a.txt", "" }, true, new String[1][], new int[1]));
        click(empty[0], "sort Client Names Table alphabetically");
        Thread.sleep(300);
        assertEquals(List.of("u2", "u1"), column(empty[0], 0));
        assertEquals(List.of("", "a.txt"), column(empty[0], 1));
    }

    @Test
    void rowInsertedAloneIsPaddedAndWidensTheTable() throws Exception {
        StringTableModelHOB model = new StringTableModelHOB();
        model.setItems(new String[] { "u1,a.txt" });
        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);
        // A value with one field gets an empty string in the second column.
        model.setItemAt("u2", 1, true, ",");
        assertEquals("", model.getValueAt(1, 1));
        // Three fields raise the column count to 3, and the older rows get an empty third cell.
        // The last event fired has HEADER_ROW as its first row, which JTable takes as a change of
        // structure.
        model.setItemAt("u3,b.txt,extra", 2, true, ",");
        assertEquals(3, model.getColumnCount());
        assertEquals("", model.getValueAt(0, 2));
        assertEquals(TableModelEvent.HEADER_ROW, events.get(events.size() - 1).getFirstRow());
    }
}

/*
 * Wraps another TableModel and answers every query from it, and it re-fires the wrapped model's
 * change events with itself as the source so that views bound to this model update. Row and column
 * counts are 0 while no model is set, but names, classes, values and editability read the wrapped
 * model directly, so setModel must be called first.
 */
package hob.ssl.cege;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model that wraps another one: it answers from the wrapped model and passes the wrapped
 * model's events on as its own.
 */
public class SimpleSortTableModel extends AbstractTableModel implements TableModelListener {
    private TableModel model;

    public void setModel(TableModel model) {
        // Unregistering first means a replaced model's events are no longer forwarded.
        if (this.model != null) this.model.removeTableModelListener(this);
        this.model = model;
        if (model != null) model.addTableModelListener(this);
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return model == null ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return model == null ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent e) {
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(),
                                             e.getColumn(), e.getType()));
    }
}

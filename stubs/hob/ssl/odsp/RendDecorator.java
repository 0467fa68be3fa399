// Stand-in for the maker's library class hob.ssl.odsp.RendDecorator (not available): a table
// header renderer that draws the wrapped renderer (the header's default one when null) with an
// icon (none when null).
package hob.ssl.odsp;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RendDecorator implements TableCellRenderer {
    private final TableCellRenderer clWrapped;
    private final Icon clIcon;

    public RendDecorator(TableCellRenderer clWrapped, Icon clIcon) {
        this.clWrapped = clWrapped;
        this.clIcon = clIcon;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        TableCellRenderer r = clWrapped != null ? clWrapped
            : table.getTableHeader().getDefaultRenderer();
        Component c = r.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JLabel) ((JLabel) c).setIcon(clIcon);
        return c;
    }
}

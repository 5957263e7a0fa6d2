package merger.filter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the table header's titles in the font set on the header
 */
public class HeaderRenderer implements TableCellRenderer {
    
    private final TableCellRenderer renderer; // the header's own renderer, which draws the title
    private final JTableHeader header; // header whose font the titles take
    
    /**
     * Constructor, keeps the renderer that the header had before this one replaces it
     * @param table table whose header is rendered
     */
    public HeaderRenderer(JTable table) {
        this.header = table.getTableHeader();
        // The header's renderer is read here, so this object must be made before it is set on the
        // header; otherwise it would get itself back and call itself without end.
        this.renderer = this.header.getDefaultRenderer();
    }
    
    /**
     * Draws a column title with the header's own renderer, in the header's font
     * @return the component that shows the title
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = this.renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The font is set on every call, because the returned component may be shared by every
        // column.
        component.setFont(this.header.getFont());
        
        return component;
    }
}

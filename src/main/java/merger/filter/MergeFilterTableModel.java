package merger.filter;

import javax.swing.table.DefaultTableModel;

import util.alignment.Alignment;

/**
 * Table model of the merge filter: one row an alignment, with its id in column 0 and the "Used"
 * check box, the only editable cell, in column 9
 */
public class MergeFilterTableModel extends DefaultTableModel {
    
    /**
     * One class for each column, in the order of the titles below. A column added to one list must
     * be added to the other.
     */
    private final Class[] types = new Class[]{Integer.class, String.class, String.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Boolean.class, Boolean.class};
    
    /**
     * Constructor, sets the column titles
     */
    public MergeFilterTableModel() {
        super(new String[]{"Id", "Query Name", "Subject Name", "Alignment Length", "Query Start", "Query End", "Subject Start", "Subject End", "Reverse Strand", "Used"}, 0);
    }
    
    /**
     * Adds a row for an alignment; its id is the number of rows added before it
     * @param alignment alignment shown in the new row, not used at first
     */
    public void add(Alignment alignment) {
        // Ids count from 0 in the order rows are added. The last value leaves each row unused.
        this.addRow(new Object[]{this.getRowCount(), alignment.getQueryName(), alignment.getSubjectName(), alignment.getAlignmentLength(), alignment.getQueryStart(), alignment.getQueryEnd(), alignment.getSubjectStart(), alignment.getSubjectEnd(), alignment.isReverseStrand(), false});
    }

    /**
     * The column classes make the last two columns render as check boxes
     * @return the class of the column's values
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return this.types[columnIndex];
    }

    /**
     * Only the "Used" column can be edited
     * @return True for column 9. False otherwise
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // 9 is the "Used" column, so a column added before it must move this index as well.
        return columnIndex == 9;
    }
}

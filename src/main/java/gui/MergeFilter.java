/*
 * Shows the alignments read from a merged alignment file in a table, so the user can tick which
 * ones to keep, and writes the kept ones to a temporary file. filter() loads the alignments into
 * the table model, builds one HTML view per alignment and returns the temporary file at once; the
 * file only gets content when OK runs save(). Picking a row shows its HTML view in the pane below
 * it, and Select All sets or clears every Used cell. Cancel or closing the window brings back the
 * main Gapblaster window without writing anything. filter() has to run before the window is used,
 * because save(), Select All and the selection listener all read alignmentCollection and the model
 * that filter() installs.
 */
package gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;
import javax.swing.text.html.HTMLEditorKit;

import merger.filter.HeaderRenderer;
import merger.filter.MergeFilterInterface;
import merger.filter.MergeFilterTableModel;

import util.alignment.Alignment;
import util.alignment.AlignmentCollection;

public class MergeFilter extends JFrame implements MergeFilterInterface {

    /**
     * Alignments in file order, rebuilt on each filter() call; save() looks entries up here by the
     * id read from the table's column 0.
     */
    private ArrayList<Alignment> alignmentCollection;
    /**
     * Pre-rendered HTML for each alignment, added in the same order as tableModel rows, so an id
     * from column 0 also indexes this list.
     */
    private final ArrayList<String> alignments = new ArrayList<>();
    private final MergeFilterTableModel tableModel = new MergeFilterTableModel();
    /**
     * Created once and reused by later filter() calls; it stays empty until save() runs.
     */
    private File filteredFile;

    private JTextPane alignment;
    private JButton cancel;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JButton ok;
    private JCheckBox selectAll;
    private JTable table;

    /**
     * initComponents() must come before the header font and editor kit steps, because those read
     * the table and alignment fields, which are null until it assigns them.
     */
    public MergeFilter() {
        this.loadIcon();
        this.initComponents();
        this.changeButtonsColour();
        this.changeTableHeaderFont();
        // HTML kit makes the pane render the markup from highlightAlignment instead of showing the
        // tags as text.
        this.alignment.setEditorKit(new HTMLEditorKit());
    }

    private void changeTableHeaderFont() {
        JTableHeader header = this.table.getTableHeader();
        Font font = new Font("Dialog", Font.BOLD, 14);
        header.setFont(font);
        // Set after initComponents, so it applies to the table's header.
        header.setDefaultRenderer(new HeaderRenderer(this.table));

    }

    private void changeButtonsColour() {
    }

    /**
     * ImageIcon throws nothing for a missing logo: the window then opens without it, unreported.
     */
    private void loadIcon() {
        try {
            String path = Gapblaster.logoFile.getAbsolutePath();
            ImageIcon logo = new ImageIcon(path);
            this.setIconImage(logo.getImage());
        } catch (Exception exception) {
            System.err.println("Logo image could not be loaded");
        }
    }

    /**
     * Hands back the temporary output path before the user has chosen anything; the caller gets a
     * file that is filled only when OK is pressed.
     */
    @Override
    public File filter(File parsedSortedMergedFile) {
        try {
            AlignmentCollection temporaryAlignmentCollection = new AlignmentCollection(parsedSortedMergedFile);
            this.alignmentCollection = new ArrayList<>();
            // A temporary file is made only on the first call, and deleteOnExit removes it when
            // the JVM ends if deleteTemporaryFiles() has not already done so.
            if(this.filteredFile==null){
                this.filteredFile = File.createTempFile("gapblaster_", "_parsed_sorted_merged_filtered");
                this.filteredFile.deleteOnExit();
            }
            for (Alignment temporaryAlignment: temporaryAlignmentCollection){
                this.alignmentCollection.add(temporaryAlignment);
                this.tableModel.add(temporaryAlignment);
                // Each alignment's HTML is built now, so row selection later only does a list
                // lookup.
                this.alignments.add(this.highlightAlignment(temporaryAlignment.getSubjectSequence(), temporaryAlignment.getMiddleSequence(), temporaryAlignment.getQuerySequence()));
            }
           
            // Replaces the placeholder model from initComponents with the filled one.
            this.table.setModel(this.tableModel);
            this.addTableSelectionListener();
            this.addTableRowSorter();
            this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
            DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
            centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            // Centres every column except the last two, which keep the renderer the table picks
            // for their column class.
            for (int i=0; i<this.table.getColumnCount()-2;i++){
                this.table.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
            }
            return this.filteredFile;
        } catch (IOException exception) {
            System.err.println(exception.getMessage());
            return null;
        }
    }
    
    /**
     * Overwrites the filtered file with one toString() line per alignment whose Used cell is true,
     * following the current row order of the table view.
     */
    private void save() {
        try {
            // As read by this code, the model keeps the keep flag in column 9 and the alignment's
            // index in column 0.
            final int usedCollumn = 9;
            final int idCollumn = 0;
            try (BufferedWriter output = new BufferedWriter(new FileWriter(this.filteredFile))) {
                for (int row=0; row<this.alignmentCollection.size(); row++){
                    if(this.table.getValueAt(row, usedCollumn)==Boolean.TRUE){
                        // The index comes from the row's own id cell, not from the row number, so
                        // the right alignment is written even when the view is sorted.
                        int id = (int) this.table.getValueAt(row, idCollumn);
                        output.write(this.alignmentCollection.get(id).toString()+"\n");
                    }
                }
            }
        } catch (IOException exception) {
            System.err.println(exception.getMessage());
        }
    }
    
    /**
     * Lets users sort by clicking a column header; row numbers in the table then refer to view
     * order, which is why lookups go through column 0.
     */
    private void addTableRowSorter(){
        RowSorter<MergeFilterTableModel> sorter = new TableRowSorter<>(tableModel);
        this.table.setRowSorter(sorter);
    }

    private void addTableSelectionListener() {
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // A value of -1 means nothing is selected, for example while the selection is
                // being cleared.
                if (MergeFilter.this.table.getSelectedRow() != -1) {
                    final int idCollumn = 0;
                    // getSelectedRow and JTable.getValueAt both use view indices, so the id read
                    // here matches the shown row after sorting.
                    int id = (int) MergeFilter.this.table.getValueAt(MergeFilter.this.table.getSelectedRow(), idCollumn);
                    MergeFilter.this.alignment.setText(MergeFilter.this.alignments.get(id));
                }
            }
        });
    }

    @Override
    public void deleteTemporaryFiles() {
        if(this.filteredFile!=null){
            this.filteredFile.delete();
        }        
    }

    /**
     * Builds a preformatted HTML block of the three alignment lines and marks the gap area of the
     * scaffold line in red, with runs of N inside it in blue. It expects the scaffold line to hold
     * an N and the middle line to have a non-space character somewhere before and somewhere after
     * that region.
     */
    private String highlightAlignment(String scaffoldSequence, String middleSequence, String contigSequence) {
        StringBuilder alignmentSourceCode = new StringBuilder();
        // Widen the N region to the neighbouring unmatched positions
        int start = scaffoldSequence.indexOf("N");
        while (middleSequence.charAt(start - 1) == ' ') {
            start--;
        }
        // In that example end starts one past the last N, at 5; the middle line holds '|' there,
        // so end stays 5 and gap is "CGNN".
        int end = scaffoldSequence.lastIndexOf("N") + 1;
        while (middleSequence.charAt(end) == ' ') {
            end++;
        }
        alignmentSourceCode.append("<pre>");
        alignmentSourceCode.append(scaffoldSequence.substring(0, start));
        String gap = scaffoldSequence.substring(start, end);

        alignmentSourceCode.append("<font color=\"red\">");
        for (int i = 0; i < gap.length(); i++) {
            if (gap.charAt(i) == 'N') {
                alignmentSourceCode.append("<font color=\"blue\">");
                // Consumes the whole N run, so afterwards i points at the first non-N character,
                // or past the end of the gap.
                do {
                    alignmentSourceCode.append("N");
                    i++;
                } while (i < gap.length() && gap.charAt(i) == 'N');
                alignmentSourceCode.append("</font>");

            }
            // Appends that first non-N character here, because the for loop's own i++ would
            // otherwise skip it; for "CGNN" the output is red "CG" plus blue "NN", then "TA" in
            // plain text.
            if (i < gap.length()) {
                alignmentSourceCode.append(gap.charAt(i));
            }

        }
        alignmentSourceCode.append("</font>");
        alignmentSourceCode.append(scaffoldSequence.substring(end));
        alignmentSourceCode.append("\n");
        alignmentSourceCode.append(middleSequence).append("\n");
        alignmentSourceCode.append(contigSequence).append("\n");
        alignmentSourceCode.append("</pre>");
        return alignmentSourceCode.toString();
    }

    /**
     * Creates the widgets, hooks the buttons and window close to their handlers, and lays them out
     * with GroupLayout; the frame is sized by pack().
     */
    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        this.table = new JTable();
        this.ok = new JButton();
        this.cancel = new JButton();
        this.selectAll = new JCheckBox();
        this.jScrollPane3 = new JScrollPane();
        this.alignment = new JTextPane();

        this.setTitle("GapBlaster");
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                MergeFilter.this.formWindowClosing(evt);
            }
        });

        this.table.setFont(new Font("Dialog", Font.PLAIN, 14));
        // Placeholder model with one empty row and fixed column types and editability; filter()
        // swaps it out for the real model.
        this.table.setModel(new DefaultTableModel(new Object[][]{{"", null, null, null, null, null, null, null, null}}, new String[]{"Query Name", "Subject Name", "Alignment Length", "Query Start", "Query End", "Subject Start", "Subject End", "Reverse Strand", "Used"}) {
            Class[] types = new Class[]{String.class, String.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Boolean.class, Boolean.class};
            boolean[] canEdit = new boolean[]{false, false, false, false, false, false, false, true, true};

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        this.jScrollPane1.setViewportView(this.table);

        this.ok.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.ok.setText("OK");
        this.ok.setMaximumSize(new Dimension(60, 29));
        this.ok.setMinimumSize(new Dimension(60, 29));
        this.ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                MergeFilter.this.okActionPerformed(evt);
            }
        });

        this.cancel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.cancel.setText("Cancel");
        this.cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                MergeFilter.this.cancelActionPerformed(evt);
            }
        });

        this.selectAll.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.selectAll.setText("Select All");
        this.selectAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                MergeFilter.this.selectAllActionPerformed(evt);
            }
        });

        // Read-only pane that shows the highlighted alignment of the selected row.
        this.alignment.setEditable(false);
        this.jScrollPane3.setViewportView(this.alignment);

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 1311, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(this.selectAll, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addGap(22, 22, 22))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(this.ok, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(this.cancel, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                        .addGap(493, 493, 493))))
            .addComponent(this.jScrollPane3)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(this.selectAll)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane3, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.ok, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.cancel)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        this.pack();
    }

    /**
     * Returns to the main window without calling save(), so the filtered file keeps whatever it
     * held before.
     */
    private void cancelActionPerformed(ActionEvent evt) {
        this.setVisible(false);
        Gapblaster.getInstance().setVisible(true);
        this.dispose();
        System.gc();
    }

    /**
     * The window is hidden and the filtered file is written before control passes to the main
     * window's replace().
     */
    private void okActionPerformed(ActionEvent evt) {
        this.setVisible(false);
        this.save();
        Gapblaster.getInstance().replace();
        this.dispose();
        System.gc();
    }

    /**
     * Writes true or false into the Used column for each row index from 0 up to the number of
     * loaded alignments, then redraws the table.
     */
    private void selectAllActionPerformed(ActionEvent evt) {
        final int usedCollumn = 9;
        if (this.selectAll.isSelected()) {
            for (int row=0; row<this.alignmentCollection.size(); row++){
                this.table.setValueAt(true, row, usedCollumn);
            }
            // updateUI forces the table to redraw so the changed checkboxes show at once.
            this.table.updateUI();
        } else {
            for (int row=0; row<this.alignmentCollection.size(); row++){
                this.table.setValueAt(false, row, usedCollumn);
            }
            this.table.updateUI();
        }
    }

    /**
     * Closing through the title bar behaves like Cancel: nothing is saved and the main window
     * comes back.
     */
    private void formWindowClosing(WindowEvent evt) {
        Gapblaster.getInstance().setVisible(true);
        this.dispose();
        System.gc();
    }

    /**
     * Runs the same steps as a user without showing a dialog. On a fresh window doClick turns
     * Select All on, which marks every row as used, and OK then saves them all; if Select All were
     * already on, the first click would clear every row instead.
     */
    public void forceRun() {
        this.selectAll.doClick();
        this.ok.doClick();
    }

    /**
     * Applies the Nimbus look and feel when it is installed, otherwise keeps the default.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MergeFilter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MergeFilter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MergeFilter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MergeFilter.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The frame is built but left hidden, and filter() is never called, so no data is
                // loaded.
                new MergeFilter().setVisible(false);
            }
        });
    }

}

/*
 * Drives the merge filter window through its buttons and table as a user would, with no aligner
 * run: two alignments are written as tab-separated lines, the first row is unticked after Select
 * All, and OK must leave only the second alignment in the file that filter returns.
 */
package gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.alignment.Alignment;

public class MergeFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * @return the first component of that class, and with that text if one is given
     */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        // Searches depth first, testing each component before its children, so the first match in
        // layout order wins; a text is compared only after a cast to AbstractButton, so other
        // types need text null.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means nothing in the whole tree matched.
        return null;
    }

    @Test
    public void selectAllAndOkWriteTheUsedRowsOnly() throws Exception {
        System.setProperty("user.home", this.folder.newFolder().getPath());
        // The main window that OK hands on to; its replacement is not part of this test.
        new Gapblaster() {
            @Override
            public void replace() {
            }
        };
        Alignment forward = new Alignment("contig1", "scaffold1", 1, 12, 21, 32, false, "ACGTAC-GTACG", "||||  ||||||", "ACGTNNNGTACG");
        Alignment reverse = new Alignment("contig2 two words", "scaffold1", 12, 1, 41, 52, true, "TTGCAATGCAAT", "|||| |||||||", "TTGCNATGCAAT");
        File candidates = this.folder.newFile();
        Files.writeString(candidates.toPath(), forward + "\n" + reverse + "\n");

        MergeFilter mergeFilter = new MergeFilter();
        File filtered = mergeFilter.filter(candidates);
        find(mergeFilter.getContentPane(), AbstractButton.class, "Select All").doClick();
        // Clearing column 9 of row 0 after Select All drops the first alignment, which is why only
        // the reverse line is expected.
        find(mergeFilter.getContentPane(), JTable.class, null).setValueAt(false, 0, 9);
        find(mergeFilter.getContentPane(), AbstractButton.class, "OK").doClick();

        assertEquals(reverse + "\n", Files.readString(filtered.toPath()));
    }
}

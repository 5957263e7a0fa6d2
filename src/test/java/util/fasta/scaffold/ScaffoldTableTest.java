/*
 * Checks that gaps and Ns are counted over every scaffold of a fasta file.
 */
package util.fasta.scaffold;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScaffoldTableTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gapsAndNsAreCountedOverAllScaffolds() throws Exception {
        File scaffolds = this.folder.newFile();
        // The second run of the first scaffold goes on across a line break: one gap.
        Files.writeString(scaffolds.toPath(), ">scaffold1\nACNNNGTN\nNAC\n>scaffold2\nNACGTN\n");
        ScaffoldTable scaffoldTable = new ScaffoldTable();
        scaffoldTable.load(scaffolds);

        // Scaffold1 joins to ACNNNGTNNAC, with runs of 3 and 2 Ns; scaffold2 is NACGTN, with a
        // lone N at each end; so there are 4 gaps and 3+2+1+1 = 7 Ns.
        assertEquals(4, scaffoldTable.countGaps());
        assertEquals(7, scaffoldTable.countNs());
    }
}

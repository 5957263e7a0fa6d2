/*
 * Checks that a delta header naming a scaffold but no contig makes reading fail with an
 * IOException.
 */
package util.mummer.delta;

import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeltaCollectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The timeout turns a read that never ends into a failure after ten seconds.
     */
    @Test(timeout = 10000)
    public void aHeaderWithoutTheContigNameFailsTheReading() throws Exception {
        File delta = this.folder.newFile();
        Files.writeString(delta.toPath(), "scaffold.fa contigs.fa\nNUCMER\n>scaffold1\n1 10 1 10 0 0 0\n0\n");

        assertThrows(IOException.class, () -> new DeltaCollection(delta));
    }
}

package aligner.mummer;

import aligner.ExternalProcess;

import java.io.File;
import java.io.IOException;

import util.mummer.delta.Delta;
import util.mummer.delta.DeltaCollection;

public class ShowAligns extends ExternalProcess {
    private File alignmentsFile;
    private String[] command;
    private File deltaFile;

    /**
     * show-aligns runs once per scaffold/contig pair in the delta file. All outputs are appended
     * to one file in iteration order. Returns null if the delta file cannot be read, the temporary
     * file cannot be created or show-aligns fails for a pair.
     */
    public File getAlignments(File deltaFile) {

        try {
            this.alignmentsFile = File.createTempFile("gapblaster_", "_show_aligns");
            this.alignmentsFile.deleteOnExit();

            // Must be set before buildCommand, which reads this field.
            this.deltaFile = deltaFile;
            DeltaCollection deltaCollection = new DeltaCollection(deltaFile);

            for (Delta delta : deltaCollection) {
                this.buildCommand(delta);
                this.run(this.command, this.alignmentsFile);
            }
        } catch (IOException exception) {
            System.err.println(exception.getMessage());

            return null;
        }

        return this.alignmentsFile;
    }

    private void buildCommand(Delta delta) {
        // Each sequence name stays a single argument even if it contains spaces.
        this.command = new String[] {
                "show-aligns",
                this.deltaFile.getAbsolutePath(),
                delta.getScaffoldName(),
                delta.getContigName()
        };
    }

    public void deleteTemporaryFiles() {
        if (this.alignmentsFile != null)
            this.alignmentsFile.delete();
    }
}

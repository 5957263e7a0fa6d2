package aligner.legacyblast;

import aligner.ExternalProcess;

import java.io.File;
import java.io.IOException;

public class Formatdb extends ExternalProcess {
    private String[] command;
    private File baseFile;
    private File logFile;

    /**
     * The returned file is a base name. formatdb, which runs makeblastdb, writes the .nhr, .nin,
     * .nsq, .ndb, .not, .ntf and .nto index files beside it, and blastall reads them through -d. It
     * also writes a .perf file beside the log file.
     */
    public File getDatabase(File scaffold) {

        try {
            this.baseFile = File.createTempFile("gapblaster_", "_formatdb");
            this.baseFile.deleteOnExit();

            this.logFile = File.createTempFile("gapblaster_", "_formatdb_log");
            this.logFile.deleteOnExit();

            this.buildCommand(scaffold);
            this.run(command);
        } catch (IOException exception) {
            System.err.println(exception.getMessage());
        }

        return this.baseFile;
    }

    private void buildCommand(File scaffold) {
        this.command = new String[] {
                "formatdb",
                "-i", scaffold.getAbsolutePath(),
                "-n", this.baseFile.getAbsolutePath(),
                // -p F marks the input as nucleotide rather than protein.
                "-p", "F",
                "-l", this.logFile.getAbsolutePath()
        };
    }

    /**
     * Those index files are never marked deleteOnExit, so only this method removes them.
     */
    public void deleteTemporaryFiles() {
        if (this.baseFile != null) {
            new File(this.baseFile + ".nhr").delete();
            new File(this.baseFile + ".nin").delete();
            new File(this.baseFile + ".nsq").delete();
            new File(this.baseFile + ".ndb").delete();
            new File(this.baseFile + ".not").delete();
            new File(this.baseFile + ".ntf").delete();
            new File(this.baseFile + ".nto").delete();
            new File(this.logFile + ".perf").delete();
            this.baseFile.delete();
            this.logFile.delete();
        }
    }
}

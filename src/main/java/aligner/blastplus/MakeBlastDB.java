package aligner.blastplus;

import aligner.ExternalProcess;

import java.io.File;
import java.io.IOException;

public class MakeBlastDB extends ExternalProcess {
    private String[] command;
    private File baseFile;
    private File logFile;

    /**
     * The returned file is only a base name. makeblastdb writes the .nhr, .nin, .nsq, .ndb, .not,
     * .ntf and .nto files beside it, and blastn finds them through -db. It also writes a .perf file
     * beside the log file.
     */
    public File getDatabase(File scaffold) {

        try {
            this.baseFile = File.createTempFile("gapblaster_", "_makeblastdb");
            this.baseFile.deleteOnExit();

            this.logFile = File.createTempFile("gapblaster_", "_makeblastdb_log");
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
                "makeblastdb",
                // -in is a list of files split at spaces, so the path is quoted.
                "-in", "\"" + scaffold.getAbsolutePath() + "\"",
                "-out", this.baseFile.getAbsolutePath(),
                "-dbtype", "nucl",
                "-logfile", this.logFile.getAbsolutePath()
        };
    }

    /**
     * The index files next to the base name are never marked deleteOnExit, so they remain on disk
     * unless this method runs.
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

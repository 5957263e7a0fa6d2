package aligner.legacyblast;

import aligner.ExternalProcess;

import java.io.File;
import java.io.IOException;

/**
 * Runs legacy blastall in blastn mode against a formatdb database and returns the temporary file
 * that holds its XML report.
 */
public class Blastall extends ExternalProcess {
    /**
     * blastall's -m 7 selects XML output.
     */
    private final int XML_OUTPUT = 7;
    private File xmlFile;
    private String[] command;

    /**
     * The file is returned even when blastall fails, because run only prints errors, so the file
     * may be empty. If the temporary file cannot be created, the field's earlier value comes back,
     * which is null on first use.
     */
    public File getXml(File contigs, File database, int threads) {

        try {
            this.xmlFile = File.createTempFile("gapblaster_", "_blastn_xml");
            this.xmlFile.deleteOnExit();

            this.buildCommand(contigs, database, threads);
            this.run(command);
        } catch (IOException exception) {
            System.err.println(exception.getMessage());
        }

        return this.xmlFile;
    }

    private void buildCommand(File contigs, File database, int threads) {
        this.command = new String[] {
                "blastall",
                "-p", "blastn",
                "-i", contigs.getAbsolutePath(),
                "-d", database.getAbsolutePath(),
                "-o", this.xmlFile.getAbsolutePath(),
                "-m", String.valueOf(this.XML_OUTPUT),
                "-F", "F",
                "-e", "1e-05",
                // -a is the number of processors to use.
                "-a", String.valueOf(threads)
        };
    }

    public void deleteTemporaryFiles() {
        if (this.xmlFile != null)
            this.xmlFile.delete();
    }
}

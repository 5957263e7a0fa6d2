package aligner.blastplus;

import aligner.ExternalProcess;

import java.io.File;
import java.io.IOException;

/**
 * Runs blastn of the contigs against a prebuilt database and returns the temporary file that
 * blastn writes its XML report to.
 */
public class Blastn extends ExternalProcess {
    /**
     * blastn's -outfmt 5 selects XML output.
     */
    private final int XML_OUTPUT = 5;
    private File xmlFile;
    private String[] command;

    /**
     * The file is returned even when blastn fails, because run only prints errors, so the file may
     * be empty. If the temporary file cannot be created, the earlier value comes back, which is
     * null on first use.
     */
    public File getXml(File contigs, File database) {

        try {
            this.xmlFile = File.createTempFile("gapblaster_", "_blastn_xml");
            this.xmlFile.deleteOnExit();

            this.buildCommand(contigs, database);
            this.run(command);
        } catch (IOException exception) {
            System.err.println(exception.getMessage());
        }

        return this.xmlFile;
    }

    private void buildCommand(File contigs, File database) {
        this.command = new String[] {
                "blastn",
                "-query", contigs.getAbsolutePath(),
                "-db", database.getAbsolutePath(),
                "-out", this.xmlFile.getAbsolutePath(),
                "-outfmt", String.valueOf(this.XML_OUTPUT),
                "-dust", "no",
                "-evalue", "1e-05"
        };
    }

    public void deleteTemporaryFiles() {
        if (this.xmlFile != null)
            this.xmlFile.delete();
    }
}

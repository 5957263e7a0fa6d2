package aligner.mummer;

import aligner.ExternalProcess;

import gui.Preferences;

import java.io.File;
import java.io.IOException;

/**
 * Runs nucmer with the scaffold as reference and the contigs as query, and returns the delta file
 * it writes.
 */
public class Nucmer extends ExternalProcess {
    private File deltaFile;

    public File getDeltaFile(File contigs, File scaffold) {

        try {
            // The temporary file only reserves a unique name. nucmer appends .delta to it, so
            // gapblaster_42_nucmer gives gapblaster_42_nucmer.delta.
            File prefix = File.createTempFile("gapblaster_", "_nucmer");
            prefix.deleteOnExit();

            String[] nucmerCommand =
                    this.buildCommand(prefix.getAbsolutePath(), scaffold.getAbsolutePath(), contigs.getAbsolutePath());
            this.run(nucmerCommand);

            this.deltaFile = new File(prefix.getAbsolutePath() + ".delta");
            prefix.delete();
            this.deltaFile.deleteOnExit();

            // The file is returned even if nucmer failed and never wrote it, because run only
            // prints errors.
            return this.deltaFile;
        } catch (IOException ex) {
            System.err.println(ex.getMessage());

            return null;
        }
    }

    private String[] buildCommand(String prefix, String scaffold, String contigs) {
        // --maxmatch keeps all matches, not only unique ones. -c sets the minimum cluster length
        // from the flank-length preference.
        String[] command = new String[] {
                "nucmer",
                "--maxmatch",
                "-c", String.valueOf(Preferences.getMinimumFlankLength()),
                "-p", prefix,
                scaffold,
                contigs
        };

        return command;
    }

    public void deleteTemporaryFiles() {
        if (this.deltaFile != null)
            this.deltaFile.delete();
    }
}

/*
 * Aligns contigs to a scaffold with MUMmer on a SwingWorker thread. nucmer writes a delta file,
 * and show-aligns turns it into readable alignments in one file. done then calls Gapblaster's
 * parse on the event thread.
 */
package aligner.mummer;

import aligner.LocalAligner;

import gui.Gapblaster;

import java.io.File;

import javax.swing.SwingWorker;

public class Mummer extends SwingWorker<Void, Void> implements LocalAligner {
    private Nucmer nucmer;
    private ShowAligns showAligns;
    private File contigs;
    private File scaffold;
    private File alignmentsFile;

    @Override
    public void align(File contigs, File scaffold, int threads) {
        this.nucmer = new Nucmer();
        this.showAligns = new ShowAligns();
        this.contigs = contigs;
        this.scaffold = scaffold;
        this.execute();
    }

    @Override
    public File getAlignment() {
        return alignmentsFile;
    }

    @Override
    public void deleteTemporaryFiles() {
        // Call only after align, which creates both helpers.
        this.nucmer.deleteTemporaryFiles();
        this.showAligns.deleteTemporaryFiles();
    }

    @Override
    public Void doInBackground() {
        File delta = this.nucmer.getDeltaFile(this.contigs, this.scaffold);
        // This stays null, and so does getAlignment, if reading the delta or running show-aligns
        // fails.
        this.alignmentsFile = this.showAligns.getAlignments(delta);

        return null;
    }

    @Override
    public void done() {
        Gapblaster.getInstance().parse();
    }
}

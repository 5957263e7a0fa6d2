/*
 * Aligns contigs to a scaffold with BLAST+ on a SwingWorker thread. align stores the inputs and
 * starts the worker, which builds a database from the scaffold and runs blastn of the contigs
 * against it. done then calls Gapblaster's parse on the event thread.
 */
package aligner.blastplus;

import aligner.LocalAligner;

import gui.Gapblaster;

import java.io.File;

import javax.swing.SwingWorker;

public class BlastPlus extends SwingWorker<Void, Void> implements LocalAligner {
    private MakeBlastDB makeBlastDB;
    private Blastn blastn;
    private File contigs;
    private File scaffold;
    private File xmlBlast;

    @Override
    public void align(File contigs, File scaffold, int threads) {
        this.makeBlastDB = new MakeBlastDB();
        this.blastn = new Blastn();
        this.contigs = contigs;
        this.scaffold = scaffold;
        // A SwingWorker runs only once, so each alignment needs a new instance.
        this.execute();
    }

    @Override
    public File getAlignment() {
        return this.xmlBlast;
    }

    @Override
    public void deleteTemporaryFiles() {
        // Call only after align, which creates both helpers.
        this.makeBlastDB.deleteTemporaryFiles();
        this.blastn.deleteTemporaryFiles();
    }

    @Override
    public Void doInBackground() {
        File database = this.makeBlastDB.getDatabase(this.scaffold);
        this.xmlBlast = this.blastn.getXml(this.contigs, database);

        return null;
    }

    @Override
    public void done() {
        Gapblaster.getInstance().parse();
    }
}

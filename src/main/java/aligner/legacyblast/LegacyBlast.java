/*
 * Aligns contigs to a scaffold with legacy BLAST on a SwingWorker thread. formatdb indexes the
 * scaffold, then blastall searches the contigs against that index with the given thread count.
 * done then calls Gapblaster's parse on the event thread.
 */
package aligner.legacyblast;

import aligner.LocalAligner;

import gui.Gapblaster;

import java.io.File;

import javax.swing.SwingWorker;

public class LegacyBlast extends SwingWorker<Void, Void> implements LocalAligner {
    private Formatdb formatdb;
    private Blastall blastall;
    private File contigs;
    private File scaffold;
    private File xmlBlast;
    private int threads;

    @Override
    public void align(File contigs, File scaffold, int threads) {
        this.formatdb = new Formatdb();
        this.blastall = new Blastall();
        this.contigs = contigs;
        this.scaffold = scaffold;
        this.threads = threads;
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
        this.formatdb.deleteTemporaryFiles();
        this.blastall.deleteTemporaryFiles();
    }

    @Override
    public Void doInBackground() {
        File database = this.formatdb.getDatabase(this.scaffold);
        this.xmlBlast = this.blastall.getXml(this.contigs, database, this.threads);

        return null;
    }

    @Override
    public void done() {
        Gapblaster.getInstance().parse();
    }
}

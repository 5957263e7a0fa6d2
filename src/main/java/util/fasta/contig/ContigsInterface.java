package util.fasta.contig;

import java.io.File;

import util.fasta.Fasta;

/**
 * Concerned with getting the contigs data from the fasta file of contigs. New implementations of this
 * class can provide different behaviour if desired.
 */
public interface ContigsInterface {
    /**
     * Loading adds to what is already held; clear() must be called first to start empty.
     */
    public void load(File contigsFile);
    public Fasta get(String header);
    public void clear();
}

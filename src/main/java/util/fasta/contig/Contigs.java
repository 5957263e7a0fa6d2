package util.fasta.contig;

import gui.Preferences;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.fasta.Fasta;
import util.fasta.FastaCollection;

/**
 * Responsible for holding all contigs
 */
public class Contigs implements ContigsInterface {
    
    /**
     * Duplicate headers overwrite earlier entries, so only the last contig with a given name is
     * kept.
     */
    private final HashMap<String, Fasta> contigs; // hash map of contigs, the key of each element is the contig name
    
    public Contigs() {
        this.contigs = new HashMap<String, Fasta>();
    }
    
    /**
     * Method to load the contigs file into this object
     * @param contigsFile file containing the contigs to be held
     */
    @Override
    public void load(File contigsFile) {
        FastaCollection reader = new FastaCollection(contigsFile);
        for (Fasta fasta : reader) {
            // With BLAST+ selected the header is trimmed, so lookups through get() must use the
            // trimmed name in that mode.
            if (Preferences.isBlastPlusSelected()) {
                this.contigs.put(fasta.getHeader().trim(), fasta);
                
            } else {
                this.contigs.put(fasta.getHeader(), fasta);
            }
        }
    }
    
    /**
     * Method to return the contig object given the contig name
     * @param header contig name
     * @return the contig object if the header exists in the map of contigs. null otherwise
     */
    @Override
    public Fasta get(String header) {
        // Keys are compared exactly, including any surrounding whitespace kept when BLAST+ is not
        // selected.
        return this.contigs.get(header);
    }
    
    /**
     * Method to release memory after the contigs no longer need to be held
     */
    @Override
    public void clear() {
        this.contigs.clear();
    }
    
    /**
     * Method to convert this object into a string for pretty printing
     * @return a string representing the contigs held
     */
    @Override
    public String toString() {
        // Entries come out in hash map order, not in file order.
        StringBuilder temp = new StringBuilder();
        
        Iterator it = this.contigs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            temp.append(pair.getValue());
            temp.append("\n");
        }
        
        return temp.toString();
    }

}

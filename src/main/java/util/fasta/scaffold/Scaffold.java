package util.fasta.scaffold;

import util.fasta.Fasta;

/**
 * Implements a single scaffold, extends a fasta object
 */
public class Scaffold extends Fasta implements ScaffoldInterface {
    
    /**
     * Constructor
     * @param fasta a fasta object
     */
    public Scaffold(Fasta fasta) {
        // Copies the header and sequence into this scaffold, so later edits here do not touch the
        // source Fasta.
        this.header = fasta.getHeader();
        this.sequence.append(fasta.getSequence());
    }
    
    /**
     * Gets a subsequence of a scaffold. The positions are defined starting at one 
     * @param beginningPosition position where to start the substring
     * @param endingPosition position where to finish the substring
     * @return A substring, i.e. a subsequence of a scaffold
     */
    @Override
    public String getSubsequence(int beginningPosition, int endingPosition) {
        // Converts one-based inclusive positions to the zero-based, end-exclusive range substring
        // expects; positions 1 to 3 give characters 0 to 2.
        return this.sequence.substring(beginningPosition - 1, endingPosition);
    }
    
    /**
     * Given a substring, checks if it is present in this scaffold
     * @param subsequence substring to be checked
     * @return True if this scaffolds contains the substring. False otherwise
     */
    @Override
    public boolean contains(String subsequence) {
        return this.sequence.indexOf(subsequence) != -1;
    }
    
    /**
     * Replaces a substring with another one
     * @param target substring to be replaced
     * @param replacement new substring
     * @return true if substring was replaced. False otherwise
     */
    @Override
    public boolean replace(String target, String replacement) {
        try {
            int index = this.sequence.indexOf(target);
            // When target is absent index is -1 and replace throws, which the catch turns into
            // false; only the first occurrence is replaced.
            this.sequence.replace(index, (index + target.length()), replacement);
            return true;
            
        } catch (Exception exception) {
            return false;
        }
    }
    
    /**
     * Pretty prints a sequence in fasta format
     * @return scaffold in fasta format
     */
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append(">").append(this.header).append("\n");
        
        // Counts bases on the current line so a newline goes after every 60.
        int bases = 0;
        
        for (int i = 0; i < this.sequence.length(); i++) {
            string.append(this.sequence.charAt(i));
            bases++;
            
            // A length that is an exact multiple of 60 ends with a newline; other lengths end
            // without one.
            if (bases == 60) {
                    string.append("\n");
                    bases = 0;
            }
        }
        
        return string.toString();
    }
    
    /**
     * Counts gap regions. A gap is defined as a sequence of Ns
     * @return Number of gap regions
     */
    @Override
    public int countGaps() {
        int base = 0;
        int gaps = 0;
        
        // Each run of consecutive N counts as one gap, so "ANNNANA" gives 2; only upper-case N is
        // matched.
        while (base < this.sequence.length()) {
            if (this.sequence.charAt(base) == 'N') {
                gaps++;
                
                // Consumes the whole run so the outer loop does not count it again.
                while (base < this.sequence.length() && this.sequence.charAt(base) == 'N') {
                    base++;
                }
                
            } else {
                base++;
            }
        }
        
        return gaps;
    }
    
    /**
     * Counts all Ns present in a sequence
     * @return Total number of Ns in a sequence
     */
    @Override
    public int countNs() {
        int ns = 0;
        
        for (int base = 0; base < this.sequence.length(); base++) {
            if (this.sequence.charAt(base) == 'N') {
                ns++;
            }
        }
        
        return ns;
    }

    /**
     * Method to release memory after scaffold no longer needs to be held
     */
    @Override
    public void clear() {
        // Replaces the builders instead of emptying them so the old buffer can be freed.
        this.header = new String();
        this.sequence = new StringBuilder();
    }
}

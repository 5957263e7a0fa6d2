package util.fasta;

/**
 * Represents one sequence read from a fasta file: its header and its bases
 */
public class Fasta {
    
    protected String header; // header line without the leading ">"
    /**
     * Sequence lines are joined with no separator, so a sequence wrapped over many lines reads
     * back as one string.
     */
    protected StringBuilder sequence = new StringBuilder(); // bases of every sequence line, joined
    
    /**
     * Method to get the header of this sequence
     * @return the header without the leading ">"
     */
    public String getHeader() {
        return this.header;
    }

    /**
     * Method to set the header of this sequence
     * @param header header without the leading ">"
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Method to get the bases of this sequence
     * @return the sequence as one string
     */
    public String getSequence() {
        return this.sequence.toString();
    }
    
    /**
     * Appends one sequence line of the fasta file to this sequence
     * @param line sequence line to append
     */
    public void append(String line) {
        this.sequence.append(line);
    }
    
    /**
     * Method to pretty print a fasta object
     * @return the header line and the sequence in fasta format
     */
    @Override
    public String toString() {
        // The sequence is written on a single line however long it is, not rewrapped.
        return ">" + this.header + "\n" + this.sequence;
    }
}

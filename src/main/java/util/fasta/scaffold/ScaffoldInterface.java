package util.fasta.scaffold;

/**
 * Concerned with manipulating a fasta object
 */
public interface ScaffoldInterface {
    public String getSubsequence(int beginningPosition, int endingPosition);
    public boolean contains(String subsequence);
    public boolean replace(String target, String replacement);
    public String toString();
    public int countGaps();
    public int countNs();
    /**
     * After this the object keeps an empty header and sequence.
     */
    public void clear(); // method to release memory when not needed anymore
}

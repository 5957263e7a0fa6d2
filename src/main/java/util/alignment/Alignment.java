package util.alignment;

/**
 * One alignment of a contig (query) against a scaffold (subject). The subject line always runs
 * forward; on the reverse strand the query line is the contig reverse-complemented and the query
 * start is greater than the query end
 */
public class Alignment {
    
    private final String queryName;
    private final String subjectName;
    private final int alignmentLength; // number of columns of the aligned lines
    /**
     * Only the query pair is swapped on the reverse strand; subject start and subject end run
     * forward on both strands.
     */
    private final int queryStart;
    private final int queryEnd;
    private final int subjectStart;
    private final int subjectEnd;
    private final boolean reverseStrand;
    /**
     * The three aligned lines are kept at one length, so a column index points to the same place
     * in each.
     */
    private final String querySequence; // aligned contig line, gap characters included
    private final String middleSequence; // '|' where the bases match, ' ' elsewhere
    private final String subjectSequence; // aligned scaffold line, gap characters included
    
    /**
     * Constructor, the alignment length is the length of the aligned lines
     */
    public Alignment(String queryName, String subjectName, int queryStart, int queryEnd, int subjectStart, int subjectEnd, boolean reverseStrand, String querySequence, String middleSequence, String subjectSequence) {
        this.queryName = queryName;
        this.subjectName = subjectName;
        // The length counts the columns of the subject line, gap characters included, not scaffold
        // positions: "AC-GT" gives 5 columns over 4 positions. A merged alignment also counts its
        // '-' padding.
        this.alignmentLength = subjectSequence.length();
        this.queryStart = queryStart;
        this.queryEnd = queryEnd;
        this.subjectStart = subjectStart;
        this.subjectEnd = subjectEnd;
        this.reverseStrand = reverseStrand;
        this.querySequence = querySequence;
        this.middleSequence = middleSequence;
        this.subjectSequence = subjectSequence;
    }

    /**
     * @return the contig name
     */
    public String getQueryName() {
        return this.queryName;
    }

    /**
     * @return the scaffold name
     */
    public String getSubjectName() {
        return this.subjectName;
    }

    /**
     * @return the number of columns of the aligned lines
     */
    public int getAlignmentLength() {
        return this.alignmentLength;
    }

    /**
     * @return the contig position of the first column, starting at one
     */
    public int getQueryStart() {
        return this.queryStart;
    }

    /**
     * @return the contig position of the last column, starting at one
     */
    public int getQueryEnd() {
        return this.queryEnd;
    }

    /**
     * @return the scaffold position of the first column, starting at one
     */
    public int getSubjectStart() {
        return this.subjectStart;
    }

    /**
     * @return the scaffold position of the last column, starting at one
     */
    public int getSubjectEnd() {
        return this.subjectEnd;
    }

    /**
     * @return True if the contig aligns on the reverse strand. False otherwise
     */
    public boolean isReverseStrand() {
        return this.reverseStrand;
    }

    /**
     * @return the aligned contig line
     */
    public String getQuerySequence() {
        return this.querySequence;
    }

    /**
     * @return the line of matches between the aligned lines
     */
    public String getMiddleSequence() {
        return this.middleSequence;
    }

    /**
     * @return the aligned scaffold line
     */
    public String getSubjectSequence() {
        return this.subjectSequence;
    }
    
    /**
     * Method to write an alignment as one line that AlignmentCollection reads back
     * @return the fields separated by tabs, in the constructor's order
     */
    @Override
    public String toString() {
        // The alignment length is not written, because the constructor derives it again from the
        // subject line. A tab inside a name would shift every later field. The strand is written
        // as true or false.
        return String.join("\t", this.queryName, this.subjectName, String.valueOf(this.queryStart), String.valueOf(this.queryEnd), String.valueOf(this.subjectStart), String.valueOf(this.subjectEnd), String.valueOf(this.reverseStrand), this.querySequence, this.middleSequence, this.subjectSequence);
    }
}

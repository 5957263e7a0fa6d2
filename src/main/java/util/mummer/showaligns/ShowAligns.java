package util.mummer.showaligns;

/**
 * Represents one alignment read from the show aligns file
 */
public class ShowAligns {

    private String scaffoldName;
    private String contigName;
    /**
     * Set from the strand column; any value other than "+1" counts as reverse.
     */
    private boolean isScaffoldOnReverseStrand;
    /**
     * Positions are stored as read from the file without reordering, so on a reverse strand
     * initial may exceed final.
     */
    private int scaffoldInitialAlignmentPosition;
    private int scaffoldFinalAlignmentPosition;
    private boolean isContigOnReverseStrand;
    private int contigInitialAlignmentPosition;
    private int contigFinalAlignmentPosition;
    /**
     * The append methods upper-case their input, so sequences compare without regard to case.
     */
    private StringBuilder scaffoldSequence;
    private StringBuilder contigSequence;
    /**
     * Holds the error marker text taken from each block, upper-cased and appended in block order.
     */
    private StringBuilder errors;
    
    /**
     * The constructor, it initializes the StringBuilders
     */
    public ShowAligns() {
        this.scaffoldSequence = new StringBuilder();
        this.contigSequence = new StringBuilder();
        this.errors = new StringBuilder();
    }
    
    /**
     * Gets the scaffold name
     * @return the scaffold name
     */
    public String getScaffoldName() {
        return scaffoldName;
    }

    /**
     * Sets the scaffold name
     * @param scaffoldName the scaffold name to set
     */
    public void setScaffoldName(String scaffoldName) {
        this.scaffoldName = scaffoldName;
    }

    /**
     * Gets the contig name
     * @return the contig name
     */
    public String getContigName() {
        return contigName;
    }

    /**
     * Sets the contig name
     * @param contigName the contig name to set
     */
    public void setContigName(String contigName) {
        this.contigName = contigName;
    }

    /**
     * @return the isScaffoldOnReverseStrand
     */
    public boolean isIsScaffoldOnReverseStrand() {
        return isScaffoldOnReverseStrand;
    }

    /**
     * @param isScaffoldOnReverseStrand the isScaffoldOnReverseStrand to set
     */
    public void setIsScaffoldOnReverseStrand(boolean isScaffoldOnReverseStrand) {
        this.isScaffoldOnReverseStrand = isScaffoldOnReverseStrand;
    }

    /**
     * @return the scaffoldInitialAlignmentPosition
     */
    public int getScaffoldInitialAlignmentPosition() {
        return scaffoldInitialAlignmentPosition;
    }

    /**
     * @param scaffoldInitialAlignmentPosition the scaffoldInitialAlignmentPosition to set
     */
    public void setScaffoldInitialAlignmentPosition(int scaffoldInitialAlignmentPosition) {
        this.scaffoldInitialAlignmentPosition = scaffoldInitialAlignmentPosition;
    }

    /**
     * @return the scaffoldFinalAlignmentPosition
     */
    public int getScaffoldFinalAlignmentPosition() {
        return scaffoldFinalAlignmentPosition;
    }

    /**
     * @param scaffoldFinalAlignmentPosition the scaffoldFinalAlignmentPosition to set
     */
    public void setScaffoldFinalAlignmentPosition(int scaffoldFinalAlignmentPosition) {
        this.scaffoldFinalAlignmentPosition = scaffoldFinalAlignmentPosition;
    }

    /**
     * @return the isContigOnReverseStrand
     */
    public boolean isIsContigOnReverseStrand() {
        return isContigOnReverseStrand;
    }

    /**
     * @param isContigOnReverseStrand the isContigOnReverseStrand to set
     */
    public void setIsContigOnReverseStrand(boolean isContigOnReverseStrand) {
        this.isContigOnReverseStrand = isContigOnReverseStrand;
    }

    /**
     * @return the contigInitialAlignmentPosition
     */
    public int getContigInitialAlignmentPosition() {
        return contigInitialAlignmentPosition;
    }

    /**
     * @param contigInitialAlignmentPosition the contigInitialAlignmentPosition to set
     */
    public void setContigInitialAlignmentPosition(int contigInitialAlignmentPosition) {
        this.contigInitialAlignmentPosition = contigInitialAlignmentPosition;
    }

    /**
     * @return the contigFinalAlignmentPosition
     */
    public int getContigFinalAlignmentPosition() {
        return contigFinalAlignmentPosition;
    }

    /**
     * @param contigFinalAlignmentPosition the contigFinalAlignmentPosition to set
     */
    public void setContigFinalAlignmentPosition(int contigFinalAlignmentPosition) {
        this.contigFinalAlignmentPosition = contigFinalAlignmentPosition;
    }

    /**
     * @return the scaffoldSequence
     */
    public StringBuilder getScaffoldSequence() {
        // Returns the live builder, so callers can change this object's sequence through it.
        return scaffoldSequence;
    }

    /**
     * @param scaffoldSequence the scaffoldSequence to set
     */
    public void setScaffoldSequence(StringBuilder scaffoldSequence) {
        // Replacing the builder skips the upper-casing done by appendToScaffold.
        this.scaffoldSequence = scaffoldSequence;
    }
    
    /**
     * Appends a string to the scaffoldSequence, in upper case
     * @param sequence sequence block to append
     */
    public void appendToScaffold(String sequence) {
        scaffoldSequence.append(sequence.toUpperCase());
    }

    /**
     * @return the contigSequence
     */
    public StringBuilder getContigSequence() {
        return contigSequence;
    }
    
    /**
     * @param contigSequence the contigSequence to set
     */
    public void setContigSequence(StringBuilder contigSequence) {
        // Replacing the builder skips the upper-casing done by appendToContig.
        this.contigSequence = contigSequence;
    }
    
    /**
     * Appends a string to the contigSequence, in upper case
     * @param sequence sequence block to append
     */
    public void appendToContig(String sequence) {
        contigSequence.append(sequence.toUpperCase());
    }
    
    /**
     * @return the errors
     */
    public StringBuilder getErrors() {
        return errors;
    }

    /**
     * @param errors the errors to set
     */
    public void setErrors(StringBuilder errors) {
        // Replacing the builder skips the upper-casing done by appendToErrors.
        this.errors = errors;
    }
    
    /**
     * Appends a string to the errors, in upper case
     * @param errors error markers to append
     */
    public void appendToErrors(String errors) {
        this.errors.append(errors.toUpperCase());
    }
    
    /**
     * Method to pretty print a ShowAligns object
     * @return a string with each field on its own line
     */
    @Override
    public String toString() {
        StringBuilder temp = new StringBuilder();

        // Booleans and ints are printed as their text values, one per line, in field order.
        temp.append(this.scaffoldName).append("\n");
        temp.append(this.contigName).append("\n");
        temp.append(this.isScaffoldOnReverseStrand).append("\n");
        temp.append(this.scaffoldInitialAlignmentPosition).append("\n");
        temp.append(this.scaffoldFinalAlignmentPosition).append("\n");
        
        temp.append(this.isContigOnReverseStrand).append("\n");
        temp.append(this.contigInitialAlignmentPosition).append("\n");
        temp.append(this.contigFinalAlignmentPosition).append("\n");
        
        temp.append(this.scaffoldSequence).append("\n");
        temp.append(this.contigSequence).append("\n");
        temp.append(this.errors).append("\n");
        
        return temp.toString();
    }
}

package util.mummer.delta;

/**
 * Class representing only one alignment of the alignments held in the delta file
 */
public class Delta {
    
    protected String scaffoldName;
    protected String contigName;
    
    /**
     * Method to get the scaffold name which aligned with the contig 
     * @return the scaffold name
     */
    public String getScaffoldName() {
        // Null until set; toString would print "null" in that case.
        return scaffoldName;
    }

    /**
     * Method to set the scaffold name
     * @param scaffoldName scaffold name to be set
     */
    public void setScaffoldName(String scaffoldName) {
        this.scaffoldName = scaffoldName;
    }

    /**
     * Method to get the contig name which aligned with the scaffold 
     * @return the contig name
     */
    public String getContigName() {
        return contigName;
    }

    /**
     * Method to set the contig name
     * @param contigName contig name to be set
     */
    public void setContigName(String contigName) {
        this.contigName = contigName;
    }
    
    /**
     * Method to pretty print a delta object
     * @return a string with the scaffold and contig names in one line separated by a space
     */
    @Override
    public String toString() {
        StringBuilder temp = new StringBuilder();
        // Produces ">scaffold contig", the same header layout the delta file uses.
        temp.append(">").append(this.scaffoldName).append(" ").append(this.contigName);
        
        return temp.toString();
    }
}

package merger.filter;

import java.io.File;

/**
 * Lets the user choose which of the candidate alignments are used to fill the gaps
 */
public interface MergeFilterInterface {
    /**
     * Loads the candidate alignments, one a line, and returns the file that the chosen ones are
     * written to
     * @param parsedSortedMergedFile file with the candidate alignments
     * @return file that receives the chosen alignments
     */
    public File filter(File parsedSortedMergedFile);
    
    /**
     * Removes the files made by filter
     */
    public void deleteTemporaryFiles();
}

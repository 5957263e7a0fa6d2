package util.alignment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads a file of alignments, one a line as Alignment.toString writes them
 */
public class AlignmentCollection implements Iterable<Alignment> {
    
    private final ArrayList<Alignment> alignments; // arraylist to hold all alignments in that file
    
    /**
     * Constructor method, loads an alignments file using a BufferedReader into an arraylist
     * @param alignmentsFile file with one alignment a line
     */
    public AlignmentCollection(File alignmentsFile) {
        this.alignments = new ArrayList<Alignment>();
        
        try (BufferedReader input = new BufferedReader(new FileReader(alignmentsFile))) {
            String line;
            
            while ((line = input.readLine()) != null) {
                // Each line needs at least ten tab-separated columns. A short line or a column 2
                // to 5 that is not a whole number throws, and reading stops there, keeping only
                // the alignments before it.
                String[] columns = line.split("\t");
                // Column 6 is false for any text but "true", in any case.
                this.alignments.add(new Alignment(columns[0], columns[1], Integer.parseInt(columns[2]), Integer.parseInt(columns[3]), Integer.parseInt(columns[4]), Integer.parseInt(columns[5]), Boolean.parseBoolean(columns[6]), columns[7], columns[8], columns[9]));
            }
            
        } catch (Exception exception) {
            // A missing or unreadable file is only reported, leaving an empty or partial
            // collection.
            System.err.println(exception.getMessage());
        }
    }

    /*
     * Returns an iterator over the alignments read from the file
     */
    @Override
    public Iterator<Alignment> iterator() {
        return this.alignments.iterator();
    }
}

package util.mummer.showaligns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to implement reading a show aligns file containing all alignment blocks between two sequences
 */
public class ShowAlignsCollection implements Iterable<ShowAligns> {
    /**
     * Holds one entry per alignment block, so a sequence pair with several blocks gives several
     * entries.
     */
    private ArrayList<ShowAligns> alignments;
    private BufferedReader input;
    private String line;

    /**
     * Names from the latest header, copied into every block read until the next header.
     */
    private String scaffoldName;
    private String contigName;

    /**
     * Constructor method, loads a show aligns file using a BufferedReader into an ArrayList
     * @param alignmentsFile file with NUCmer alignment results
     * @throws IOException if the file is null or cannot be read, or a block in it does not parse
     */
    public ShowAlignsCollection(File alignmentsFile) throws IOException {
        this.alignments = new ArrayList<ShowAligns>();

        // The reader is closed once the file is read, or when reading it fails.
        try (BufferedReader input = new BufferedReader(new FileReader(alignmentsFile))) {
            this.input = input;
            this.line = this.input.readLine();

            while (this.line != null) {
                this.add(); // after this statement line variable is updated to next one to be read
            }

        } catch (RuntimeException exception) {
            throw new IOException("Error while trying to read show aligns file", exception);
        }
    }

    /**
     * Iterators share this list directly rather than a copy.
     */
    @Override
    public Iterator<ShowAligns> iterator() {
        return new ShowAlignsIterator(this.alignments);
    }

    /**
     * Method to count how many elements were read from the showaligns file
     * @return Number of show aligns objects found in the show aligns input file
     */
    public int size() {
        return this.alignments.size();
    }

    /**
     * Method to add the alignment blocks of one sequence pair from the show aligns file.
     */
    private void add() {
        try {
            // Header then first block; the line after that decides whether more blocks follow.
            readHeaderInfo();
            readAlignment();

            this.line = this.input.readLine();

            // When the line is null at end of file this throws NullPointerException, which the
            // IOException catch does not handle and which the constructor turns into an
            // IOException.
            if (this.line.isEmpty()) {
                skipLines(2);

            } else {
                // Keeps reading blocks while further block headers follow for the same sequence
                // pair.
                while (this.line.startsWith("-- BEGIN alignment")) {
                    readAlignment();
                    this.line = this.input.readLine();
                }

                skipLines(2);
            }

        } catch (IOException ex) {
            System.err.println("Error while trying to add a new alignment from show aligns file");
        }
    }

    /**
     * Method to read the scaffold and contig names
     */
    private void readHeaderInfo() {
        // Skips three lines to reach the line holding both names, then two more to reach the first
        // block header.
        skipLines(3);

        String[] columns = this.line.split(" ");
        // Relies on single space splitting: columns 3 and 5 must be the scaffold and contig names
        // exactly.
        this.scaffoldName = columns[3];
        this.contigName = columns[5];

        skipLines(2);
    }

    /**
     * Method to read an alignment block in the show aligns file.
     */
    private void readAlignment() {
        try {
            ShowAligns alignment = new ShowAligns();
            alignment.setScaffoldName(this.scaffoldName);
            alignment.setContigName(this.contigName);

            // Column indices assume single space separators; extra spaces shift every index and
            // break parsing.
            String columns[] = this.line.split(" ");

            // get strand where alignment is for scaffold
            alignment.setIsScaffoldOnReverseStrand(isOnReverseStrand(columns[4]));
            alignment.setScaffoldInitialAlignmentPosition(Integer.parseInt(columns[5]));
            alignment.setScaffoldFinalAlignmentPosition(Integer.parseInt(columns[7]));

            // get strand where alignment is for contig
            alignment.setIsContigOnReverseStrand(isOnReverseStrand(columns[9]));
            alignment.setContigInitialAlignmentPosition(Integer.parseInt(columns[10]));
            alignment.setContigFinalAlignmentPosition(Integer.parseInt(columns[12]));

            // skip two lines to get where the sequence block begins
            skipLines(2);

            // Each sequence group is four lines: scaffold, contig, error markers, then an empty
            // line; an empty line ends the block.
            while ((this.line = this.input.readLine()) != null && !this.line.isEmpty()) {
                columns = this.line.split(" ");
                alignment.appendToScaffold(columns[columns.length - 1]); // last column of line has scaffold sequence block

                this.line = this.input.readLine();
                columns = this.line.split(" ");
                alignment.appendToContig(columns[columns.length - 1]); // last column of line has contig sequence block

                this.line = this.input.readLine(); // line marking the alignment errors
                // Drops the first 11 characters, so the markers stay aligned only if that prefix
                // matches the sequence lines.
                alignment.appendToErrors(this.line.substring(11));

                this.line = this.input.readLine(); // skip empty line
            }

            this.alignments.add(alignment);
            // Leaves line on the one following the block, which add() then reads past.
            this.line = this.input.readLine();

        } catch (IOException ex) {
            System.err.println("Error reading alignment");
        }
    }

    /**
     * Method to skip lines
     * @param numberOfLines the number of lines to skip
     */
    private void skipLines(int numberOfLines) {
        for (int i = 0; i < numberOfLines; i++) {
            try {
                // An error is only reported; the loop continues and line keeps its last value.
                this.line = this.input.readLine();

            } catch (IOException ex) {
                System.err.println("Error while trying to read show aligns file");
            }
        }
    }

    /**
     * Method to check if a string representing DNA strand corresponds to the forward or reverse strand
     * @param strand String with the DNA strand
     * @return False if string equals "+1", True otherwise
     */
    private boolean isOnReverseStrand(String strand) {
        // Only "+1" is forward; "-1" or any other text is treated as reverse.
        if (strand.equals("+1")) { // forward strand
           return false;

        } else { // reverse strand
            return true;
        }
    }
}

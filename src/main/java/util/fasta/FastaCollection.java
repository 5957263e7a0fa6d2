package util.fasta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads fasta files and keeps them in a collection of fasta objects
 */
public class FastaCollection implements Iterable<Fasta> {
    /**
     * Filled once by the constructor and then handed to every iterator directly, so an iterator
     * sees later changes to this list.
     */
    private ArrayList<Fasta> sequences; // arraylist to hold all fasta sequences and headers in that file
    private BufferedReader input; // used to read the fasta file
    private String line; // used to hold the actual line being read from the fasta file

    /**
     * Constructor method, loads a fasta file using a BufferedReader into an arraylist
     * @param sequencesFile file with fasta sequences
     */
    public FastaCollection(File sequencesFile) {
        this.sequences = new ArrayList<Fasta>();

        // The reader is closed once the file is read, or when reading it fails.
        try (BufferedReader input = new BufferedReader(new FileReader(sequencesFile))) {
            this.input = input;
            // The first line is read here so add() always starts on a line that has not been
            // consumed yet.
            this.line = this.input.readLine();
 
            // add() always advances line, either through the sequence loop or past a bad line, so
            // this loop ends at end of file.
            while (line != null) {
                this.add();
            }

        } catch (Exception exception) {
            // A missing or unreadable file is only reported, leaving an empty or partial
            // collection.
            System.err.println(exception.getMessage());
        }
    }
    
    /**
     * Adds a new fasta object to the list
     */
    private void add() {
        try {
            if (this.line.startsWith(">")) {
                Fasta fasta = new Fasta();
                fasta.setHeader(this.line.substring(1));
                
                // Stops on the next header without consuming it, so the following add() call
                // starts on that header.
                while ((this.line = this.input.readLine()) != null && !this.line.startsWith(">")){
                    fasta.append(line);
                }
        
               this.sequences.add(fasta);
                
            } else {
                System.err.println("Error: expected sequence header");
                // Without this read the outer loop would call add() forever on the same line.
                this.line = this.input.readLine(); // move past the unexpected line
            }
            
        } catch (Exception exception) {
            System.err.println(exception.getMessage());
        }
    }

    /*
     * Returns an iterator over the fasta objects read from the file
     */
    @Override
    public Iterator<Fasta> iterator() {
        return new FastaIterator(this.sequences);
    }
    
}

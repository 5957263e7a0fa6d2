package util.fasta;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class responsible for iterating through a collection of fasta objects
 */
public class FastaIterator implements Iterator<Fasta> {
    private final ArrayList<Fasta> list; // arraylist to hold the fasta objects to be iterated
    /**
     * Only grows; an iterator cannot be rewound and a new one must be requested to read again.
     */
    private int currentPosition; // position being read at any given time, modified by calling next()
    
    /**
     * The constructor method, it takes as parameter the contents of the fasta file as an arraylist
     * of fasta objects. Sets the initial position for reading to zero
     * @param sequences list of fasta objects to iterate through
     */
    public FastaIterator(ArrayList<Fasta> sequences) {
        this.list = sequences;
        this.currentPosition = 0;
    }
    
    /**
     * Method to check if there are more fasta objects to be iterated through
     * @return True if currentPosition point to less objects than in the list. False otherwise
     */
    @Override
    public boolean hasNext() {
        return this.currentPosition < this.list.size();
    }

    /**
     * Method to get the next fasta object in the list
     * @return The next fasta object
     */
    @Override
    public Fasta next() {
        // Past the end this throws from ArrayList.get rather than NoSuchElementException, so
        // callers should check hasNext() first.
        Fasta fasta = this.list.get(currentPosition);
        this.currentPosition++;
        
        return fasta;
    }

    /**
     * Removal is not supported, this method only reports an error
     */
    @Override
    public void remove() {
        // Nothing is removed; the call only prints a message and the list is left unchanged.
        System.err.println("Fasta Iterator remove method not implemented yet");
    }    
    
}

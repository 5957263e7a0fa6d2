package util.mummer.delta;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class responsible for iterating through a collection of delta objects
 */
public class DeltaIterator implements Iterator<Delta> {
    private final ArrayList<Delta> list; // arraylist to hold the alignments to be iterated
    /**
     * Only grows; a new iterator is needed to start again from zero.
     */
    private int currentPosition; // position being read at any given time, modified by calling next()
    
    /**
     * The constructor method, it takes as parameter the contents of the delta file as an arraylist
     * of delta objects. Sets the initial position for reading to first object (zero)
     * @param alignments list of delta objects to iterate through
     */
    public DeltaIterator(ArrayList<Delta> alignments) {
        this.list = alignments;
        this.currentPosition = 0;
    }
    
    /**
     * Method to check if there are more delta objects to be iterated through
     * @return True if currentPosition point to less objects than in the list. False otherwise
     */
    @Override
    public boolean hasNext() {
        return this.currentPosition < this.list.size();
    }

    /**
     * Method to get the next delta object in the list
     * @return The next delta object
     */
    @Override
    public Delta next() {
        // Past the end this throws from ArrayList.get, so hasNext() should be checked first.
        Delta alignment = this.list.get(currentPosition);
        currentPosition++;
        
        return alignment;
    }

    /**
     * Removal is not supported, this method only reports an error
     */
    @Override
    public void remove() {
        // Nothing is removed; the list is left unchanged.
        System.err.println("Delta Iterator remove method not implemented yet");
    }    
    
}

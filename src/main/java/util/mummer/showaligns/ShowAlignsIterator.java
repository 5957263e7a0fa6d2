package util.mummer.showaligns;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class responsible for iterating through a collection of show aligns objects
 */
public class ShowAlignsIterator implements Iterator<ShowAligns> {
    private final ArrayList<ShowAligns> list; // arraylist to hold the show aligns objects to be iterated
    /**
     * Only grows; a new iterator is needed to read again.
     */
    private int currentPosition; // position being read at any given time, modified by calling next()

    /**
     * The constructor method, it takes as parameter the contents of the show aligns file as an arraylist
     * of show aligns objects. Sets the initial position for reading to zero
     * @param alignments list of show aligns objects to iterate through
     */
    public ShowAlignsIterator(ArrayList<ShowAligns> alignments) {
        this.list = alignments;
        this.currentPosition = 0;
    }

    /**
     * Method to check if there are more show aligns objects to be iterated through
     * @return True if currentPosition point to less objects than in the list. False otherwise
     */
     @Override
    public boolean hasNext() {
        return this.currentPosition < this.list.size();
    }

    /**
     * Method to get the next show aligns object in the list
     * @return The next show aligns object
     */
    @Override
    public ShowAligns next() {
        // Past the end this throws from ArrayList.get, so hasNext() should be checked first.
        ShowAligns alignment = this.list.get(currentPosition);
        this.currentPosition++;

        return alignment;
    }

    /**
     * Removal is not supported, this method only reports an error
     */
    @Override
    public void remove() {
        // Nothing is removed; the list is left unchanged.
        System.err.println("ShowAligns Iterator remove method not implemented yet");
    }

}

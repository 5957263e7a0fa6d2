package util.fasta.scaffold;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.fasta.Fasta;
import util.fasta.FastaCollection;

/**
 * Class responsible for holding all scaffolds
 */
public class ScaffoldTable {
    
    /**
     * Duplicate headers overwrite earlier scaffolds while headers still lists every occurrence.
     */
    private final HashMap<String, Scaffold> scaffolds; // hash map to store all scaffolds, the key of each element is the scaffold header
    /**
     * Kept separately because the hash map does not preserve file order, which toString relies on.
     */
    private final ArrayList<String> headers; // store scaffold headers in the order in which they are in the file
    
    /**
     * Constructor, initialises the hash map and the list of headers
     */
    public ScaffoldTable(){
        this.scaffolds = new HashMap<String, Scaffold>();
        this.headers = new ArrayList<String>();
    }
    
    /**
     * Method to load the scaffold file into this object
     * @param scaffoldFile file containing the scaffolds to be held
     */
    public void load(File scaffoldFile) {
        FastaCollection reader = new FastaCollection(scaffoldFile);
        for (Fasta fasta : reader) {
            this.scaffolds.put(fasta.getHeader(), new Scaffold(fasta));
            // A repeated header appears twice here, so toString prints the last scaffold with that
            // name twice.
            this.headers.add(fasta.getHeader());
        }
    }
    
    /**
     * Gets an scaffold object given the scaffold header
     * @param header scaffold header
     * @return Scaffold object if header is found in the hash map. null otherwise
     */
    public Scaffold get(String header) {
        return this.scaffolds.get(header);
    }
    
    /**
     * Method to release memory after scaffolds no longer need to be held
     */
    public void clear() {
        this.scaffolds.clear();
        this.headers.clear();
    }
    
    /**
     * Method to count the number of gaps of all scaffolds in the scaffold table
     * @return Number of gaps of all scaffolds
     */
    public int countGaps() {
        int gaps = 0;
        Iterator iterator = this.scaffolds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Scaffold> pair = (Map.Entry)iterator.next();
            // Sums per scaffold gap counts; gaps are never merged across scaffolds.
            gaps = gaps + pair.getValue().countGaps();
        }
        
        return gaps;
    }
    
    /**
     * Counts Ns in all scaffolds present in a scaffold table
     * @return Total number of Ns in all scaffolds in the scaffolds table
     */
    public int countNs() {
        int ns = 0;
        
        Iterator iterator = this.scaffolds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Scaffold> pair = (Map.Entry)iterator.next();
            ns = ns + pair.getValue().countNs();
        }
        
        return ns;
    }
    
    /**
     * Outputs all scaffolds in this scaffold table in fasta format, in file order
     * @return String with all scaffolds in fasta format
     */
    @Override
    public String toString() {
        StringBuilder temp = new StringBuilder();
        
        for (String header : this.headers) {
            // Appending a missing scaffold writes "null", which happens only if headers and the
            // map disagree.
            temp.append(this.scaffolds.get(header));
            temp.append("\n");
        }
        
        return temp.toString();
    }
    
}

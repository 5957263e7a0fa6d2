/*
 * Common calls for aligning contigs to a scaffold, fetching the result, and cleanup.
 */
package aligner;

import java.io.File;

public interface LocalAligner {

    void align(File contigs, File scaffold, int threads);

    File getAlignment();

    void deleteTemporaryFiles();
}

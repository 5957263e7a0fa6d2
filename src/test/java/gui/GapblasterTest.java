package gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program with no window, as "java gui.Gapblaster SCAFFOLD CONTIGS OUTPUT" does, on a
 * scaffold with three gaps: 50 Ns where 20 bases are missing, spanned by a contig on the forward
 * strand; 40 Ns spanned by a contig on the reverse strand; and 10 Ns that no contig spans.
 */
public class GapblasterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fixed seed gives the same bases on every run, so a failure repeats.
     */
    private final Random random = new Random(1);
    private File scaffold;
    private File contigs;
    private File output;
    private String scaffoldSequence;
    private String filledSequence;

    @Before
    public void writeSequences() throws Exception {
        String a = this.bases(300), b = this.bases(300), c = this.bases(300), d = this.bases(300);
        String missing1 = this.bases(20), missing2 = this.bases(40);
        this.scaffoldSequence = a + "N".repeat(50) + b + "N".repeat(40) + c + "N".repeat(10) + d;
        this.filledSequence = a + missing1 + b + missing2 + c + "N".repeat(10) + d;
        // Contig2 is the last 100 bases of b, the 40 missing bases and the first 100 of c. It is
        // turned into its reverse complement below, so it only matches the reverse strand.
        String reverse = b.substring(200) + missing2 + c.substring(0, 100);
        StringBuilder contig2 = new StringBuilder();
        for (int i = reverse.length() - 1; i >= 0; i--) {
            // A becomes T, C becomes G, G becomes C and T becomes A, read from the last base back.
            contig2.append("TGCA".charAt("ACGT".indexOf(reverse.charAt(i))));
        }

        this.scaffold = this.folder.newFile("scaffold.fa");
        this.contigs = this.folder.newFile("contigs.fa");
        this.output = new File(this.folder.getRoot(), "filled.fa");
        // 1300 bases wrap to 21 lines of 60 and one of 40, so runs of Ns cross line breaks.
        Files.writeString(this.scaffold.toPath(), ">scaffold1\n" + this.scaffoldSequence.replaceAll("(.{60})", "$1\n") + "\n");
        // Contig1 has exactly 100 bases of flank on each side of the 20 missing ones. So a flank
        // length of 100 fills the gap and 101 does not.
        Files.writeString(this.contigs.toPath(), ">contig1\n" + a.substring(200) + missing1 + b.substring(0, 100)
                + "\n>contig2\n" + contig2 + "\n");
    }

    private String bases(int length) {
        StringBuilder bases = new StringBuilder();
        for (int i = 0; i < length; i++) {
            bases.append("ACGT".charAt(this.random.nextInt(4)));
        }
        return bases.toString();
    }

    /**
     * Saves the preferences in a home folder of the test's own, then runs the program in a new
     * JVM with that home folder.
     */
    private int run(String path, String aligner, int flankLength, String... arguments) throws Exception {
        File home = this.folder.newFolder();
        new File(home, ".gapblaster").mkdir();
        Files.writeString(new File(home, ".gapblaster/gapblaster.conf").toPath(),
                "Local Aligner = " + aligner + "\nLast Directory = " + home + "\nFlank Length = " + flankLength + "\n");
        // A separate JVM takes the test's home folder from its start and gives back the program's
        // exit code.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
                "-cp", System.getProperty("java.class.path"), "gui.Gapblaster");
        builder.command().addAll(Arrays.asList(arguments));
        // The PATH decides which aligner programs the child can find.
        builder.environment().put("PATH", path);
        return builder.inheritIO().start().waitFor();
    }

    private int run(String aligner, int flankLength) throws Exception {
        return this.run(System.getenv("PATH"), aligner, flankLength, this.scaffold.getPath(), this.contigs.getPath(), this.output.getPath());
    }

    private String outputSequence() throws Exception {
        // Header lines and line breaks are dropped, leaving the bare bases to compare.
        return Files.readString(this.output.toPath()).replaceAll(">.*\n|\n", "");
    }

    @Test
    public void legacyBlastFillsTheSpannedGaps() throws Exception {
        assertEquals(0, this.run("Legacy Blast", 100));
        assertEquals(this.filledSequence, this.outputSequence());

        // blastall's blastn search finds a contig that differs at every fifteenth base, which a
        // megablast search misses.
        String[] lines = Files.readString(this.contigs.toPath()).split("\n");
        char[] diverged = lines[1].toCharArray();
        // Every fifteenth base from index 7 is swapped for a different base, never left as it was.
        for (int i = 7; i < diverged.length; i += 15) {
            diverged[i] = "CGTA".charAt("ACGT".indexOf(diverged[i]));
        }
        Files.writeString(this.contigs.toPath(), lines[0] + "\n" + new String(diverged) + "\n" + lines[2] + "\n" + lines[3] + "\n");
        assertEquals(0, this.run("Legacy Blast", 100));
        // The filled gap takes the contig's bases, so the changed bases appear in the output.
        assertEquals(this.filledSequence.replace(lines[1], new String(diverged)), this.outputSequence());
    }

    @Test
    public void blastPlusMergesTheFlankHitsOnBothStrands() throws Exception {
        // Each path reaches the tools whole, though its folder's name holds a space.
        File sequences = this.folder.newFolder("sequence files");
        this.scaffold = Files.copy(this.scaffold.toPath(), new File(sequences, "scaffold.fa").toPath()).toFile();
        this.contigs = Files.copy(this.contigs.toPath(), new File(sequences, "contigs.fa").toPath()).toFile();
        assertEquals(0, this.run("Blast+", 100));
        assertEquals(this.filledSequence, this.outputSequence());
    }

    @Test
    public void mummerFillsTheSpannedGaps() throws Exception {
        assertEquals(0, this.run("Mummer", 100));
        assertEquals(this.filledSequence, this.outputSequence());
    }

    @Test
    public void flanksShorterThanTheFlankLengthKeepTheGaps() throws Exception {
        // The flanks are 100 bases, one short of the 101 asked for.
        assertEquals(0, this.run("Legacy Blast", 101));
        assertEquals(this.scaffoldSequence, this.outputSequence());
    }

    @Test
    public void aRunThatCannotGoOnEndsWithOne() throws Exception {
        String path = System.getenv("PATH");
        // A missing scaffold file and a missing output argument each end with 1.
        assertEquals(1, this.run(path, "Blast+", 30, "missing.fa", this.contigs.getPath(), this.output.getPath()));
        assertEquals(1, this.run(path, "Blast+", 30, this.scaffold.getPath(), this.contigs.getPath()));
        // With no aligner on the path its output file stays empty.
        assertEquals(1, this.run(this.folder.newFolder().getPath(), "Blast+", 30, this.scaffold.getPath(), this.contigs.getPath(), this.output.getPath()));
    }
}

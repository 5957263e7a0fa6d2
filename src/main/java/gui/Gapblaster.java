package gui;

import aligner.LocalAligner;
import aligner.blastplus.BlastPlus;
import aligner.legacyblast.LegacyBlast;
import aligner.mummer.Mummer;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import util.alignment.Alignment;
import util.alignment.AlignmentCollection;
import util.fasta.Fasta;
import util.fasta.contig.Contigs;
import util.fasta.scaffold.Scaffold;
import util.fasta.scaffold.ScaffoldTable;
import util.mummer.showaligns.ShowAligns;
import util.mummer.showaligns.ShowAlignsCollection;

/**
 * Main window: aligns the contigs to the scaffolds with the local aligner chosen in Preferences,
 * hands the alignments that span a gap to a MergeFilter, and puts the chosen contigs' bases in
 * place of the gaps.
 */
public class Gapblaster extends JFrame {

    /**
     * Blank placeholder image used as the windows' icon, relative to the folder the program is
     * started from.
     */
    public static File logoFile = new File("images/logo.png");

    private static Gapblaster instance;

    private File scaffoldFile;
    private File contigsFile;
    /**
     * Set only by the run with no window, which writes the new scaffolds here and then exits.
     */
    private File outputFile;
    private LocalAligner localAligner;
    /**
     * Loaded anew by each run; replace changes it and save writes it.
     */
    private ScaffoldTable scaffoldTable;
    private Contigs contigs;
    /**
     * Candidate alignments written by parse and removed by deleteTemporaryFiles.
     */
    private File parsedFile;
    /**
     * Chosen alignments, in the file returned by the merge filter, which removes it.
     */
    private File filteredFile;
    private MergeFilter mergeFilter;

    private JLabel after;
    private JLabel before;
    private JButton contigsButton;
    private JTextField contigsField;
    private JFileChooser fileChooser;
    private JPanel jPanel1;
    private JButton preferencesButton;
    private JProgressBar progressBar;
    private JButton runButton;
    private JButton scaffoldButton;
    private JTextField scaffoldField;
    private JLabel status;

    /**
     * Preferences needs this window as its parent before it loads the saved preferences.
     */
    public Gapblaster() {
        // Set first, so that getInstance already returns this window while the rest of the
        // constructor runs.
        Gapblaster.instance = this;
        this.initComponents();
        this.loadIcon();
        Preferences.setParent(this);
        Preferences.checkPreferences();
        this.loadPreferences();
    }

    /**
     * @return the main window
     */
    public static Gapblaster getInstance() {
        return Gapblaster.instance;
    }

    /**
     * ImageIcon throws nothing for a missing logo: the window then opens without it, unreported.
     */
    private void loadIcon() {
        try {
            ImageIcon logo = new ImageIcon(Gapblaster.logoFile.getAbsolutePath());
            this.setIconImage(logo.getImage());
        } catch (Exception exception) {
            System.err.println("Logo image could not be loaded");
        }
    }

    /**
     * Takes the saved preferences into the window: its file choosers open in the last directory.
     */
    public void loadPreferences() {
        this.fileChooser.setCurrentDirectory(Preferences.getLastDirectory());
    }

    /**
     * @param progress value shown by the progress bar, from 0 to 100
     */
    public void setProgress(int progress) {
        this.progressBar.setValue(progress);
    }

    /**
     * Removes the temporary files of the last run: the aligner's, the merge filter's and the
     * parsed alignments.
     */
    public void deleteTemporaryFiles() {
        if (this.localAligner != null) {
            this.localAligner.deleteTemporaryFiles();
        }
        if (this.mergeFilter != null) {
            this.mergeFilter.deleteTemporaryFiles();
        }
        if (this.parsedFile != null) {
            this.parsedFile.delete();
        }
    }

    /**
     * Loads the chosen files and starts the aligner chosen in Preferences; its done() calls
     * parse(). A new aligner is made each run because a SwingWorker runs only once.
     */
    private void run() {
        if (this.scaffoldFile == null || this.contigsFile == null) {
            this.status.setText("Choose the scaffold file and the contigs file first");
            return;
        }
        // The previous run's files are removed while the old aligner and merge filter are still
        // held. Once these fields are replaced, those files could no longer be reached.
        this.deleteTemporaryFiles();
        this.scaffoldTable = new ScaffoldTable();
        this.scaffoldTable.load(this.scaffoldFile);
        this.contigs = new Contigs();
        this.contigs.load(this.contigsFile);
        // The counts are taken from the scaffolds as loaded, before any gap is filled; replace
        // writes the "After" line.
        this.before.setText(this.counts("Before"));
        this.after.setText(" ");
        this.status.setText("Aligning...");

        // LegacyBlast is used when neither of the other two is selected.
        if (Preferences.isBlastPlusSelected()) {
            this.localAligner = new BlastPlus();
        } else if (Preferences.isMummerSelected()) {
            this.localAligner = new Mummer();
        } else {
            this.localAligner = new LegacyBlast();
        }
        // The progress bar reads 25 while aligning, 50 after parse and 100 after replace.
        this.setProgress(25);
        this.localAligner.align(this.contigsFile, this.scaffoldFile, Runtime.getRuntime().availableProcessors());
    }

    /**
     * Reads the aligner's output, merges the alignments that BLAST split at a run of Ns, and hands
     * the ones that span a gap with long enough flanks to a new MergeFilter.
     */
    public void parse() {
        try {
            ArrayList<Alignment> alignments;
            // Only Mummer's output is read as show-aligns; every other aligner's output is read as
            // BLAST XML.
            if (this.localAligner instanceof Mummer) {
                alignments = this.readShowAligns(this.localAligner.getAlignment());
            } else {
                alignments = this.readBlast(this.localAligner.getAlignment());
            }

            this.parsedFile = File.createTempFile("gapblaster_", "_parsed_sorted_merged");
            // deleteTemporaryFiles also removes this file; deleteOnExit covers an exit that never
            // reaches it.
            this.parsedFile.deleteOnExit();
            int flankLength = Preferences.getMinimumFlankLength();
            // The writer is closed when this block ends, before the merge filter reads the file,
            // so every line is in the file by then.
            try (BufferedWriter output = new BufferedWriter(new FileWriter(this.parsedFile))) {
                for (Alignment alignment : this.merge(alignments)) {
                    // The subject line is the aligned scaffold line, so flanks are counted in
                    // columns with '-' included, and only upper-case N marks the gap. With a flank
                    // length of 4, "ACGTNNNNAC" passes on the left (first N at 4) but fails on the
                    // right (10 - 7 - 1 = 2).
                    String subject = alignment.getSubjectSequence();
                    // indexOf gives -1 when the subject line holds no N, which no flank length
                    // reaches.
                    if (subject.indexOf('N') >= flankLength && subject.length() - subject.lastIndexOf('N') - 1 >= flankLength) {
                        output.write(alignment.toString() + "\n");
                    }
                }
            }

            this.mergeFilter = new MergeFilter();
            this.filteredFile = this.mergeFilter.filter(this.parsedFile);
            this.setProgress(50);
            this.status.setText(" ");
            // With no window, the merge filter runs without being shown. Otherwise the main window
            // stays hidden while the filter is open, and replace shows it again.
            if (this.outputFile != null) {
                this.mergeFilter.forceRun();
            } else {
                this.setVisible(false);
                this.mergeFilter.setVisible(true);
            }
        } catch (Exception exception) {
            // An unreadable file, a missing XML tag or a number that does not parse all end here.
            this.fail("The aligner's output could not be read: " + exception.getMessage());
        }
    }

    /**
     * Reads BLAST XML. A hit on the reverse strand of the scaffold is turned around, so that the
     * subject line runs forward and the query line is the contig reverse-complemented.
     */
    private ArrayList<Alignment> readBlast(File xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // The file names NCBI's DTD, which would be fetched from the network.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document document = factory.newDocumentBuilder().parse(xml);
        ArrayList<Alignment> alignments = new ArrayList<>();

        NodeList iterations = document.getElementsByTagName("Iteration");
        for (int i = 0; i < iterations.getLength(); i++) {
            Element iteration = (Element) iterations.item(i);
            String queryName = this.text(iteration, "Iteration_query-def");
            NodeList hits = iteration.getElementsByTagName("Hit");
            for (int j = 0; j < hits.getLength(); j++) {
                Element hit = (Element) hits.item(j);
                String subjectName = this.text(hit, "Hit_def");
                NodeList hsps = hit.getElementsByTagName("Hsp");
                for (int k = 0; k < hsps.getLength(); k++) {
                    Element hsp = (Element) hsps.item(k);
                    int queryFrom = Integer.parseInt(this.text(hsp, "Hsp_query-from"));
                    int queryTo = Integer.parseInt(this.text(hsp, "Hsp_query-to"));
                    int hitFrom = Integer.parseInt(this.text(hsp, "Hsp_hit-from"));
                    int hitTo = Integer.parseInt(this.text(hsp, "Hsp_hit-to"));
                    String query = this.text(hsp, "Hsp_qseq");
                    String middle = this.text(hsp, "Hsp_midline");
                    String subject = this.text(hsp, "Hsp_hseq");
                    // A reverse-strand hit has hit-from above hit-to. Query 1..100 against hit
                    // 500..401 becomes query 100..1 and subject 401..500. All three lines are
                    // reversed, so their columns stay paired.
                    if (hitFrom > hitTo) {
                        alignments.add(new Alignment(queryName, subjectName, queryTo, queryFrom, hitTo, hitFrom, true, Gapblaster.reverseComplement(query), new StringBuilder(middle).reverse().toString(), Gapblaster.reverseComplement(subject)));
                    } else {
                        alignments.add(new Alignment(queryName, subjectName, queryFrom, queryTo, hitFrom, hitTo, false, query, middle, subject));
                    }
                }
            }
        }

        return alignments;
    }

    /**
     * @return the text of the first element with that tag inside the given one
     */
    private String text(Element element, String tag) {
        // item(0) is null when the tag is absent. A missing tag therefore throws
        // NullPointerException, which parse reports.
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Reads show-aligns output. The middle line is '|' where the error line is blank and ' '
     * under a marker.
     */
    private ArrayList<Alignment> readShowAligns(File showAlignsFile) throws IOException {
        ArrayList<Alignment> alignments = new ArrayList<>();

        for (ShowAligns showAligns : new ShowAlignsCollection(showAlignsFile)) {
            String errors = showAligns.getErrors().toString();
            StringBuilder middle = new StringBuilder();
            for (int i = 0; i < showAligns.getScaffoldSequence().length(); i++) {
                // Columns past the end of the error line count as matches. Errors "  ^" against a
                // six-column scaffold line give "|| |||".
                middle.append(i < errors.length() && errors.charAt(i) != ' ' ? ' ' : '|');
            }
            alignments.add(new Alignment(showAligns.getContigName(), showAligns.getScaffoldName(), showAligns.getContigInitialAlignmentPosition(), showAligns.getContigFinalAlignmentPosition(), showAligns.getScaffoldInitialAlignmentPosition(), showAligns.getScaffoldFinalAlignmentPosition(), showAligns.isIsContigOnReverseStrand(), showAligns.getContigSequence().toString(), middle.toString(), showAligns.getScaffoldSequence().toString()));
        }

        return alignments;
    }

    /**
     * BLAST stops an alignment at a long run of Ns, so a contig that spans a gap comes back as one
     * alignment on each flank. Two alignments of the same contig on the same scaffold and strand,
     * next to each other along the scaffold, with Ns in the scaffold between them and the contig
     * going on past the first, become one.
     */
    private ArrayList<Alignment> merge(ArrayList<Alignment> alignments) {
        // Each alignment is compared only with the last one kept, so the pieces of one contig on
        // one scaffold and strand must lie next to each other, ordered by scaffold position. A
        // merged alignment stays last and can take in a third piece.
        alignments.sort(Comparator.comparing(Alignment::getQueryName).thenComparing(Alignment::getSubjectName).thenComparing(Alignment::isReverseStrand).thenComparingInt(Alignment::getSubjectStart));
        ArrayList<Alignment> merged = new ArrayList<>();

        for (Alignment alignment : alignments) {
            int last = merged.size() - 1;
            if (last >= 0 && this.spanGap(merged.get(last), alignment)) {
                merged.set(last, this.merge(merged.get(last), alignment));
            } else {
                merged.add(alignment);
            }
        }

        return merged;
    }

    /**
     * @return True if the second alignment goes on where the first stops, across Ns in the
     * scaffold. False otherwise
     */
    private boolean spanGap(Alignment first, Alignment second) {
        // Example: a first piece at contig 1..200 and scaffold 1000..1199 and a second at contig
        // 251..400 and scaffold 1300..1449 join if scaffold 1200..1299 holds an N.
        return first.getQueryName().equals(second.getQueryName())
                && first.getSubjectName().equals(second.getSubjectName())
                && first.isReverseStrand() == second.isReverseStrand()
                && first.getSubjectEnd() < second.getSubjectStart()
                && this.scaffoldTable.get(first.getSubjectName()).getSubsequence(first.getSubjectEnd() + 1, second.getSubjectStart() - 1).contains("N")
                && (first.isReverseStrand() ? second.getQueryStart() < first.getQueryEnd() : second.getQueryStart() > first.getQueryEnd());
    }

    /**
     * Joins two alignments with the scaffold and the contig between them; the shorter of the two
     * is filled out with '-' so that the lines keep one length.
     */
    private Alignment merge(Alignment first, Alignment second) {
        Scaffold scaffold = this.scaffoldTable.get(first.getSubjectName());
        String scaffoldBetween = scaffold.getSubsequence(first.getSubjectEnd() + 1, second.getSubjectStart() - 1);
        Fasta contig = this.contigs.get(first.getQueryName());
        String contigBetween;
        if (first.isReverseStrand()) {
            // On the reverse strand the bases between the pieces are reverse-complemented to match
            // the query line. With the first at contig 400..251 and the second at 200..1,
            // substring(200, 250) takes positions 201 to 250.
            contigBetween = Gapblaster.reverseComplement(contig.getSequence().substring(second.getQueryStart(), first.getQueryEnd() - 1));
        } else {
            // substring counts from 0 and stops before its end, so this takes contig positions
            // queryEnd + 1 to the second's queryStart - 1. With the first ending at 200 and the
            // second starting at 251, substring(200, 250) gives positions 201 to 250, 50 bases.
            contigBetween = contig.getSequence().substring(first.getQueryEnd(), second.getQueryStart() - 1);
        }
        // Both lines take the longer length. With 100 scaffold bases and 50 contig bases between
        // the pieces, the query line gains 50 bases and 50 '-', the subject line gains 100 bases,
        // and the middle line gains 100 spaces.
        int length = Math.max(scaffoldBetween.length(), contigBetween.length());

        // The merged alignment keeps the first piece's starts and the second's ends. On the
        // reverse strand this still leaves the query start above the query end.
        return new Alignment(first.getQueryName(), first.getSubjectName(), first.getQueryStart(), second.getQueryEnd(), first.getSubjectStart(), second.getSubjectEnd(), first.isReverseStrand(),
                first.getQuerySequence() + contigBetween + "-".repeat(length - contigBetween.length()) + second.getQuerySequence(),
                first.getMiddleSequence() + " ".repeat(length) + second.getMiddleSequence(),
                first.getSubjectSequence() + scaffoldBetween + "-".repeat(length - scaffoldBetween.length()) + second.getSubjectSequence());
    }

    /**
     * @return the sequence reverse-complemented; characters other than bases stay as they are
     */
    private static String reverseComplement(String sequence) {
        StringBuilder complement = new StringBuilder();

        for (int i = sequence.length() - 1; i >= 0; i--) {
            int base = "ACGTacgt".indexOf(sequence.charAt(i));
            // Characters other than the eight bases, such as N, '-' and '.', keep their place in
            // the reversed line, and case is kept: "AcGN-" gives "-NCgT".
            complement.append(base == -1 ? sequence.charAt(i) : "TGCAtgca".charAt(base));
        }

        return complement.toString();
    }

    /**
     * Replaces the scaffold region of each alignment left by the merge filter with the contig's
     * aligned bases, then saves the new scaffolds.
     */
    public void replace() {
        // Every target is read before any replacement, so an earlier replacement in the same
        // scaffold does not shift the region of the next one.
        ArrayList<Alignment> alignments = new ArrayList<>();
        ArrayList<String> targets = new ArrayList<>();
        for (Alignment alignment : new AlignmentCollection(this.filteredFile)) {
            alignments.add(alignment);
            targets.add(this.scaffoldTable.get(alignment.getSubjectName()).getSubsequence(alignment.getSubjectStart(), alignment.getSubjectEnd()));
        }
        for (int i = 0; i < alignments.size(); i++) {
            Alignment alignment = alignments.get(i);
            // The query line already runs in the scaffold's direction, so only the gap characters
            // '-' and '.' are taken out before the bases go in. The new bases can be longer or
            // shorter than the target, so the scaffold can grow or shrink.
            this.scaffoldTable.get(alignment.getSubjectName()).replace(targets.get(i), alignment.getQuerySequence().replaceAll("[-.]", ""));
        }
        this.setProgress(100);
        this.after.setText(this.counts("After"));

        // With no window the process exits here with 0, so neither the window nor the save dialog
        // appears.
        if (this.outputFile != null) {
            this.save(this.outputFile);
            System.out.println(this.before.getText());
            System.out.println(this.after.getText());
            this.deleteTemporaryFiles();
            System.exit(0);
        }
        this.setVisible(true);
        // The chooser is shared with the open dialogs. An empty file clears its name field, so
        // that no input file is proposed; null would leave the field as it was.
        this.fileChooser.setSelectedFile(new File(""));
        if (this.fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.save(this.fileChooser.getSelectedFile());
        }
    }

    /**
     * @param file file that receives the scaffolds in fasta format
     */
    private void save(File file) {
        // FileWriter replaces an existing file. A failed write goes to fail, which in the run with
        // no window exits with 1 before the counts are printed.
        try (BufferedWriter output = new BufferedWriter(new FileWriter(file))) {
            output.write(this.scaffoldTable.toString());
        } catch (IOException exception) {
            this.fail(exception.getMessage());
        }
    }

    /**
     * @return the scaffolds' gaps and Ns, after the given label
     */
    private String counts(String label) {
        return label + ": " + this.scaffoldTable.countGaps() + " gaps, " + this.scaffoldTable.countNs() + " Ns";
    }

    /**
     * Reports a run that cannot go on to standard error; the run with no window then exits with 1.
     */
    private void fail(String message) {
        System.err.println(message);
        // Only the run with no window exits here. With a window the message stays on the status
        // line and another run can be started.
        if (this.outputFile != null) {
            this.deleteTemporaryFiles();
            System.exit(1);
        }
        this.status.setText(message);
    }

    /**
     * Fills the gaps of the scaffold file with the contigs and writes the new scaffolds to the
     * output file, with no window shown: every candidate alignment is used.
     */
    private void runWithoutWindow(File scaffold, File contigs, File output) {
        // outputFile is set before the files are checked. This way fail exits with 1 on a missing
        // file, instead of only writing to the status line, and run is never reached.
        this.outputFile = output;
        for (File file : new File[]{scaffold, contigs}) {
            if (!file.isFile()) {
                this.fail(file.getPath() + " does not exist");
            }
        }
        this.scaffoldFile = scaffold;
        this.contigsFile = contigs;
        this.run();
    }

    /**
     * The chosen file's folder is stored as the last directory.
     * @return the chosen file, or the given one if the user cancels
     */
    private File chooseFile(JTextField field, File file) {
        if (this.fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            // On cancel, both the previous file and the field stay as they were.
            return file;
        }
        Preferences.setLastDirectory(this.fileChooser.getSelectedFile().getParentFile());
        field.setText(this.fileChooser.getSelectedFile().getAbsolutePath());

        return this.fileChooser.getSelectedFile();
    }

    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.scaffoldButton = new JButton();
        this.scaffoldField = new JTextField();
        this.contigsButton = new JButton();
        this.contigsField = new JTextField();
        this.preferencesButton = new JButton();
        this.runButton = new JButton();
        this.progressBar = new JProgressBar();
        this.before = new JLabel();
        this.after = new JLabel();
        this.status = new JLabel();
        this.fileChooser = new JFileChooser();

        // JFrame calls its window listeners before acting on EXIT_ON_CLOSE, so the temporary files
        // are removed before the program exits.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setTitle("GapBlaster");
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                Gapblaster.this.deleteTemporaryFiles();
            }
        });

        this.scaffoldButton.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.scaffoldButton.setText("Scaffolds...");
        this.scaffoldButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Gapblaster.this.scaffoldFile = Gapblaster.this.chooseFile(Gapblaster.this.scaffoldField, Gapblaster.this.scaffoldFile);
            }
        });

        this.scaffoldField.setEditable(false);
        this.scaffoldField.setFont(new Font("Dialog", Font.PLAIN, 14));

        this.contigsButton.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.contigsButton.setText("Contigs...");
        this.contigsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Gapblaster.this.contigsFile = Gapblaster.this.chooseFile(Gapblaster.this.contigsField, Gapblaster.this.contigsFile);
            }
        });

        this.contigsField.setEditable(false);
        this.contigsField.setFont(new Font("Dialog", Font.PLAIN, 14));

        this.preferencesButton.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.preferencesButton.setText("Preferences");
        this.preferencesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Gapblaster.this.setVisible(false);
                Preferences.showPreferencesWindow();
            }
        });

        this.runButton.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.runButton.setText("Run");
        this.runButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Gapblaster.this.run();
            }
        });

        this.progressBar.setStringPainted(true);

        this.before.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.before.setText(" ");
        this.after.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.after.setText(" ");
        this.status.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.status.setText(" ");

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.scaffoldButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.contigsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.scaffoldField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(this.contigsField)))
            .addComponent(this.progressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(this.before)
            .addComponent(this.after)
            .addComponent(this.status)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.preferencesButton, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(this.runButton, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.scaffoldButton)
                    .addComponent(this.scaffoldField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.contigsButton)
                    .addComponent(this.contigsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.before)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.after)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.status)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.preferencesButton)
                    .addComponent(this.runButton)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        this.pack();
        this.setLocationRelativeTo(null);
    }

    /**
     * With no arguments the main window opens; with SCAFFOLD CONTIGS OUTPUT the gaps are filled
     * with no window shown. Tries the Nimbus look and feel and keeps the default one if Nimbus
     * cannot be set.
     */
    public static void main(String args[]) {
        // Any number of arguments other than 0 or 3 exits with 1 before any window is built.
        if (args.length != 0 && args.length != 3) {
            System.err.println("Usage: java -jar gapblaster.jar [SCAFFOLD CONTIGS OUTPUT]");
            System.exit(1);
        }

        // The look and feel is set before any window is built, because components take the one
        // that is set when they are made.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Gapblaster.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The frame is built on the event thread even with no window, since the run needs its
        // fields and components; it is then never shown.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Gapblaster gapblaster = new Gapblaster();
                if (args.length == 0) {
                    gapblaster.setVisible(true);
                } else {
                    gapblaster.runWithoutWindow(new File(args[0]), new File(args[1]), new File(args[2]));
                }
            }
        });
    }
}

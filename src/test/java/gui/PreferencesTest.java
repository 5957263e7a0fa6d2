/*
 * Checks that the preferences in .gapblaster/gapblaster.conf under the home folder survive a save
 * and a reload, that choices made in the preferences window are dropped on Cancel or on closing,
 * and that a file with an unreadable value is rewritten with the defaults.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File preferencesFile;

    @Before
    public void pointHomeAtTheTemporaryFolder() {
        // Setting user.home before any preference is checked gives each test its own preferences
        // file, and the folder must exist before a file can be written in it.
        System.setProperty("user.home", this.folder.getRoot().getPath());
        new File(this.folder.getRoot(), ".gapblaster").mkdir();
        this.preferencesFile = new File(this.folder.getRoot(), ".gapblaster/gapblaster.conf");
    }

    @Test
    public void preferencesAreSavedAndReadBack() throws Exception {
        Files.writeString(this.preferencesFile.toPath(), "Local Aligner = Mummer\nLast Directory = /tmp\nMinimum Flank Length = 45\n");
        Preferences.checkPreferences();
        File directory = this.folder.newFolder("sequences");
        // Saving the last directory writes the file, and the second check reads it back, so the
        // asserts see the stored values.
        Preferences.setLastDirectory(directory);

        Preferences.checkPreferences();

        assertTrue(Preferences.isMummerSelected());
        assertEquals(45, Preferences.getMinimumFlankLength());
        assertEquals(directory, Preferences.getLastDirectory());
    }

    @Test
    public void changesAreDroppedOnCancelAndOnClosing() throws Exception {
        new Gapblaster();
        Preferences.showPreferencesWindow();
        Preferences preferences = null;
        // Picks the visible Preferences frame among every frame in the JVM, since
        // showPreferencesWindow returns nothing to hold it by.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Preferences && frame.isVisible()) {
                preferences = (Preferences) frame;
            }
        }

        MergeFilterTest.find(preferences.getContentPane(), AbstractButton.class, "Mummer").doClick();
        MergeFilterTest.find(preferences.getContentPane(), AbstractButton.class, "Cancel").doClick();
        assertTrue(Preferences.isLegacyBlastSelected());

        MergeFilterTest.find(preferences.getContentPane(), AbstractButton.class, "Blast+").doClick();
        preferences.dispatchEvent(new WindowEvent(preferences, WindowEvent.WINDOW_CLOSING));
        assertTrue(Preferences.isLegacyBlastSelected());

        Preferences.setLastDirectory(this.folder.getRoot());
        // Saving writes whatever is selected, so a first line that still names Legacy Blast shows
        // that neither dropped choice reached the file.
        assertTrue(Files.readString(this.preferencesFile.toPath()).startsWith("Local Aligner = Legacy Blast\n"));
    }

    @Test
    public void aDamagedPreferencesFileIsReplacedWithTheDefaults() throws Exception {
        Files.writeString(this.preferencesFile.toPath(), "Local Aligner = Blast+\nLast Directory = /tmp\nFlank Length = long\n");

        // One unreadable number is enough: the valid aligner and directory are discarded too, and
        // the defaults are Legacy Blast, the home folder and 30.
        Preferences.checkPreferences();

        assertTrue(Preferences.isLegacyBlastSelected());
        assertEquals(30, Preferences.getMinimumFlankLength());
        assertEquals("Local Aligner = Legacy Blast\nLast Directory = " + this.folder.getRoot() + "\nFlank Length = 30\n",
                Files.readString(this.preferencesFile.toPath()));
    }
}

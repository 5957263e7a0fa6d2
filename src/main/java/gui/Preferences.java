/*
 * Keeps three settings (the chosen local aligner, the last directory used and a flank length) in a
 * plain-text file under the user's home directory, and shows them in a small window for editing.
 * checkPreferences builds the one window instance held in a static field, creates the directory
 * and a default file when they are missing, and reads the file into that window's widgets; every
 * static getter then reads those widgets, so it must run before any of them. OK writes the widgets
 * back to the file and tells the parent frame set through setParent to reload, while Cancel or
 * closing the window rereads the file and so drops unsaved edits. The file is read by line
 * position, each value cut from a fixed offset after its label.
 */
package gui;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public final class Preferences extends JFrame {
    //Fichero de preferencias
    private static File preferencesFile;

    //Gapblaster
    private static Gapblaster gapblaster;

    //Opciones de preferences
    private static File lastDirectory;

    //Preferences
    private static Preferences preferences;
    
    /**
     * Creates new form Preferences
     */
    private Preferences() {
        // The widgets must exist before anything else runs, because loadPreferences later writes
        // the file's values straight into them.
        initComponents();
        
        changeButtonsColour();
        
        loadIcon();
    }
    
    
    //VARIOS
    private void changeButtonsColour(){
    }
    
    /**
     * ImageIcon throws nothing for a missing logo: the window then opens without it, unreported.
     */
    private void loadIcon(){
        try{
            // Any exception here, such as logoFile being null, is caught and only printed; the
            // window still opens.
            String path = Gapblaster.logoFile.getAbsolutePath();
            ImageIcon logo = new ImageIcon(path);
            setIconImage(logo.getImage());
        }catch(Exception exception){
            System.err.println("Logo image could not be loaded");
        }
    }

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The widget fields are declared near the end of the class; they are created here and then
        // configured one by one.
        localAlignerButtonGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        legacyBlast = new JRadioButton();
        mummer = new JRadioButton();
        ok = new JButton();
        cancel = new JButton();
        blastPlus = new JRadioButton();
        jLabel2 = new JLabel();
        flankLength = new JSpinner();

        // Closing does not dispose the frame, so the single static instance survives; the listener
        // below runs formWindowClosing, which hides it instead.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Preferences");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }

            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 20));
        jLabel1.setText("Local Aligner:");

        // Putting all three radio buttons in one group makes them exclusive, so setSelected on one
        // in loadPreferences clears the others; none is selected until a file is loaded.
        localAlignerButtonGroup.add(legacyBlast);
        legacyBlast.setFont(new Font("Dialog", Font.PLAIN, 14));
        legacyBlast.setText("Legacy Blast (recommended)");

        localAlignerButtonGroup.add(mummer);
        mummer.setFont(new Font("Dialog", Font.PLAIN, 14));
        mummer.setText("Mummer");

        ok.setFont(new Font("Dialog", Font.PLAIN, 14));
        ok.setText("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        cancel.setFont(new Font("Dialog", Font.PLAIN, 14));
        cancel.setText("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        localAlignerButtonGroup.add(blastPlus);
        blastPlus.setFont(new Font("Dialog", Font.PLAIN, 14));
        blastPlus.setText("Blast+");

        jLabel2.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel2.setText("Flank Length:");

        flankLength.setFont(new Font("Dialog", Font.PLAIN, 14));
        // The spinner starts at 100, has a minimum of 1, no maximum (null) and a step of 1; the
        // start value is replaced on load, for example by 30 from the default file.
        flankLength.setModel(new SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(1), null, Integer.valueOf(1)));

        // Fixed pixel gaps place the labels, radio buttons, spinner and buttons; the frame is not
        // resizable, so these sizes hold.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(flankLength)
                .addGap(34, 34, 34))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(64, Short.MAX_VALUE)
                .addComponent(ok, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addGap(53, 53, 53))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(85, 85, 85)
                        .addComponent(jLabel1))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(42, 42, 42)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(mummer)
                            .addComponent(legacyBlast)
                            .addComponent(blastPlus))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(legacyBlast)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(blastPlus)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mummer)
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(flankLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ok)
                    .addComponent(cancel))
                .addGap(92, 92, 92))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The inner panel is held at a preferred height of 239 pixels, with free space only below
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred sizes computed by the two layouts.
        pack();
    }

    /**
     * windowOpened fires only the first time the frame is shown, so the window is centred once;
     * later shows keep wherever it was left.
     */
    private void formWindowOpened(WindowEvent evt) {
        //Ajustar la poisición del menú
        this.setLocationRelativeTo(null);
    }

    private void cancelActionPerformed(ActionEvent evt) {
        // The widgets go back to the saved preferences, so the changes are not kept.
        loadPreferences();
        // Hides this window and brings back the parent, which must already have been set through
        // setParent.
        this.setVisible(false);
        gapblaster.setVisible(true);
    }

    private void okActionPerformed(ActionEvent evt) {
        // Saving comes first, so the file matches the widgets before the parent reloads its
        // preferences.
        savePreferences();
        
        this.setVisible(false);
        gapblaster.loadPreferences();
        gapblaster.setVisible(true);   
        
        //ELIMINAR EL CONTENIDO DE LA CARPETA DE FICHEROS TEMPORALES
        gapblaster.deleteTemporaryFiles();
        
        gapblaster.setProgress(0);
    }

    //Aqui se guardan las preferences en gapblaster.conf
    private void savePreferences(){
        // FileWriter truncates the file, which is then rewritten in full, in the same line order
        // that loadPreferences reads: aligner, directory, flank length.
        try(BufferedWriter output = new BufferedWriter(new FileWriter(preferencesFile))){
            //Ahora guardar los nuevos valores de los campos de preferencias a ese fichero
            output.write("Local Aligner = ");
            if(blastPlus.isSelected()){
                output.write("Blast+\n");
            }else if(legacyBlast.isSelected()){
                output.write("Legacy Blast\n");
            }else if(mummer.isSelected()){
                output.write("Mummer\n");
            }
            
            // A null lastDirectory falls back to the home directory, the same value the default
            // file uses.
            if(lastDirectory != null){
                output.write("Last Directory = " + lastDirectory.getAbsolutePath() + "\n");
            }else{
                output.write("Last Directory = " + System.getProperty("user.home") + "\n");
            }
            
            // Writes the spinner value, for example "Flank Length = 30", without any "Minimum "
            // prefix.
            output.write("Flank Length = " + flankLength.getValue() + "\n");
        }catch(IOException exception){
            // A failed write is only reported on stderr; the widgets keep their values for this
            // session.
            System.err.println("Error saving the preferences");
        }
    }
    
    /**
     * Closing with the window's close button behaves like Cancel: the saved values are reloaded
     * into the widgets before the window is hidden.
     */
    private void formWindowClosing(WindowEvent evt) {
        loadPreferences();
        this.setVisible(false);
        gapblaster.setVisible(true);
    }

    /////////////////FUNCIONES LAYOUT/////////////////
    public static void checkPreferences(){
        try{
            // The instance must be assigned before any loadPreferences call, since that method
            // writes into its widgets; each call builds a new window and replaces the previous
            // one.
            preferences = new Preferences();
            
            //Comprobar si existe el directorio y la configuración
            File preferencesDir = new File(System.getProperty("user.home") + "/.gapblaster");
            // The settings live at the home directory followed by "/.gapblaster/gapblaster.conf",
            // for example /home/u/.gapblaster/gapblaster.conf.
            if(preferencesDir.exists()){
                //Hay un directorio, comprobar configuración
                preferencesFile = new File(preferencesDir.getAbsolutePath() + "/gapblaster.conf");
                if(preferencesFile.exists()){
                    //Hay un fichero de preferencias, cargarlo
                    loadPreferences();
                }else{
                    //No lo hay, crear un fichero configuración con valores por defecto y cargarlo
                    createDefaultPreferences();
                    loadPreferences();
                }
            }else{
                //No hay directorio, crearlo y crear la preferencia justo debajo
                preferencesDir.mkdir();
                preferencesFile = new File(preferencesDir.getAbsolutePath() + "/gapblaster.conf");
                createDefaultPreferences();
                loadPreferences();
            }
        }catch(Exception exception){
           //Borrar todo en usuario/.gapblaster y crear un nuevo gapblaster.conf con unos valores aceptables
           // Any exception during the checks, such as an empty file making readLine return null or
           // a non-numeric flank length, ends up here: the whole directory is deleted and, if it
           // could be, the check starts again from defaults.
           if(deleteRecursive(new File(System.getProperty("user.home") + "/.gapblaster")))
               Preferences.checkPreferences();
        }
    }
    
    //Función para borrar el contenido de una carpeta (por si se necesita) y borrar la propia carpeta
    public static boolean deleteRecursive(File path) {
        // ret gathers the results of the children; because of the short-circuit, once one child
        // fails the rest are skipped, and the final path.delete() is not tried either, so a folder
        // holding one undeletable file returns false and stays.
        boolean ret = true;
    
        try {
            // A missing path is logged as severe; the method then returns false, since deleting a
            // file that does not exist fails.
            if (!path.exists())
                throw new FileNotFoundException(path.getAbsolutePath());
            if (path.isDirectory()) {
            for (File f : path.listFiles()) {
                ret = ret && deleteRecursive(f);
            }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Gapblaster.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return ret && path.delete();
    }
    
    private static void createDefaultPreferences(){
        try{
            //Crear fichero gapblaster.conf
            preferencesFile.createNewFile();
            try(BufferedWriter output = new BufferedWriter(new FileWriter(preferencesFile))){
                //Escribir contenido por defecto output
                //HAY QUE TENER EN CUENTA QUE HAY COSAS QUE AL CARGAR LA PREFERENCIA SE DEBEN SUBSTRING. ESTO OCURRE CON TODO
                //LO QUE NO SEA BOOLEANO Y POR TANTO NO TENGA DEFINIDO UN VALOR CONCRETO EN UN LABEL O ALGO PARECIDO
                output.write("Local Aligner = Legacy Blast\n");
                output.write("Last Directory = " + System.getProperty("user.home") + "\n");
                // The default flank length is 30, not the spinner's starting value of 100.
                output.write("Flank Length = 30\n");
            }
            
            //Ahora cargar dicho fichero como estamos haciendo nosotros predeterminadamente
            loadPreferences();
        }catch(IOException exception){
            // A failure here is only printed; the loadPreferences call that follows in
            // checkPreferences then finds no readable file.
            System.err.println("Error creating preferences file");
        }
    }
    
    private static void loadPreferences(){
        // Exactly three lines are read by position; any line past the end of the file comes back
        // as null.
        try(BufferedReader input = new BufferedReader(new FileReader(preferencesFile))){
            //Cargarlas
            String localAligner = input.readLine();
            String lastDirectoryPath = input.readLine();
            // Labels are not checked: substring(16) just drops the 16 characters of "Local Aligner
            // = ", so "Local Aligner = Blast+" gives "Blast+"; a null first line throws
            // NullPointerException, which is not an IOException and so reaches checkPreferences.
            String flankLength = input.readLine();
            
            //Analizar cada una
            switch (localAligner.substring(16)) {
                case "Blast+":
                    preferences.blastPlus.setSelected(true);
                    break;
                case "Legacy Blast":
                    preferences.legacyBlast.setSelected(true);
                    break;
                case "Mummer":
                    preferences.mummer.setSelected(true);
                    break;
                // An unknown aligner name leaves the radio selection as it was.
                default:
                    break;
            }
            
            if(lastDirectoryPath != null){
                // substring(17) drops "Last Directory = ", so "Last Directory = /home/u" gives
                // /home/u; the directory is not checked for existence.
                lastDirectory = new File(lastDirectoryPath.substring(17));
            }
            
            if(flankLength != null){
                // A line such as "Minimum Flank Length = 30" loses its first 8 characters to
                // become "Flank Length = 30", which then reads like the plain form.
                if(flankLength.contains("Minimum ")){
                    flankLength = flankLength.substring(8);
                }
                
                // substring(15) drops "Flank Length = ", so "Flank Length = 30" gives 30; text
                // that is not a number throws NumberFormatException, which propagates to
                // checkPreferences.
                preferences.flankLength.setValue(Integer.parseInt(flankLength.substring(15)));
            }
        }catch(IOException exception){
            // A read failure is only printed; the widgets keep whatever values they had before.
            System.err.println("Error loading preferences file");
        }
    }
    
    
    /////////////////FUNCIONES GAPBLASTER/////////////////
    public static void setParent(Gapblaster parent){
        // Must be called before OK, Cancel or closing the window, all of which call methods on the
        // parent.
        gapblaster = parent;
    }
    
    /**
     * Each of these selection getters reads the live radio button, so a choice made in the open
     * window counts before OK is pressed.
     */
    public static boolean isBlastPlusSelected(){
        return preferences.blastPlus.isSelected();
    }
    
    public static boolean isLegacyBlastSelected(){
        return preferences.legacyBlast.isSelected();
    }
    
    public static boolean isMummerSelected(){
        return preferences.mummer.isSelected();
    }
    
    /**
     * Stays null until a file with a second line has been loaded.
     */
    public static File getLastDirectory() {
        return lastDirectory;
    }
    
    /**
     * Saving at once writes every current widget value too, including edits not yet confirmed with
     * OK.
     */
    public static void setLastDirectory(File lastDirectory) {
        Preferences.lastDirectory = lastDirectory;
        
        //guardar
        preferences.savePreferences();
    }
    
    /**
     * Needs checkPreferences to have created the instance; the window hides itself again on OK,
     * Cancel or close.
     */
    public static void showPreferencesWindow(){
        preferences.setVisible(true);
    }
    
    /**
     * The spinner value is turned to text and parsed back, so an Integer 30 becomes "30" and then
     * 30.
     */
    public static int getMinimumFlankLength(){
        return Integer.parseInt(preferences.flankLength.getValue().toString());
    }
    
    // Variables declaration
    private JRadioButton blastPlus;
    private JButton cancel;
    private JSpinner flankLength;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JRadioButton legacyBlast;
    private ButtonGroup localAlignerButtonGroup;
    private JRadioButton mummer;
    private JButton ok;
    // End of variables declaration

    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Uses Nimbus if it is installed; otherwise the default look and feel stays and
            // nothing is reported.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Preferences.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Stand-alone preview: preferences and gapblaster stay null here, so only the
                // window itself is shown.
                new Preferences().setVisible(true);
            }
        });
    }
}

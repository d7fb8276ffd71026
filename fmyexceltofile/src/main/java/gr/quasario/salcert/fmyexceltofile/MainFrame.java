/*
 * Turns a spreadsheet of per-person earnings into an output file through one Swing window: the top
 * panel collects the declarant's year, AFM, activity, name and address, and the text area below
 * collects the messages of a run. Pressing the Excel button runs checkStuff on the form, and if it
 * passes, a Task worker calls importFromExcel to pick, read and check the first sheet of an .xls
 * workbook. The worker then calls secondStage to cross-check rows and total six amount columns,
 * getFileTobeSaved for an output path, and finally FileTools.makeFmyFile with the form data, the
 * totals row and all rows. The two checking stages return null to stop the chain after logging
 * their reasons to jTextArea1, and getFileTobeSaved returns an empty string to stop it. Both file
 * dialogs share lastSelectedDir, setAfmEidApod is emptied at the start of each cross-check, and
 * eidapodox is the fixed table of accepted earnings codes filled by the constructor.
 */
package gr.quasario.salcert.fmyexceltofile;

import com.Ostermiller.util.Browser;

import gr.quasario.salcert.fmyexceltofile.util.ErrorDialog;
import gr.quasario.salcert.fmyexceltofile.util.FileTools;
import gr.quasario.salcert.fmyexceltofile.util.GeneralData;
import gr.quasario.salcert.fmyexceltofile.util.TextFieldMaxCharDocument;
import gr.quasario.salcert.fmyexceltofile.util.Utils;
import gr.quasario.salcert.fmyexceltofile.util.XLSFilter;

import gsis.utils.AfmField;
import gsis.utils.EtosField;
import gsis.utils.TKField;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

public class MainFrame extends javax.swing.JFrame {

    /**
     * Fetched once when the class loads; SplashScreen.getSplashScreen gives null when the program
     * was started without a splash image, which CreateSplash checks before using it.
     */
    public final static SplashScreen splash = SplashScreen.getSplashScreen();
    /**
     * Set by CreateSplash from the splash screen and left null when there is no splash; being
     * static, it is shared by every frame.
     */
    public static Graphics2D g;
    /**
     * Shared by the open and save dialogs: each opens in this directory and, after a file is
     * approved, stores that file's parent, so the save dialog starts where the workbook was read
     * and the next run starts where the last file went.
     */
    private String lastSelectedDir = "";
    /**
     * Filled once by the constructor and only queried with containsKey in importFromExcel: column
     * 6 of each row must equal one of its keys exactly.
     */
    Hashtable<String, String> eidapodox = new Hashtable<>();
    /**
     * Holds one key per AFM and earnings-code pair seen during the current secondStage run; it is
     * emptied at the start of every run so pairs from an earlier workbook are not flagged as
     * duplicates.
     */
    Set<String> setAfmEidApod = new HashSet<>();
    /**
     * Two-decimal format shared by both checking stages; DecimalFormat takes its decimal separator
     * from the default locale, so its output can carry a comma, which is why formatted values go
     * through Utils.substituteString with "," and "." before Double.parseDouble reads them.
     */
    NumberFormat _format = new DecimalFormat("0.00");
    /**
     * Worker of the latest run; a new one is created for each press of jButton1, because a
     * SwingWorker can be executed only once.
     */
    private Task task;
    // Variables declaration - do not modify                     
    private javax.swing.JTextField afmField;
    /**
     * Created as an EtosField in initComponents but declared as a JTextField, so this class only
     * reads its text; checkStuff requires at least four characters in it.
     */
    private javax.swing.JTextField etosField;
    private javax.swing.JButton jButton1; //ΕΙΣΑΓΩΓΗ ΕΠΙΛΕΓΜΕΝΟΥ ΑΡΧΕΙΟΥ EXCEL
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton jRadioButtonEponymia;
    private javax.swing.JRadioButton jRadioButtonOnoma;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1; //ΠΛΑΙΣΙΟ ΚΕΙΜΕΝΟΥ ΣΤΟ ΠΡΟΣΚΗΝΙΟ
    private javax.swing.JTextField jTextFieldAntik;
    private javax.swing.JTextField jTextFieldArithmos;
    private javax.swing.JTextField jTextFieldEponymia;
    private javax.swing.JTextField jTextFieldOdos;
    private javax.swing.JTextField jTextFieldPoli;
    /**
     * Created as a TKField in initComponents; its trimmed text goes to GeneralData.setTk and is
     * not checked by checkStuff.
     */
    private TKField numberFieldTK;
    // End of variables declaration                  

    class Task extends SwingWorker<Void, Void> {

        /**
         * Takes no arguments and keeps no state: the worker reads the form fields and jTextArea1
         * straight through the enclosing MainFrame.
         */
        public Task() {
        }

        /*
         * Main task. Executed in background thread.
         */
        @Override
        public Void doInBackground() {
            // importFromExcel returns null when the dialog is cancelled, when any row fails a
            // check, when more than 50 errors stop the read, or when reading throws; in each of
            // these cases nothing after this step runs.
            String[][] excelContents = importFromExcel();
            if (excelContents != null) {
                System.out.println("not null");
                // secondStage relies on the layout importFromExcel produced, 13 strings per row
                // with the amounts in columns 7 to 12, and returns null if any row fails its
                // cross-column checks.
                String[][] secondstage = secondStage(excelContents);
                if (secondstage != null) {
                    // The user is asked for an output file only after both checks pass, so no save
                    // prompt appears for a workbook with errors; an empty string means cancel, a
                    // rejected name or a declined overwrite.
                    String filename = getFileTobeSaved();
                    System.out.println("getFileTobeSaved" + filename);
                    // The chosen path is logged before the empty check, so a cancelled save leaves
                    // this label in the log with nothing after it.
                    jTextArea1.append("\n" + "Αρχείο που θα δημιουργηθεί: " + filename);
                    if (filename.isEmpty()) {
                        return null;
                    } else {
                        // The form fields are read here, after the dialogs close, so what gets
                        // written is their text at this moment; checkStuff validated them as they
                        // were at the click.
                        GeneralData genData = new GeneralData();
                        genData.setAfm(afmField.getText().trim());
                        genData.setAntikeimeno(jTextFieldAntik.getText().trim());
                        genData.setCity(jTextFieldPoli.getText().trim());
                        genData.setEtos(etosField.getText().trim());
                        genData.setLastName(jTextFieldEponymia.getText().trim());
                        genData.setNum(jTextFieldArithmos.getText().trim());
                        genData.setStreet(jTextFieldOdos.getText().trim());
                        genData.setTk(numberFieldTK.getText().trim());

                        // Receives the one-row totals array from secondStage and every data row
                        // from importFromExcel; its boolean result goes only to standard output.
                        boolean createFileResult = FileTools.makeFmyFile(filename, genData, secondstage, excelContents);
                        System.out.println(createFileResult);
                    }
                }

            } else {
                System.out.println("null");
            }
            // The worker's type parameter is Void, so null is the only value it can return.
            return null;
        }

        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            // Runs on the event dispatch thread once doInBackground has ended by any route,
            // including an early return; the beep marks the end of a run whatever its outcome.
            Toolkit.getDefaultToolkit().beep();
            jButton1.setEnabled(true);
        }
    }

    /**
     * Shows a save dialog and returns the absolute path to write, or an empty string when the
     * dialog is cancelled, the name holds a rejected character, or the user declines to replace an
     * existing file; the worker treats the empty string as a stop signal.
     */
    public String getFileTobeSaved() {
        JFileChooser chooser = new JFileChooser(lastSelectedDir);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogTitle("ΑΠΟΘΗΚΕΥΣΗ ΑΡΧΕΙΟΥ:");
        chooser.setApproveButtonText("Αποθήκευση");
        int returnVal = chooser.showSaveDialog(new JFrame("ΑΠΟΘΗΚΕΥΣΗ ΑΡΧΕΙΟΥ"));
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            // Only a file that has a parent directory updates lastSelectedDir, and the update
            // happens before the name check, so even a rejected name moves the next dialog to that
            // directory.
            File fileToBeSaved = new File(chooser.getSelectedFile().getAbsolutePath());
            if (fileToBeSaved.getParent() != null) {
                lastSelectedDir = fileToBeSaved.getParent();
            }
            // Only the file name is checked, not the directory part, so a folder with any
            // characters in its name is still accepted.
            String fname = fileToBeSaved.getName();
            // Each character's code is compared against 912, and the whole name is rejected on the
            // first one above it.
            for (int i = 0; i < fname.length(); i++) {
                if (fname.charAt(i) > 912) {
                    JOptionPane.showMessageDialog(null, "ΤΟ ΟΝΟΜΑ ΤΟΥ ΑΡΧΕΙΟΥ ΕΠΙΤΡΕΠΕΤΑΙ ΝΑ ΕΧΕΙ ΜΟΝΟ ΛΑΤΙΝΙΚΟΥΣ ΧΑΡΑΚΤΗΡΕΣ ΚΑΙ ΑΡΙΘΜΟΥΣ",
                            "Μετατροπή αρχείου", JOptionPane.INFORMATION_MESSAGE);
                    return "";
                }
            }
            if (fileToBeSaved.exists()) { // ερωτάται ο χρήστης αν θα κάνει overwrite

                String message = "Το αρχείο που επιλέξατε υπάρχει ήδη. \n Θέλετε να αντικατασταθεί;";
                int answer = JOptionPane.showConfirmDialog(null, message, "Οριστική δήλωση ΦΜΥ", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
                if (answer == JOptionPane.YES_OPTION) {
                    return chooser.getSelectedFile().getAbsolutePath();
                } else {
                    // Closing the confirm dialog without an answer declines too.
                    if (answer == JOptionPane.NO_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                        return "";
                    }
                }
            }
            // Reached for a name that passed the character check and does not exist yet; the path
            // is taken from the chooser again, and it is the same absolute path fileToBeSaved was
            // built from.
            return chooser.getSelectedFile().getAbsolutePath();
        }
        // Cancel, or an error in the chooser, returns the empty string without touching
        // lastSelectedDir.
        return "";
    }

    /**
     * Second pass over rows already accepted by importFromExcel. For each row it re-parses the six
     * amounts and adds them to the totals unless the earnings code is one of five excluded codes.
     * It also rejects a repeated AFM and code pair, requires every amount to be no larger than the
     * gross amount and the net amount to equal gross minus deductions, and logs each failure with
     * its row number. It returns a one-row array of the six formatted totals, or null on any
     * error.
     */
    public String[][] secondStage(String[][] importedFromExcel) {

        // Column order of the result is gross, deductions, net, tax due, tax withheld and special
        // contribution, matching input columns 7 to 12.
        String[][] secStage = new String[1][6];
        // With zero rows the loop is skipped, no error is found and every total comes back as zero
        // formatted by _format.
        int l = importedFromExcel.length;
        int errors = 0;
        // Holds the text of the last error; the test after the loop uses it, not errors, to decide
        // failure, so a single error anywhere is enough to return null.
        String result = "";
        double akkTotal = 0;
        double kratTotal = 0;
        double kathTotal = 0;
        double analTotal = 0;
        double parakTotal = 0;
        double ektaktiTotal = 0;

        setAfmEidApod.clear();

        for (int i = 0; i < l; i++) {
            // Cannot throw for rows importFromExcel returned, because that method returns null if
            // any amount failed to parse and stores the parsed ones in _format's two-decimal form;
            // swapping a comma back to a dot undoes a comma-separator locale, so "1500,50" is read
            // as 1500.5.
            double akk = Double.parseDouble(Utils.substituteString(importedFromExcel[i][7], ",", "."));
            double krat = Double.parseDouble(Utils.substituteString(importedFromExcel[i][8], ",", "."));
            double kath = Double.parseDouble(Utils.substituteString(importedFromExcel[i][9], ",", "."));
            double anal = Double.parseDouble(Utils.substituteString(importedFromExcel[i][10], ",", "."));
            double parak = Double.parseDouble(Utils.substituteString(importedFromExcel[i][11], ",", "."));
            double ektakti = Double.parseDouble(Utils.substituteString(importedFromExcel[i][12], ",", "."));

            // Codes 15, 16, 17, 19 and 27 are still checked below but left out of all six totals;
            // for example a code 10 row with gross 1000.00 and a code 16 row with gross 200.00
            // give a gross total of 1000.00.
            String type = importedFromExcel[i][6].trim();
            if (!(type.equals("15") || type.equals("16") || type.equals("17") || type.equals("19") || type.equals("27"))) {
                akkTotal = akkTotal + akk;
                kratTotal = kratTotal + krat;
                kathTotal = kathTotal + kath;
                analTotal = analTotal + anal;
                parakTotal = parakTotal + parak;
                ektaktiTotal = ektaktiTotal + ektakti;
            }
            //ΕΛΕΓΧΟΣ ΓΙΑ ΠΟΛΛΑΠΛΕΣ ΓΡΑΜΜΕΣ ΣΤΟ ΙΔΙΟ ΑΦΜ ΜΕ ΤΟΝ ΙΔΙΟ ΤΥΠΟ ΑΠΟΔΟΧΩΝ
            String afm = importedFromExcel[i][0].trim();
            String eidApodoxon = importedFromExcel[i][6].trim();
            // The key is the AFM and the earnings type, in the two digits the file holds ("8" as
            // "08"), concatenated. add returns false when the same pair was already seen, so each
            // pair may appear only once per file.
            if (!setAfmEidApod.add(afm + Utils.makeZeros(2 - eidApodoxon.length()) + eidApodoxon)) {
                // The message names the AFM and the code as written in the row, and the row still
                // goes through the amount rules below, so one row can add several errors.
                result = "Γραμμή " + (i + 1) + ": Ο ΑΦΜ " + afm + " εμφανίζεται περισσότερες από μία φορές με τον ίδιο Κωδικό Αποδοχών"
                        + " (" + eidApodoxon + ")"
                        + "\r\n";
                jTextArea1.append("\n" + result);
                errors++;
            }
            // Each of the five amounts is compared with the gross amount on its own, and equality
            // passes, so a row whose deductions equal its gross amount is accepted by this test.
            if (krat > akk) {
                result = "Γραμμή " + (i + 1) + ": Οι Κρατήσεις εκτός φόρου δεν πρέπει να είναι μεγαλύτερες των Ακκαθάριστων αποδοχών."
                        + "\r\n";
                jTextArea1.append("\n" + result);
                errors++;
            }
            if (kath > akk) {
                result = "Γραμμή " + (i + 1) + ": Οι Καθαρές Αποδοχές δεν πρέπει να είναι μεγαλύτερες των Ακκαθάριστων αποδοχών."
                        + "\r\n";
                jTextArea1.append("\n" + result);
                errors++;
            }
            if (anal > akk) {
                result = "Γραμμή " + (i + 1) + ": Ο Φόρος που Αναλογεί δεν πρέπει να είναι μεγαλύτερoς των Ακκαθάριστων αποδοχών."
                        + "\r\n";
                jTextArea1.append("\n" + result);
                errors++;
            }
            if (parak > akk) {
                result = "Γραμμή " + (i + 1) + ": Ο Φόρος που Παρακρατήθηκε δεν πρέπει να είναι μεγαλύτερoς των Ακκαθάριστων αποδοχών."
                        + "\r\n";
                jTextArea1.append("\n" + result);
                errors++;
            }
            if (ektakti > akk) {
                result = "Γραμμή " + (i + 1) + ": Η Έκτακτη Εισφορά δεν πρέπει να είναι μεγαλύτερη των Ακκαθάριστων αποδοχών."
                        + "\r\n";
                jTextArea1.append("\n" + result);
                errors++;
            }
            // The difference is rounded by formatting it to two decimals and parsing it back,
            // which drops binary residue before the exact comparison: 0.3 minus 0.1 gives
            // 0.19999999999999998 as a double, but after the round trip it is 0.2, equal to a net
            // value parsed from "0.20".
            double minus = akk - krat;
            String minusStr = _format.format(minus);
            minus = Double.parseDouble(Utils.substituteString(minusStr, ",", "."));
            // Both sides now come from two-decimal text, so == compares them exactly, and any
            // difference of a cent or more after rounding is reported.
            if (!(minus == kath)) {
                result = "Γραμμή " + (i + 1) + ": Οι Καθαρές Αποδοχές πρέπει να ισούνται με τις Ακκαθάριστες αποδοχές μείον τις Κρατήσεις."
                        + "\r\n";
                jTextArea1.append("\n" + result);

                errors++;
            }
            // Checked once per row, after all of that row's checks, so the run stops at the end of
            // the row that takes the count past 50: 49 errors followed by a row with three gives
            // 52 and an immediate null without totals.
            if (errors > 50) {
                result = "-------------------------------------------------------------------\r\nΤο αρχείο σας έχει πολλά λάθη (πάνω από 50), οπότε ο έλεγχος διακόπτεται.\r\n"
                        + "-------------------------------------------------------------------\r\n";
                jTextArea1.append("\n" + result);
                return null;
            }

        }
        // Reached only with 50 or fewer errors; any one of them leaves result non-empty and blocks
        // the totals.
        if (!(result.isEmpty())) {
            return null;
        }
        // The totals are formatted with _format, so in a locale whose decimal separator is a comma
        // they carry a comma, unlike the dot-only strings parsed above.
        secStage[0][0] = _format.format(akkTotal);
        secStage[0][1] = _format.format(kratTotal);
        secStage[0][2] = _format.format(kathTotal);
        secStage[0][3] = _format.format(analTotal);
        secStage[0][4] = _format.format(parakTotal);
        secStage[0][5] = _format.format(ektaktiTotal);

        return secStage;
    }

    /**
     * Validates the form before any file is touched and returns HTML for ErrorDialog, with one
     * line per problem between <html> and </html>. The caller detects success by comparing with
     * the literal "<html></html>", so the opening and closing text here and that literal must
     * change together.
     */
    public String checkStuff() {
        String result = "<html>";
        String year = etosField.getText().trim();

        // Only the length of the year is tested here; its characters are not.
        if (year.length() < 4) {
            result += "Δεν έχετε εισάγει έγκυρο Έτος που αφορούν τα στοιχεία (4 ψηφία).<BR>";
        }
        boolean afmIsCorrect = false;
        // Any exception from Utils.checkAFM counts as an invalid AFM instead of stopping the
        // check.
        try {
            afmIsCorrect = Utils.checkAFM(afmField.getText().trim());
        } catch (Exception noAfm) {
            afmIsCorrect = false;
        }
        if (!afmIsCorrect) {
            result += "Δεν έχετε εισάγει έγκυρο ΑΦΜ δηλούντος.<BR>";
        }

        String antik = jTextFieldAntik.getText().trim();
        if (antik.length() == 0) {
            result += "Δεν έχετε εισάγει Αντικείμενο δραστηριότητας επιχείρησης.<BR>";
        }

        String eponymia = jTextFieldEponymia.getText().trim();
        if (eponymia.length() == 0) {
            // The wording depends on the radio button; the constructor selects
            // jRadioButtonEponymia and hides both buttons, so the business-name message is the one
            // that appears.
            if (jRadioButtonEponymia.isSelected()) {
                result += "Δεν έχετε εισάγει Επωνυμία επιχείρησης.<BR>";
            } else {
                result += "Δεν έχετε εισάγει Επώνυμο.<BR>";
            }
        }

        // City, street, number and TK are not checked here, so they may be left empty.
        result += "</html>";
        return result;

    }

    /** Creates new form MainFrame */
    public MainFrame() {

        // Must run first: every statement below works on components it creates.
        initComponents();
        // Prepares the Browser helper that jMenuItem3ActionPerformed uses to open help on systems
        // other than Windows.
        Browser.init();
        // Both radio buttons are hidden and the business-name choice is fixed, overriding what
        // initComponents set up.
        jRadioButtonOnoma.setEnabled(false);
        jRadioButtonOnoma.setVisible(false);
        jRadioButtonEponymia.setSelected(true);
        jRadioButtonEponymia.setVisible(false);

        // Each text field gets a new TextFieldMaxCharDocument, built with 30, 16, 10, 16 and 5 in
        // turn; this replaces the document created in initComponents, so it has to come after that
        // call.
        jTextFieldEponymia.setDocument(new TextFieldMaxCharDocument(30));
        jTextFieldAntik.setDocument(new TextFieldMaxCharDocument(16));
        jTextFieldPoli.setDocument(new TextFieldMaxCharDocument(10));
        jTextFieldOdos.setDocument(new TextFieldMaxCharDocument(16));
        jTextFieldArithmos.setDocument(new TextFieldMaxCharDocument(5));

        // Accepted codes for column 6, where only the keys matter to the checks; 8 and 9 appear
        // with and without a leading zero, and codes such as 12 and 29 are absent, so a row using
        // them is rejected.
        eidapodox.put("08", "8-Αναδρομικά αποδοχών που επιλέγονται να φορολογηθούν στο έτος είσπραξης");
        eidapodox.put("09", "9-Αναδρομικά αποδοχών που επιλέγονται να φορολογηθούν στο έτος που ανάγονται");
        eidapodox.put("8", "8-Αναδρομικά αποδοχών που επιλέγονται να φορολογηθούν στο έτος είσπραξης");
        eidapodox.put("9", "9-Αναδρομικά αποδοχών που επιλέγονται να φορολογηθούν στο έτος που ανάγονται");
        eidapodox.put("10", "10-Τακτικές αποδοχές");
        eidapodox.put("11", "11-Πρόσθετες αποδοχές");
        eidapodox.put("13", "13-Λοιπά αποδοχών");
        eidapodox.put("14", "14-Αποδοχές για υπηρεσίες που παρέχονται στην αλλοδαπή από κάτοικο Ελλάδος");
        eidapodox.put("15", "15-Αποδοχές φορολογούμενες με ειδικό τρόπο ή αυτοτελώς");
        eidapodox.put("16", "16-Αποδοχές απαλλασσόμενες στο σύνολό τους");
        eidapodox.put("17", "17-Τα ποσά του εισοδήματος της περ. στ' του άρθρου 45 του ΚΦΕ");
        eidapodox.put("18", "18-Τα ποσά του εισοδήματος της περ. γ' του άρθρου 45 του ΚΦΕ");
        eidapodox.put("19", "19-Τα ποσά του τεκμαρτού ενοικίου άρθρου 23 του ΚΦΕ.");
        eidapodox.put("20", "20-Κύρια σύνταξη");
        eidapodox.put("21", "21-Επικουρική σύνταξη");
        eidapodox.put("22", "22-Μέρισμα από ασφαλιστικές εισφορές");
        eidapodox.put("23", "23-Βοήθημα από ασφαλιστικές εισφορές");
        eidapodox.put("24", "24-Αναδρομικά σύνταξης που επιλέγονται να φορολογηθούν στο έτος είσπραξης");
        eidapodox.put("25", "25-Αναδρομικά σύνταξης που επιλέγονται να φορολογηθούν στο έτος που ανάγονται");
        eidapodox.put("26", "26-Λοιπά σύνταξης");
        eidapodox.put("27", "27-Ανείσπρακτες αποδοχές (Αρθρ.4 §11 του Ν.4038/12)");
        eidapodox.put("28", "28-Καταβληθείσες ανείσπρακτες αμοιβές του δευτέρου εδαφίου της παραγράφου 3 του άρθρου 46 του ν. 2238/1994 (ΦΕΚ 151Α’)");
        eidapodox.put("30", "30-ΕΚΑΣ");
    }

    /**
     * Obtains the splash screen graphics and refreshes the splash screen
     */
    public static void CreateSplash() {
        // With no splash image there is nothing to draw on, so the method only reports this on
        // standard output and returns.
        if (splash == null) {
            System.out.println("SplashScreen.getSplashScreen() returned null");
            return;
        }
        // createGraphics gives a drawing surface over the splash overlay, and update then pushes
        // the overlay to the screen, here with nothing drawn on it.
        g = splash.createGraphics();
        if (g == null) {
            System.out.println("g is null");
            return;
        }
        splash.update();
    }

    /**
     * Lets the user pick an .xls workbook and reads its first sheet into a rows-by-13 array of
     * strings, checking each row as it goes. Column 0 must be a valid AFM, column 4 a valid AMKA
     * if filled, column 5 an integer or empty (stored as "0"), column 6 a key of eidapodox, and
     * columns 7 to 12 numbers, stored in _format's two-decimal form. Each problem is logged with
     * the sheet's own row number. It returns the array only if no problem was found, and null on
     * cancel, on any error, past 50 errors or when reading throws.
     */
    public String[][] importFromExcel() {
        String[][] importedFromExcel = null;
        int errors = 0;
        // Clearing here starts each run with an empty log; secondStage and the save step only
        // append, so the log then covers the whole run.
        jTextArea1.setText("");
        String result = "";
        JFileChooser openchooser = new JFileChooser(lastSelectedDir);
        openchooser.setDialogTitle("ΕΠΙΛΟΓΗ ΑΡΧΕΙΟΥ EXCEL:");
        openchooser.setApproveButtonText("Άνοιγμα");
        openchooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Only files accepted by XLSFilter are listed, since the all-files choice is removed.
        openchooser.setAcceptAllFileFilterUsed(false);
        openchooser.setFileFilter(new XLSFilter());

        int returnVal = openchooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                // getCanonicalPath can throw, and that lands in the outer catch like any other
                // read failure.
                String fileToCheck = openchooser.getSelectedFile().getCanonicalPath();
                System.out.println("koo " + fileToCheck);
                jTextArea1.append("Επιλεγμένο αρχείο: " + fileToCheck);
                File xlsFile = new File(fileToCheck);
                if (xlsFile.getParent() != null) {
                    lastSelectedDir = xlsFile.getParent();
                }

                // POIFSFileSystem and HSSFWorkbook read the binary .xls format; a file in another
                // format makes POI throw, and the run ends in the outer catch with the exception's
                // message in the log.
                POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(openchooser.getSelectedFile()));	//get the desired file to open from the JFileChooser
                HSSFWorkbook wb = new HSSFWorkbook(fs);
                HSSFSheet sheet = wb.getSheetAt(0);
                // Row 0 and its first cell are read only to decide whether the sheet has a header;
                // a sheet with no row 0 gives a null row, and the exception from getCell goes to
                // the outer catch, which reports the file as empty or invalid.
                HSSFRow row = sheet.getRow(0);
                HSSFCell cell = row.getCell(0);
                // getLastRowNum is the zero-based index of the last row, not a count: a header
                // plus three data rows gives 3, so three rows are read, at sheet indexes 1 to 3.
                int size = sheet.getLastRowNum();

                //string to hold the values of the cells and leaves them empty
                String cellValue = "";
                // A missing or unreadable first cell falls to the inner catch and counts as empty,
                // which leads to the header question below.
                try {
                    switch (cell.getCellType()) {
                        case HSSFCell.CELL_TYPE_NUMERIC:		//if cell is numeric
                            // Date-formatted and plain numbers get the same two-decimal text here;
                            // only the starting characters of cellValue matter below.
                            if (DateUtil.isCellDateFormatted(cell)) {		//a date cell is read as its numeric value
                                cellValue = cell.getNumericCellValue() + "";
                                NumberFormat decimalFormat = new DecimalFormat("0.00");
                                cellValue = decimalFormat.format(Double.parseDouble(Utils.substituteString(cellValue, ",", ".")));
                            } else {			//else it is formatted as a number with two decimal places
                                NumberFormat decimalFormat = new DecimalFormat("0.00");
                                cellValue = cell.getNumericCellValue() + "";
                                cellValue = decimalFormat.format(Double.parseDouble(Utils.substituteString(cellValue, ",", ".")));
                            }
                            break;
                        case HSSFCell.CELL_TYPE_STRING:			//if cell is String
                            cellValue = cell.getRichStringCellValue().getString();
                            break;
                        // In this first-cell check a formula cell yields the formula text, not its
                        // result.
                        case HSSFCell.CELL_TYPE_FORMULA:		//if is there is a formula put this
                            cellValue = cell.getCellFormula();
                            break;
                        case HSSFCell.CELL_TYPE_BOOLEAN:		//if is there is a boolean value put this
                            cellValue = cell.getBooleanCellValue() + "";
                            break;
                        default:			//else if is empty and does not have any values	
                            cellValue = "";
                    }
                } catch (Exception blankCell) {
                    cellValue = "";
                }
                int sizeofarray = size;
                int firstline = 1;

                // A first cell starting with "ΑΦΜ" marks a header row, which is skipped without
                // asking; otherwise the user decides, and answering No or closing the dialog still
                // skips row 0.
                if (!cellValue.startsWith("ΑΦΜ")) {
                    Object[] options2 = {"Ναι", "Όχι"};
                    int answer = JOptionPane.showOptionDialog(
                            this,
                            "Η πρώτη γραμμή του αρχείου δε φαίνεται να περιέχει επικεφαλίδες.\r\n"
                            + "Θέλετε η μετατροπή να περιλάβει και την πρώτη γραμμή;",
                            "Ερώτηση",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null, //do not use a custom Icon
                            options2, //the titles of buttons
                            options2[0]); //default button title
                    if (answer == JOptionPane.YES_OPTION) {

                        // Including row 0 makes the array one row longer and makes the store below
                        // use sheet indexes as they are: with last index 3 the array has four
                        // rows, 0 to 3.
                        firstline = 0;
                        sizeofarray += 1;

                    }
                }
                // The array is sized before reading, and every cell read is stored, even a value
                // that failed its check, so the array lines up with the sheet but is returned only
                // if nothing failed.
                importedFromExcel = new String[sizeofarray][13];
                for (int i = firstline; i <= size; i++) {
                    // sheet.getRow gives null for a row with nothing stored in it; the getCell
                    // call on it is outside the inner try, so it throws into the outer catch and
                    // ends the whole read.
                    row = sheet.getRow(i);
                    for (int k = 0; k < 13; k++) {
                        // Reset for each cell so a value never carries over from the previous
                        // column.
                        cellValue = "";
                        // A missing cell comes back as null; cell.getCellType then throws inside
                        // the try, and the inner catch stores an empty string, so absent cells are
                        // judged by the rules for empty values.
                        cell = row.getCell(k);
                        try {
                            switch (cell.getCellType()) {
                                case HSSFCell.CELL_TYPE_NUMERIC:		//if cell is numeric
                                    if (DateUtil.isCellDateFormatted(cell)) {		//a date cell is read as its numeric value
                                        cellValue = cell.getNumericCellValue() + "";
                                        NumberFormat decimalFormat = new DecimalFormat("0.00");
                                        cellValue = decimalFormat.format(Double.parseDouble(Utils.substituteString(cellValue, ",", ".")));
                                    } else {			//else an amount is formatted with two decimal places, columns 0-6 as the sheet shows them
                                        NumberFormat decimalFormat = new DecimalFormat("0.00");
                                        cellValue = cell.getNumericCellValue() + "";
                                        cellValue = k < 7 ? new DataFormatter().formatCellValue(cell)
                                                : decimalFormat.format(Double.parseDouble(Utils.substituteString(cellValue, ",", ".")));
                                    }
                                    break;
                                case HSSFCell.CELL_TYPE_STRING:			//if cell is String
                                    cellValue = cell.getRichStringCellValue().getString();
                                    break;
                                case HSSFCell.CELL_TYPE_FORMULA:		//if is there is a formula put its last computed result
                                    // A formula in an amount column yields its cached number as
                                    // Double's plain text, for example "1500.5", which the amount
                                    // check below turns into two-decimal form.
                                    cellValue = cell.getCachedFormulaResultType() == HSSFCell.CELL_TYPE_NUMERIC
                                            ? cell.getNumericCellValue() + "" : cell.getRichStringCellValue().getString();
                                    break;
                                case HSSFCell.CELL_TYPE_BOOLEAN:		//if is there is a boolean value put this
                                    cellValue = cell.getBooleanCellValue() + "";
                                    break;
                                default:			//else if is empty and does not have any values	
                                    cellValue = "";
                            }
                        } catch (Exception blankCell) {
                            cellValue = "";
                        }
                        // Column 0 is checked on every row, empty or not; the logged number i + 1
                        // is the sheet's own row number whether or not a header is skipped, so the
                        // first data row under a header is reported as row 2.
                        if (k == 0) {
                            boolean isvalid = Utils.checkAFM(cellValue);

                            if (!isvalid) {

                                result = ("Γραμμή " + (i + 1) + ": Ο ΑΦΜ δεν είναι έγκυρος") + "\r\n";
                                jTextArea1.append("\n" + result);
                                errors++;

                            }
                        }
                        // AMKA is optional: an empty column 4 skips the check and is stored empty.
                        if (k == 4 && cellValue != null && cellValue.length() != 0) {
                            String amka = cellValue.trim();
                            boolean amkaiscorrect = Utils.checkAMKA(amka);
                            if (!amkaiscorrect) {
                                result = "Γραμμή " + (i + 1) + ":"
                                        + "Δεν έχετε εισάγει έγκυρο AMKA." + "\r\n";
                                jTextArea1.append("\n" + result);
                                errors++;
                            }
                        }


                        // An empty children column is stored as "0", so later stages see a number
                        // there, while a non-empty one must pass Utils.checkInt.
                        if (k == 5) {
                            if (cellValue != null && cellValue.length() != 0) {
                                String children = cellValue.trim();
                                boolean childreniscorrect = Utils.checkInt(children);
                                if (!childreniscorrect) {
                                    result = "Γραμμή " + (i + 1) + ":"
                                            + "Δεν έχετε εισάγει έγκυρο Αρ. τέκνων."
                                            + "\r\n";
                                    jTextArea1.append("\n" + result);
                                    errors++;
                                }
                            } else {
                                cellValue = "0";
                            }
                        }

                        // Unlike AMKA, the earnings code is required, so an empty column 6 is an
                        // error.
                        if (k == 6) {
                            if (cellValue != null && cellValue.length() != 0) {
                                // The lookup uses the cell text exactly as read; a numeric cell
                                // is read as the sheet shows it (10 as "10"). The same code with
                                // and without a leading zero ("08" and "8") is accepted because
                                // both spellings are keys.
                                if (!(eidapodox.containsKey(cellValue))) {
                                    result = "Γραμμή " + (i + 1) + ":"
                                            + "Δεν έχετε εισάγει έγκυρο Κωδικό Είδους Αποδοχών."
                                            + "\r\n";
                                    jTextArea1.append("\n" + result);
                                    errors++;
                                }
                            } else {
                                result = "Γραμμή " + (i + 1) + ":"
                                        + "Δεν έχετε εισάγει έγκυρο Κωδικό Είδους Αποδοχών."
                                        + "\r\n";
                                jTextArea1.append("\n" + result);
                                errors++;
                            }
                        }
                        // Columns 7 to 12 are required amounts; field only names the column in the
                        // error message.
                        if ((k == 7) || (k == 8) || (k == 9) || (k == 10) || (k == 11) || (k == 12)) {
                            String field = "";
                            switch (k) {
                                case 7: {
                                    field = "Ακκαθάριστες αποδοχές";
                                    break;
                                }
                                case 8: {
                                    field = "Κρατήσεις (εκτός φόρου)";
                                    break;
                                }
                                case 9: {
                                    field = "Καθαρές αποδοχές";
                                    break;
                                }
                                case 10: {
                                    field = "Φόρος που αναλογεί";
                                    break;
                                }
                                case 11: {
                                    field = "Φόρος που παρακρατήθηκε";
                                    break;
                                }
                                case 12: {
                                    field = "Έκτακτη εισφορά";
                                    break;
                                }
                            }
                            // A comma is swapped for a dot before parsing, and a parsed value is
                            // stored in _format's form: "1500,5" becomes 1500.5 and then
                            // "1500.50", or "1500,50" under a comma locale. A value that does not
                            // parse is logged and stored as read, and because any logged error
                            // makes the method return null, it never reaches secondStage.
                            if (cellValue != null && cellValue.length() != 0) {
                                cellValue = Utils.substituteString(cellValue, ",", ".");
                                double tempDouble;
                                try {
                                    tempDouble = Double.parseDouble(cellValue);
                                    cellValue = _format.format(tempDouble);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = "Γραμμή " + (i + 1) + ":"
                                            + "Δεν έχετε εισάγει έγκυρη (αριθμητική) τιμή στο πεδίο " + field
                                            + "\r\n";
                                    jTextArea1.append("\n" + result);
                                    errors++;
                                }
                            } else {
                                result = "Γραμμή " + (i + 1) + ":"
                                        + "Δεν έχετε εισάγει έγκυρη (αριθμητική) τιμή στο πεδίο " + field
                                        + "\r\n";
                                jTextArea1.append("\n" + result);
                                errors++;
                            }
                        }

                        // With the header skipped, sheet index i goes to array row i - 1, so sheet
                        // row 1 fills array row 0; with row 0 included the indexes match.
                        if (firstline == 1) {
                            importedFromExcel[i - 1][k] = cellValue;
                        } else {
                            importedFromExcel[i][k] = cellValue;
                        }
                    }
                    // Tested after each whole row, so all of a row's errors are logged before the
                    // cutoff, and the read stops at the end of the row that brings the count past
                    // 50.
                    if (errors > 50) {
                        result = "-------------------------------------------------------------------\r\nΤο αρχείο σας έχει πολλά λάθη (πάνω από 50), οπότε ο έλεγχος διακόπτεται.\r\n"
                                + "-------------------------------------------------------------------\r\n";
                        jTextArea1.append("\n" + result);
                        return null;
                    }
                }
                // result is set only when an error is logged, so an empty result means every row
                // passed.
                if (!(result.isEmpty())) {
                    return null;
                } else {
                    return importedFromExcel;
                }
            } catch (Exception excelException) {
                // Any exception in the read, from file access, from POI or from a null row, ends
                // here: the trace goes to standard error, the message to the log, the cursor is
                // set back to the default, and null stops the run.
                excelException.printStackTrace();
                result += "Παρουσιάστηκε πρόβλημα κατά την μετατροπή του αρχείου.\r\n"
                        + " Βεβαιωθείτε ότι το αρχείο Excel δεν είναι κενό και είναι έγκυρο.\r\n"
                        + "Το μήνυμα λάθους ήταν:\r\n\r\n" + excelException.getMessage();
                jTextArea1.append("\n" + result);
                Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
                this.setCursor(normalCursor);

                return null;
            }
        } else {
            // Cancelled dialog: importedFromExcel is still null, so the worker stops without a
            // message.
            return importedFromExcel;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        afmField = new AfmField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        etosField = new EtosField();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldAntik = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldEponymia = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jTextFieldPoli = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jTextFieldOdos = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jTextFieldArithmos = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        numberFieldTK = new TKField();
        jButton2 = new javax.swing.JButton();
        jRadioButtonOnoma = new javax.swing.JRadioButton();
        jRadioButtonEponymia = new javax.swing.JRadioButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jMenuItem3 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();

        // Closing the window ends the whole program, the same as the Exit menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Μετατροπή αρχείων Excel");
        // pack at the end of this method sizes the frame from this preferred size of 900 by 600.
        setPreferredSize(new java.awt.Dimension(900, 600));

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new java.awt.Dimension(911, 170));

        // getResource looks the image up on the classpath, so the png has to be packaged under
        // this resource path.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gr/quasario/salcert/fmyexceltofile/resources/Excel.png"))); // NOI18N
        jButton1.setText("Επεξεργασία αρχείου Excel");
        jButton1.setToolTipText("<html>Πατήστε για επιλογή αρχείου Excel,<BR> το οποίο θα μετατραπεί σε αρχείο</html>");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Label text starting with <html> is rendered as HTML by Swing, which is what makes the
        // <BR> tags break the line.
        jLabel1.setText("<html>ΑΦΜ Φορέα ή<BR>Εποπτεύοντος Υπουργείου:(*)");

        jLabel2.setText("<html>Έτος που αφορούν<br> τα στοιχεία:(*)</html>");

        jLabel3.setText("<html>Ονομασία Φορέα ή<BR>Εποπτεύοντος Υπουργείου:(*)");

        jLabel4.setText("Όνομα υπηρεσίας:(*)");

        jLabel16.setBackground(new java.awt.Color(204, 204, 204));
        jLabel16.setText("<html>Διεύθυνση υπηρεσίας:");
        jLabel16.setOpaque(true);

        jLabel17.setText("Πόλη:");

        jLabel18.setText("Οδός:");

        jLabel19.setText("Αριθμός:");

        jLabel20.setText("ΤΚ:");

        numberFieldTK.setText("tKField1");

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gr/quasario/salcert/fmyexceltofile/resources/fileprint.png"))); // NOI18N
        jButton2.setText("<html>Εκτύπωση<BR>Αποτελεσμάτων</html>");
        jButton2.setToolTipText("<html>Πατήστε για Εκτύπωση των Αποτελεσμάτων, <BR>τα οποία φαίνονται παρακάτω.</html>");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jRadioButtonOnoma.setBackground(new java.awt.Color(204, 204, 204));
        jRadioButtonOnoma.setText("Ονοματεπώνυμο");
        jRadioButtonOnoma.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonOnomaItemStateChanged(evt);
            }
        });

        jRadioButtonEponymia.setBackground(new java.awt.Color(204, 204, 204));
        jRadioButtonEponymia.setSelected(true);
        jRadioButtonEponymia.setText("Επωνυμία");
        jRadioButtonEponymia.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonEponymiaItemStateChanged(evt);
            }
        });

        // GroupLayout arranges the form fields in rows inside jPanel1, and it requires each
        // component to appear in both the horizontal and the vertical group below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldEponymia))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel17)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jTextFieldPoli, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addGap(4, 4, 4)
                                        .addComponent(jLabel18)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jTextFieldOdos, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jButton1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)))
                                .addGap(18, 18, 18)
                                .addComponent(jLabel19)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jTextFieldArithmos, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel20)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberFieldTK, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jRadioButtonEponymia)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonOnoma))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(etosField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(afmField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                        .addGap(28, 28, 28)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldAntik, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 59, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(afmField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(etosField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTextFieldAntik, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldEponymia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel19)
                    .addComponent(jTextFieldArithmos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20)
                    .addComponent(numberFieldTK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)
                    .addComponent(jTextFieldPoli, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18)
                    .addComponent(jTextFieldOdos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonOnoma)
                    .addComponent(jRadioButtonEponymia))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(23, Short.MAX_VALUE))
        );

        // The form panel sits at the top and the message area in the centre, so resizing the
        // window gives the extra space to the messages.
        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Μηνύματα"));

        // A monospaced font keeps the logged lines aligned, and the scroll pane lets long logs be
        // read in full.
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jMenu1.setText("Αρχείο");

        // Ctrl+X triggers Exit without opening the menu.
        jMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem1.setText("Έξοδος");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Βοήθεια");

        // F1 opens help with no modifier key.
        jMenuItem3.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        jMenuItem3.setText("Βοήθεια");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem3);

        jMenuItem2.setText("Σχετικά");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem2);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        pack();
    }// </editor-fold>                        

    /**
     * Ends the program at once, with no confirmation and without waiting for a running Task.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        System.exit(0);
    }                                          

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The form is validated before the workbook dialog opens, so an incomplete form is
        // reported before any file is chosen.
        String result = checkStuff();
        if (result.equals("<html></html>")) {
            task = new Task();
            // The button is switched off here, before the worker starts, and back on in done(),
            // which runs on every exit path, so it cannot be pressed again mid-run.
            jButton1.setEnabled(false);
            task.execute();
        } else {
            // Problems are shown as the HTML string from checkStuff in an ErrorDialog sized 640 by
            // 480 and centred on the screen, and no Task is started.
            ErrorDialog errorDialog = new ErrorDialog(this, true);
            errorDialog.setSize(640, 480);
            errorDialog.SetEditorPaneContent(result);
            errorDialog.setLocationRelativeTo(null);
            errorDialog.setVisible(true);
        }
    }    

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // ΕΚΤΥΠΩΣΗ
        try {
            // JTextArea.print opens the print dialog and prints the log as shown; a cancelled
            // dialog returns false without a message, while a printing failure throws and brings
            // up the error message.
            jTextArea1.print();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Παρουσιάστηκε πρόβλημα κατά την εκτύπωση");
        }

    }                                                                      

    /**
     * Left empty; the radio buttons are hidden, so their state changes have no effect.
     */
    private void jRadioButtonOnomaItemStateChanged(java.awt.event.ItemEvent evt) {                                                   
    }                                                  

    private void jRadioButtonEponymiaItemStateChanged(java.awt.event.ItemEvent evt) {                                                      
    }                                                     

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        JOptionPane.showMessageDialog(null, "Μετατροπή αρχείων Excel σε αρχεία Β' Αντιτύπου"
                + "\r\n© 2013 ΓΓΔΕ", "Μετατροπή αρχείου", JOptionPane.INFORMATION_MESSAGE);
    }                                          

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {    
        try {
            // The help page is resolved against the current working directory, not against the
            // location of the program's files.
            File helpfile = new File("./addons/help.html");
            String os = System.getProperty("os.name");
            //Windows implementation
            if (os.startsWith("Win")) {

                // On Windows the page is handed to rundll32 with url.dll's FileProtocolHandler,
                // which opens it in the program the system associates with it; waitFor then blocks
                // the event thread until rundll32 exits.
                Process p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + helpfile.getAbsolutePath());
                p.waitFor();
            } //Other os
            else {
                // Elsewhere the Browser helper set up in the constructor opens a file URL built
                // from the absolute path.
                Browser.displayURL("file:///" + helpfile.getAbsolutePath());
            }


        } catch (Exception helpEx) {
            // Any failure from exec, waitFor or the browser helper is printed, and the user is
            // told where to find help.html by hand.
            helpEx.printStackTrace();

            Object[] options = {"Εντάξει"};
            JOptionPane.showOptionDialog(this,
                    "Παρουσιάστηκε πρόβλημα κατά την εμφάνιση της βοήθειας.\n"
                    + "Μπορείτε να ανοίξετε το αρχείο help.html στον κατάλογο addons της εφαρμογής, \n"
                    + "για να δείτε τη βοήθεια",
                    "Σφάλμα κατά την εκτύπωση",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options,
                    options[0]);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        try {
            // The system look and feel is set before any component exists, so the frame is built
            // with it; if it cannot be loaded the trace is printed and Swing's default stays.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (UnsupportedLookAndFeelException e1) {
            e1.printStackTrace();
        }

        // The frame is built and shown on the event dispatch thread, where Swing components are
        // meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
}

/*
 * Drives the Swing MainFrame end to end and also calls its checking methods and FileTools
 * directly. Each test starts from a new frame built on the event thread. Private fields are
 * reached by reflection, text is typed on the event thread, and file choosers are found among the
 * showing windows and answered from the test thread while the frame waits on them. The conversion
 * tests build a workbook with POI, click the convert button, answer the open chooser and then the
 * save chooser, and poll until the work ends before checking the records.
 */
package gr.quasario.salcert.fmyexceltofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.quasario.salcert.fmyexceltofile.util.FileTools;
import gr.quasario.salcert.fmyexceltofile.util.GeneralData;
import gr.quasario.salcert.fmyexceltofile.util.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display: run under xvfb-run where there is none.
 */
public class MainFrameTest {

    private MainFrame frame;

    @Before
    public void createFrame() throws Exception {
        // invokeAndWait returns only once the constructor has run on the event thread, so every
        // later step sees a fully built frame.
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
    }

    private Object member(String name) throws Exception {
        // Fields are looked up by their declared names, so renaming one in MainFrame makes these
        // tests fail with NoSuchFieldException.
        Field field = MainFrame.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(frame);
    }

    private void type(String name, String text) throws Exception {
        JTextComponent field = (JTextComponent) member(name);
        // setText runs on the event thread and is waited for, so the text is in place before the
        // next step reads it.
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    private void fillHeader() throws Exception {
        type("etosField", "2013");
        type("afmField", "090000045");
        type("jTextFieldAntik", "ΥΠΟΥΡΓΕΙΟ");
        type("jTextFieldEponymia", "ΔΙΕΥΘΥΝΣΗ ΜΙΣΘΟΔΟΣΙΑΣ");
        type("jTextFieldPoli", "ΑΘΗΝΑ");
        type("jTextFieldOdos", "ΣΤΑΔΙΟΥ");
        type("jTextFieldArithmos", "10");
        type("numberFieldTK", "10564");
    }

    /**
     * Depth-first search of the component tree; returns the first chooser found, or null when
     * there is none.
     */
    private static JFileChooser findChooser(Component component) {
        if (component instanceof JFileChooser) {
            return (JFileChooser) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JFileChooser chooser = findChooser(child);
                if (chooser != null) {
                    return chooser;
                }
            }
        }
        return null;
    }

    /** Waits for a showing file chooser with this title and approves the given file in it. */
    private static JFileChooser answerChooser(String title, File file) throws Exception {
        // Polls up to 300 times at 100 ms, about 30 seconds, because the frame shows the chooser
        // later and on another path than this thread.
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                JFileChooser chooser = window.isShowing() ? findChooser(window) : null;
                // The title tells the open chooser from the save chooser, so each call answers
                // only the dialog it expects.
                if (chooser != null && title.equals(chooser.getDialogTitle())) {
                    SwingUtilities.invokeAndWait(() -> {
                        // approveSelection closes the dialog and makes the waiting showDialog
                        // return APPROVE_OPTION with this file.
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    });
                    return chooser;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file chooser titled " + title);
    }

    /**
     * Columns 0 to 6 are text and 7 to 12 are amounts: gross, 200 deductions, net as gross less
     * 200, then 100, 100 and 10. For gross 1000 the amounts are 1000, 200, 800, 100, 100, 10.
     */
    private static void addRow(HSSFSheet sheet, int index, String afm, String code, double gross) {
        HSSFRow row = sheet.createRow(index);
        String[] text = {afm, "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΓΙΩΡΓΟΣ", "ΝΙΚ", "01018001238", "2", code};
        for (int k = 0; k < text.length; k++) {
            row.createCell(k).setCellValue(text[k]);
        }
        double[] amounts = {gross, 200, gross - 200, 100, 100, 10};
        for (int k = 0; k < amounts.length; k++) {
            row.createCell(7 + k).setCellValue(amounts[k]);
        }
    }

    @Test
    public void convertsASheetIntoRecords0To3Of120Characters() throws Exception {
        File dir = Files.createTempDirectory("fmy").toFile();
        File xls = new File(dir, "apodoxes.xls");
        File out = new File(dir, "fmy.txt");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream stream = new FileOutputStream(xls)) {
            HSSFSheet sheet = workbook.createSheet();
            // Row 0 is a heading: the checks below expect only two type 3 records, one for each
            // data row.
            sheet.createRow(0).createCell(0).setCellValue("ΑΦΜ");
            addRow(sheet, 1, "123456783", "10", 1000);
            // Code 16 is left out of the totals.
            addRow(sheet, 2, "998877666", "16", 500);
            // This row holds its AFM, AMKA (shown with its leading zero), children and code as
            // numbers, and its net amount as a formula.
            HSSFRow row = sheet.getRow(2);
            row.getCell(0).setCellValue(998877666d);
            row.getCell(4).setCellValue(1018001238d);
            row.getCell(4).setCellStyle(workbook.createCellStyle());
            row.getCell(4).getCellStyle().setDataFormat(workbook.createDataFormat().getFormat("00000000000"));
            row.getCell(5).setCellValue(2d);
            row.getCell(6).setCellValue(16d);
            // The net amount becomes 500 - 200 = 300. evaluateAllFormulaCells stores that result
            // in the file so the reader sees a value.
            row.getCell(9).setCellFormula("H3-I3");
            HSSFFormulaEvaluator.evaluateAllFormulaCells(workbook);
            workbook.write(stream);
        }
        fillHeader();
        JButton button = (JButton) member("jButton1");

        // answerChooser runs only after this returns, so the test depends on the click not holding
        // the event thread inside the chooser.
        SwingUtilities.invokeAndWait(button::doClick);
        JFileChooser open = answerChooser("ΕΠΙΛΟΓΗ ΑΡΧΕΙΟΥ EXCEL:", xls);
        answerChooser("ΑΠΟΘΗΚΕΥΣΗ ΑΡΧΕΙΟΥ:", out);
        // Waits up to 10 seconds for both the file and the re-enabled button, since the file
        // exists before the writing has finished.
        for (int i = 0; i < 100 && !(out.exists() && button.isEnabled()); i++) {
            Thread.sleep(100);
        }

        assertFalse(open.getFileFilter().accept(new File("apodoxes.txt")));
        // Read back in the writer's charset, so each Greek letter is one byte and the lengths
        // count characters.
        String text = new String(Files.readAllBytes(out.toPath()), Charset.forName("ISO-8859-7"));
        // split drops the empty piece after the final CRLF, so five lines means records 0, 1, 2
        // and two rows; the endsWith check covers that last CRLF.
        String[] lines = text.split("\r\n");
        assertEquals(5, lines.length);
        for (String line : lines) {
            assertEquals(120, line.length());
        }
        assertTrue(text.endsWith("\r\n"));
        assertTrue(lines[0].startsWith("0JL10    " + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "2013"));
        assertEquals("12013" + String.format("%-30s", "ΔΙΕΥΘΥΝΣΗ ΜΙΣΘΟΔΟΣΙΑΣ") + "0090000045"
                + String.format("%-16s%-10s%-16s%-5s%-5s%23s", "ΥΠΟΥΡΓΕΙΟ", "ΑΘΗΝΑ", "ΣΤΑΔΙΟΥ", "10", "10564", ""), lines[1]);
        // Only the code 10 row is summed. "1000.00" loses its separator and becomes 100000, padded
        // to 15 digits, and 200.00 becomes 20000.
        assertEquals("2" + "000000000100000" + "000000000020000" + "000000000080000"
                + "00000000010000" + "00000000010000" + "00000000001000" + String.format("%32s", ""), lines[2]);
        // The children count 2 is zero-padded to "02", and 1000.00 becomes 0000100000 in 10
        // places.
        assertEquals("3123456783 " + String.format("%-18s%-9s", "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΓΙΩΡΓΟΣ") + "ΝΙΚ01018001238" + "02" + "10"
                + "0000100000" + "000020000" + "0000080000" + "000010000" + "000010000" + "000001000" + "        ", lines[3]);
        // Numeric cells give the same text as the text cells of row 1, and the formula's 300
        // appears as 0000030000.
        assertEquals("3998877666 " + String.format("%-18s%-9s", "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΓΙΩΡΓΟΣ") + "ΝΙΚ01018001238" + "02" + "16"
                + "0000050000" + "000020000" + "0000030000" + "000010000" + "000010000" + "000001000" + "        ", lines[4]);
    }

    @Test
    public void closingTheOverwriteQuestionKeepsTheExistingFile() throws Exception {
        File existing = File.createTempFile("fmy", ".txt");
        String[] chosen = {"not asked"};
        // getFileTobeSaved blocks in its dialogs, so it runs on its own thread; the one-element
        // array carries its result out of the lambda.
        Thread asking = new Thread(() -> chosen[0] = frame.getFileTobeSaved());
        asking.start();
        answerChooser("ΑΠΟΘΗΚΕΥΣΗ ΑΡΧΕΙΟΥ:", existing);
        // The question can appear at any time after the chooser closes, so the loop keeps looking
        // until the asking thread ends or 10 seconds pass.
        for (int i = 0; i < 100 && asking.isAlive(); i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && "Οριστική δήλωση ΦΜΥ".equals(((Dialog) window).getTitle())) {
                    // WINDOW_CLOSING is what the title-bar close button sends, so no answer is
                    // chosen.
                    SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
                }
            }
            Thread.sleep(100);
        }
        // Closing the question yields an empty name instead of the chosen path.
        assertEquals("", chosen[0]);
    }

    @Test
    public void writerFillsAnEmptyTotalWithZeros() throws Exception {
        File out = File.createTempFile("fmy", ".txt");
        GeneralData genData = new GeneralData();
        genData.setEtos("2013");
        genData.setLastName("ΔΙΕΥΘΥΝΣΗ");
        genData.setAfm("090000045");
        genData.setAntikeimeno("ΥΠΟΥΡΓΕΙΟ");
        genData.setCity("ΑΘΗΝΑ");
        genData.setStreet("ΣΤΑΔΙΟΥ");
        genData.setNum("10");
        genData.setTk("10564");
        // Column 1 is null and must come out as 15 zeros.
        String[][] totals = {{"1000.00", null, "800.00", "100.00", "100.00", "10.00"}};

        // With no rows makeLine3 adds nothing, so the file holds records 0 to 2 only.
        assertTrue(FileTools.makeFmyFile(out.getPath(), genData, totals, new String[0][]));
        String[] lines = new String(Files.readAllBytes(out.toPath()), Charset.forName("ISO-8859-7")).split("\r\n");
        assertEquals(3, lines.length);
        assertEquals("2" + "000000000100000" + "000000000000000" + "000000000080000"
                + "00000000010000" + "00000000010000" + "00000000001000" + String.format("%32s", ""), lines[2]);
    }

    @Test
    public void importReportsEachFaultOfARowAndAsksForNoOutputFile() throws Exception {
        File xls = new File(Files.createTempDirectory("fmy").toFile(), "lathi.xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream stream = new FileOutputStream(xls)) {
            HSSFSheet sheet = workbook.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("ΑΦΜ");
            addRow(sheet, 1, "123456784", "99", 1000);
            HSSFRow row = sheet.getRow(1);
            // Each cell changed here holds a different fault, so the row should produce one
            // message per fault; "Γραμμή 2" is sheet row index 1 counted from 1.
            row.getCell(4).setCellValue("01018001237");
            row.getCell(5).setCellValue("δύο");
            row.getCell(7).setCellValue("χίλια");
            row.removeCell(row.getCell(8));
            workbook.write(stream);
        }
        fillHeader();
        JButton button = (JButton) member("jButton1");

        SwingUtilities.invokeAndWait(button::doClick);
        answerChooser("ΕΠΙΛΟΓΗ ΑΡΧΕΙΟΥ EXCEL:", xls);
        // The button coming back enabled marks the end of the import.
        for (int i = 0; i < 100 && !button.isEnabled(); i++) {
            Thread.sleep(100);
        }

        String messages = ((JTextComponent) member("jTextArea1")).getText();
        assertTrue(messages.contains("Γραμμή 2: Ο ΑΦΜ δεν είναι έγκυρος"));
        assertTrue(messages.contains("Γραμμή 2:Δεν έχετε εισάγει έγκυρο AMKA."));
        assertTrue(messages.contains("Γραμμή 2:Δεν έχετε εισάγει έγκυρο Αρ. τέκνων."));
        assertTrue(messages.contains("Γραμμή 2:Δεν έχετε εισάγει έγκυρο Κωδικό Είδους Αποδοχών."));
        assertTrue(messages.contains("τιμή στο πεδίο Ακκαθάριστες αποδοχές"));
        assertTrue(messages.contains("τιμή στο πεδίο Κρατήσεις (εκτός φόρου)"));
        // No save step follows a failed import, so the output file message never appears.
        assertFalse(messages.contains("Αρχείο που θα δημιουργηθεί"));
    }

    private static String[] row(String afm, String code, String gross, String krat, String net, String due,
            String withheld, String extra) {
        // Thirteen columns with empty names and "0" children; only AFM, code and the six amounts
        // vary between cases.
        return new String[]{afm, "", "", "", "", "0", code, gross, krat, net, due, withheld, extra};
    }

    @Test
    public void secondStageTotalsLeaveOutExcludedCodesAndEachFaultGivesNull() {
        // The code 27 row is left out, so the totals equal the first row alone.
        String[][] totals = frame.secondStage(new String[][]{
            row("123456783", "10", "1000.00", "200.00", "800.00", "100.00", "90.00", "10.00"),
            row("123456783", "27", "500.00", "0.00", "500.00", "0.00", "0.00", "0.00")});
        // The totals may use a comma as decimal separator, so it is changed to a dot before
        // comparing.
        assertEquals("1000.00", Utils.substituteString(totals[0][0], ",", "."));
        assertEquals("800.00", Utils.substituteString(totals[0][2], ",", "."));
        assertEquals("10.00", Utils.substituteString(totals[0][5], ",", "."));

        // Each set breaks one rule that secondStage checks, and each must make it return null.
        String[][][] faults = {
            // The same AFM twice with the same code.
            {row("123456783", "10", "100.00", "0.00", "100.00", "0.00", "0.00", "0.00"),
                row("123456783", "10", "100.00", "0.00", "100.00", "0.00", "0.00", "0.00")},
            {row("123456783", "10", "100.00", "200.00", "100.00", "0.00", "0.00", "0.00")},
            {row("123456783", "10", "100.00", "0.00", "200.00", "0.00", "0.00", "0.00")},
            {row("123456783", "10", "100.00", "0.00", "100.00", "200.00", "0.00", "0.00")},
            {row("123456783", "10", "100.00", "0.00", "100.00", "0.00", "200.00", "0.00")},
            {row("123456783", "10", "100.00", "0.00", "100.00", "0.00", "0.00", "200.00")},
            // Net not equal to gross less deductions.
            {row("123456783", "10", "100.00", "10.00", "100.00", "0.00", "0.00", "0.00")}};
        for (String[][] fault : faults) {
            assertNull(frame.secondStage(fault));
        }
    }

    @Test
    public void checkStuffListsEachMissingFieldAndNothingWhenAllIsWell() throws Exception {
        // On an empty frame every required field is reported.
        String result = frame.checkStuff();
        assertTrue(result.contains("έγκυρο Έτος"));
        assertTrue(result.contains("έγκυρο ΑΦΜ"));
        assertTrue(result.contains("Αντικείμενο δραστηριότητας"));
        assertTrue(result.contains("Επωνυμία επιχείρησης"));

        fillHeader();
        // This AFM differs from the accepted one only in its last digit and is still rejected,
        // while the year is now accepted.
        type("afmField", "090000046");
        assertFalse(frame.checkStuff().contains("έγκυρο Έτος"));
        assertTrue(frame.checkStuff().contains("έγκυρο ΑΦΜ"));

        type("afmField", "090000045");
        // With every field valid only the empty HTML wrapper remains.
        assertEquals("<html></html>", frame.checkStuff());
    }
}

/*
 * Tests the fixed-width FMY writer in FileTools, as a whole file through makeFmyFile and record by
 * record through makeLine1 and makeLine2. Two helpers build the shared inputs, and the output is
 * read back as ISO-8859-7 text with CRLF line ends.
 */
package gr.quasario.salcert.fmyexceltofile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class FileToolsTest {

	/**
	 * Every field is fixed except the father name, which the tests vary to get the company or the
	 * person layout of record 1.
	 */
	private static GeneralData genData(String fatherName){
		GeneralData genData = new GeneralData();
		genData.setEtos("2013");
		genData.setLastName("ΕΤΑΙΡΕΙΑ ΑΕ");
		genData.setFirstName("ΓΙΩΡΓΟΣ");
		genData.setFatherName(fatherName);
		genData.setAfm("123456783");
		genData.setAntikeimeno("ΕΜΠΟΡΙΟ");
		genData.setCity("ΑΘΗΝΑ");
		genData.setStreet("ΣΤΑΔΙΟΥ");
		genData.setNum("10");
		genData.setTk("10564");
		return genData;
	}

	/**
	 * Builds an 18-column row in which only the account in column 0 varies.
	 */
	private static String[] row(String account){
		return new String[] {account, "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΝΙΚΟΣ", "ΓΕΩ", "090000045", "01", "02",
				"1.234,56", "10.00", "20.00", "30.00", "40.00", "50.00", "60.00", "7.00", "10", "20", "30"};
	}

	@Test
	public void makeFmyFileWritesRecords0To3Of148CharactersInGreek() throws Exception {
		File out = File.createTempFile("fmy", ".txt");
		out.deleteOnExit();
		String[][] totals = {{"1000.00", "2000.00", "3000.00", "400.00", "500.00", "600.00", "70.00", "8.00"}};

		assertTrue(FileTools.makeFmyFile(out.getPath(), genData("<!---!>"), totals,
				new String[][] {row("1001"), row("1002")}));

		// ISO-8859-7 is single-byte, so each Greek letter counts once toward the 148.
		String text = new String(Files.readAllBytes(out.toPath()), Charset.forName("ISO-8859-7"));
		assertTrue(text.endsWith("\r\n"));
		String[] lines = text.split("\r\n");
		// One record each of types 0, 1 and 2, then one type 3 per data row, two here.
		assertEquals(5, lines.length);
		for (int i = 0; i < lines.length; i++){
			assertEquals(148, lines[i].length());
			// Math.min keeps index 3 for both row records, so the expected first characters are 0,
			// 1, 2, 3, 3.
			assertEquals("0123".charAt(Math.min(i, 3)), lines[i].charAt(0));
		}
		// Company layout: one 30-character name, then flag 0.
		assertTrue(lines[1].startsWith("12013" + String.format("%-30s", "ΕΤΑΙΡΕΙΑ ΑΕ") + "0123456783ΕΜΠΟΡΙΟ"));
		// Amounts lose their separators and are zero-padded on the left.
		assertTrue(lines[2].startsWith("2" + "0000000000100000" + "0000000000200000"));
		// Account 1001 is padded to 10 characters, "1.234,56" becomes 00000123456 and "10.00"
		// becomes 0000001000.
		assertTrue(lines[3].startsWith("31001      " + String.format("%-18s%-9s", "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΝΙΚΟΣ")
				+ "ΓΕΩ090000045  0102" + "00000123456" + "0000001000"));
		// The last three columns 10, 20 and 30 end the record as 00100020/0030.
		assertTrue(lines[3].endsWith("00100020/0030"));
	}

	@Test
	public void makeFmyFileReportsAnUnfinishedFileAsFailed() throws Exception {
		String[][] totals = {{"1000.00", "2000.00", "3000.00", "400.00", "500.00", "600.00", "70.00", "8.00"}};
		File out = File.createTempFile("fmy", ".txt");
		out.deleteOnExit();

		// A full disk fails the writes.
		assertFalse(FileTools.makeFmyFile("/dev/full", genData("<!---!>"), totals, new String[][] {row("1001")}));
		// A row of 13 columns stops the type 3 records.
		assertFalse(FileTools.makeFmyFile(out.getPath(), genData("<!---!>"), totals,
				new String[][] {row("1001"), Arrays.copyOf(row("1002"), 13)}));
	}

	@Test
	public void makeLine2WritesAnEmptyTotalAsZeros(){
		// The null second total must still fill its 16-character field, as zeros.
		String[][] totals = {{"1000.00", null, "3000.00", "400.00", "500.00", "600.00", "70.00", "8.00"}};

		assertTrue(FileTools.makeLine2(totals).startsWith("2" + "0000000000100000" + "0000000000000000" + "0000000000300000"));
	}

	@Test
	public void makeLine1OfAPersonHoldsSurnameFirstNameAndFatherName(){
		String line1 = FileTools.makeLine1(genData("ΚΩΝ"));

		// The extra 2 is the CRLF kept by makeLine1, which the file test removes when splitting.
		assertEquals(148 + 2, line1.length());
		// Surname and first name take 18 and 9 characters, then the father name and flag 1 come
		// before the AFM.
		assertTrue(line1.startsWith("12013" + String.format("%-18s%-9s", "ΕΤΑΙΡΕΙΑ ΑΕ", "ΓΙΩΡΓΟΣ") + "ΚΩΝ1123456783"));
	}
}

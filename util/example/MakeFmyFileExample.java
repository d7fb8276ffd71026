import gr.quasario.salcert.fmyexceltofile.util.FileTools;
import gr.quasario.salcert.fmyexceltofile.util.GeneralData;

/**
 * Writes the 148-character file of records 0, 1, 2 and 3 from a company's header data and two
 * 18-column rows, to the file named on the command line.
 */
public class MakeFmyFileExample {

	public static void main(String[] args){
		GeneralData genData = new GeneralData();
		genData.setEtos("2013");
		genData.setLastName("ΕΜΠΟΡΙΚΗ ΑΕ");
		// This marker selects the company layout of record 1.
		genData.setFatherName("<!---!>");
		genData.setFirstName("");
		genData.setAfm("123456783");
		genData.setAntikeimeno("ΕΜΠΟΡΙΟ");
		genData.setCity("ΑΘΗΝΑ");
		genData.setStreet("ΣΤΑΔΙΟΥ");
		genData.setNum("10");
		genData.setTk("10564");

		String[][] totals = {{"3000.00", "150.00", "150.00", "0.00", "0.00", "3000.00", "0.00", "0.00"}};
		String[][] rows = {
				{"1001", "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΓΙΩΡΓΟΣ", "ΝΙΚ", "090000045", "01", "02",
					"1000.00", "100.00", "50.00", "0.00", "0.00", "1050.00", "0.00", "0.00", "0", "0", "0"},
				{"1002", "ΙΩΑΝΝΟΥ", "ΜΑΡΙΑ", "ΚΩΝ", "123456783", "01", "02",
					"2000.00", "50.00", "100.00", "0.00", "0.00", "1950.00", "0.00", "0.00", "0", "0", "0"}};

		System.out.println(FileTools.makeFmyFile(args[0], genData, totals, rows));
	}
}

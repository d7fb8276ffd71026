/*
 * Builds a fixed-width text file of type 0, 1, 2 and 3 records from company data, a totals row and
 * a table of account rows. makeFmyFile opens the output in the 8859_7 charset and writes, in that
 * order, one record from makeLine0, one from makeLine1, one from makeLine2 and then one type 3
 * record per input row through the writer-taking makeLine3, flushing after each stage. The
 * builders trim their inputs, pad text on the right with spaces and amounts on the left with
 * zeros, and end every record with CRLF. makeFmyFile reports any failure by printing a stack trace
 * and returning false.
 */
package gr.quasario.salcert.fmyexceltofile.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * Η κλάση για την δημιουργία του αρχείου (εγγραφές τύπου 0,1,2,3).
 *
 */
public class FileTools {
	/**
	 * Η μέθοδος αυτή δημιουργεί το ολοκληρωμένο αρχείο.
	 * @param outFileName Το πλήρες όνομα του αρχείου.
	 * @param genData Το αντικείμενο με τα στοιχεία της εταιρείας.
	 * @param totals Η εγγραφή συνόλων.
	 * @param importedFromExcel Οι επί μέρους εγγραφές.
	 * @return True αν γραφτούν όλες οι εγγραφές και το αρχείο κλείσει κανονικά, false αλλιώς.
	 */
	public static boolean makeFmyFile(String outFileName, GeneralData genData, String[][] totals, String[][] importedFromExcel){
		// Prints a fixed message to standard output; the same call after each stage below shows on
		// the console which stage was last completed.
		System.out.println("\u0388\u03bd\u03b1\u03c1\u03be\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5");
		// Stays false until every stage and the first close succeed; the finally block returns
		// this value, so it is the method's only success signal.
		boolean ret = false;		

		OutputStreamWriter out = null;
		try {
			// FileOutputStream creates or truncates outFileName; the 8859_7 charset name sets the
			// encoding of every character written, and an unknown name raises
			// UnsupportedEncodingException, leaving out null.
			out = new OutputStreamWriter(new FileOutputStream(outFileName), "8859_7"); 
	
			// The order is fixed: header, company record and totals must precede the type 3 rows.
			// Flushing after each stage pushes that record to the file, so a later failure still
			// leaves the earlier records written.
			out.write(makeLine0(genData));
			out.flush(); System.out.println("\u039f\u03bb\u03bf\u03ba\u03bb\u03b7\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae \u03c4\u03b7\u03c2 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ae\u03c2 \u03c4\u03cd\u03c0\u03bf\u03c5 0");
			
			out.write(makeLine1(genData));
			out.flush(); System.out.println("\u039f\u03bb\u03bf\u03ba\u03bb\u03b7\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae \u03c4\u03b7\u03c2 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ae\u03c2 \u03c4\u03cd\u03c0\u03bf\u03c5 1");
			
			out.write(makeLine2(totals));
			out.flush(); System.out.println("\u039f\u03bb\u03bf\u03ba\u03bb\u03b7\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae \u03c4\u03b7\u03c2 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ae\u03c2 \u03c4\u03cd\u03c0\u03bf\u03c5 2");
			
			// This overload writes every type 3 row to out itself; its returned string is checked
			// only for the "Not done" marker. On that marker the return still passes through
			// finally, which closes out and returns ret, still false.
			if (makeLine3(importedFromExcel, out).equals("Not done")){
				return false;
			}
			out.flush(); System.out.println("\u039f\u03bb\u03bf\u03ba\u03bb\u03b7\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae \u03c4\u03b7\u03c2 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ae\u03c2 \u03c4\u03cd\u03c0\u03bf\u03c5 3");
			
			// Closing here means a failing close is caught as IOException before ret is set; the
			// finally block closes again, which has no effect on an already closed writer.
			out.close();
			ret = true;
		} catch (UnsupportedEncodingException e1) {
			// Each catch leaves ret false; the finally block decides the actual return value.
			e1.printStackTrace();
			ret = false;
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			ret = false;
		} catch (IOException e3) {
			e3.printStackTrace();
			ret = false;
		} finally {
			// Το αρχείο δεν άνοιξε καθόλου.
			if (out == null) {
				return false;
			}
			// Because every path of finally ends in a return, it replaces any return from the try
			// and discards any exception not caught above, for example a NullPointerException from
			// a null genData, so the caller gets false instead of an exception.
			try {
				out.close();
				return ret;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * Η μέθοδος αυτή παράγει μία εγγραφή τύπου 0.
	 * @param genData Το αντικείμενο με τα γενικά στοιχεία της εταιρείας.
	 * @return Η εγγραφή τύπου 0.
	 */
	protected static String makeLine0(GeneralData genData){
		// Builds the header: the digit 0, the literal JL10, four spaces, the current date, the
		// trimmed year from genData and 127 spaces before CRLF. With a four-character year the
		// record is 1 + 4 + 4 + 8 + 4 + 127 = 148 characters, the same length as the type 2 and
		// type 3 records.
		String line0 = "0";
		// Βάζουμε την ανάλυση JL10.
		// Βάζουμε την ημερομηνία.
		Calendar cal = Calendar.getInstance();
		// Calendar.getInstance gives the machine's current time in its default time zone; the
		// pattern prints four-digit year, two-digit month and two-digit day with no separators,
		// always eight characters.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd"); 
		Date calDate = cal.getTime(); 
		String dateString = formatter.format(calDate);
		// The year is neither checked nor padded, so its length changes the record length
		// directly.
		String year = genData.getEtos().trim();
		line0 = line0 + "JL10" + "    " + dateString + year + Utils.makeSpaces(127) + "\r\n";
		
		return line0;
	}
	
	/**
	 * Μία εγγραφή τύπου 1.
	 * @param genData Τα γενικά στοιχεία της εταιρείας.
	 * @return Ένα string το οποίο αποτελεί την εγγραφή τύπου 1.
	 */
	protected static String makeLine1(GeneralData genData){

		// The record starts with 1 and the trimmed year, followed by a name block whose layout
		// depends on the father name.
		String line1 = "1";
		// Το έτος.
		line1 = line1 + genData.getEtos().trim();
		// Το επώνυμο ή επωνυμία.
		int l = 0;
		// A father name equal to the fixed marker string selects the single-name layout: last name
		// padded to 30, then flag 0. Any other value gives last name 18, first name 9, father name
		// 3, then flag 1. Both layouts total 31 characters when each value fits, so the later
		// fields keep the same offsets.
		if (genData.getFatherName().trim().equals("<!---!>")){
			// Νομικό πρόσωπο.
			line1 = line1 + genData.getLastName().trim();
			l = genData.getLastName().trim().length();
			// Example: a 12-character name yields makeSpaces(18), filling the 30-character slot.
			line1 = line1 + Utils.makeSpaces(30 - l);
			line1 = line1 + "0";
		} else {
			// Φυσικό πρόσωπο.
			// Το επώνυμο.
			line1 = line1 + genData.getLastName().trim();
			l = genData.getLastName().trim().length();
			line1 = line1 + Utils.makeSpaces(18 - l);
			// Το όνομα.
			line1 = line1 + genData.getFirstName().trim();
			l = genData.getFirstName().trim().length();
			line1 = line1 + Utils.makeSpaces(9 - l );
			// Το πατρώνυμο.
			line1 = line1 + genData.getFatherName().trim();
			l = genData.getFatherName().trim().length();
			// Only three characters are reserved for the father name. Unlike makeLine3, no value
			// in this method is cut to its width, so a longer value shifts every following field.
			line1 = line1 + Utils.makeSpaces(3 - l );
			line1 = line1 + "1";
		}
		// ΑΦΜ.
		line1 = line1 + genData.getAfm().trim();
		// Αντικείμενο.
		line1 = line1 + genData.getAntikeimeno().trim();
		// The AFM appended just before is not padded, so its own length decides where this
		// 16-character field begins.
		l = genData.getAntikeimeno().trim().length();
		line1 = line1 + Utils.makeSpaces(16 - l);
		// Πόλη.
		line1 = line1 + genData.getCity().trim();
		l = genData.getCity().trim().length();
		line1 = line1 + Utils.makeSpaces(10 - l);
		// Οδός.
		line1 = line1 + genData.getStreet().trim();
		l = genData.getStreet().trim().length();
		line1 = line1 + Utils.makeSpaces(16 - l);
		// Αριθμός.
		line1 = line1 + genData.getNum().trim();
		l = genData.getNum().trim().length();
		line1 = line1 + Utils.makeSpaces(5 - l);
		// Τ.Κ.
		line1 = line1 + genData.getTk().trim();
		l = genData.getTk().trim().length();
		line1 = line1 + Utils.makeSpaces(5 - l);
		// Τα κενά μέχρι το τέλος και το \r\n
		line1 = line1 + Utils.makeSpaces(51) + "\r\n";
		
		// The length is 1 + year + 31 + AFM + 16 + 10 + 16 + 5 + 5 + 51; with a 4-character year
		// and a 9-character AFM this comes to 148 characters before CRLF.
		return line1;
	}
	
	/**
	 * Η μέθοδος αυτή παράγει με βάση τα στοιχεία συνόλων (checksum) μία εγγραφή τύπου 2.
	 * @param secStage Ο πίνακας με τα στοιχεία συνόλων.
	 * @return Η γραμμή του αρχείου της εγγραφής τύπου 2.
	 */
	protected static String makeLine2(String[][] secStage){
		
		// Reads only row 0 of secStage, columns 0 to 7, and writes each as a zero-padded digit
		// string of width 16, 16, 16, 15, 15, 15, 14 and 13; 1 + 48 + 45 + 14 + 13 + 27 spaces
		// gives 148 characters before CRLF. A missing row or fewer than eight columns throws
		// ArrayIndexOutOfBoundsException.
		String line2 = "2";
		String temp;
		int l;
		// Ξεκινάμε φτιάχνοντας την πρώτη τιμή.
		temp = secStage[0][0] == null ? null : secStage[0][0].trim();	
		// A null cell becomes all zeros. Otherwise every dot and comma is removed, so the digits
		// run together: 1.234,56 becomes 123456 and then, after padding, 0000000000123456.
		if (temp != null){
			// Αφαιρούμε τελείες και κόμματα.
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");			
		} else {
			temp = Utils.makeZeros(16);
		}
		l = temp.length();
		// The null fallback already has 16 zeros, so makeZeros(0) is prepended; a cleaned value
		// longer than 16 characters is not cut.
		temp = Utils.makeZeros(16 - l) + temp;
		line2 = line2 + temp;
						
		// Αντιγράφουμε για κάθε περίπτωση τον μηχανισμό.
		// Δεύτερη. 
		temp = secStage[0][1] == null ? null : secStage[0][1].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			temp = Utils.makeZeros(16);
		}
		l = temp.length();
		temp = Utils.makeZeros(16 - l) + temp;
		line2 = line2 + temp;
		// Τρίτη. 
		temp = secStage[0][2] == null ? null : secStage[0][2].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			temp = Utils.makeZeros(16);
		}
		l = temp.length();
		temp = Utils.makeZeros(16 - l) + temp;
		line2 = line2 + temp;			
		// Τέταρτη. 
		temp = secStage[0][3] == null ? null : secStage[0][3].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			// From the fourth value on the width is 15; the fallback length and the padding width
			// must stay equal for each field to keep the record fixed-width.
			temp = Utils.makeZeros(15);
		}
		l = temp.length();
		temp = Utils.makeZeros(15 - l) + temp;
		line2 = line2 + temp;
		
		// Πέμπτη. 
		temp = secStage[0][4] == null ? null : secStage[0][4].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			temp = Utils.makeZeros(15);
		}
		l = temp.length();
		temp = Utils.makeZeros(15 - l) + temp;
		line2 = line2 + temp;			
		// Έκτη. 
		temp = secStage[0][5] == null ? null : secStage[0][5].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			temp = Utils.makeZeros(15);
		}
		l = temp.length();
		temp = Utils.makeZeros(15 - l) + temp;
		line2 = line2 + temp;			
		// Έβδομη. 
		temp = secStage[0][6] == null ? null : secStage[0][6].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			temp = Utils.makeZeros(14);
		}
		l = temp.length();
		temp = Utils.makeZeros(14 - l) + temp;
		line2 = line2 + temp;
		// Όγδοη. 
		temp = secStage[0][7] == null ? null : secStage[0][7].trim();
		if (temp != null){
			temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
		} else {
			// The last two totals use widths 14 and 13 before the 27 trailing spaces.
			temp = Utils.makeZeros(13);
		}
		l = temp.length();
		temp = Utils.makeZeros(13 - l) + temp;
		line2 = line2 + temp;
		
		// Τα κενά.
		line2 = line2 + Utils.makeSpaces(27) + "\r\n";
		
		return line2;
	}
	
	/**
	 * Η μέθοδος αυτή κατασκευάζει τις επί μέρους εγγραφές τύπου 3.
	 * @param importedFromExcel Οι επί μέρους εγγραφές.
	 * @return Όλες οι γραμμές τύπου 3, ή "Not done" σε σφάλμα.
	 */
	protected static String makeLine3(String[][] importedFromExcel){
		// Builds every type 3 record into one string and returns it, or "Not done" if any
		// exception occurs; an empty array gives the empty string. It lays rows out exactly as the
		// writer-taking overload below, which is the one makeFmyFile calls.
		String line3;
		try {
			line3 = "";
			System.out.println("\u0388\u03bd\u03b1\u03c1\u03be\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1\u03c2 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ce\u03bd \u03c4\u03cd\u03c0\u03bf\u03c5 3");
			// Each row needs at least 18 columns, indexes 0 to 17; a shorter row or a null column
			// 0 throws, and the whole call returns "Not done".
			for (int i = 0; i < importedFromExcel.length; i++){
				line3 += "3";
				// Η πρώτη στήλη είναι ο αριθμός λογαριασμού.
				line3 += importedFromExcel[i][0].trim() + Utils.makeSpaces(9 - importedFromExcel[i][0].trim().length());
				line3 += " ";
				
				// Prints a fixed message followed by the row index at rows 0, 1000, 2000 and so
				// on.
				if (i % 1000 == 0){
					System.out.println("\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03b5\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03bc\u03ad\u03bd\u03c9\u03bd \u03b3\u03c1\u03b1\u03bc\u03bc\u03ce\u03bd \u03c4\u03cd\u03c0\u03bf\u03c5 3=" + i);
				}
				
				
				String eponymo = "";
				// Το επώνυμο - αν δεν υπάρχει γράψε κενά.
				if (importedFromExcel[i][1] != null){
					// Text fields are trimmed and then either cut to their first 18 characters or
					// right-padded with spaces, so this field is always 18 characters wide when
					// filled.
					if (importedFromExcel[i][1].trim().length() > 18){
						eponymo = importedFromExcel[i][1].trim().substring(0, 18);
					} else {
						eponymo = importedFromExcel[i][1].trim() + Utils.makeSpaces(18 - importedFromExcel[i][1].trim().length());
					}
				} else {
					eponymo = Utils.makeSpaces(18);
				}
				line3 += eponymo;
				
				String onoma = "";
				//Το όνομα - αν δεν υπάρχει γράψε κενά.
				if (importedFromExcel[i][2] != null){
					// Same cut-or-pad rule, with width 9 here, 3 for the father name and 11 for
					// the AFM.
					if (importedFromExcel[i][2].trim().length() > 9){
						onoma = importedFromExcel[i][2].trim().substring(0, 9);
					} else {
						onoma = importedFromExcel[i][2].trim() + Utils.makeSpaces(9 - importedFromExcel[i][2].trim().length());
					}
				} else {
					onoma = Utils.makeSpaces(9);
				}
				line3 += onoma;
				
				String patronymo = "";
				//Το πατρώνυμο - αν δεν υπάρχει γράψε κενά.
				if (importedFromExcel[i][3] != null){
					if (importedFromExcel[i][3].trim().length() > 3){
						patronymo = importedFromExcel[i][3].trim().substring(0, 3);
					} else {
						patronymo = importedFromExcel[i][3].trim() + Utils.makeSpaces(3 - importedFromExcel[i][3].trim().length());
					}
				} else {
					patronymo = Utils.makeSpaces(3);
				}
				line3 += patronymo;
				
				String temp = "";
				//ΑΦΜ - αν δεν υπάρχει γράψε κενά.
				if (importedFromExcel[i][4] != null){
					if (importedFromExcel[i][4].trim().length() > 11){
						temp = importedFromExcel[i][4].trim().substring(0, 11);
					} else {
						temp = importedFromExcel[i][4].trim() + Utils.makeSpaces(11 - importedFromExcel[i][4].trim().length());
					}
				} else {
					temp = Utils.makeSpaces(11);
				}
				line3 += temp;
				
				// Columns 5 and 6 are two-character codes: longer values keep their first two
				// characters and shorter ones get leading zeros, so 7 becomes 07 and null becomes
				// 00.
				if (importedFromExcel[i][5] != null){
					if (importedFromExcel[i][5].trim().length() > 2){
						temp = importedFromExcel[i][5].trim().substring(0, 2);
					} else {
						temp = Utils.makeZeros(2 - importedFromExcel[i][5].trim().length()) + importedFromExcel[i][5].trim();
					}
				} else {
					temp = Utils.makeZeros(2);
				}

				line3 += temp;
				
				
				
				temp = "";
				if (importedFromExcel[i][6] != null){
					if (importedFromExcel[i][6].trim().length() > 2){
						temp = importedFromExcel[i][6].trim().substring(0, 2);
					} else {
						temp = Utils.makeZeros(2 - importedFromExcel[i][6].trim().length()) + importedFromExcel[i][6].trim();
					}
				} else {
					temp = Utils.makeZeros(2);
				}
				
				line3 += temp;
				
				int l;
				// Το υπόλοιπο έναρξης
				if (importedFromExcel[i][7] != null){
					// Amount columns 7 to 17 share one rule: trim, delete every dot and comma,
					// then left-pad with zeros. Widths are 11, 10, 11, 10, 10, 10, 9, 8, 4, 4 and
					// 4. Example: 250,00 in column 8 becomes 25000 and then 0000025000. Amounts
					// are never cut, so one longer than its width lengthens the line.
					temp = importedFromExcel[i][7].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(11);
					}
					l = temp.length();
					temp = Utils.makeZeros(11 - l) + temp;
				} else {
					// A null cell becomes eleven zeros without passing through the removal step.
					temp = Utils.makeZeros(11);
				}
				
				line3 += temp;			

				//Χρεωστικό κίνησης.
				if (importedFromExcel[i][8] != null){
					temp = importedFromExcel[i][8].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;			
				//Πιστωτικό κίνησης.
				if (importedFromExcel[i][9] != null){
					temp = importedFromExcel[i][9].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(11);
					}
					l = temp.length();
					temp = Utils.makeZeros(11 - l) + temp;
				} else {
					temp = Utils.makeZeros(11);
				}
				
				line3 += temp;			
				//Τελικό χρεωστικό.
				if (importedFromExcel[i][10] != null){
					temp = importedFromExcel[i][10].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;							
			
				//Τελικό πιστωτικό.
				if (importedFromExcel[i][11] != null){
					temp = importedFromExcel[i][11].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;			
				
				//Υπόλοιπο χρεωστικό - αυτό που εμφανίζεται στον ισολογισμό ως χρεωστικό.
				if (importedFromExcel[i][12] != null){
					temp = importedFromExcel[i][12].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;							
			
				// Υπόλοιπο πιστωτικό - αυτό που εμφανίζεται στον ισολογισμό ως πιστωτικό.
				if (importedFromExcel[i][13] != null){
					temp = importedFromExcel[i][13].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(9);
					}
					l = temp.length();
					temp = Utils.makeZeros(9 - l) + temp;
				} else {
					temp = Utils.makeZeros(9);
				}
				
				line3 += temp;			
			
				// Συντελεστής ΥΚΕΗ εργατικής απασχόλησης.
				if (importedFromExcel[i][14] != null){
					temp = importedFromExcel[i][14].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(8);
					}
					l = temp.length();
					temp = Utils.makeZeros(8 - l) + temp;
				} else {
					temp = Utils.makeZeros(8);
				}
				
				line3 += temp;	
				
				//Ποσοστό % ΠΔ382/ΕΠΕ εργατικής απασχόλησης.
				if (importedFromExcel[i][15] != null){
					temp = importedFromExcel[i][15].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");
						
					} else {
						temp = Utils.makeZeros(4);
					}
					l = temp.length();
					temp = Utils.makeZeros(4 - l) + temp;
				} else {
					temp = Utils.makeZeros(4);
				}
				
				line3 += temp;			
				
				//Ποσοστό % ΠΔ382/ΕΠΕ επενδυτικής απασχόλησης.
				if (importedFromExcel[i][16] != null){
					temp = Utils.substituteString(Utils.substituteString(importedFromExcel[i][16].trim(), ".", ""), ",", "");
					if (temp == null){
						temp = Utils.makeZeros(4);
					}
					l = temp.length();
					temp = Utils.makeZeros(4 - l) + temp;
				} else {
					temp = Utils.makeZeros(4);
				}
				
				line3 += temp;			
				
				// Χώρισμα με ένα /
				line3 += "/";
				
				
				//Ποσοστό % ΠΔ382/ΕΠΕ ερευνητικής απασχόλησης.
				if (importedFromExcel[i][17] != null){
					// Column 17 follows the slash, so the record ends in four digits, a slash and
					// four digits; inputs 50 and 10 give 0050/0010.
					temp = Utils.substituteString(Utils.substituteString(importedFromExcel[i][17].trim(), ".", ""), ",", "");
					if (temp == null){
						temp = Utils.makeZeros(4);
					}
					l = temp.length();
					temp = Utils.makeZeros(4 - l) + temp;
				} else {
					temp = Utils.makeZeros(4);
				}
				
				// With every field at its width the record is 1 + 9 + 1 + 18 + 9 + 3 + 11 + 2 + 2
				// + 11 + 10 + 11 + 10 + 10 + 10 + 9 + 8 + 4 + 4 + 1 + 4 = 148 characters before
				// CRLF.
				line3 += temp;			
				
				// Τέλος γραμμής με CRLF.
				line3 += "\r\n";	
			}		
		} catch (Exception e){
			// Any exception, such as an out-of-range index or a null cell in column 0, discards
			// every row built so far.
			e.printStackTrace();
			return "Not done";
		}
		return line3;
	}	
	
	/**
	 * Η μέθοδος αυτή κατασκευάζει τις επί μέρους εγγραφές τύπου 3.
	 * Γράφει αμέσως στον OutputStreamWriter.
	 * @param importedFromExcel Οι επί μέρους εγγραφές.
	 * @param out Ο writer στον οποίο γράφεται κάθε γραμμή.
	 * @return Η τελευταία γραμμή τύπου 3, ή "Not done" σε σφάλμα.
	 */
	protected static String makeLine3(String[][] importedFromExcel, OutputStreamWriter out){
		// Writes each record to out as soon as it is complete instead of collecting all rows, so
		// only one record string is built at a time. It returns the last record written, the empty
		// string for an empty array, or "Not done" if building or writing any row throws.
		String line3;
		try {
			line3 = "";
			System.out.println("\u0388\u03bd\u03b1\u03c1\u03be\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1\u03c2 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ce\u03bd \u03c4\u03cd\u03c0\u03bf\u03c5 3");
			for (int i = 0; i < importedFromExcel.length; i++){
				// Assigning instead of appending starts a fresh record for each row, since the
				// previous one has already been written.
				line3 = "3";
				// Η πρώτη στήλη είναι ο αριθμός λογαριασμού.
				line3 += importedFromExcel[i][0].trim() + Utils.makeSpaces(9 - importedFromExcel[i][0].trim().length());
				// Χώρισμα με ένα κενό.
				line3 += " ";
				
				// Prints the fixed message with the index at every thousandth row, starting from
				// row 0.
				if (i % 1000 == 0){
					System.out.println("\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03b5\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03bc\u03ad\u03bd\u03c9\u03bd \u03b3\u03c1\u03b1\u03bc\u03bc\u03ce\u03bd \u03c4\u03cd\u03c0\u03bf\u03c5 3=" + i);
				}
				
				// Το επώνυμο - αν δεν υπάρχει γράψε κενά.
				String eponymo = "";
				if (importedFromExcel[i][1] != null){
					if (importedFromExcel[i][1].trim().length() > 18){
						// Only the first 18 characters of a long name are kept, so the name block
						// stays at 18 characters.
						eponymo = importedFromExcel[i][1].trim().substring(0, 18);
					} else {
						eponymo = importedFromExcel[i][1].trim() + Utils.makeSpaces(18 - importedFromExcel[i][1].trim().length());
					}
				} else {
					eponymo = Utils.makeSpaces(18);
				}
				line3 += eponymo;
				
				// Το όνομα - αν δεν υπάρχει γράψε κενά.
				String onoma = "";
				if (importedFromExcel[i][2] != null){
					if (importedFromExcel[i][2].trim().length() > 9){
						// Width 9 for the first name; the father name below takes 3 and the AFM
						// 11, each under the same cut-or-pad rule.
						onoma = importedFromExcel[i][2].trim().substring(0, 9);
					} else {
						onoma = importedFromExcel[i][2].trim() + Utils.makeSpaces(9 - importedFromExcel[i][2].trim().length());
					}
				} else {
					onoma = Utils.makeSpaces(9);
				}
				line3 += onoma;
				
				// Το πατρώνυμο - αν δεν υπάρχει γράψε κενά.
				String patronymo = "";
				if (importedFromExcel[i][3] != null){
					if (importedFromExcel[i][3].trim().length() > 3){
						patronymo = importedFromExcel[i][3].trim().substring(0, 3);
					} else {
						patronymo = importedFromExcel[i][3].trim() + Utils.makeSpaces(3 - importedFromExcel[i][3].trim().length());
					}
				} else {
					patronymo = Utils.makeSpaces(3);
				}
				line3 += patronymo;
				
				// ΑΦΜ - αν δεν υπάρχει γράψε κενά.
				String temp = "";
				if (importedFromExcel[i][4] != null){
					if (importedFromExcel[i][4].trim().length() > 11){
						temp = importedFromExcel[i][4].trim().substring(0, 11);
					} else {
						temp = importedFromExcel[i][4].trim() + Utils.makeSpaces(11 - importedFromExcel[i][4].trim().length());
					}
				} else {
					temp = Utils.makeSpaces(11);
				}
				line3 += temp;
				
				// Διψήφιο πεδίο με αρχικά μηδενικά.
				if (importedFromExcel[i][5] != null){
					// A value longer than two characters keeps only its first two, so 123 becomes
					// 12.
					if (importedFromExcel[i][5].trim().length() > 2){
						temp = importedFromExcel[i][5].trim().substring(0, 2);
					} else {
						temp = Utils.makeZeros(2 - importedFromExcel[i][5].trim().length()) + importedFromExcel[i][5].trim();
					}
				} else {
					temp = Utils.makeZeros(2);
				}

				line3 += temp;
				
				// Διψήφιο πεδίο με αρχικά μηδενικά.
				temp = "";
				if (importedFromExcel[i][6] != null){
					if (importedFromExcel[i][6].trim().length() > 2){
						temp = importedFromExcel[i][6].trim().substring(0, 2);
					} else {
						temp = Utils.makeZeros(2 - importedFromExcel[i][6].trim().length()) + importedFromExcel[i][6].trim();
					}
				} else {
					temp = Utils.makeZeros(2);
				}
				
				line3 += temp;
				
				int l = 0;
				// Το υπόλοιπο έναρξης
				if (importedFromExcel[i][7] != null){
					// Same amount rule as the in-memory version: 1.000 in column 7 becomes 1000
					// and then 00000001000, eleven characters.
					temp = importedFromExcel[i][7].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");					
					} else {
						temp = Utils.makeZeros(11);
					}
					l = temp.length();
					temp = Utils.makeZeros(11 - l) + temp;
				} else {
					temp = Utils.makeZeros(11);
				}
				
				line3 += temp;

				// Χρεωστικό κίνησης.
				if (importedFromExcel[i][8] != null){
					temp = importedFromExcel[i][8].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");							
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;			
				
				// Πιστωτικό κίνησης.
				if (importedFromExcel[i][9] != null){
					temp = importedFromExcel[i][9].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(11);
					}
					l = temp.length();
					temp = Utils.makeZeros(11 - l) + temp;
				} else {
					temp = Utils.makeZeros(11);
				}
				
				line3 += temp;			
				
				// Τελικό χρεωστικό.
				if (importedFromExcel[i][10] != null){
					temp = importedFromExcel[i][10].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;							
			
				// Τελικό πιστωτικό.
				if (importedFromExcel[i][11] != null){
					temp = importedFromExcel[i][11].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;			
				
				// Υπόλοιπο χρεωστικό - αυτό που εμφανίζεται στον ισολογισμό ως χρεωστικό.
				if (importedFromExcel[i][12] != null){
					temp = importedFromExcel[i][12].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(10);
					}
					l = temp.length();
					temp = Utils.makeZeros(10 - l) + temp;
				} else {
					temp = Utils.makeZeros(10);
				}
				
				line3 += temp;							
			
				// Υπόλοιπο πιστωτικό - αυτό που εμφανίζεται στον ισολογισμό ως πιστωτικό.
				if (importedFromExcel[i][13] != null){
					temp = importedFromExcel[i][13].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(9);
					}
					// Width 9 here; the coefficient that follows takes 8 and the three percentage
					// fields 4 each.
					l = temp.length();
					temp = Utils.makeZeros(9 - l) + temp;
				} else {
					temp = Utils.makeZeros(9);
				}
				
				line3 += temp;			
			
				// Συντελεστής ΥΚΕΗ εργατικής απασχόλησης.
				if (importedFromExcel[i][14] != null){
					temp = importedFromExcel[i][14].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(8);
					}
					l = temp.length();
					temp = Utils.makeZeros(8 - l) + temp;
				} else {
					temp = Utils.makeZeros(8);
				}
				
				line3 += temp;	
				
				// Ποσοστό % ΠΔ382/ΕΠΕ εργατικής απασχόλησης.
				if (importedFromExcel[i][15] != null){
					temp = importedFromExcel[i][15].trim();
					if (temp != null){
						temp = Utils.substituteString(Utils.substituteString(temp, ".", ""), ",", "");						
					} else {
						temp = Utils.makeZeros(4);
					}
					l = temp.length();
					temp = Utils.makeZeros(4 - l) + temp;
				} else {
					temp = Utils.makeZeros(4);
				}
				
				line3 += temp;			
				
				// Ποσοστό % ΠΔ382/ΕΠΕ επενδυτικής απασχόλησης.
				if (importedFromExcel[i][16] != null){
					// Example: 12,5 becomes 125 and then 0125.
					temp = Utils.substituteString(Utils.substituteString(importedFromExcel[i][16].trim(), ".", ""), ",", "");
					if (temp == null){
						temp = Utils.makeZeros(4);
					}
					l = temp.length();
					temp = Utils.makeZeros(4 - l) + temp;
				} else {
					temp = Utils.makeZeros(4);
				}
				
				line3 += temp;			
				
				// Χώρισμα με ένα /
				line3 += "/";
				
				
				// Ποσοστό % ΠΔ382/ΕΠΕ ερευνητικής απασχόλησης.
				if (importedFromExcel[i][17] != null){
					temp = Utils.substituteString(Utils.substituteString(importedFromExcel[i][17].trim(), ".", ""), ",", "");
					if (temp == null){
						temp = Utils.makeZeros(4);
					}
					l = temp.length();
					temp = Utils.makeZeros(4 - l) + temp;
				} else {
					temp = Utils.makeZeros(4);
				}
				
				line3 += temp;			
				
				// Τέλος γραμμής με CRLF.
				line3 += "\r\n";
				// An IOException from this write is caught below like any build error, and
				// makeFmyFile then returns false.
				out.write(line3);
			}		
		} catch (Exception e){
			// Rows already passed to out stay there, so after a failure the file can hold only
			// part of the type 3 records; the caller still closes it.
			e.printStackTrace();
			return "Not done";
		}
		// Only the final record comes back; the caller uses it just to test for the "Not done"
		// marker.
		return line3;
	}
	
}

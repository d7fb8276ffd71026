package gr.quasario.salcert.fmyexceltofile.util;

/**
 * 
 * Βοηθητικές μέθοδοι για τη στοίχιση των πεδίων και τους ελέγχους ΑΦΜ, ΑΜΚΑ και ακεραίων.
 *
 */
public class Utils {
	/**
	 * Αντικαθιστά κάθε εμφάνιση του find με το replace, κατά γράμμα (όχι ως pattern).
	 */
	public static String substituteString(String text, String find, String replace){
		return text.replace(find, replace);
	}

	/**
	 * n κενά, ή "" όταν το n είναι 0 ή αρνητικό (τιμή μεγαλύτερη από το πλάτος του πεδίου).
	 */
	public static String makeSpaces(int n){
		return " ".repeat(Math.max(n, 0));
	}

	/**
	 * n μηδενικά, ή "" όταν το n είναι 0 ή αρνητικό.
	 */
	public static String makeZeros(int n){
		return "0".repeat(Math.max(n, 0));
	}

	/**
	 * Ο ΑΦΜ έχει ακριβώς 9 ψηφία. Το 9ο είναι το άθροισμα των 8 πρώτων, το καθένα επί 2 στη
	 * δύναμη (8 - θέση του), mod 11 mod 10.
	 */
	public static boolean checkAFM(String afm){
		if (!afm.matches("[0-9]{9}")){
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 8; i++){
			sum += (afm.charAt(i) - '0') << (8 - i);
		}
		return sum % 11 % 10 == afm.charAt(8) - '0';
	}

	/**
	 * Ο ΑΜΚΑ έχει ακριβώς 11 ψηφία. Το τελευταίο είναι ψηφίο ελέγχου Luhn των 10 πρώτων.
	 */
	public static boolean checkAMKA(String amka){
		if (!amka.matches("[0-9]{11}")){
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 11; i++){
			// Από δεξιά, κάθε δεύτερο ψηφίο διπλασιάζεται.
			int d = amka.charAt(10 - i) - '0';
			if (i % 2 == 1){
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/**
	 * True αν το κείμενο είναι ακέραιος αριθμός.
	 */
	public static boolean checkInt(String text){
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e){
			return false;
		}
	}
}

/*
 * Holds a declarant's identity and address as plain String fields, each read and written through
 * its own getter and setter. Setters store the value unchanged, with no validation, trimming or
 * defaults, so any field not yet set stays null.
 */
package gr.quasario.salcert.fmyexceltofile.util;

/**
 * 
 * Τα γενικά στοιχεία του δηλούντος, για τις εγγραφές τύπου 0 και 1.
 *
 */
public class GeneralData {
	/**
	 * Utils.checkAFM accepts only a nine-digit string whose last digit equals the weighted sum of
	 * the first eight, mod 11 mod 10.
	 */
	private String afm;
	private String antikeimeno;
	private String city;
	private String etos;
	private String lastName;
	private String firstName;
	// "<!---!>" για νομικό πρόσωπο: τότε το lastName είναι η επωνυμία.
	private String fatherName;
	private String num;
	private String street;
	private String tk;

	public String getAfm() {
		return afm;
	}

	/**
	 * The value is stored as given, so checks such as Utils.checkAFM have to run before this call.
	 */
	public void setAfm(String afm) {
		this.afm = afm;
	}

	public String getAntikeimeno() {
		return antikeimeno;
	}

	public void setAntikeimeno(String antikeimeno) {
		this.antikeimeno = antikeimeno;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEtos() {
		return etos;
	}

	public void setEtos(String etos) {
		this.etos = etos;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTk() {
		return tk;
	}

	public void setTk(String tk) {
		this.tk = tk;
	}
}

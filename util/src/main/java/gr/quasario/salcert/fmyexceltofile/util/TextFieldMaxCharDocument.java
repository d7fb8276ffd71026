package gr.quasario.salcert.fmyexceltofile.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * Έγγραφο πεδίου κειμένου που δέχεται έως max χαρακτήρες.
 *
 */
public class TextFieldMaxCharDocument extends PlainDocument {
	private final int max;

	public TextFieldMaxCharDocument(int max){
		this.max = max;
	}

	/**
	 * Μια εισαγωγή που θα ξεπερνούσε τους max χαρακτήρες απορρίπτεται ολόκληρη.
	 */
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str != null && getLength() + str.length() <= max){
			super.insertString(offs, str, a);
		}
	}
}

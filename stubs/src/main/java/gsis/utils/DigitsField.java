package gsis.utils;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Stand-in, not the tax authority's code: the common part of AfmField, EtosField and TKField,
 * a text field that takes digits only, up to a fixed count. An insert that isn't all digits, or
 * would go past the count, is refused whole.
 */
class DigitsField extends JTextField {

    DigitsField(final int digits) {
        setDocument(new PlainDocument() {
            @Override
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str != null && str.matches("[0-9]*") && getLength() + str.length() <= digits) {
                    super.insertString(offs, str, a);
                }
            }
        });
    }
}

package gsis.utils;

/**
 * Stand-in, not the tax authority's code: the AFM (ΑΦΜ) input field, up to 9 digits.
 */
public class AfmField extends DigitsField {

    public AfmField() {
        super(9);
    }
}

package gsis.utils;

/**
 * Stand-in, not the tax authority's code: the postcode input field, up to 5 digits.
 */
public class TKField extends DigitsField {

    public TKField() {
        super(5);
    }
}

package gsis.utils;

/**
 * Stand-in, not the tax authority's code: the year input field, up to 4 digits.
 */
public class EtosField extends DigitsField {

    public EtosField() {
        super(4);
    }
}

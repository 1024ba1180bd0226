/*
 * Read-only record of one Cotes entry: an id, an English label, and a value kept as a String
 * rather than a number.
 */
package cytetra.worldwide.derby.models;

public class Cotes {
    private int id;
    private String coteLabelEn;
    private String value;

    public int getId() {
        return id;
    }

    public String getCoteLabelEn() {
        return coteLabelEn;
    }

    public String getValue() {
        return value;
    }
}

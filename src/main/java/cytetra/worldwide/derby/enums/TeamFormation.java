/*
 * Lists the allowed team formations, each keyed by its dashed text such as "4-4-2", and converts
 * that text back to a constant.
 */
package cytetra.worldwide.derby.enums;

public enum TeamFormation {
    FORMATION_3_4_3("3-4-3"),
    FORMATION_3_5_2("3-5-2"),
    FORMATION_4_4_2("4-4-2"),
    FORMATION_4_3_3("4-3-3"),
    FORMATION_4_5_1("4-5-1"),
    FORMATION_5_3_2("5-3-2"),
    FORMATION_5_4_1("5-4-1");


    private String value;

    TeamFormation(String i) {
        this.value = i;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match; unlike the other enum lookups, an unknown or null text falls
     * back to FORMATION_4_4_2 instead of returning null.
     */
    public static TeamFormation fromValue(String formation) {
        for (int i = 0; i < TeamFormation.values().length; i++) {
            if (TeamFormation.values()[i].value.equals(formation))
                return TeamFormation.values()[i];
        }
        return FORMATION_4_4_2;
    }
}

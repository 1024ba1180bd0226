/*
 * Maps each kind of match event to its integer code, and fromValue turns a code back into a
 * constant.
 */
package cytetra.worldwide.derby.enums;

public enum ActionType {

    BUT_MARQUE(1),
    BUT_ENCAISSE(2),
    PENALTY_ENCAISSE(3),
    PENALTY_MARQUE(4),
    PASSE_DECISIVE(5),
    BUT_CONTRE_SON_CAMP(6),
    TACLE(7),
    CARTON_JAUNE(8),
    CARTON_ROUGE(9),
    MISSED_PENALTY(10),
    SUBSTITUTION(17);

    private int value;

    ActionType(int i) {
        this.value = i;
    }

    public int intValue() {
        return value;
    }

    /**
     * Linear search over all constants; an unknown code such as 11 returns null, because the codes
     * jump from 10 to 17.
     */
    public static ActionType fromValue(int action) {
        for (int i = 0; i < ActionType.values().length; i++) {
            if (ActionType.values()[i].value == action)
                return ActionType.values()[i];
        }
        return null;
    }

}

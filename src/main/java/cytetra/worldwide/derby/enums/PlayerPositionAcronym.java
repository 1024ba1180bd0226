/*
 * One-letter position constants G, D, M and A, using the same codes 1 to 4 as PlayerPosition, so
 * one integer selects the matching entry in both enums.
 */
package cytetra.worldwide.derby.enums;

public enum PlayerPositionAcronym {

    G(1),
    D(2),
    M(3),
    A (4);

    private int value;

    PlayerPositionAcronym(int i) {
        this.value = i;
    }

    public int intValue() {
        return value;
    }

    /**
     * For example, 3 gives M; any code outside 1..4 gives null.
     */
    public static PlayerPositionAcronym fromValue(int position) {
        for (int i =0; i<PlayerPositionAcronym.values().length; i++){
            if (PlayerPositionAcronym.values()[i].value == position)
                return PlayerPositionAcronym.values()[i];
        }
        return null;
    }
}

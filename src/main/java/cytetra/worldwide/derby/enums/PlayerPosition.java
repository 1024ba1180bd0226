/*
 * Pairs each player position with a code from 1 to 4 and looks a constant up by its code.
 */
package cytetra.worldwide.derby.enums;

public enum PlayerPosition {

    Goalkeeper(1),
    Defender(2),
    Midfielder(3),
    Attacker (4);

    private int value;

    PlayerPosition(int i) {
        this.value = i;
    }

    public int intValue() {
        return value;
    }

    /**
     * Returns null for any code outside 1..4, so callers must handle null before switching on the
     * result.
     */
    public static PlayerPosition fromValue(int position) {
        for (int i =0; i<PlayerPosition.values().length; i++){
            if (PlayerPosition.values()[i].value == position)
                return PlayerPosition.values()[i];
        }
        return null;
    }
}

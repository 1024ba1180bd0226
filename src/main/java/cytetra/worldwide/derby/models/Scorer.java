/*
 * Pairs a Player with an int number, which is 0 when none is given.
 */
package cytetra.worldwide.derby.models;

public class Scorer {
    private Player player;
    private int number;

    public Player getPlayer() {
        return player;
    }

    public int getNumber() {
        return number;
    }
}

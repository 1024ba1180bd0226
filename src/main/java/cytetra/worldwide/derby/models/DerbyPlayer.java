/*
 * One player's slot in a DerbyTeam: a shirt number, a captain flag and the underlying Player.
 */
package cytetra.worldwide.derby.models;

public class DerbyPlayer {
    /**
     * A Long, unlike the String id of Player.
     */
    private Long id;
    private int number;
    private boolean captain;
    private Player player;

    public Long getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public boolean isCaptain() {
        return captain;
    }

    public Player getPlayer() {
        return player;
    }
}

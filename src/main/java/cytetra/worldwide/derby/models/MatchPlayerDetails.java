/*
 * A MatchPlayer that also carries the DerbyMatch it belongs to.
 */
package cytetra.worldwide.derby.models;

public class MatchPlayerDetails extends MatchPlayer {

    private DerbyMatch match;

    public DerbyMatch getMatch() {
        return match;
    }

    public void setMatch(DerbyMatch match) {
        this.match = match;
    }

}

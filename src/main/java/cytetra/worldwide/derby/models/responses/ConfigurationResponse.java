/*
 * Start-up configuration: the leagues, maps of teams and players, ads, and interstitials.
 * AdScreenActivity cycles through the interstitials once they are held in C.interstitials.
 */
package cytetra.worldwide.derby.models.responses;

import cytetra.worldwide.derby.models.DerbyAd;
import cytetra.worldwide.derby.models.DerbyInterstitial;
import cytetra.worldwide.derby.models.League;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.Team;

import java.util.List;
import java.util.Map;

public class ConfigurationResponse {
    private List<League> leagues;
    // Keyed by league id
    private Map<Integer, List<Team>> teams;
    /**
     * The keys are Integer, so lookups need a boxed Integer; a Long key such as 3L never equals
     * Integer 3 and finds nothing.
     */
    private Map<Integer, List<Player>> players;
    private List<DerbyAd> ads;
    private List<DerbyInterstitial> interstitials;

    public List<League> getLeagues() {
        return leagues;
    }

    public Map<Integer, List<Team>> getTeams() {
        return teams;
    }

    public Map<Integer, List<Player>> getPlayers() {
        return players;
    }

    public List<DerbyAd> getAds() {
        return ads;
    }

    public List<DerbyInterstitial> getInterstitials() {
        return interstitials;
    }
}

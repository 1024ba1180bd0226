/*
 * Holds the process-wide static state shared across the app: API base URLs, the auth token, cached
 * leagues, teams, players and ads, the user's profile and the current league and team selection.
 * Teams and players are cached per league id, and the lookup methods read those maps directly, so
 * the maps have to be filled before the lookups are called.
 */
package cytetra.worldwide.derby.models;

import cytetra.worldwide.derby.enums.PlayerPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class C {

    public final static String TAG = "DFM";

    /**
     * Not final, so it can be changed at runtime, but RetrofitClientInstance reads it only when it
     * first builds its cached client.
     */
    public static String BASE_URL = "http://api-server.example:8080/api/";

    public static String NEWS_BASE_URL = "http://sports-site.example";

    public static String token;

    public static List<Integer> adPossibilities;

    public static List<League> leagues;

    public static List<DerbyAd> ads;
    public static List<DerbyInterstitial> interstitials;


    /**
     * Keyed by league id; each value holds that league's teams or players.
     */
    public static Map<Integer, List<Team>> allTeams;
    public static Map<Integer, List<Player>> allPlayers;

    public static UserProfile myProfile;
    public static League selectedLeague;
    public static DerbyTeam selectedTeam;


    //Return the team name
    public static String getTeamName(Integer leagueId, Integer id, String language) {
        if (allTeams != null && allTeams.get(leagueId) != null) {
            List<Team> leagueTeams = allTeams.get(leagueId);
            for (Team team : leagueTeams) {
                // Integer.equals compares values, so ids above 127 still match, which == on boxed
                // Integers would not guarantee.
                if (team.getId().equals(id)) {
                    if (language.equals("ar"))
                        return team.getNameAr();
                    return team.getName();
                }
            }
        }
        return null;
    }

    //Return the team logo
    public static String getTeamLogo(Integer leagueId, Integer id) {
        if (allTeams != null && allTeams.get(leagueId) != null) {
            List<Team> leagueTeams = allTeams.get(leagueId);
            for (Team team : leagueTeams) {
                if (team.getId().equals(id)) {
                    return team.getLogo();
                }
            }
        }
        return null;
    }

    /**
     * A null position means any position and a teamId of 0 means any team; for example (1, 0,
     * Goalkeeper) returns every goalkeeper in league 1. allPlayers and the league's list must
     * already be set, because there is no null check here.
     */
    public static ArrayList<Player> playersByTeamByPosition(Integer leagueId, Integer teamId, PlayerPosition position) {
        ArrayList<Player> players = new ArrayList<>();
        for (int i = 0; i < C.allPlayers.get(leagueId).size(); i++) {
            if ((position == null || C.allPlayers.get(leagueId).get(i).getPosition() == position) && (teamId == 0 || C.allPlayers.get(leagueId).get(i).getTeam().getId().equals(teamId)))
                players.add(C.allPlayers.get(leagueId).get(i));
        }
        return players;
    }

    /**
     * Rebuilds the list on every call, replacing the static field, and always returns [0, 4, 9].
     */
    public static List<Integer> getAdPossibilities() {
        adPossibilities = new ArrayList<>();
        adPossibilities.add(0);
        adPossibilities.add(4);
        adPossibilities.add(9);
        return adPossibilities;
    }


    //Return the journee of the CURRENT week
    public static Journee getCurrentWeek(League selectedLeague) {
        // If several weeks are current and unfinished, the last one in list order wins; returns
        // null when none matches.
        Journee currentWeek = null;
        for (Journee week : selectedLeague.getJournees()) {
            if (week.isCurrent() && week.getIsFinished() == 0) {
                currentWeek = week;
            }
        }
        return currentWeek;
    }
    
    //Return the index of the last finished journee, taken from its number
    public static int getLastFinishedWeekIndex(League selectedLeague) {
        // Takes the last finished week in list order, strips the "Regular Season - " prefix and
        // subtracts one, so "Regular Season - 12" gives index 11. Returns 0 when no week is
        // finished, the same as when week 1 is the last finished one; text that is not an integer
        // after stripping makes parseInt throw.
        int pos = 0;
        for (Journee week : selectedLeague.getJournees()) {
            if (week.getIsFinished() == 1) {
                pos = Integer.parseInt(week.getNumber().replace("Regular Season - ", "")) - 1;
            }
        }
        return pos;
    }




}

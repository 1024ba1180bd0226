package cytetra.worldwide.derby.models;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

public class UserProfile {
    private Integer id;
    private String username;
    private String firstName;
    private String lastName;
    private List<DerbyTeam> teams;
    private List<UserBalance> balances;
    private List<Team> favoriteTeams;

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public List<DerbyTeam> getTeams() {
        return teams;
    }

    public List<UserBalance> getBalances() {
        return balances;
    }

    public String getFullName() {
        return firstName + " " + lastName;
    }

    // The user's team in the given league, null when he has none there
    public DerbyTeam getTeamByLeague(Integer leagueId) {
        if (teams != null) {
            for (DerbyTeam team : teams) {
                if (team.getTeam() != null && team.getTeam().getLeagueId() != null
                        && team.getTeam().getLeagueId().equals(leagueId)) {
                    return team;
                }
            }
        }
        return null;
    }

    // The user's favourite club in the given league, null when he has none there
    public Team getFavoriteTeamByLeague(Integer leagueId) {
        if (favoriteTeams != null) {
            for (Team team : favoriteTeams) {
                if (team.getLeagueId() != null && team.getLeagueId().equals(leagueId)) {
                    return team;
                }
            }
        }
        return null;
    }

    // Points of the user's team in the given league, 0 when he has no team there
    public Double getPointsByLeague(Integer leagueId) {
        DerbyTeam team = getTeamByLeague(leagueId);
        if (team != null && team.getPoints() != null) {
            return team.getPoints();
        }
        return 0.0;
    }

    // Balance of the user in the given league, 0 when none is known
    public BigDecimal getBalanceByLeague(Integer leagueId) {
        if (balances != null) {
            for (UserBalance balance : balances) {
                if (balance.getLeague() != null && balance.getLeague().getId() != null
                        && balance.getLeague().getId().equals(leagueId) && balance.getBalance() != null) {
                    return balance.getBalance();
                }
            }
        }
        return BigDecimal.ZERO;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

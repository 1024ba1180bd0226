// Stand-in for the app's backend: the JSON shapes shared by the stand-in server's handlers (key names and types
// as in the wire contract: Team, League, Journee, Player, DerbyPlayer, DerbyTeam, UserProfile, UserRank,
// DerbyMatch, Referee), built with Gson's JsonObject from the store's records and derived values.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class Wire {

    private final Store store;

    Wire(Store store) {
        this.store = store;
    }

    /** java.util.Date as the app's Gson reads it: "yyyy-MM-dd'T'HH:mm:ss+0000" (UTC). */
    static String isoDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+0000'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    /** Journee.startDate: "yyyy-MM-dd HH:mm:ss" in the server's default time zone (the app parses it in its own). */
    static String localDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    static String dayDate(long time) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(time));
    }

    /** Tenths as a decimal number (BigDecimal on the app side), e.g. 835 -> 83.5. */
    static BigDecimal money(int tenths) {
        return BigDecimal.valueOf(tenths, 1);
    }

    static String positionName(char pos) {
        switch (pos) {
            case 'G': return "Goalkeeper";
            case 'D': return "Defender";
            case 'M': return "Midfielder";
            default: return "Attacker";
        }
    }

    JsonObject team(Store.Team t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("nameAr", t.nameAr);
        o.addProperty("logo", t.logo);
        o.addProperty("leagueId", t.leagueId);
        return o;
    }

    JsonObject journee(Store.Journee j) {
        Store.Journee current = store.current(j.league);
        JsonObject o = new JsonObject();
        o.addProperty("id", j.id);
        o.addProperty("number", "Regular Season - " + j.number);
        o.addProperty("current", j == current);
        o.addProperty("isFinished", store.finished(j) ? 1 : 0);
        o.addProperty("startDate", localDate(store.startDate(j)));
        return o;
    }

    JsonObject league(Store.League l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("name", l.name);
        o.addProperty("nameAr", l.nameAr);
        o.addProperty("logo", l.logo);
        JsonArray js = new JsonArray();
        for (Store.Journee j : l.journees) {
            js.add(journee(j));
        }
        o.add("journees", js);
        return o;
    }

    JsonObject player(Store.Player p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("nameAr", p.nameAr);
        o.addProperty("position", positionName(p.pos));
        o.add("team", team(p.team));
        o.addProperty("price", store.currentPrice(p) / 10.0);
        o.addProperty("number", p.number);
        o.addProperty("photo", store.baseUrl + "img/players/" + p.id + ".png");
        o.addProperty("height", p.height);
        o.addProperty("weight", p.weight);
        o.addProperty("birthdate", p.birthdate);
        o.addProperty("country", p.country);
        return o;
    }

    JsonObject derbyTeam(Store.FTeam ft) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ft.id);
        o.add("team", team(ft.favorite));
        o.addProperty("formation", ft.formation);
        JsonArray ps = new JsonArray();
        for (Store.Slot s : ft.slots) {
            JsonObject dp = new JsonObject();
            dp.addProperty("id", s.id);
            dp.addProperty("number", s.number);
            dp.addProperty("captain", s.captain);
            dp.add("player", player(s.player));
            ps.add(dp);
        }
        o.add("players", ps);
        o.addProperty("points", (double) store.teamTotal(ft));
        return o;
    }

    JsonObject userProfile(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        JsonArray teams = new JsonArray();
        JsonArray balances = new JsonArray();
        for (Store.FTeam ft : store.teamsOf(u)) {
            teams.add(derbyTeam(ft));
            JsonObject b = new JsonObject();
            b.add("league", league(ft.league));
            b.addProperty("balance", money(store.balance(u, ft.league)));
            balances.add(b);
        }
        o.add("teams", teams);
        o.add("balances", balances);
        JsonArray favs = new JsonArray();
        for (Store.Team t : u.favorites) {
            favs.add(team(t));
        }
        o.add("favoriteTeams", favs);
        return o;
    }

    JsonObject userRank(Store.FTeam ft, int points) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ft.user.id);
        o.addProperty("username", ft.user.username);
        o.addProperty("points", (double) points);
        o.add("favoriteTeam", team(ft.favorite));
        return o;
    }

    JsonObject referee(Store.Referee r) {
        int[] c = store.refereeCounts(r);
        JsonObject o = new JsonObject();
        o.addProperty("refereeId", r.id);
        o.addProperty("nameEn", r.nameEn);
        o.addProperty("nameAr", r.nameAr);
        o.addProperty("photo", r.photo);
        o.addProperty("matchs", c[0]);
        o.addProperty("goals", c[1]);
        o.addProperty("derbyGrade", store.refereeGrade(r));
        return o;
    }

    JsonObject match(Store.Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.add("teamA", team(m.a));
        o.add("teamB", team(m.b));
        o.addProperty("teamAGoals", store.score(m, m.a));
        o.addProperty("teamBGoals", store.score(m, m.b));
        o.addProperty("matchDateTime", isoDate(m.kickoff));
        o.add("journee", journee(m.journee));
        o.addProperty("elapsed", store.elapsed(m));
        o.addProperty("status", store.status(m));
        o.addProperty("stadium", m.a.stadium);
        if (m.referee != null) {
            o.add("arbitre", referee(m.referee));
        }
        o.addProperty("arbitreRate", m.played ? m.rate : 0.0);
        o.addProperty("homeFormation", m.a.formation);
        o.addProperty("awayFormation", m.b.formation);
        return o;
    }

    JsonArray matches(List<Store.Match> list) {
        JsonArray a = new JsonArray();
        for (Store.Match m : list) {
            a.add(match(m));
        }
        return a;
    }

    JsonArray players(List<Store.Player> list) {
        JsonArray a = new JsonArray();
        for (Store.Player p : list) {
            a.add(player(p));
        }
        return a;
    }
}

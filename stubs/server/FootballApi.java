// Stand-in for the app's backend: football endpoints of the stand-in server (configuration, matches and their
// pages, pronostics, standings, scorers, user rankings).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

final class FootballApi {

    /** Event codes the app's timeline can draw; the others (assists, tackles...) only feed the scoring. */
    private static final Set<Integer> TIMELINE_CODES = Set.of(1, 4, 6, 8, 9, 10, 17);

    private final Store store;
    private final Wire wire;

    private FootballApi(Store store) {
        this.store = store;
        this.wire = new Wire(store);
    }

    static void register(StandInServer server, Store store) {
        FootballApi api = new FootballApi(store);
        server.route("GET", "/api/GetConfiguration", false, api::configuration);
        server.route("GET", "/api/LeagueMatchs/*", false, req -> api.wire.matches(api.league(req).matches));
        server.route("POST", "/api/TeamsForme", false, api::teamsForme);
        server.route("POST", "/api/HeadToHead", false, api::headToHead);
        server.route("GET", "/api/MatchEvents/*", false, api::matchEvents);
        server.route("GET", "/api/MatchPlayers/*", false, api::matchPlayers);
        server.route("GET", "/api/MatchPronos/*", false, api::matchPronos);
        server.route("PUT", "/api/MatchPronos/answer", false, api::pronoAnswer);
        server.route("GET", "/api/TeamRankingByLeague/*", false, req -> api.standings(api.league(req)));
        server.route("GET", "/api/PlayersStatsByLeague/*", false, req -> api.scorers(api.league(req)));
        server.route("GET", "/api/UsersList/*", true, api::usersList);
        server.route("GET", "/api/TeamsRankingByWeekId/*", true, api::usersByJournee);
        server.route("GET", "/api/UsersRankingByTeamId/*", true, api::usersByTeam);
    }

    // ---------------------------------------------------------------------------------------------
    // Lookups

    private Store.League league(Request req) {
        Store.League l = store.leagues.get(req.intParam(0));
        if (l == null) {
            throw new ApiError(404, "Championnat introuvable");
        }
        return l;
    }

    private Store.Team team(Request req) {
        Store.Team t = store.teams.get(req.intParam(0));
        if (t == null) {
            throw new ApiError(404, "Équipe introuvable");
        }
        return t;
    }

    private Store.Match match(Request req) {
        Store.Match m = store.matches.get(req.intParam(0));
        if (m == null) {
            throw new ApiError(404, "Match introuvable");
        }
        return m;
    }

    private List<Store.Match> matchesOf(Predicate<Store.Match> filter) {
        List<Store.Match> out = new ArrayList<>();
        for (Store.Match m : store.matches.values()) {
            if (filter.test(m)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((Store.Match m) -> m.kickoff).thenComparingInt(m -> m.id));
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // Configuration

    /** GET GetConfiguration: leagues with journees, clubs and players per league id, ads, interstitials. */
    private JsonElement configuration(Request req) {
        JsonArray leagues = new JsonArray();
        JsonObject teams = new JsonObject();
        JsonObject players = new JsonObject();
        for (Store.League l : store.leagues.values()) {
            leagues.add(wire.league(l));
            JsonArray ts = new JsonArray();
            List<Store.Player> ps = new ArrayList<>();
            for (Store.Team t : l.teams) {
                ts.add(wire.team(t));
                ps.addAll(t.roster);
            }
            // Mercato order: total fantasy points, then current price, both descending.
            ps.sort(Comparator.comparingInt((Store.Player p) -> -store.totalPoints(p))
                    .thenComparingInt(p -> -store.currentPrice(p)).thenComparing(p -> p.id));
            teams.add(String.valueOf(l.id), ts);
            players.add(String.valueOf(l.id), wire.players(ps));
        }
        JsonObject o = new JsonObject();
        o.add("leagues", leagues);
        o.add("teams", teams);
        o.add("players", players);
        o.add("ads", store.ads.deepCopy());
        o.add("interstitials", store.interstitials.deepCopy());
        return o;
    }

    // ---------------------------------------------------------------------------------------------
    // Match pages

    private int[] pair(Request req) {
        JsonObject b = req.json();
        Integer a = SquadApi.integer(b, "teamA");
        Integer bb = SquadApi.integer(b, "teamB");
        if (a == null || bb == null || !store.teams.containsKey(a) || !store.teams.containsKey(bb)) {
            throw new ApiError(404, "Équipe introuvable");
        }
        return new int[]{a, bb};
    }

    private List<Store.Match> finishedOf(Predicate<Store.Match> filter) {
        List<Store.Match> l = matchesOf(m -> m.played && m.kickoff <= store.now() && filter.test(m));
        l.sort(Comparator.comparingLong((Store.Match m) -> m.kickoff).reversed());
        return l;
    }

    /** POST TeamsForme {teamA, teamB}: each club's last five finished matches, newest first. */
    private JsonElement teamsForme(Request req) {
        int[] ids = pair(req);
        JsonObject o = new JsonObject();
        String[] keys = {"teamAResults", "teamBResults"};
        for (int i = 0; i < 2; i++) {
            int id = ids[i];
            List<Store.Match> l = finishedOf(m -> m.a.id == id || m.b.id == id);
            o.add(keys[i], wire.matches(l.subList(0, Math.min(5, l.size()))));
        }
        return o;
    }

    /** POST HeadToHead {teamA, teamB}: their finished meetings either way round, newest first. */
    private JsonElement headToHead(Request req) {
        int[] ids = pair(req);
        return wire.matches(finishedOf(m -> (m.a.id == ids[0] && m.b.id == ids[1]) || (m.a.id == ids[1] && m.b.id == ids[0])));
    }

    /** GET MatchEvents/{matchId}: timeline events (codes 1, 4, 6, 8, 9, 10, 17) by half then minute. */
    private JsonElement matchEvents(Request req) {
        Store.Match m = match(req);
        JsonArray a = new JsonArray();
        if (!store.started(m)) {
            return a;
        }
        for (Store.Ev ev : m.events) {
            if (!TIMELINE_CODES.contains(ev.code)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("playerId", ev.by.id);
            o.addProperty("time", ev.minute);
            o.add("team", wire.team(Store.creditedTeam(m, ev)));
            o.addProperty("actionType", ev.code);
            o.addProperty("whichHalf", ev.minute <= 45 ? 1 : 2);
            o.addProperty("actionByPlayerId", ev.by.id);
            o.addProperty("actionOnPlayerId", ev.on == null ? null : ev.on.id);
            o.addProperty("actionByPlayer", ev.by.name);
            o.addProperty("actionOnPlayer", ev.on == null ? null : ev.on.name);
            a.add(o);
        }
        return a;
    }

    private JsonObject matchPlayer(Store.PStat s) {
        JsonObject o = new JsonObject();
        o.addProperty("player", s.player.name);
        o.addProperty("teamId", s.player.team.id);
        o.addProperty("substitute", !s.starter);
        o.addProperty("rate", s.rate);
        return o;
    }

    /** GET MatchPlayers/{matchId}: both line-ups (11 starters G, D, M, A, then the bench); [] before kick-off. */
    private JsonElement matchPlayers(Request req) {
        Store.Match m = match(req);
        JsonArray a = new JsonArray();
        if (!store.started(m)) {
            return a;
        }
        Map<String, Store.PStat> stats = store.stats(m);
        for (Store.Team t : List.of(m.a, m.b)) {
            for (List<Store.Player> part : Store.lineup(t)) {
                for (Store.Player p : part) {
                    a.add(matchPlayer(stats.get(p.id)));
                }
            }
        }
        return a;
    }

    /** GET MatchPronos/{matchId}: questions with three odds and one Stat per cote (answer counts). */
    private JsonElement matchPronos(Request req) {
        Store.Match m = match(req);
        JsonArray a = new JsonArray();
        for (int q = 0; q < m.odds.length && q < store.pronoQuestions.size(); q++) {
            JsonObject tpl = store.pronoQuestions.get(q);
            int pronoId = m.id * 10 + q + 1;
            JsonObject o = new JsonObject();
            o.addProperty("id", pronoId);
            o.addProperty("descriptionEn", tpl.get("descriptionEn").getAsString());
            JsonArray cotes = new JsonArray();
            JsonArray stats = new JsonArray();
            JsonArray labels = tpl.getAsJsonArray("labels");
            for (int k = 0; k < m.odds[q].length; k++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", pronoId * 10 + k + 1);
                c.addProperty("coteLabelEn", labels.get(k).getAsString().replace("{A}", m.a.name).replace("{B}", m.b.name));
                c.addProperty("value", String.format(Locale.US, "%.2f", m.odds[q][k]));
                cotes.add(c);
                JsonObject s = new JsonObject();
                s.addProperty("answerId", pronoId * 10 + k + 1);
                s.addProperty("number", m.answers[q][k]);
                stats.add(s);
            }
            o.add("cotes", cotes);
            o.add("stats", stats);
            a.add(o);
        }
        return a;
    }

    private static Integer firstInt(JsonObject b, String... keys) {
        for (String k : keys) {
            Integer v = SquadApi.integer(b, k);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * PUT MatchPronos/answer {pronoId, answerId}: counts the answer until kick-off (204). There is no token, so
     * one answer per question is kept per client address: a new answer replaces the previous one.
     */
    private JsonElement pronoAnswer(Request req) {
        JsonObject b = req.json();
        Integer pronoId = firstInt(b, "pronoId", "questionId", "prono", "id");
        Integer answerId = firstInt(b, "answerId", "coteId", "cote", "responseId");
        if (pronoId == null || answerId == null) {
            throw new ApiError(400, "Pronostic ou réponse manquant");
        }
        Store.Match m = store.matches.get(pronoId / 10);
        int q = pronoId % 10 - 1;
        if (m == null || q < 0 || q >= m.odds.length || q >= store.pronoQuestions.size()) {
            throw new ApiError(404, "Pronostic introuvable");
        }
        int k = answerId - pronoId * 10 - 1;
        if (answerId / 10 != pronoId || k < 0 || k >= m.odds[q].length) {
            throw new ApiError(400, "Cette réponse ne correspond pas à ce pronostic");
        }
        if (store.started(m)) {
            throw new ApiError(409, "Les pronostics sont fermés : le match a commencé");
        }
        String key = req.clientAddress + "/" + pronoId;
        int[] previous = m.answersByClient.put(key, new int[]{q, k});
        if (previous != null) {
            m.answers[previous[0]][previous[1]]--;
        }
        m.answers[q][k]++;
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Standings and statistics

    private static final class Row {
        final Store.Team team;
        int played, won, drawn, goalsFor, goalsAgainst;

        Row(Store.Team team) {
            this.team = team;
        }

        int points() {
            return 3 * won + drawn;
        }
    }

    private List<Row> table(Store.League l) {
        Map<Store.Team, Row> rows = new LinkedHashMap<>();
        for (Store.Team t : l.teams) {
            rows.put(t, new Row(t));
        }
        for (Store.Match m : l.matches) {
            if (!m.played) {
                continue;
            }
            int ga = store.goals(m, m.a);
            int gb = store.goals(m, m.b);
            for (Row r : List.of(rows.get(m.a), rows.get(m.b))) {
                int f = r.team == m.a ? ga : gb;
                int c = r.team == m.a ? gb : ga;
                r.played++;
                r.goalsFor += f;
                r.goalsAgainst += c;
                if (f > c) {
                    r.won++;
                } else if (f == c) {
                    r.drawn++;
                }
            }
        }
        List<Row> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingInt((Row r) -> -r.points())
                .thenComparingInt(r -> -(r.goalsFor - r.goalsAgainst))
                .thenComparingInt(r -> -r.goalsFor)
                .thenComparing(r -> r.team.name));
        return list;
    }

    /** TeamRank list: rank, played, diff, points as strings. */
    private JsonArray standings(Store.League l) {
        JsonArray a = new JsonArray();
        int rank = 1;
        for (Row r : table(l)) {
            JsonObject o = new JsonObject();
            o.addProperty("rank", String.valueOf(rank++));
            o.add("team", wire.team(r.team));
            o.addProperty("played", String.valueOf(r.played));
            o.addProperty("diff", String.valueOf(r.goalsFor - r.goalsAgainst));
            o.addProperty("points", String.valueOf(r.points()));
            a.add(o);
        }
        return a;
    }

    private JsonArray ranking(Map<Store.Player, Integer> counts) {
        List<Map.Entry<Store.Player, Integer>> list = new ArrayList<>();
        for (Map.Entry<Store.Player, Integer> e : counts.entrySet()) {
            if (e.getValue() > 0) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingInt((Map.Entry<Store.Player, Integer> e) -> -e.getValue())
                .thenComparing(e -> e.getKey().name));
        JsonArray a = new JsonArray();
        for (Map.Entry<Store.Player, Integer> e : list) {
            JsonObject o = new JsonObject();
            o.add("player", wire.player(e.getKey()));
            o.addProperty("number", e.getValue());
            a.add(o);
        }
        return a;
    }

    /** {"Buteurs": [Scorer], "Assists": [Scorer]} over the league's finished matches, zeros left out. */
    private JsonElement scorers(Store.League l) {
        Map<Store.Player, Integer> goals = new LinkedHashMap<>();
        Map<Store.Player, Integer> assists = new LinkedHashMap<>();
        for (Store.Match m : l.matches) {
            if (m.played) {
                for (Store.PStat s : store.stats(m).values()) {
                    goals.merge(s.player, s.goals, Integer::sum);
                    assists.merge(s.player, s.assists, Integer::sum);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("Buteurs", ranking(goals));
        o.add("Assists", ranking(assists));
        return o;
    }

    // ---------------------------------------------------------------------------------------------
    // User rankings

    private JsonArray rank(List<Store.FTeam> teams, ToIntFunction<Store.FTeam> points) {
        List<Store.FTeam> list = new ArrayList<>(teams);
        Map<Store.FTeam, Integer> pts = new LinkedHashMap<>();
        for (Store.FTeam t : list) {
            pts.put(t, points.applyAsInt(t));
        }
        list.sort(Comparator.comparingInt((Store.FTeam t) -> -pts.get(t)).thenComparing(t -> t.user.username));
        JsonArray a = new JsonArray();
        for (Store.FTeam t : list) {
            a.add(wire.userRank(t, pts.get(t)));
        }
        return a;
    }

    /** GET UsersList/{leagueId}: every user with a team in the league, by league points. */
    private JsonElement usersList(Request req) {
        Store.League l = league(req);
        req.user.lastLeagueId = l.id;
        return rank(store.teamsInLeague(l.id), store::teamTotal);
    }

    /** GET TeamsRankingByWeekId/{journeeId}: the league's users by points earned in that journee. */
    private JsonElement usersByJournee(Request req) {
        Store.Journee j = store.journees.get(req.intParam(0));
        if (j == null) {
            throw new ApiError(404, "Journée introuvable");
        }
        req.user.lastLeagueId = j.league.id;
        return rank(store.teamsInLeague(j.league.id), t -> store.teamPoints(t, j.number));
    }

    /**
     * GET UsersRankingByTeamId/{teamId}: users whose favourite club is teamId, by league points. teamId 0 ("all
     * clubs") ranks every user of the league the caller used last (league-scoped calls, squad changes), else the
     * league of the caller's first team, else the first league.
     */
    private JsonElement usersByTeam(Request req) {
        int teamId = req.intParam(0);
        if (teamId == 0) {
            Integer leagueId = req.user.lastLeagueId;
            if (leagueId == null) {
                List<Store.FTeam> own = store.teamsOf(req.user);
                leagueId = own.isEmpty() ? store.leagues.keySet().iterator().next() : own.get(0).league.id;
            }
            return rank(store.teamsInLeague(leagueId), store::teamTotal);
        }
        Store.Team club = team(req);
        List<Store.FTeam> list = new ArrayList<>();
        for (Store.FTeam t : store.teamsInLeague(club.leagueId)) {
            if (t.favorite == club) {
                list.add(t);
            }
        }
        return rank(list, store::teamTotal);
    }
}

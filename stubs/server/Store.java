// Stand-in for the app's backend: the in-memory store of the stand-in server. It loads seed.json (dates are day
// offsets from the day the server starts, so the data never ages), keeps the state changed through the API
// (users, tokens, squads, transactions, prono answers) and derives everything else on demand: journee state,
// match status and score, line-ups, player statistics, fantasy points, prices, balances.
//
// Fantasy points of a player in one finished match (only matches with a result count):
//   appearance              +1, or +2 when he played 60 minutes or more
//   goal (open play or pen) goalkeeper/defender +6, midfielder +5, attacker +4
//   assist                  +3
//   clean sheet             (his club conceded 0 and he played 60+ minutes) goalkeeper/defender +4, midfielder +1
//   goals conceded          goalkeeper/defender who played: -1 per 2 goals conceded by his club
//   yellow card -1, red card -3, own goal -2, missed penalty -2, penalty conceded -1
// A user's fantasy team scores, per journee, the points of the starters (slots 1-11) of the squad it had for
// that journee, the captain's points counted twice. League points = sum over the journees.
// Price of a player for journee n = seed price + sum over his club's played journees j < n of
// clamp(points_j - 2, -3, +5) tenths, never below 1.0. BUY pays and SELL refunds the current journee's price.
// Match rating = 6.0 + 1.0 per goal + 0.5 per assist - 0.5 per yellow - 2.0 per red - 1.0 per own goal
// - 0.5 per missed penalty + 0.5 clean sheet (G/D) +/- 0.3 for a win/loss, within 3.0-10.0; 0.0 if he did not play.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import server.StandInServer.ApiError;

final class Store {

    static final long MINUTE = 60_000L;
    static final long DAY = 86_400_000L;
    static final String DEFAULT_FORMATION = "FORMATION_4_4_2";
    /** Bench roles (slots 12-15) per formation, as drawn by the app's team view. */
    static final Map<String, String> BENCH = Map.of(
            "FORMATION_4_4_2", "GDMA", "FORMATION_3_5_2", "GDDA", "FORMATION_4_5_1", "GDAA",
            "FORMATION_5_3_2", "GMMA", "FORMATION_5_4_1", "GMAA", "FORMATION_3_4_3", "GDDM",
            "FORMATION_4_3_3", "GDMM");

    // ---------------------------------------------------------------------------------------------
    // Records

    static final class League {
        int id;
        String name, nameAr, logo;
        int startBalance; // tenths
        final List<Journee> journees = new ArrayList<>();
        final List<Team> teams = new ArrayList<>();
        final List<Match> matches = new ArrayList<>();
    }

    static final class Team {
        Integer id, leagueId;
        String name, nameAr, logo, stadium, formation, founded, video, maillot;
        JsonArray palmares = new JsonArray(), participations = new JsonArray();
        final List<Player> roster = new ArrayList<>();
    }

    static final class Player {
        String id, name, nameAr, number, birthdate, country;
        Team team;
        char pos; // G, D, M, A
        int basePrice; // tenths
        int height, weight;
    }

    static final class Journee {
        int id, number;
        League league;
        final List<Match> matches = new ArrayList<>();
    }

    static final class Match {
        int id;
        League league;
        Journee journee;
        Team a, b;
        long kickoff;
        Referee referee;
        double rate;
        boolean played;
        List<Ev> events = new ArrayList<>();
        double[][] odds;
        int[][] answers;
        final Map<String, int[]> answersByClient = new HashMap<>(); // client + prono -> {pronoIndex, coteIndex}
    }

    /** A stored match event: code as the app's ActionType; for a goal 'on' is the assist giver, for 17 the player out. */
    static final class Ev {
        int minute, code;
        Player by, on;
    }

    static final class Referee {
        int id;
        String nameEn, nameAr, photo;
    }

    static final class User {
        int id;
        String username, password, firstName, lastName, externalUserId;
        final List<Team> favorites = new ArrayList<>();
        Integer lastLeagueId;
    }

    /** A user's fantasy team in one league. */
    static final class FTeam {
        int id;
        User user;
        League league;
        Team favorite;
        String formation = DEFAULT_FORMATION;
        final List<Slot> slots = new ArrayList<>();
        /** Squad as set for each journee (key = journee number); a journee uses the latest key <= its number. */
        final TreeMap<Integer, List<Slot>> snapshots = new TreeMap<>();

        Slot slot(int number) {
            for (Slot s : slots) {
                if (s.number == number) {
                    return s;
                }
            }
            return null;
        }
    }

    static final class Slot {
        long id;
        int number;
        boolean captain;
        Player player;

        Slot copy() {
            Slot s = new Slot();
            s.id = id;
            s.number = number;
            s.captain = captain;
            s.player = player;
            return s;
        }
    }

    static final class Tx {
        User user;
        League league;
        Player player;
        int amount; // tenths
        String type; // BUY | SELL
        Journee journee;
        long time;
    }

    static final class TransferRec {
        Player player;
        String name, nameAr, type, contractEnd;
        Team from, to;
        long date;
    }

    static final class NewsPost {
        int id;
        long date;
        String title, content, link, image;
    }

    /** One player's line in one match, derived from the line-up and the events. */
    static final class PStat {
        final Player player;
        final boolean starter;
        int start = -1, end;
        int goals, pens, assists, yellow, red, ownGoals, missedPens, pensConceded, scored, conceded;
        int points;
        double rate;

        PStat(Player player, boolean starter) {
            this.player = player;
            this.starter = starter;
        }

        boolean played() {
            return start >= 0;
        }

        int minutes() {
            return start < 0 ? 0 : Math.max(1, end - start);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // State

    final long baseDay; // midnight UTC of the day the server started
    final Map<Integer, League> leagues = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Team> externalClubs = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<Integer, Journee> journees = new LinkedHashMap<>();
    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Referee> referees = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<FTeam> fteams = new ArrayList<>();
    final List<Tx> transactions = new ArrayList<>();
    final List<TransferRec> transfers = new ArrayList<>();
    final List<NewsPost> news = new ArrayList<>();
    final List<JsonObject> pronoQuestions = new ArrayList<>();
    final JsonArray ads = new JsonArray();
    final JsonArray interstitials = new JsonArray();
    private final Map<String, User> tokens = new HashMap<>();
    private int nextUserId = 1, nextTeamId = 1;
    private long nextSlotId = 1;
    private final Map<Integer, Map<String, PStat>> statsCache = new HashMap<>();
    private Map<String, Map<Integer, Integer>> pointsCache;

    /** The server's own address, "http://127.0.0.1:<port>/"; the pictures it names are under baseUrl + "img/". */
    final String baseUrl;

    private Store(String baseUrl) {
        this.baseUrl = baseUrl;
        long now = System.currentTimeMillis();
        baseDay = now - Math.floorMod(now, DAY);
    }

    long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------------------------------------
    // Seed

    /** Loads seed.json; its picture paths ("/img/...") become addresses on the server at baseUrl. */
    static Store load(String baseUrl) {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed.json is not on the class path");
            }
            Store s = new Store(baseUrl);
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"/img/", "\"" + baseUrl + "img/");
            s.loadSeed(JsonParser.parseString(seed).getAsJsonObject());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read server/seed.json", e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int tenths(double value) {
        return (int) Math.round(value * 10);
    }

    private void loadSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            JsonObject o = e.getAsJsonObject();
            League l = new League();
            l.id = o.get("id").getAsInt();
            l.name = str(o, "name");
            l.nameAr = str(o, "nameAr");
            l.logo = str(o, "logo");
            l.startBalance = tenths(o.get("startBalance").getAsDouble());
            leagues.put(l.id, l);
        }
        for (JsonElement e : seed.getAsJsonArray("referees")) {
            JsonObject o = e.getAsJsonObject();
            Referee r = new Referee();
            r.id = o.get("id").getAsInt();
            r.nameEn = str(o, "nameEn");
            r.nameAr = str(o, "nameAr");
            r.photo = str(o, "photo");
            referees.put(r.id, r);
        }
        for (JsonElement e : seed.getAsJsonArray("externalClubs")) {
            Team t = team(e.getAsJsonObject());
            externalClubs.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = team(o);
            t.leagueId = o.get("leagueId").getAsInt();
            t.stadium = str(o, "stadium");
            t.formation = str(o, "formation");
            t.founded = str(o, "founded");
            t.video = str(o, "video");
            t.maillot = str(o, "maillot");
            t.palmares = o.getAsJsonArray("palmares");
            t.participations = o.getAsJsonArray("participations");
            // player tuple: [id, position G/D/M/A, name, nameAr, price, shirt number, birthdate, country, height, weight]
            for (JsonElement pe : o.getAsJsonArray("players")) {
                JsonArray a = pe.getAsJsonArray();
                Player p = new Player();
                p.id = a.get(0).getAsString();
                p.pos = a.get(1).getAsString().charAt(0);
                p.name = a.get(2).getAsString();
                p.nameAr = a.get(3).getAsString();
                p.basePrice = tenths(a.get(4).getAsDouble());
                p.number = a.get(5).getAsString();
                p.birthdate = a.get(6).getAsString();
                p.country = a.get(7).getAsString();
                p.height = a.get(8).getAsInt();
                p.weight = a.get(9).getAsInt();
                p.team = t;
                t.roster.add(p);
                players.put(p.id, p);
            }
            teams.put(t.id, t);
            leagues.get(t.leagueId).teams.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("pronoQuestions")) {
            pronoQuestions.add(e.getAsJsonObject());
        }
        loadMatches(seed.getAsJsonArray("matches"));
        for (JsonElement e : seed.getAsJsonArray("transfers")) {
            JsonObject o = e.getAsJsonObject();
            TransferRec t = new TransferRec();
            if (o.has("player")) {
                t.player = players.get(str(o, "player"));
            }
            t.name = t.player != null ? t.player.name : str(o, "name");
            t.nameAr = t.player != null ? t.player.nameAr : str(o, "nameAr");
            t.from = anyTeam(o.get("from"));
            t.to = anyTeam(o.get("to"));
            t.date = baseDay - o.get("daysAgo").getAsInt() * DAY;
            t.type = str(o, "type");
            t.contractEnd = str(o, "contractEnd");
            transfers.add(t);
        }
        ads.addAll(seed.getAsJsonArray("ads"));
        interstitials.addAll(seed.getAsJsonArray("interstitials"));
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            NewsPost n = new NewsPost();
            n.id = o.get("id").getAsInt();
            n.date = baseDay - o.get("daysAgo").getAsInt() * DAY + clock(str(o, "time"));
            n.title = str(o, "title");
            n.content = str(o, "content");
            n.link = str(o, "link");
            n.image = str(o, "image");
            news.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            loadUser(e.getAsJsonObject());
        }
    }

    private Team team(JsonObject o) {
        Team t = new Team();
        t.id = o.get("id").getAsInt();
        t.name = str(o, "name");
        t.nameAr = str(o, "nameAr");
        t.logo = str(o, "logo");
        return t;
    }

    private Team anyTeam(JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        Team t = teams.get(id.getAsInt());
        return t != null ? t : externalClubs.get(id.getAsInt());
    }

    private static long clock(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 * MINUTE + Integer.parseInt(p[1]) * MINUTE;
    }

    private void loadMatches(JsonArray list) {
        Map<String, Journee> byKey = new HashMap<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.id = o.get("id").getAsInt();
            m.league = leagues.get(o.get("league").getAsInt());
            m.a = teams.get(o.get("a").getAsInt());
            m.b = teams.get(o.get("b").getAsInt());
            m.kickoff = baseDay + o.get("day").getAsInt() * DAY + clock(str(o, "time"));
            m.referee = referees.get(o.get("ref").getAsInt());
            m.rate = o.has("rate") ? o.get("rate").getAsDouble() : 0.0;
            m.odds = StandInServer.GSON.fromJson(o.get("odds"), double[][].class);
            m.answers = o.has("answers") ? StandInServer.GSON.fromJson(o.get("answers"), int[][].class)
                    : new int[m.odds.length][3];
            if (o.has("events")) {
                m.events = events(o.getAsJsonArray("events"));
                m.played = true;
            }
            int number = o.get("j").getAsInt();
            Journee j = byKey.computeIfAbsent(m.league.id + "/" + number, k -> {
                Journee nj = new Journee();
                nj.number = number;
                nj.league = m.league;
                m.league.journees.add(nj);
                return nj;
            });
            m.journee = j;
            j.matches.add(m);
            m.league.matches.add(m);
            matches.put(m.id, m);
        }
        // Journee ids: league by league, in number order (league 1: 1..6, league 2: 7..12 with the seed).
        int id = 1;
        for (League l : leagues.values()) {
            l.journees.sort(Comparator.comparingInt(j -> j.number));
            for (int i = 0; i < l.journees.size(); i++) {
                Journee j = l.journees.get(i);
                if (j.number != i + 1) {
                    throw new IllegalStateException("seed: journees of league " + l.id + " are not contiguous from 1");
                }
                j.id = id++;
                j.matches.sort(Comparator.comparingLong((Match m) -> m.kickoff).thenComparingInt(m -> m.id));
                journees.put(j.id, j);
            }
            l.matches.sort(Comparator.comparingLong((Match m) -> m.kickoff).thenComparingInt(m -> m.id));
        }
    }

    /** Event tuples: [minute, code, byPlayerId, onPlayerId?], sorted by minute. */
    private List<Ev> events(JsonArray list) {
        List<Ev> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonArray a = e.getAsJsonArray();
            Ev ev = new Ev();
            ev.minute = a.get(0).getAsInt();
            ev.code = a.get(1).getAsInt();
            ev.by = players.get(a.get(2).getAsString());
            ev.on = a.size() > 3 && !a.get(3).isJsonNull() ? players.get(a.get(3).getAsString()) : null;
            if (ev.by == null) {
                throw new ApiError(400, "Joueur inconnu dans l'événement : " + a);
            }
            out.add(ev);
        }
        out.sort(Comparator.comparingInt(ev -> ev.minute));
        return out;
    }

    private void loadUser(JsonObject o) {
        User u = new User();
        u.id = o.get("id").getAsInt();
        u.username = str(o, "username");
        u.password = str(o, "password");
        u.firstName = str(o, "firstName");
        u.lastName = str(o, "lastName");
        u.externalUserId = str(o, "externalUserId");
        users.put(u.id, u);
        nextUserId = Math.max(nextUserId, u.id + 1);
        for (JsonElement t : o.getAsJsonArray("favoriteTeams")) {
            addFavorite(u, teams.get(t.getAsInt()));
        }
        for (JsonElement e : o.getAsJsonArray("squads")) {
            JsonObject sq = e.getAsJsonObject();
            League l = leagues.get(sq.get("league").getAsInt());
            FTeam ft = teamOf(u, l.id);
            Journee first = l.journees.get(0);
            long time = startDate(first) - 2 * DAY;
            ft.formation = str(sq, "formation");
            JsonArray slots = sq.getAsJsonArray("slots");
            for (int i = 0; i < slots.size(); i++) {
                buy(ft, i + 1, players.get(slots.get(i).getAsString()), first, time);
            }
            setCaptain(ft, ft.slot(sq.get("captain").getAsInt()), first);
            if (sq.has("moves")) {
                for (JsonElement me : sq.getAsJsonArray("moves")) {
                    JsonObject mv = me.getAsJsonObject();
                    Journee j = l.journees.get(mv.get("journee").getAsInt() - 1);
                    int number = mv.get("slot").getAsInt();
                    long t = startDate(j) - DAY;
                    sell(ft, number, ft.slot(number).player, j, t);
                    buy(ft, number, players.get(str(mv, "buy")), j, t + MINUTE);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Users, tokens, fantasy teams

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    User userByToken(String token) {
        return tokens.get(token);
    }

    User newUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    /** Adds a favourite club and the user's fantasy team in that club's league (empty squad, 4-4-2). */
    FTeam addFavorite(User u, Team club) {
        u.favorites.add(club);
        FTeam ft = new FTeam();
        ft.id = nextTeamId++;
        ft.user = u;
        ft.league = leagues.get(club.leagueId);
        ft.favorite = club;
        fteams.add(ft);
        return ft;
    }

    List<FTeam> teamsOf(User u) {
        List<FTeam> out = new ArrayList<>();
        for (FTeam t : fteams) {
            if (t.user == u) {
                out.add(t);
            }
        }
        return out;
    }

    FTeam teamOf(User u, int leagueId) {
        for (FTeam t : fteams) {
            if (t.user == u && t.league.id == leagueId) {
                return t;
            }
        }
        return null;
    }

    FTeam fteam(int id) {
        for (FTeam t : fteams) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    List<FTeam> teamsInLeague(int leagueId) {
        List<FTeam> out = new ArrayList<>();
        for (FTeam t : fteams) {
            if (t.league.id == leagueId) {
                out.add(t);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // Squad rules (the window check is done by the caller for API calls)

    /** Role per slot 1..15 (index 0 = slot 1): G, then D, M, A in formation order, then the bench roles. */
    static String roles(String formation) {
        String[] n = formation.substring("FORMATION_".length()).split("_");
        return "G" + "D".repeat(Integer.parseInt(n[0])) + "M".repeat(Integer.parseInt(n[1]))
                + "A".repeat(Integer.parseInt(n[2])) + BENCH.get(formation);
    }

    /** "FORMATION_4_3_3" or "4-3-3" -> "FORMATION_4_3_3"; null when not one of the seven formations. */
    static String formation(String value) {
        if (value == null) {
            return null;
        }
        String f = value.trim().toUpperCase();
        if (!f.startsWith("FORMATION_")) {
            f = "FORMATION_" + f.replace('-', '_');
        }
        return BENCH.containsKey(f) ? f : null;
    }

    static String positionLabel(char pos) {
        switch (pos) {
            case 'G': return "gardien";
            case 'D': return "défenseur";
            case 'M': return "milieu";
            default: return "attaquant";
        }
    }

    void snapshot(FTeam ft, Journee j) {
        List<Slot> copy = new ArrayList<>();
        for (Slot s : ft.slots) {
            copy.add(s.copy());
        }
        ft.snapshots.put(j.number, copy);
    }

    Tx buy(FTeam ft, int number, Player p, Journee j, long time) {
        if (number < 1 || number > 15) {
            throw new ApiError(400, "Numéro de poste invalide : il doit être entre 1 et 15");
        }
        if (p == null) {
            throw new ApiError(404, "Joueur introuvable");
        }
        if (!p.team.leagueId.equals(ft.league.id)) {
            throw new ApiError(400, "Ce joueur ne joue pas dans ce championnat");
        }
        for (Slot s : ft.slots) {
            if (s.player == p) {
                throw new ApiError(409, "Joueur déjà dans votre équipe");
            }
        }
        if (ft.slot(number) != null) {
            throw new ApiError(409, "Ce poste est déjà occupé : vendez d'abord le joueur en place");
        }
        char role = roles(ft.formation).charAt(number - 1);
        if (role != p.pos) {
            throw new ApiError(400, "Poste incompatible : ce poste attend un " + positionLabel(role));
        }
        int price = price(p, j.number);
        if (balance(ft.user, ft.league) < price) {
            throw new ApiError(400, "Solde insuffisant pour acheter ce joueur");
        }
        Slot s = new Slot();
        s.id = nextSlotId++;
        s.number = number;
        s.player = p;
        ft.slots.add(s);
        ft.slots.sort(Comparator.comparingInt(x -> x.number));
        snapshot(ft, j);
        return log(ft, p, price, "BUY", j, time);
    }

    Tx sell(FTeam ft, int number, Player p, Journee j, long time) {
        Slot s = ft.slot(number);
        if (s == null || p == null || s.player != p) {
            throw new ApiError(400, "Ce joueur n'occupe pas ce poste dans votre équipe");
        }
        ft.slots.remove(s);
        snapshot(ft, j);
        return log(ft, p, price(p, j.number), "SELL", j, time);
    }

    private Tx log(FTeam ft, Player p, int amount, String type, Journee j, long time) {
        Tx t = new Tx();
        t.user = ft.user;
        t.league = ft.league;
        t.player = p;
        t.amount = amount;
        t.type = type;
        t.journee = j;
        t.time = time;
        transactions.add(t);
        return t;
    }

    void setCaptain(FTeam ft, Slot captain, Journee j) {
        if (captain == null) {
            throw new ApiError(404, "Ce joueur ne fait pas partie de votre équipe");
        }
        if (captain.number > 11) {
            throw new ApiError(400, "Le capitaine doit être un titulaire");
        }
        for (Slot s : ft.slots) {
            s.captain = s == captain;
        }
        snapshot(ft, j);
    }

    /** Swaps a substitute and a starter of the same position; a captain sent to the bench loses the armband. */
    void exchange(FTeam ft, Slot x, Slot y, Journee j) {
        if (x == null || y == null) {
            throw new ApiError(404, "Ce joueur ne fait pas partie de votre équipe");
        }
        if (x.player.pos != y.player.pos) {
            throw new ApiError(400, "Les deux joueurs doivent occuper le même poste");
        }
        if ((x.number > 11) == (y.number > 11)) {
            throw new ApiError(400, "L'échange se fait entre un remplaçant et un titulaire");
        }
        int n = x.number;
        x.number = y.number;
        y.number = n;
        for (Slot s : ft.slots) {
            if (s.number > 11) {
                s.captain = false;
            }
        }
        ft.slots.sort(Comparator.comparingInt(s -> s.number));
        snapshot(ft, j);
    }

    /** Re-slots the squad for the new formation, starters first in each position; a benched captain loses the armband. */
    void changeFormation(FTeam ft, String formation, Journee j) {
        String roles = roles(formation);
        Map<Character, List<Slot>> byPos = new HashMap<>();
        List<Slot> ordered = new ArrayList<>(ft.slots);
        ordered.sort(Comparator.comparingInt(s -> s.number));
        for (Slot s : ordered) {
            byPos.computeIfAbsent(s.player.pos, k -> new ArrayList<>()).add(s);
        }
        for (int i = 0; i < roles.length(); i++) {
            List<Slot> l = byPos.get(roles.charAt(i));
            if (l != null && !l.isEmpty()) {
                l.remove(0).number = i + 1;
            }
        }
        for (Slot s : ft.slots) {
            if (s.number > 11) {
                s.captain = false;
            }
        }
        ft.formation = formation;
        ft.slots.sort(Comparator.comparingInt(s -> s.number));
        snapshot(ft, j);
    }

    // ---------------------------------------------------------------------------------------------
    // Journees and matches

    long startDate(Journee j) {
        long min = Long.MAX_VALUE;
        for (Match m : j.matches) {
            min = Math.min(min, m.kickoff);
        }
        return min;
    }

    boolean finished(Journee j) {
        for (Match m : j.matches) {
            if (!m.played) {
                return false;
            }
        }
        return true;
    }

    /** The earliest unfinished journee of the league, null when the season is over. */
    Journee current(League l) {
        for (Journee j : l.journees) {
            if (!finished(j)) {
                return j;
            }
        }
        return null;
    }

    /** Number of the journee prices and trades refer to now: the current one, or last + 1 once all are played. */
    int currentNumber(League l) {
        Journee j = current(l);
        return j != null ? j.number : l.journees.size() + 1;
    }

    /** Refuses squad changes while the current journee is under way, and once the season is over. */
    Journee openJournee(League l) {
        Journee cur = current(l);
        if (cur == null) {
            throw new ApiError(403, "Saison terminée : le marché est fermé");
        }
        if (now() >= startDate(cur)) {
            throw new ApiError(403, "Journée en cours : modification impossible avant la fin de la journée");
        }
        return cur;
    }

    String status(Match m) {
        if (m.played) {
            return "FT";
        }
        long t = now() - m.kickoff;
        if (t < 0) {
            return "NS";
        }
        long min = t / MINUTE;
        return min < 45 ? "1H" : min < 60 ? "HT" : "2H";
    }

    int elapsed(Match m) {
        if (m.played) {
            return 90;
        }
        long t = now() - m.kickoff;
        if (t < 0) {
            return 0;
        }
        long min = t / MINUTE;
        return (int) (min < 45 ? min + 1 : min < 60 ? 45 : Math.min(90, min - 14));
    }

    boolean started(Match m) {
        return m.played || now() >= m.kickoff;
    }

    /** The club credited with an event: the player's club, the opponent for an own goal. */
    static Team creditedTeam(Match m, Ev ev) {
        Team t = ev.by.team;
        if (ev.code == 6) {
            return t == m.a ? m.b : m.a;
        }
        return t;
    }

    int goals(Match m, Team side) {
        int n = 0;
        for (Ev ev : m.events) {
            if ((ev.code == 1 || ev.code == 4 || ev.code == 6) && creditedTeam(m, ev) == side) {
                n++;
            }
        }
        return n;
    }

    /** Score as the app shows it: "" before kick-off. */
    String score(Match m, Team side) {
        return started(m) ? String.valueOf(goals(m, side)) : "";
    }

    /** [starters in G, D, M, A order, bench] of a club for its formation ("4-4-2"), taken from the roster order. */
    static List<List<Player>> lineup(Team t) {
        String[] n = t.formation.split("-");
        Map<Character, Integer> need = new HashMap<>();
        need.put('G', 1);
        need.put('D', Integer.parseInt(n[0]));
        need.put('M', Integer.parseInt(n[1]));
        need.put('A', Integer.parseInt(n[2]));
        List<Player> starters = new ArrayList<>();
        List<Player> bench = new ArrayList<>();
        for (char pos : "GDMA".toCharArray()) {
            for (Player p : t.roster) {
                if (p.pos == pos) {
                    if (need.get(pos) > 0) {
                        starters.add(p);
                        need.put(pos, need.get(pos) - 1);
                    } else {
                        bench.add(p);
                    }
                }
            }
        }
        return List.of(starters, bench);
    }

    Match matchOf(Team t, Journee j) {
        for (Match m : j.matches) {
            if (m.a == t || m.b == t) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Player statistics and fantasy points

    /** Per-player lines of a match (both line-ups), cached once the match has its result. */
    Map<String, PStat> stats(Match m) {
        Map<String, PStat> cached = m.played ? statsCache.get(m.id) : null;
        if (cached != null) {
            return cached;
        }
        Map<String, PStat> map = new LinkedHashMap<>();
        for (Team t : List.of(m.a, m.b)) {
            List<List<Player>> lu = lineup(t);
            for (Player p : lu.get(0)) {
                PStat s = new PStat(p, true);
                s.start = 0;
                s.end = 90;
                map.put(p.id, s);
            }
            for (Player p : lu.get(1)) {
                map.put(p.id, new PStat(p, false));
            }
        }
        for (Ev ev : m.events) {
            PStat by = map.computeIfAbsent(ev.by.id, k -> new PStat(ev.by, false));
            switch (ev.code) {
                case 1:
                    by.goals++;
                    if (ev.on != null) {
                        map.computeIfAbsent(ev.on.id, k -> new PStat(ev.on, false)).assists++;
                    }
                    break;
                case 4:
                    by.goals++;
                    by.pens++;
                    break;
                case 5:
                    by.assists++;
                    break;
                case 6:
                    by.ownGoals++;
                    break;
                case 8:
                    by.yellow++;
                    break;
                case 9:
                    by.red++;
                    by.end = Math.min(by.end, ev.minute);
                    break;
                case 10:
                    by.missedPens++;
                    break;
                case 3:
                    by.pensConceded++;
                    break;
                case 17:
                    by.start = ev.minute;
                    by.end = 90;
                    if (ev.on != null) {
                        PStat out = map.computeIfAbsent(ev.on.id, k -> new PStat(ev.on, false));
                        out.end = Math.min(out.end, ev.minute);
                    }
                    break;
                default:
                    break;
            }
        }
        int ga = goals(m, m.a);
        int gb = goals(m, m.b);
        for (PStat s : map.values()) {
            boolean home = s.player.team == m.a;
            s.scored = home ? ga : gb;
            s.conceded = home ? gb : ga;
            score(s);
        }
        if (m.played) {
            statsCache.put(m.id, map);
        }
        return map;
    }

    private static void score(PStat s) {
        if (!s.played()) {
            s.points = 0;
            s.rate = 0.0;
            return;
        }
        char pos = s.player.pos;
        boolean back = pos == 'G' || pos == 'D';
        int pts = s.minutes() >= 60 ? 2 : 1;
        pts += s.goals * (back ? 6 : pos == 'M' ? 5 : 4);
        pts += s.assists * 3;
        boolean cleanSheet = s.conceded == 0 && s.minutes() >= 60;
        if (cleanSheet) {
            pts += back ? 4 : pos == 'M' ? 1 : 0;
        }
        if (back) {
            pts -= s.conceded / 2;
        }
        pts -= s.yellow + 3 * s.red + 2 * s.ownGoals + 2 * s.missedPens + s.pensConceded;
        s.points = pts;
        double r = 6.0 + s.goals + 0.5 * s.assists - 0.5 * s.yellow - 2.0 * s.red - s.ownGoals - 0.5 * s.missedPens
                + (cleanSheet && back ? 0.5 : 0) + Integer.signum(s.scored - s.conceded) * 0.3;
        s.rate = Math.round(Math.max(3.0, Math.min(10.0, r)) * 10) / 10.0;
    }

    /** playerId -> journee number -> points, over the matches that have a result. */
    private Map<String, Map<Integer, Integer>> points() {
        if (pointsCache == null) {
            pointsCache = new HashMap<>();
            for (Match m : matches.values()) {
                if (m.played) {
                    for (PStat s : stats(m).values()) {
                        pointsCache.computeIfAbsent(s.player.id, k -> new HashMap<>())
                                .merge(m.journee.number, s.points, Integer::sum);
                    }
                }
            }
        }
        return pointsCache;
    }

    int points(Player p, int journeeNumber) {
        Map<Integer, Integer> m = points().get(p.id);
        return m == null ? 0 : m.getOrDefault(journeeNumber, 0);
    }

    int totalPoints(Player p) {
        Map<Integer, Integer> m = points().get(p.id);
        int sum = 0;
        if (m != null) {
            for (int v : m.values()) {
                sum += v;
            }
        }
        return sum;
    }

    /** True when the player's club has played its match of that journee. */
    boolean clubPlayed(Player p, Journee j) {
        Match m = matchOf(p.team, j);
        return m != null && m.played;
    }

    /** Price in tenths for journee n (see the rule at the top of this file). */
    int price(Player p, int n) {
        int price = p.basePrice;
        for (Journee j : leagues.get(p.team.leagueId).journees) {
            if (j.number < n && clubPlayed(p, j)) {
                price += Math.max(-3, Math.min(5, points(p, j.number) - 2));
            }
        }
        return Math.max(10, price);
    }

    int currentPrice(Player p) {
        return price(p, currentNumber(leagues.get(p.team.leagueId)));
    }

    /** Points of a fantasy team in one journee: starters of its squad for that journee, captain twice. */
    int teamPoints(FTeam ft, int journeeNumber) {
        Map.Entry<Integer, List<Slot>> e = ft.snapshots.floorEntry(journeeNumber);
        if (e == null) {
            return 0;
        }
        int sum = 0;
        for (Slot s : e.getValue()) {
            if (s.number <= 11) {
                sum += points(s.player, journeeNumber) * (s.captain ? 2 : 1);
            }
        }
        return sum;
    }

    int teamTotal(FTeam ft) {
        int sum = 0;
        for (Journee j : ft.league.journees) {
            sum += teamPoints(ft, j.number);
        }
        return sum;
    }

    /** Balance in tenths: the league's starting balance minus purchases plus sales. */
    int balance(User u, League l) {
        int b = l.startBalance;
        for (Tx t : transactions) {
            if (t.user == u && t.league == l) {
                b += t.type.equals("BUY") ? -t.amount : t.amount;
            }
        }
        return b;
    }

    // ---------------------------------------------------------------------------------------------
    // Referees

    /** {matchs, goals} over the finished matches the referee officiated. */
    int[] refereeCounts(Referee r) {
        int[] c = new int[2];
        for (Match m : matches.values()) {
            if (m.played && m.referee == r) {
                c[0]++;
                for (Ev ev : m.events) {
                    if (ev.code == 1 || ev.code == 4 || ev.code == 6) {
                        c[1]++;
                    }
                }
            }
        }
        return c;
    }

    double refereeGrade(Referee r) {
        double sum = 0;
        int n = 0;
        for (Match m : matches.values()) {
            if (m.played && m.referee == r) {
                sum += m.rate;
                n++;
            }
        }
        return n == 0 ? 0.0 : Math.round(sum / n * 100) / 100.0;
    }
}

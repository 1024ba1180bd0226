// Stand-in for the app's backend: squad and player endpoints of the stand-in server (AddTransaction, SetCaptain,
// ExchangePlayersPosition, ChangeTeamFormation, PlayerDetails, PlayerStats).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

final class SquadApi {

    private final Store store;
    private final Wire wire;

    private SquadApi(Store store) {
        this.store = store;
        this.wire = new Wire(store);
    }

    static void register(StandInServer server, Store store) {
        SquadApi api = new SquadApi(store);
        server.route("PUT", "/api/AddTransaction", true, api::addTransaction);
        server.route("POST", "/api/SetCaptain", true, api::setCaptain);
        server.route("POST", "/api/ExchangePlayersPosition", true, api::exchange);
        server.route("POST", "/api/ChangeTeamFormation", true, api::changeFormation);
        server.route("GET", "/api/PlayerDetails/*", true, api::playerDetails);
        server.route("GET", "/api/PlayerStats/*", false, api::playerStats);
    }

    /** The caller's fantasy team named by body.teamId: 404 when unknown, 403 when someone else's. */
    private Store.FTeam ownTeam(Request req, JsonObject body) {
        Integer id = integer(body, "teamId");
        Store.FTeam ft = id == null ? null : store.fteam(id);
        if (ft == null) {
            throw new ApiError(404, "Équipe introuvable");
        }
        if (ft.user != req.user) {
            throw new ApiError(403, "Cette équipe ne vous appartient pas");
        }
        req.user.lastLeagueId = ft.league.id;
        return ft;
    }

    private Store.Slot slotById(Store.FTeam ft, Long id) {
        if (id != null) {
            for (Store.Slot s : ft.slots) {
                if (s.id == id) {
                    return s;
                }
            }
        }
        return null;
    }

    /** PUT AddTransaction {number, teamId, playerId, transactionType}: 200 {team, balance}. */
    private JsonElement addTransaction(Request req) {
        JsonObject b = req.json();
        Store.FTeam ft = ownTeam(req, b);
        String type = AccountApi.trim(AccountApi.text(b, "transactionType")).toUpperCase(Locale.ROOT);
        if (!type.equals("BUY") && !type.equals("SELL")) {
            throw new ApiError(400, "Type de transaction inconnu : BUY ou SELL attendu");
        }
        Integer number = integer(b, "number");
        if (number == null) {
            throw new ApiError(400, "Numéro de poste manquant");
        }
        String playerId = AccountApi.trim(AccountApi.text(b, "playerId"));
        Store.Player p = store.players.get(playerId);
        if (p == null) {
            throw new ApiError(404, "Joueur introuvable");
        }
        Store.Journee j = store.openJournee(ft.league);
        if (type.equals("BUY")) {
            store.buy(ft, number, p, j, store.now());
        } else {
            store.sell(ft, number, p, j, store.now());
        }
        JsonObject o = new JsonObject();
        o.add("team", wire.derbyTeam(ft));
        o.addProperty("balance", Wire.money(store.balance(req.user, ft.league)));
        return o;
    }

    /** POST SetCaptain {playerId (DerbyPlayer id), teamId}: 200 DerbyTeam. */
    private JsonElement setCaptain(Request req) {
        JsonObject b = req.json();
        Store.FTeam ft = ownTeam(req, b);
        Store.Slot s = slotById(ft, longValue(b, "playerId"));
        if (s == null) {
            throw new ApiError(404, "Ce joueur ne fait pas partie de votre équipe");
        }
        store.setCaptain(ft, s, store.openJournee(ft.league));
        return wire.derbyTeam(ft);
    }

    /** POST ExchangePlayersPosition {teamId, srcPlayerId, dstPlayerId} (DerbyPlayer ids): 200 DerbyTeam. */
    private JsonElement exchange(Request req) {
        JsonObject b = req.json();
        Store.FTeam ft = ownTeam(req, b);
        Store.Slot src = slotById(ft, longValue(b, "srcPlayerId"));
        Store.Slot dst = slotById(ft, longValue(b, "dstPlayerId"));
        if (src == null || dst == null) {
            throw new ApiError(404, "Ce joueur ne fait pas partie de votre équipe");
        }
        store.exchange(ft, src, dst, store.openJournee(ft.league));
        return wire.derbyTeam(ft);
    }

    /** POST ChangeTeamFormation {formation, teamId}: 200 DerbyTeam with the requested formation. */
    private JsonElement changeFormation(Request req) {
        JsonObject b = req.json();
        Store.FTeam ft = ownTeam(req, b);
        String formation = Store.formation(AccountApi.text(b, "formation"));
        if (formation == null) {
            throw new ApiError(400, "Formation inconnue");
        }
        store.changeFormation(ft, formation, store.openJournee(ft.league));
        return wire.derbyTeam(ft);
    }

    private Store.Player player(Request req) {
        Store.Player p = store.players.get(req.param(0));
        if (p == null) {
            throw new ApiError(404, "Joueur introuvable");
        }
        return p;
    }

    /**
     * GET PlayerDetails/{playerId}: priceStats = price for journees 1..current (ascending "1","2",...),
     * pointsStats = fantasy points for each journee his club has played.
     */
    private JsonElement playerDetails(Request req) {
        Store.Player p = player(req);
        Store.League l = store.leagues.get(p.team.leagueId);
        int current = Math.min(store.currentNumber(l), l.journees.size());
        JsonObject prices = new JsonObject();
        JsonObject points = new JsonObject();
        for (Store.Journee j : l.journees) {
            if (j.number <= current) {
                prices.addProperty(String.valueOf(j.number), store.price(p, j.number) / 10.0);
            }
            if (store.clubPlayed(p, j)) {
                points.addProperty(String.valueOf(j.number), (double) store.points(p, j.number));
            }
        }
        JsonObject o = new JsonObject();
        o.add("priceStats", prices);
        o.add("pointsStats", points);
        return o;
    }

    /** GET PlayerStats/{playerId}: season totals over the finished matches, all values as strings. */
    private JsonElement playerStats(Request req) {
        Store.Player p = player(req);
        int goals = 0, yellow = 0, red = 0, pens = 0, minutes = 0, rated = 0;
        double rates = 0;
        for (Store.Match m : store.matches.values()) {
            if (m.played && (m.a == p.team || m.b == p.team)) {
                Store.PStat s = store.stats(m).get(p.id);
                if (s != null && s.played()) {
                    goals += s.goals;
                    yellow += s.yellow;
                    red += s.red;
                    pens += s.pens;
                    minutes += s.minutes();
                    rates += s.rate;
                    rated++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Buts", String.valueOf(goals));
        o.addProperty("Cartons J", String.valueOf(yellow));
        o.addProperty("Cartons R", String.valueOf(red));
        o.addProperty("Pénalties", String.valueOf(pens));
        o.addProperty("Minutes Jouées", String.valueOf(minutes));
        o.addProperty("Note", String.format(Locale.US, "%.1f", rated == 0 ? 0.0 : rates / rated));
        return o;
    }

    static Integer integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException ex) {
            throw new ApiError(400, "Valeur invalide pour " + key);
        }
    }

    static Long longValue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return (long) Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException ex) {
            throw new ApiError(400, "Valeur invalide pour " + key);
        }
    }
}

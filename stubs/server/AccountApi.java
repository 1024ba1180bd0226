// Stand-in for the app's backend: account endpoints of the stand-in server (login, LoginWithExternalId,
// Registration, UserProfile, TransactionsHistory).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

final class AccountApi {

    private final Store store;
    private final Wire wire;

    private AccountApi(Store store) {
        this.store = store;
        this.wire = new Wire(store);
    }

    static void register(StandInServer server, Store store) {
        AccountApi api = new AccountApi(store);
        server.route("POST", "/api/login", false, api::login);
        server.route("POST", "/api/LoginWithExternalId", false, api::externalLogin);
        server.route("PUT", "/api/Registration", false, api::registration);
        server.route("GET", "/api/UserProfile", true, req -> {
            JsonObject o = new JsonObject();
            o.add("user", api.wire.userProfile(req.user));
            return o;
        });
        server.route("GET", "/api/TransactionsHistory/*", true, api::transactions);
    }

    private JsonObject loginResponse(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", store.issueToken(u));
        o.add("user", wire.userProfile(u));
        return o;
    }

    /** POST login with the form body username=&password=. */
    private JsonElement login(Request req) {
        Map<String, String> form = new HashMap<>();
        StandInServer.parseQuery(req.body, form);
        String username = trim(form.get("username"));
        String password = form.get("password");
        if (username.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError(400, "Veuillez saisir votre nom d'utilisateur et votre mot de passe");
        }
        for (Store.User u : store.users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                if (u.password != null && !u.password.isEmpty() && u.password.equals(password)) {
                    return loginResponse(u);
                }
                break;
            }
        }
        throw new ApiError(403, "Nom d'utilisateur ou mot de passe incorrect");
    }

    /** POST LoginWithExternalId?externalUserId= */
    private JsonElement externalLogin(Request req) {
        String id = trim(req.query("externalUserId"));
        if (id.isEmpty()) {
            throw new ApiError(400, "Identifiant du compte externe manquant");
        }
        for (Store.User u : store.users.values()) {
            if (id.equals(u.externalUserId)) {
                return loginResponse(u);
            }
        }
        throw new ApiError(404, "L'utilisateur n'existe pas");
    }

    /** PUT Registration with a RegistrationRequest body. */
    private JsonElement registration(Request req) {
        JsonObject b = req.json();
        String username = trim(text(b, "username"));
        String password = text(b, "password");
        String externalId = trim(text(b, "externalUserId"));
        if (username.isEmpty()) {
            throw new ApiError(400, "Le pseudo est obligatoire");
        }
        if (externalId.isEmpty() && (password == null || password.isEmpty())) {
            throw new ApiError(400, "Le mot de passe est obligatoire");
        }
        if (trim(text(b, "firstName")).isEmpty() || trim(text(b, "lastName")).isEmpty()) {
            throw new ApiError(400, "Le nom et le prénom sont obligatoires");
        }
        for (Store.User u : store.users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                throw new ApiError(409, "Ce pseudo est déjà utilisé");
            }
            if (!externalId.isEmpty() && externalId.equals(u.externalUserId)) {
                throw new ApiError(409, "Ce compte externe est déjà inscrit");
            }
        }
        List<Store.Team> favorites = new ArrayList<>();
        Set<Integer> leagues = new HashSet<>();
        JsonElement fav = b.get("favoriteTeams");
        if (fav != null && fav.isJsonArray()) {
            for (JsonElement e : fav.getAsJsonArray()) {
                Store.Team t = null;
                try {
                    t = store.teams.get(e.getAsInt());
                } catch (RuntimeException ignored) {
                    // refused below
                }
                if (t == null) {
                    throw new ApiError(404, "Équipe favorite inconnue : " + e);
                }
                if (!leagues.add(t.leagueId)) {
                    throw new ApiError(400, "Une seule équipe favorite par championnat");
                }
                favorites.add(t);
            }
        }
        if (favorites.isEmpty()) {
            throw new ApiError(400, "Choisissez au moins une équipe favorite");
        }
        Store.User u = store.newUser();
        u.username = username;
        u.password = password == null ? "" : password;
        u.firstName = trim(text(b, "firstName"));
        u.lastName = trim(text(b, "lastName"));
        u.externalUserId = externalId.isEmpty() ? null : externalId;
        for (Store.Team t : favorites) {
            store.addFavorite(u, t);
        }
        return loginResponse(u);
    }

    /** GET TransactionsHistory/{leagueId}: the caller's buys and sells in that league, newest first. */
    private JsonElement transactions(Request req) {
        int leagueId = req.intParam(0);
        if (!store.leagues.containsKey(leagueId)) {
            throw new ApiError(404, "Championnat introuvable");
        }
        req.user.lastLeagueId = leagueId;
        List<Store.Tx> list = new ArrayList<>();
        for (Store.Tx t : store.transactions) {
            if (t.user == req.user && t.league.id == leagueId) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((Store.Tx t) -> t.time).reversed());
        JsonArray a = new JsonArray();
        for (Store.Tx t : list) {
            JsonObject o = new JsonObject();
            o.add("player", wire.player(t.player));
            o.addProperty("amount", Wire.money(t.amount));
            o.addProperty("trxType", t.type);
            o.add("journee", wire.journee(t.journee));
            a.add(o);
        }
        return a;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}

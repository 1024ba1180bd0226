// Stand-in for the app's backend: news posts (WordPress shape, /wp-json/wp/v2/posts), club details with their
// transfers, referee details and the matches a referee officiated, in the stand-in server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

final class ExtrasApi {

    private final Store store;
    private final Wire wire;

    private ExtrasApi(Store store) {
        this.store = store;
        this.wire = new Wire(store);
    }

    static void register(StandInServer server, Store store) {
        ExtrasApi api = new ExtrasApi(store);
        server.route("GET", "/wp-json/wp/v2/posts", false, api::posts);
        server.route("GET", "/api/TeamDetails/*", false, api::teamDetails);
        server.route("GET", "/api/RefereeDetails/*", false, req -> api.wire.referee(api.referee(req)));
        server.route("GET", "/api/RefereeMatchs/*", false, req -> api.refereeMatchs(req, req.query("teamId")));
    }

    // ---------------------------------------------------------------------------------------------
    // News

    private static String wpDate(long time, boolean gmt) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        if (gmt) {
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return f.format(new Date(time));
    }

    private static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        return o;
    }

    /** GET /wp-json/wp/v2/posts?order=desc&orderby=date&per_page=25, published posts only. */
    private JsonElement posts(Request req) {
        List<Store.NewsPost> list = new ArrayList<>();
        for (Store.NewsPost n : store.news) {
            if (n.date <= store.now()) {
                list.add(n);
            }
        }
        // The app asks for order=desc&orderby=date: newest first.
        Comparator<Store.NewsPost> cmp = Comparator.comparingLong((Store.NewsPost n) -> n.date).thenComparingInt(n -> n.id);
        // Only the order parameter is read: orderby is ignored and posts always sort by date, then
        // id, whereas WordPress sorts by whichever orderby field is asked for.
        if (!"asc".equalsIgnoreCase(req.query("order"))) {
            cmp = cmp.reversed();
        }
        list.sort(cmp);
        int perPage = intQuery(req, "per_page", 10);
        if (perPage < 1 || perPage > 100) {
            throw new ApiError(400, "Pagination invalide");
        }
        JsonArray a = new JsonArray();
        // Only the first page is ever returned because the page parameter is not read, unlike
        // WordPress, which skips (page - 1) * per_page posts before filling a page.
        for (int i = 0; i < Math.min(list.size(), perPage); i++) {
            Store.NewsPost n = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("date", wpDate(n.date, false));
            o.addProperty("date_gmt", wpDate(n.date, true));
            o.addProperty("link", n.link);
            o.add("title", rendered(n.title));
            o.add("content", rendered(n.content));
            JsonObject thumb = new JsonObject();
            thumb.addProperty("source_url", n.image);
            JsonObject sizes = new JsonObject();
            sizes.add("thumbnail", thumb);
            JsonObject media = new JsonObject();
            media.add("sizes", sizes);
            JsonObject image = new JsonObject();
            image.add("media_details", media);
            // A post without a featured image has null here, as the API sends it.
            o.add("better_featured_image", n.image == null ? JsonNull.INSTANCE : image);
            a.add(o);
        }
        return a;
    }

    private static int intQuery(Request req, String name, int fallback) {
        String v = req.query(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Paramètre " + name + " invalide");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Clubs and transfers

    private JsonObject transfer(Store.TransferRec t) {
        JsonObject o = new JsonObject();
        o.addProperty("player", t.name);
        o.addProperty("playerAr", t.nameAr);
        o.addProperty("playerId", t.player == null ? null : t.player.id);
        o.addProperty("transferDate", Wire.dayDate(t.date));
        o.addProperty("transferType", t.type);
        o.addProperty("contractEndDate", t.contractEnd);
        o.addProperty("playerImage", t.player == null ? null : store.baseUrl + "img/players/" + t.player.id + ".png");
        o.add("fromTeam", t.from == null ? null : wire.team(t.from));
        o.add("toTeam", t.to == null ? null : wire.team(t.to));
        return o;
    }

    /** Transfers matching the filter, newest first (toTeam null = released). */
    private JsonArray transfers(Predicate<Store.TransferRec> filter) {
        List<Store.TransferRec> list = new ArrayList<>();
        for (Store.TransferRec t : store.transfers) {
            if (filter.test(t)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((Store.TransferRec t) -> t.date).reversed());
        JsonArray a = new JsonArray();
        for (Store.TransferRec t : list) {
            a.add(transfer(t));
        }
        return a;
    }

    /** GET TeamDetails/{teamId}: the TeamDetails model (names, year, image, kit, video, transfers, participations, palmares). */
    private JsonElement teamDetails(Request req) {
        Store.Team t = store.teams.get(req.intParam(0));
        if (t == null) {
            throw new ApiError(404, "Équipe introuvable");
        }
        JsonObject o = new JsonObject();
        o.addProperty("teamNameAr", t.nameAr);
        o.addProperty("teamNameEn", t.name);
        o.addProperty("teamEstablishedOn", t.founded);
        o.addProperty("teamImage", t.logo);
        o.addProperty("teamMaillot", t.maillot);
        o.addProperty("teamVideo", t.video);
        o.add("transfers", transfers(x -> x.from == t || x.to == t));
        JsonArray participations = new JsonArray();
        for (JsonElement e : t.participations) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("leagueNameAr", p.get("competitionAr").getAsString());
            q.addProperty("leagueNameEn", p.get("competition").getAsString());
            q.addProperty("seasons", p.get("seasons").getAsString());
            participations.add(q);
        }
        o.add("participations", participations);
        JsonArray palmares = new JsonArray();
        for (JsonElement e : t.palmares) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("leagueId", p.get("leagueId").getAsString());
            q.addProperty("leagueNameAr", p.get("competitionAr").getAsString());
            q.addProperty("leagueNameEn", p.get("competition").getAsString());
            q.addProperty("seasons", p.get("seasons").getAsString());
            palmares.add(q);
        }
        o.add("palmares", palmares);
        return o;
    }

    // ---------------------------------------------------------------------------------------------
    // Referees

    private Store.Referee referee(Request req) {
        Store.Referee r = store.referees.get(req.intParam(0));
        if (r == null) {
            throw new ApiError(404, "Arbitre introuvable");
        }
        return r;
    }

    /**
     * GET RefereeMatchs/{refereeId}?teamId=: the finished matches he officiated, newest first,
     * limited to one club when teamId is given and not 0.
     */
    private JsonElement refereeMatchs(Request req, String teamParam) {
        Store.Referee r = referee(req);
        int teamId;
        try {
            teamId = teamParam == null || teamParam.isEmpty() ? 0 : Integer.parseInt(teamParam.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Identifiant d'équipe invalide");
        }
        if (teamId != 0 && !store.teams.containsKey(teamId)) {
            throw new ApiError(404, "Équipe introuvable");
        }
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : store.matches.values()) {
            if (m.played && m.referee == r && (teamId == 0 || m.a.id == teamId || m.b.id == teamId)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Store.Match m) -> m.kickoff).reversed());
        return wire.matches(list);
    }
}

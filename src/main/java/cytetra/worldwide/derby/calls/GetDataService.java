/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, each method building a Call for
 * one request: sign-in and registration, news, configuration, league, team, match, player and
 * referee data, rankings, transfers, pronos, transactions and team formation or captain changes.
 * Nothing is sent until a returned Call is executed or enqueued, and each Call can run once.
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. Calls that need a signed-in user take the Authorization header value as an argument
 * on every call.
 */
package cytetra.worldwide.derby.calls;

import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.DerbyMatchDetails;
import cytetra.worldwide.derby.models.DerbyTeam;
import cytetra.worldwide.derby.models.MatchPlayer;
import cytetra.worldwide.derby.models.MatchPlayerDetails;
import cytetra.worldwide.derby.models.News.DerbyNews;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.Prono;
import cytetra.worldwide.derby.models.Referee;
import cytetra.worldwide.derby.models.Scorer;
import cytetra.worldwide.derby.models.TeamDetails;
import cytetra.worldwide.derby.models.TeamRank;
import cytetra.worldwide.derby.models.TeamStat;
import cytetra.worldwide.derby.models.Transfer;
import cytetra.worldwide.derby.models.UserRank;
import cytetra.worldwide.derby.models.UserTransaction;
import cytetra.worldwide.derby.models.requests.AddTransactionRequest;
import cytetra.worldwide.derby.models.requests.ChangeTeamFormationRequest;
import cytetra.worldwide.derby.models.requests.ExchangePlayersPositionRequest;
import cytetra.worldwide.derby.models.requests.HeadToHeadRequest;
import cytetra.worldwide.derby.models.requests.PronoAnswerRequest;
import cytetra.worldwide.derby.models.requests.RangeRequest;
import cytetra.worldwide.derby.models.requests.RegistrationRequest;
import cytetra.worldwide.derby.models.requests.SetCaptainRequest;
import cytetra.worldwide.derby.models.responses.AddTransactionResponse;
import cytetra.worldwide.derby.models.responses.ConfigurationResponse;
import cytetra.worldwide.derby.models.responses.LoginResponse;
import cytetra.worldwide.derby.models.responses.PlayerStatsResponse;
import cytetra.worldwide.derby.models.responses.UserProfileResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GetDataService {

    /**
     * Sends credentials as form fields in the body, e.g. username=a&password=b, rather than
     * through the body converter.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("username") String username, @Field("password") String password);

    /**
     * The id goes in the query string and the POST has no body; a null id leaves the parameter
     * out.
     */
    @POST("LoginWithExternalId")
    Call<LoginResponse> externalLogin(@Query("externalUserId") String userId);

    /**
     * The request object is written as the body by the converter the Retrofit instance is built
     * with.
     */
    @PUT("Registration")
    Call<LoginResponse> signup(@Body RegistrationRequest registrationRequest);

    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the base
     * URL, and the fixed query asks for 25 posts newest first, with no way for callers to ask for
     * another page.
     */
    @GET("/wp-json/wp/v2/posts?order=desc&orderby=date&per_page=25")
    Call<List<DerbyNews>> getNews();

    @GET("GetConfiguration")
    Call<ConfigurationResponse> getConfiguration();

    /**
     * A null Authorization value makes Retrofit omit the header; the string id is put into the
     * path as given.
     */
    @GET("PlayerDetails/{id}")
    Call<PlayerStatsResponse> getPlayerDetails(@Header("Authorization") String authorization,@Path("id") String playerId);

    @GET("LeagueMatchs/{id}")
    Call<List<DerbyMatch>> getLeagueMatchs(@Path("id") int id);

    @GET("TeamPlayers/{id}")
    Call<List<Player>> getTeamPlayers(@Path("id") int id);

    /**
     * Returns a plain Map, so key order is not promised, unlike the LinkedHashMap endpoints below.
     */
    @POST("TeamsForme")
    Call<Map<String,List<DerbyMatch>>> getTeamsForme(@Body HeadToHeadRequest headToHeadRequest);

    /**
     * Declaring LinkedHashMap keeps entries in the order the converter reads them from the
     * response.
     */
    @GET("TeamsStatsByLeague/{id}")
    Call<LinkedHashMap<String,List<TeamStat>>> getTeamsStatsByLeagueId(@Path("id") int id);

    @GET("PlayersStatsByLeague/{id}")
    Call<LinkedHashMap<String,List<Scorer>>> getPlayersStatsByLeagueId(@Path("id") int id);

    /**
     * A boxed Integer path value must not be null, since Retrofit rejects a null path parameter
     * when building the request; the int ids elsewhere cannot be null.
     */
    @GET("PlayersStatsByTeam/{id}")
    Call<LinkedHashMap<String,List<Scorer>>> getPlayersStatsByTeamId(@Path("id") Integer id);

    @GET("SeasonsRankingByLeague/{id}")
    Call<LinkedHashMap<String,List<TeamRank>>> getSeasonsRankingByLeagueId(@Path("id") int id);

    @GET("TeamRankingByLeague/{id}")
    Call<List<TeamRank>> getTeamRankingByLeagueId(@Path("id") int id);

    @GET("UserProfile")
    Call<UserProfileResponse> getUserProfile(@Header("Authorization") String authorization);

    /**
     * The range filter travels in the POST body instead of the URL.
     */
    @POST("MatchsByRange")
    Call<List<DerbyMatch>> getMatchsByRange(@Body RangeRequest rangeRequest);

    @GET("UsersList/{id}")
    Call<List<UserRank>> getUsers(@Header("Authorization") String authorization, @Path("id") Integer leagueId);

    @GET("MatchsByWeek/{id}")
    Call<List<DerbyMatch>> getMatchsByWeek(@Path("id") Integer id);

    @GET("MatchPlayers/{id}")
    Call<List<MatchPlayer>> getMatchPlayers(@Path("id") int id);

    @GET("MatchPronos/{id}")
    Call<List<Prono>> getMatchPronos(@Path("id") int id);

    @GET("MatchEvents/{id}")
    Call<List<DerbyMatchDetails>> getMatchEvents(@Path("id") int id);

    @GET("TeamMatchs/{id}")
    Call<List<DerbyMatch>> getTeamMatchs(@Path("id") Integer id);

    /**
     * Player endpoints take string ids, while team, league, match and referee endpoints take
     * numbers.
     */
    @GET("PlayerMatchs/{id}")
    Call<List<MatchPlayerDetails>> getPlayerMatchs(@Path("id") String id);

    @GET("PlayerProfile/{id}")
    Call<Player> getPlayerProfile(@Path("id") String id);

    @GET("PlayerStats/{id}")
    Call<LinkedHashMap<String,String>> getPlayerStats(@Path("id") String id);

    @GET("PlayerTransfers/{id}")
    Call<List<Transfer>> getPlayerTransfers(@Path("id") String id);

    @GET("TeamTransfers/{id}")
    Call<List<Transfer>> getTeamTransfers(@Path("id") Integer id);

    @GET("LeagueTransfers/{id}")
    Call<List<Transfer>> getLeagueTransfers(@Path("id") int id);

    @GET("TransactionsHistory/{id}")
    Call<List<UserTransaction>> getTransactions(@Header("Authorization")  String token,@Path("id") Integer leagueId);

    /**
     * Shares HeadToHeadRequest with getTeamsForme but returns one flat match list.
     */
    @POST("HeadToHead")
    Call<List<DerbyMatch>> getHeadToHead(@Body HeadToHeadRequest headToHeadRequest);

    /**
     * Void means no response body is parsed; this shares the MatchPronos prefix with
     * getMatchPronos but differs by method and the fixed answer segment.
     */
    @PUT("MatchPronos/answer")
    Call<Void> sendPronoAnswer(@Body PronoAnswerRequest pronoAnswerRequest);

    /**
     * These team-change POSTs each return the resulting DerbyTeam parsed from the response.
     */
    @POST("ChangeTeamFormation")
    Call<DerbyTeam> changeTeamFormation(@Header("Authorization") String authorization,@Body ChangeTeamFormationRequest changeTeamFormationRequest);

    @POST("ExchangePlayersPosition")
    Call<DerbyTeam> exchangePlayersPosition(@Header("Authorization") String authorization,@Body ExchangePlayersPositionRequest exchangePlayersPositionRequest);

    @POST("SetCaptain")
    Call<DerbyTeam> setCaptain( @Header("Authorization") String authorization,@Body SetCaptainRequest setCaptainRequest);

    @PUT("AddTransaction")
    Call<AddTransactionResponse> addTransaction(@Header("Authorization") String authorization,@Body AddTransactionRequest addTransactionRequest);

    @GET("UsersRankingByTeamId/{id}")
    Call<List<UserRank>> getUsersRankingByTeam(@Header("Authorization") String authorization, @Path("id") Integer id);

    /**
     * Calls TeamsRankingByWeekId and parses the reply as UserRank rows, like the other user
     * ranking calls.
     */
    @GET("TeamsRankingByWeekId/{id}")
    Call<List<UserRank>> getUsersRankingByJournee(@Header("Authorization") String authorization, @Path("id") Integer id);

    @GET("TeamDetails/{id}")
    Call<TeamDetails> getTeamDetails(@Path("id") int id);

    @GET("RefereeDetails/{id}")
    Call<Referee> getRefereeDetails(@Path("id") int id);

    /**
     * Both the path id and teamId are always sent, since int values cannot be left out.
     */
    @GET("RefereeMatchs/{id}")
    Call<List<DerbyMatch>> getRefereeMatchs(@Path("id") int id, @Query("teamId") int teamId);
}

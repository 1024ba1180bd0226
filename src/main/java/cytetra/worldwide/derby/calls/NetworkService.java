/*
 * Sends each of the app's API requests over HTTP and reports every outcome through a
 * caller-supplied NetworkServiceCallBack. Each public method follows the same steps: get a
 * Retrofit instance from RetrofitClientInstance, create a GetDataService from it, build a Call
 * from the arguments, log its URL, then enqueue it and return before any answer arrives. The class
 * keeps no fields, so calls are independent and need no set-up order. There are a few variations.
 * getNews is the only method built on getDerbyRetrofitInstance, and it forwards the raw error
 * body. getTransactions parses its error body inline. getUserProfile catches every Exception
 * around its error report.
 */
package cytetra.worldwide.derby.calls;

import android.util.Log;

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
import cytetra.worldwide.derby.models.responses.ServiceResponse;
import cytetra.worldwide.derby.models.responses.UserProfileResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method creates a GetDataService from the shared Retrofit instance, enqueues the call
 * asynchronously, and reports back through a NetworkServiceCallBack. A successful HTTP status goes
 * to onSuccess with the whole Response. A non-2xx status goes to onError with the statusLabel
 * parsed from the error body, or a fixed label when that body is empty or not JSON. A transport
 * failure goes to onError with the throwable's localized message.
 */
public class NetworkService implements ApiHelper {

    /**
     * Retrofit runs either onResponse or onFailure for an enqueued call. So for one request the
     * code here calls at most one of these two methods, and calls it once.
     */
    public interface NetworkServiceCallBack<T> {
        /**
         * Receives text meant for display or logging. It can be a parsed status label, the fixed
         * label, getNews's raw error body, or a throwable's localized message, which Throwable
         * allows to be null.
         */
        void onError(String error);

        /**
         * Receives the whole Retrofit Response rather than the body alone, so the caller can read
         * the status code and headers. The body can be null even here, as with the Response<Void>
         * that sendPronAnswer delivers.
         */
        void onSuccess(Response<T> tResponse);
    }

    /**
     * The statusLabel of a non-2xx answer's error body; an empty body or one that is not that JSON,
     * such as a proxy's error page, gives the fixed label, so the caller's onError still runs.
     */
    private static String statusLabel(String errorBody) {
        // Only JsonParseException is caught. Gson reports malformed JSON, or JSON of the wrong
        // shape, through its subclass JsonSyntaxException, so both cases end up in the catch
        // below.
        try {
            // A new Gson is built for each call. An empty body parses to null instead of throwing,
            // which is why the null check follows. A JSON array, for example, throws instead,
            // because ServiceResponse is read as an object.
            ServiceResponse serviceResponse = new Gson().fromJson(errorBody, ServiceResponse.class);
            // Whatever getStatusLabel returns is passed back unchanged; this method does not
            // inspect or trim it.
            if (serviceResponse != null)
                return serviceResponse.getStatusLabel();
        } catch (JsonParseException e) {
            // The stack trace goes to standard error, and execution falls through to the fixed
            // label. A body that fails to parse therefore still gives the caller a message.
            e.printStackTrace();
        }
        // Reached for an empty body and for any body that failed to parse.
        return "Problème de synchronisation";
    }

    /**
     * Sends the caller's RegistrationRequest to GetDataService.signup without checking or changing
     * it. A successful answer is reported as a LoginResponse, the same body type that login and
     * externalLogin deliver.
     */
    @Override
    public void signUp(RegistrationRequest request, final NetworkServiceCallBack<LoginResponse> callBack) {
        // getRetrofitInstance supplies the shared Retrofit object, and create returns a proxy
        // whose methods produce Call objects. Building a service for each request is what keeps
        // this class free of fields.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // Creating the Call does not contact the server; nothing is sent until enqueue below.
        Call<LoginResponse> call = service.signup(request);
        // request() builds the HTTP request from the Call without executing it, so the final URL
        // can be logged before sending. It is logged at error level under the same tag used
        // throughout this class.
        Log.e("DFM", call.request().url().toString());
        // enqueue returns at once, and the answer arrives later on Retrofit's callback executor. A
        // caller must therefore react inside its NetworkServiceCallBack, never right after signUp
        // returns.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // For a non-2xx status, body() is null and Gson writes it as the text null. In
                // that case this log line says nothing about the error itself.
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                // isSuccessful is true for status codes 200 through 299, so a 201 or 204 also goes
                // to onSuccess. Any other code that reaches this callback takes the error branch.
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    // errorBody().string() reads the whole body and closes it, so the text is read
                    // here once and handed straight to statusLabel.
                    try {
                        // The error body is expected to be a ServiceResponse JSON; only its
                        // statusLabel is forwarded to the caller, or the fixed label without one.
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        // If reading the error body fails, only the stack trace is printed and
                        // neither callback method runs for this request.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Reached when no usable HTTP response exists, such as on a network error or a
                // body the converter could not read. The localized message may be null.
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Passes username and password to GetDataService.login exactly as given. An empty string is
     * sent as it is, because nothing here checks the values first.
     */
    @Override
    public void login(String username, String password, final NetworkServiceCallBack<LoginResponse> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LoginResponse> call = service.login(username, password);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                // The whole 2xx Response is handed over. This method reads nothing from the
                // LoginResponse and stores nothing, so keeping any result of the login is up to
                // the caller.
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        // A non-2xx login answer reaches the caller as text from statusLabel, so
                        // the caller cannot tell the status code from this message alone.
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Logs in with a single externalId in place of credentials. It reports results the same way
     * login does, with a LoginResponse on success.
     */
    @Override
    public void externalLogin(String externalId, final NetworkServiceCallBack<LoginResponse> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // The id is forwarded as given, so a null or empty id is not rejected here and the
        // server's answer decides the outcome.
        Call<LoginResponse> call = service.externalLogin(externalId);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Fetches the profile for the given token, which goes unchanged into
     * GetDataService.getUserProfile. On success, onSuccess receives a UserProfileResponse.
     */
    @Override
    public void getUserProfile(String token, final NetworkServiceCallBack<UserProfileResponse> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // Named myCall so it stays distinct from the call parameter of the callback methods below.
        // Both refer to the same request.
        Call<UserProfileResponse> myCall = service.getUserProfile(token);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        // A body that does not parse gives the fixed label; this catch takes any
                        // other Exception.
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (Exception e) {
                        // The try also wraps the onError call. A RuntimeException thrown by the
                        // caller's own onError is therefore printed here instead of leaving this
                        // callback.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the UserRank list for a league with the token. leagueId is a boxed Integer, so a
     * null value is forwarded to GetDataService as null instead of failing here when unboxed.
     */
    @Override
    public void getUsers(String token, Integer leagueId, final NetworkServiceCallBack<List<UserRank>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<UserRank>> myCall = service.getUsers(token, leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<UserRank>>() {
            @Override
            public void onResponse(Call<List<UserRank>> call, Response<List<UserRank>> response) {
                // On success, an empty JSON array is logged as [] and reaches onSuccess as an
                // empty list, not as an error.
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserRank>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }



    /**
     * Returns the same List<UserRank> type as getUsers but is selected by teamId. One
     * NetworkServiceCallBack<List<UserRank>> implementation can serve all three ranking methods.
     */
    @Override
    public void getUsersRankingByTeam(String token, Integer teamId, final NetworkServiceCallBack<List<UserRank>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<UserRank>> myCall = service.getUsersRankingByTeam(token, teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<UserRank>>() {
            @Override
            public void onResponse(Call<List<UserRank>> call, Response<List<UserRank>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserRank>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches UserRank entries for one journee value. The value is passed as a boxed Integer with
     * no range check, so zero or a negative number reaches the server as given.
     */
    @Override
    public void getUsersRankingByJournee(String token, Integer journee, final NetworkServiceCallBack<List<UserRank>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<UserRank>> myCall = service.getUsersRankingByJournee(token, journee);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<UserRank>>() {
            @Override
            public void onResponse(Call<List<UserRank>> call, Response<List<UserRank>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserRank>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Takes no token and no arguments. It fetches a ConfigurationResponse with the same logging
     * and error mapping as the other requests.
     */
    @Override
    public void getConfiguration(final NetworkServiceCallBack<ConfigurationResponse> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ConfigurationResponse> call = service.getConfiguration();
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<ConfigurationResponse>() {
            @Override
            public void onResponse(Call<ConfigurationResponse> call, Response<ConfigurationResponse> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ConfigurationResponse> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the AddTransactionRequest together with the token and reports an
     * AddTransactionResponse. callBack is not declared final, but the anonymous Callback can still
     * capture it because it is never reassigned (effectively final).
     */
    @Override
    public void addTransaction(String token, AddTransactionRequest request, NetworkServiceCallBack<AddTransactionResponse> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // The token goes first and the request second, matching the order
        // GetDataService.addTransaction takes them. Nothing here checks the request's contents.
        Call<AddTransactionResponse> call = service.addTransaction(token,request);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<AddTransactionResponse>() {
            @Override
            public void onResponse(Call<AddTransactionResponse> call, Response<AddTransactionResponse> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddTransactionResponse> call, Throwable t) {
                // A lost connection during this call is reported only through onError. This method
                // sends nothing again, so whether to retry is up to the caller.
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the position exchange along with the token. The success body is a DerbyTeam, the same
     * type that changeTeamFormation and setCaptain return, so one handler type can serve all
     * three.
     */
    @Override
    public void exchangePlayersPosition(String token, ExchangePlayersPositionRequest request, final NetworkServiceCallBack<DerbyTeam> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<DerbyTeam> call = service.exchangePlayersPosition(token,request);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<DerbyTeam>() {
            @Override
            public void onResponse(Call<DerbyTeam> call, Response<DerbyTeam> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DerbyTeam> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends a ChangeTeamFormationRequest with the token. Like addTransaction, its callBack
     * parameter is effectively final rather than declared final, which is all the anonymous class
     * needs.
     */
    @Override
    public void changeTeamFormation(String token, ChangeTeamFormationRequest request, NetworkServiceCallBack<DerbyTeam> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<DerbyTeam> call = service.changeTeamFormation(token, request);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<DerbyTeam>() {
            @Override
            public void onResponse(Call<DerbyTeam> call, Response<DerbyTeam> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DerbyTeam> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends a SetCaptainRequest with the token and yields a DerbyTeam on success. If the error
     * body cannot be read, only the stack trace is printed, and the caller gets neither onSuccess
     * nor onError.
     */
    @Override
    public void setCaptain(String token, SetCaptainRequest request, NetworkServiceCallBack<DerbyTeam> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<DerbyTeam> call = service.setCaptain(token, request);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<DerbyTeam>() {
            @Override
            public void onResponse(Call<DerbyTeam> call, Response<DerbyTeam> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DerbyTeam> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a PlayerStatsResponse for a String playerId and needs the token. getPlayerStats, by
     * contrast, takes no token and yields a plain String-to-String map.
     */
    @Override
    public void getPlayerDetails(String token, String playerId, NetworkServiceCallBack<PlayerStatsResponse> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // Token first, then playerId, the order GetDataService.getPlayerDetails expects.
        Call<PlayerStatsResponse> myCall = service.getPlayerDetails(token, playerId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<PlayerStatsResponse>() {
            @Override
            public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Fetches the matches of one week with no token. week is a boxed Integer forwarded without any
     * check.
     */
    @Override
    public void getMatchsByWeek(Integer week, final NetworkServiceCallBack<List<DerbyMatch>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<DerbyMatch>> myCall = service.getMatchsByWeek(week);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatch>>() {
            @Override
            public void onResponse(Call<List<DerbyMatch>> call, Response<List<DerbyMatch>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatch>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the transactions for a league with the token. Its error branch parses the body
     * inline instead of calling statusLabel, but it ends with the same labels.
     */
    @Override
    public void getTransactions(String token, Integer leagueId, NetworkServiceCallBack<List<UserTransaction>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<UserTransaction>> myCall = service.getTransactions(token,leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<UserTransaction>>() {
            @Override
            public void onResponse(Call<List<UserTransaction>> call, Response<List<UserTransaction>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    // Gson's fromJson returns null for an empty error body, so the null check
                    // keeps this branch from dereferencing it; the callback then gets a fixed
                    // French label instead, as it does for a body that is not JSON.
                    try {
                        // The error body can only be read once
                        ServiceResponse serviceResponse = new Gson().fromJson(response.errorBody().string(), ServiceResponse.class);
                        if(serviceResponse!=null)
                                callBack.onError(serviceResponse.getStatusLabel());
                            else
                                callBack.onError("Problème de synchronisation");
                    } catch (IOException e) {
                        // Here the body could not be read at all. Unlike the parse failure below,
                        // no message is sent to the caller.
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        // A malformed body lands here and still yields the fixed label, matching
                        // what statusLabel does in the other methods.
                        callBack.onError("Problème de synchronisation");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserTransaction>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Fetches TeamRank rows for a league. leagueId is a primitive int here, so unlike getUsers a
     * null can never reach the request.
     */
    @Override
    public void getTeamRankingByLeagueId(int leagueId, final NetworkServiceCallBack<List<TeamRank>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<TeamRank>> myCall = service.getTeamRankingByLeagueId(leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<TeamRank>>() {
            @Override
            public void onResponse(Call<List<TeamRank>> call, Response<List<TeamRank>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TeamRank>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches rankings grouped under String keys. The declared LinkedHashMap keeps its keys in
     * insertion order, so iterating follows the order the entries were added while decoding.
     */
    @Override
    public void getSeasonsRankingByLeagueId(int leagueId, final NetworkServiceCallBack<LinkedHashMap<String,List<TeamRank>>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LinkedHashMap<String,List<TeamRank>>> myCall = service.getSeasonsRankingByLeagueId(leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<LinkedHashMap<String,List<TeamRank>>>() {
            @Override
            public void onResponse(Call<LinkedHashMap<String, List<TeamRank>>> call, Response<LinkedHashMap<String, List<TeamRank>>> response) {
                // Gson re-serialises the map for the log in the map's own key order. The logged
                // text therefore shows the grouping the caller will iterate.
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LinkedHashMap<String, List<TeamRank>>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Fetches league-level transfers as a List<Transfer>. getTeamTransfers and getPlayerTransfers
     * below use the same element type and differ only in the id they forward.
     */
    @Override
    public void getLeagueTransfers(int leagueId, NetworkServiceCallBack<List<Transfer>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<Transfer>> myCall = service.getLeagueTransfers(leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<Transfer>>() {
            @Override
            public void onResponse(Call<List<Transfer>> call, Response<List<Transfer>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Transfer>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Takes teamId as a primitive int and forwards it as given. Zero or a negative id is not
     * rejected here.
     */
    @Override
    public void getTeamTransfers(int teamId, NetworkServiceCallBack<List<Transfer>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<Transfer>> myCall = service.getTeamTransfers(teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<Transfer>>() {
            @Override
            public void onResponse(Call<List<Transfer>> call, Response<List<Transfer>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Transfer>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Player ids are Strings across this class, while team and league ids are ints. This one goes
     * to GetDataService.getPlayerTransfers unchanged.
     */
    @Override
    public void getPlayerTransfers(String playerId, NetworkServiceCallBack<List<Transfer>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<Transfer>> myCall = service.getPlayerTransfers(playerId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<Transfer>>() {
            @Override
            public void onResponse(Call<List<Transfer>> call, Response<List<Transfer>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Transfer>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches Scorer lists grouped under String keys for a league. The LinkedHashMap type, as in
     * getSeasonsRankingByLeagueId, keeps the order in which the groups were decoded.
     */
    @Override
    public void getPlayersStatsByLeagueId(int leagueId, final NetworkServiceCallBack<LinkedHashMap<String,List<Scorer>>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LinkedHashMap<String,List<Scorer>>> myCall = service.getPlayersStatsByLeagueId(leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<LinkedHashMap<String, List<Scorer>>>() {
            @Override
            public void onResponse(Call<LinkedHashMap<String, List<Scorer>>> call, Response<LinkedHashMap<String, List<Scorer>>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LinkedHashMap<String, List<Scorer>>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Same map shape as getPlayersStatsByLeagueId, but limited to one team by teamId.
     */
    @Override
    public void getPlayersStatsByTeamId(int teamId, final NetworkServiceCallBack<LinkedHashMap<String,List<Scorer>>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LinkedHashMap<String,List<Scorer>>> myCall = service.getPlayersStatsByTeamId(teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<LinkedHashMap<String,List<Scorer>>>() {
            @Override
            public void onResponse(Call<LinkedHashMap<String, List<Scorer>>> call, Response<LinkedHashMap<String,List<Scorer>>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LinkedHashMap<String,List<Scorer>>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches TeamStat lists grouped under String keys for a league. The map and its lists go to
     * onSuccess inside the Response without any reordering here.
     */
    @Override
    public void getTeamsStatsByLeagueId(int leagueId, final NetworkServiceCallBack<LinkedHashMap<String,List<TeamStat>>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LinkedHashMap<String,List<TeamStat>>> myCall = service.getTeamsStatsByLeagueId(leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<LinkedHashMap<String,List<TeamStat>>>() {
            @Override
            public void onResponse(Call<LinkedHashMap<String,List<TeamStat>>> call, Response<LinkedHashMap<String,List<TeamStat>>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LinkedHashMap<String,List<TeamStat>>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches every DerbyMatch of a league by leagueId with no token, using the same callback type
     * as getMatchsByWeek and getTeamMatchs.
     */
    @Override
    public void getLeagueMatchs(int leagueId, NetworkServiceCallBack<List<DerbyMatch>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<DerbyMatch>> myCall = service.getLeagueMatchs(leagueId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatch>>() {
            @Override
            public void onResponse(Call<List<DerbyMatch>> call, Response<List<DerbyMatch>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatch>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Fetches the matches of one team. The result type is List<DerbyMatch>, so a match-list
     * handler can be reused for this call.
     */
    @Override
    public void getTeamMatchs(int teamId, NetworkServiceCallBack<List<DerbyMatch>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<DerbyMatch>> myCall = service.getTeamMatchs(teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatch>>() {
            @Override
            public void onResponse(Call<List<DerbyMatch>> call, Response<List<DerbyMatch>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatch>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a player's matches as MatchPlayerDetails, not DerbyMatch. Callers need a separate
     * callback type from the team and league match methods.
     */
    @Override
    public void getPlayerMatchs(String playerId, NetworkServiceCallBack<List<MatchPlayerDetails>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<MatchPlayerDetails>> myCall = service.getPlayerMatchs(playerId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<MatchPlayerDetails>>() {
            @Override
            public void onResponse(Call<List<MatchPlayerDetails>> call, Response<List<MatchPlayerDetails>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MatchPlayerDetails>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a player's statistics as an ordered String-to-String map instead of a typed model.
     * Any numbers arrive as text and must be parsed by the caller.
     */
    @Override
    public void getPlayerStats(String playerId, NetworkServiceCallBack<LinkedHashMap<String, String>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<LinkedHashMap<String, String>> myCall = service.getPlayerStats(playerId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<LinkedHashMap<String, String>>() {
            @Override
            public void onResponse(Call<LinkedHashMap<String, String>> call, Response<LinkedHashMap<String, String>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LinkedHashMap<String, String>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds a HeadToHeadRequest from two team ids and fetches a Map from String to match lists.
     * getHeadToHead sends the same request type.
     */
    @Override
    public void getTeamsForme(int teamAId, int teamBId, NetworkServiceCallBack<Map<String, List<DerbyMatch>>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        HeadToHeadRequest headToHeadRequest = new HeadToHeadRequest();
        // teamAId goes to setTeamA and teamBId to setTeamB. For example, arguments (3, 7) send
        // teamA 3 and teamB 7, and swapping them swaps the roles in the request.
        headToHeadRequest.setTeamA(teamAId);
        headToHeadRequest.setTeamB(teamBId);
        // Declared as Map, not LinkedHashMap, so this signature promises no key order to the
        // caller.
        Call<Map<String, List<DerbyMatch>>> myCall = service.getTeamsForme(headToHeadRequest);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<Map<String, List<DerbyMatch>>>() {
            @Override
            public void onResponse(Call<Map<String, List<DerbyMatch>>> call, Response<Map<String, List<DerbyMatch>>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, List<DerbyMatch>>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the same HeadToHeadRequest shape as getTeamsForme but expects a flat List<DerbyMatch>
     * back.
     */
    @Override
    public void getHeadToHead(int teamAId, int teamBId, NetworkServiceCallBack<List<DerbyMatch>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        HeadToHeadRequest headToHeadRequest = new HeadToHeadRequest();
        headToHeadRequest.setTeamA(teamAId);
        // The ids are not compared. Passing the same id twice sends a request with teamA equal to
        // teamB.
        headToHeadRequest.setTeamB(teamBId);
        Call<List<DerbyMatch>> myCall = service.getHeadToHead(headToHeadRequest);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatch>>() {
            @Override
            public void onResponse(Call<List<DerbyMatch>> call, Response<List<DerbyMatch>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatch>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * The caller builds the RangeRequest, and it is forwarded untouched. Unlike the head-to-head
     * methods, nothing is assembled here.
     */
    @Override
    public void getMatchsByRange(RangeRequest rangeRequest, final NetworkServiceCallBack<List<DerbyMatch>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        Call<List<DerbyMatch>> myCall = service.getMatchsByRange(rangeRequest);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatch>>() {
            @Override
            public void onResponse(Call<List<DerbyMatch>> call, Response<List<DerbyMatch>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatch>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the events of one match as DerbyMatchDetails entries, keyed by the int matchId and
     * sent without a token.
     */
    @Override
    public void getMatchEvents(int matchId, NetworkServiceCallBack<List<DerbyMatchDetails>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<DerbyMatchDetails>> myCall = service.getMatchEvents(matchId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatchDetails>>() {
            @Override
            public void onResponse(Call<List<DerbyMatchDetails>> call, Response<List<DerbyMatchDetails>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatchDetails>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the players of one match as MatchPlayer items. getMatchEvents and getMatchPronos
     * take the same matchId.
     */
    @Override
    public void getMatchPlayers(int matchId, NetworkServiceCallBack<List<MatchPlayer>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<MatchPlayer>> myCall = service.getMatchPlayers(matchId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<MatchPlayer>>() {
            @Override
            public void onResponse(Call<List<MatchPlayer>> call, Response<List<MatchPlayer>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MatchPlayer>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a team's squad as Player objects. getPlayerProfile returns the same model for a
     * single player.
     */
    @Override
    public void getTeamPlayers(int teamId, final NetworkServiceCallBack<List<Player>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<Player>> myCall = service.getTeamPlayers(teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<Player>>() {
            @Override
            public void onResponse(Call<List<Player>> call, Response<List<Player>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Player>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Fetches one Player rather than a list. On success, onSuccess gets Response<Player>, whose
     * body the caller reads.
     */
    @Override
    public void getPlayerProfile(String playerId, final NetworkServiceCallBack<Player> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<Player> myCall = service.getPlayerProfile(playerId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches news items as DerbyNews. This is the only method here whose service comes from
     * getDerbyRetrofitInstance rather than getRetrofitInstance.
     */
    @Override
    public void getNews(final NetworkServiceCallBack<List<DerbyNews>> callBack) {
        // The instance choice matters when changing configuration: this call uses
        // getDerbyRetrofitInstance, while every other method uses getRetrofitInstance.
        GetDataService service = RetrofitClientInstance.getDerbyRetrofitInstance().create(GetDataService.class);
        Call<List<DerbyNews>> myCall = service.getNews();
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyNews>>() {
            @Override
            public void onResponse(Call<List<DerbyNews>> call, Response<List<DerbyNews>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        // Passes the raw error body text, not a status label. An empty body gives
                        // onError an empty string, and an HTML or JSON body is passed as it is.
                        callBack.onError(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyNews>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the Prono items attached to one match by its int id, without a token.
     */
    @Override
    public void getMatchPronos(int matchId, final NetworkServiceCallBack<List<Prono>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<List<Prono>> myCall = service.getMatchPronos(matchId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<Prono>>() {
            @Override
            public void onResponse(Call<List<Prono>> call, Response<List<Prono>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Prono>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends a PronoAnswerRequest and expects no body. With Void as the type, Retrofit leaves the
     * body null, so success carries only the status and headers.
     */
    @Override
    public void sendPronAnswer(PronoAnswerRequest request, final NetworkServiceCallBack<Void> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<Void> call = service.sendPronoAnswer(request);
        Log.e("DFM", call.request().url().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // With a Void call this always logs the text null, whatever the outcome.
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                // For this call, success means only that the status was 2xx; the caller has no
                // returned data to inspect.
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a TeamDetails object for one teamId and delivers it whole through onSuccess.
     */
    @Override
    public void getTeamDetails(int teamId, NetworkServiceCallBack<TeamDetails> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<TeamDetails> myCall = service.getTeamDetails(teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<TeamDetails>() {
            @Override
            public void onResponse(Call<TeamDetails> call, Response<TeamDetails> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamDetails> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches one Referee by refereeId. getRefereeMatchs takes the same id plus a team id.
     */
    @Override
    public void getRefereeDetails(int refereeId, NetworkServiceCallBack<Referee> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Call<Referee> myCall = service.getRefereeDetails(refereeId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<Referee>() {
            @Override
            public void onResponse(Call<Referee> call, Response<Referee> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Referee> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the matches of a referee that involve a team, as a List<DerbyMatch>.
     */
    @Override
    public void getRefereeMatchs(int refereeId, int teamId, NetworkServiceCallBack<List<DerbyMatch>> callBack) {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // refereeId goes first and teamId second. Swapping the int arguments would silently query
        // the wrong ids, since both have the same type.
        Call<List<DerbyMatch>> myCall = service.getRefereeMatchs(refereeId, teamId);
        Log.e("DFM", myCall.request().url().toString());
        myCall.enqueue(new Callback<List<DerbyMatch>>() {
            @Override
            public void onResponse(Call<List<DerbyMatch>> call, Response<List<DerbyMatch>> response) {
                Log.e("DFM", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful())
                    callBack.onSuccess(response);
                else {
                    try {
                        callBack.onError(statusLabel(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DerbyMatch>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
}

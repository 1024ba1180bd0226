/*
 * Builds and caches two Retrofit clients, one for C.BASE_URL and one for C.NEWS_BASE_URL, each
 * decoding JSON through Gson with a shared Date adapter. The main client runs over an OkHttp
 * client whose interceptor reacts to HTTP 401 by clearing stored preferences and opening
 * LoginActivity. That interceptor captures appContext once, when the cached instance is first
 * built, so appContext must be set before the first getRetrofitInstance call. The news client uses
 * Retrofit's default HTTP client and so has no 401 handling.
 */
package cytetra.worldwide.derby.calls;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.models.C;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import core.utils.PreferencesUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    /**
     * Created on the first getRetrofitInstance call and reused for every later call.
     */
    private static Retrofit retrofit;
    private static Retrofit retrofitDerby;

    /**
     * Read only when the main client is first built; the interceptor keeps that context and uses
     * it to clear preferences and start LoginActivity.
     */
    public static Context appContext;

    public static Retrofit getRetrofitInstance() {
        // A new Gson is made on every call but is used only while the cached Retrofit is still
        // null, so later calls keep the converter the first call installed.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ")
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(C.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getOkHttpClient(appContext))
                    .build();
        }
        return retrofit;
    }

    // On a 401 response the stored session is cleared and the user is sent back to the login screen
    private static OkHttpClient getOkHttpClient(final Context context) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                // Only status 401 triggers the logout path; every other code passes through
                // untouched.
                if (response.code() == 401) {
                    Log.d(C.TAG, "401");
                    PreferencesUtil.clearSharedPreferences(context);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, and
                    // CLEAR_TOP drops screens above an existing LoginActivity in the task.
                    context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // The 401 response is still returned, so the caller's Retrofit callback receives
                // it after the redirect has started.
                return response;
            });
            return builder.build();
        } catch (Exception e) {
            // Failure while building is rethrown unchecked; retrofit stays null, so the next call
            // tries again.
            throw new RuntimeException(e);
        }
    }

    public static Retrofit getDerbyRetrofitInstance() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ")
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();

        if (retrofitDerby == null) {
            // No .client(...) here, so requests to this base URL get no 401 interceptor.
            retrofitDerby = new Retrofit.Builder()
                    .baseUrl(C.NEWS_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitDerby;
    }


    /**
     * Writes and reads Date values with the same pattern the GsonBuilder is given, creating a
     * fresh SimpleDateFormat on each call instead of sharing one, since that class is not
     * thread-safe.
     */
    public static class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {


        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            if (src != null) {
                // ZZZ writes the zone as a signed offset with no colon, e.g. +0100, taken from the
                // device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US);
                String dateFormatted = format.format(src);
                return new JsonPrimitive(dateFormatted);
            } else return null;
        }


        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US);
                try {
                    return format.parse(json.getAsString());
                } catch (ParseException e) {
                    // A string that does not match the pattern is logged and the field becomes
                    // null instead of failing the whole response.
                    e.printStackTrace();
                }
            }

            return null;
        }
    }
}

/*
 * Keeps the app language chosen by the user ("fr" or "ar", French by default) and applies it to
 * contexts. The choice is stored in its own preferences file, so logging out (which clears
 * DERBY_FOOT_MANAGER) keeps it. Activities pass their base context through onAttach, so a screen
 * started after setLocale resolves its strings in the new language.
 */
package cytetra.worldwide.derby;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    private static final String PREFERENCES_NAME = "DERBY_LOCALE";
    private static final String SELECTED_LANGUAGE = "language";
    private static final String DEFAULT_LANGUAGE = "fr";

    /**
     * Returns a context that carries the persisted language.
     */
    public static Context onAttach(Context context) {
        return updateResources(context, getPersistedLocale(context));
    }

    /**
     * Stores the language and returns a context that carries it. The resources of the given
     * context are updated too, so the running application agrees with screens started afterwards.
     */
    public static Context setLocale(Context context, String language) {
        persist(context, language);
        return updateResources(context, language);
    }

    /**
     * Returns the stored language, "fr" when none was chosen yet.
     */
    public static String getPersistedLocale(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(SELECTED_LANGUAGE, DEFAULT_LANGUAGE);
    }

    private static void persist(Context context, String language) {
        // commit rather than apply: the caller restarts its screen right away and the new screen
        // reads the value back in attachBaseContext.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SELECTED_LANGUAGE, language)
                .commit();
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // setLocale also sets the layout direction, right to left for Arabic.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context.createConfigurationContext(configuration);
    }
}

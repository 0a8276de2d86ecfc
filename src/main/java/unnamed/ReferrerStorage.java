/*
 * Stores install-referrer data as JSON in the app's shared preferences. getInstance builds the
 * single instance, which opens the preferences file and creates a Gson that writes nulls. The
 * static getString and putString use that file, so getInstance must run before either is called.
 * Saving writes the object as JSON under "KEY_REFERRER_DATA", and loading parses it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Modifier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class ReferrerStorage {
    public static ReferrerStorage instance;
    public Gson gson;
    public String referrerKey = "KEY_REFERRER_DATA";
    private static Context appContext;
    private static SharedPreferences preferences;

    private ReferrerStorage(Context context) {
        ReferrerStorage.appContext = context;

        // Final, transient and static fields are left out when saving.
        gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();

        // Uses the package name plus "_preferences", which is the same file as the app's default
        // shared preferences.
        String prefPackageName = context.getPackageName() + "_preferences";
        preferences = context.getSharedPreferences(prefPackageName, Context.MODE_PRIVATE);
    }

    public static ReferrerStorage getInstance(Context context) {
        if(instance == null)
        {
            instance = new ReferrerStorage(context.getApplicationContext());
        }
        return instance;
    }

    public static String getString(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public static void putString(String key, String data) {
        // apply writes asynchronously, so the call returns before the data reaches disk.
        preferences.edit().putString(key, data).apply();
    }

    public ReferrerData loadReferrerData()
    {
        // Reads with a plain Gson; an empty stored string parses to null, which ReferrerTracker
        // checks for.
        Gson gson = new Gson();
        return gson.fromJson(getString(referrerKey), new TypeToken<ReferrerData>() {}.getType());
    }

    public void saveReferrerData(ReferrerData referrerData)
    {
        this.saveObject(referrerData, referrerKey);
    }

    public void saveObject(Object object, String key) {
        String data = gson != null ? gson.toJson(object) : "";
        putString(key, data);
    }
}

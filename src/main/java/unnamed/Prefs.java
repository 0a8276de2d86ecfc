package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings in its default SharedPreferences. Strings and booleans are kept as they are;
 * any other value, such as a list of Recording, is kept in its serialized form.
 */
public class Prefs {
    private static Prefs instance;
    private static Context appContext;
    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static Prefs getInstance(Context context) {
        if (instance == null) {
            instance = new Prefs();
        }
        // Replaced on every call, always with the application context, so no activity is held.
        appContext = context.getApplicationContext();
        return instance;
    }

    /**
     * Must run before any get or put.
     */
    public void initialize() {
        // Until this runs, preferences is null and every get or put throws NullPointerException.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * The type of the default tells how the stored value is read; an unset key gives the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // Checked first, so an unset key gives defaultValue and never false or null.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            // The default only picks the reader; a stored string read with a Boolean default makes
            // getBoolean throw ClassCastException.
            return (T) Boolean.valueOf(preferences.getBoolean(key, false));
        }
        if (defaultValue instanceof String) {
            return (T) preferences.getString(key, null);
        }
        // Any other default, including null, reads the value as Base64 of a serialized object; a
        // stream that fails to read gives the default.
        byte[] data = Base64.decode(preferences.getString(key, ""), Base64.DEFAULT);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return defaultValue;
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                // A value that cannot be serialized throws here, before anything is written.
                throw new IllegalArgumentException("Cannot store " + key, e);
            }
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        }
        // apply writes in the background, but a get straight after already sees the new value.
        editor.apply();
    }
}

package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson of the mini app's models. It writes null fields, unlike the default Gson that
 * MPNativeAPIErrorResponse uses on purpose.
 */
public abstract class GsonHolder {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static Gson getGson() {
        return GSON;
    }
}

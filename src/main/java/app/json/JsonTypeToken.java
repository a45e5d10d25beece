/*
 * Raw, non-generic Gson TypeToken subclass that adds no members of its own.
 */
package app.json;

import com.google.gson.reflect.TypeToken;

final public class JsonTypeToken extends TypeToken {
}

package json;

import com.google.gson.Gson;

/**
 * The login SDK's JSON converter: objects to JSON and back, through Gson.
 */
public final class JsonConverter {

    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}

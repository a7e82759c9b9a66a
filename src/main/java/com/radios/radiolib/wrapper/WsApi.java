/*
 * Reads HTTP responses as text and copies JSON to and from an object's public fields by field
 * name, recursing into nested objects.
 */
package com.radios.radiolib.wrapper;

import org.json.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

public class WsApi {

    String urlBase;

    public WsApi(String urlBase) {
        this.urlBase = urlBase;
    }

    public String get(String path) throws IOException {
        try (Scanner scanner = new Scanner(new URL(urlBase + path).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes it throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    public static <T> T fill(JSONObject json, T object) throws ReflectiveOperationException {
        for (Field field : object.getClass().getFields()) {
            Object value = json.opt(field.getName());
            if (value instanceof JSONObject) {
                // Nested objects need a public no-argument constructor on the field type; other
                // values must already match the field's type.
                value = fill((JSONObject) value, field.getType().getConstructor().newInstance());
            }
            if (value != null) {
                field.set(object, value);
            }
        }
        return object;
    }

    public static JSONObject toJson(Object object) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : object.getClass().getFields()) {
                Object value = field.get(object);
                // Null, strings and primitives are stored as they are; any other value becomes a
                // nested object of its own public fields.
                json.put(field.getName(), value == null || value instanceof String || field.getType().isPrimitive() ? value : toJson(value));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}

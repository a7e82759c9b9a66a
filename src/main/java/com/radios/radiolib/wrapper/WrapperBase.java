/*
 * Base of the web-service calls: a subclass fixes the endpoint and key names, and execute fetches
 * and parses on a new thread, then posts the result or the error text to the listener on the main
 * thread. parseList serves the endpoints that return JSON arrays, and each call starts its own
 * thread, so replies arrive in whatever order the requests finish.
 */
package com.radios.radiolib.wrapper;

import android.net.Uri;
import android.os.*;

import org.json.JSONArray;

import java.util.*;
import java.util.function.Supplier;

public abstract class WrapperBase<T> {

    public interface OnEvent<T> {
        void OnGetData(T data);

        default void OnError(String err) {
        }
    }

    OnEvent<T> onEvent;
    WsApi api;
    String path;
    String[] keys;

    WrapperBase(WsApi api, String codePays, String endpoint, String... keys) {
        this.api = api;
        this.path = endpoint + "?pays=" + Uri.encode(codePays);
        this.keys = keys;
    }

    abstract T parse(String json) throws Exception;

    public void setOnEvent(OnEvent<T> onEvent) {
        this.onEvent = onEvent;
    }

    public void execute(String... values) {
        // Values pair with keys by index, so there must be at least as many values as keys; e.g.
        // keys lat and lng with 52.1 and 4.3 give ville_nearest?pays=FR&lat=52.1&lng=4.3.
        StringBuilder query = new StringBuilder(path);
        for (int i = 0; i < keys.length; i++) {
            query.append('&').append(keys[i]).append('=').append(Uri.encode(values[i]));
        }
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T data = parse(api.get(query.toString()));
                handler.post(() -> onEvent.OnGetData(data));
            } catch (Exception e) {
                handler.post(() -> onEvent.OnError(e.toString()));
            }
        }).start();
    }

    public static <O> List<O> parseList(String json, Supplier<O> factory) throws Exception {
        JSONArray array = new JSONArray(json);
        List<O> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(WsApi.fill(array.getJSONObject(i), factory.get()));
        }
        return list;
    }
}

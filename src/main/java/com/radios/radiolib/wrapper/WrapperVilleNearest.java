/*
 * Finds the city nearest a position: the two values go to lat and lng, and the single JSON object
 * returned fills one Ville.
 */
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.Ville;

import org.json.JSONObject;

// execute(latitude, longitude)
public class WrapperVilleNearest extends WrapperBase<Ville> {

    public interface OnEventDataReceived extends OnEvent<Ville> {
    }

    public WrapperVilleNearest(WsApi api, String codePays) {
        super(api, codePays, "ville_nearest", "lat", "lng");
    }

    @Override
    Ville parse(String json) throws Exception {
        return WsApi.fill(new JSONObject(json), new Ville());
    }
}

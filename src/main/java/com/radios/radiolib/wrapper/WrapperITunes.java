/*
 * Looks up the song playing on a radio: radio and titre go to the itunes endpoint, and the single
 * JSON object returned fills one ChansonITunes.
 */
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.ChansonITunes;

import org.json.JSONObject;

// execute(radio, titre)
public class WrapperITunes extends WrapperBase<ChansonITunes> {

    public interface OnEventDataReceived extends OnEvent<ChansonITunes> {
    }

    public WrapperITunes(WsApi api, String codePays) {
        super(api, codePays, "itunes", "radio", "titre");
    }

    @Override
    ChansonITunes parse(String json) throws Exception {
        return WsApi.fill(new JSONObject(json), new ChansonITunes());
    }
}

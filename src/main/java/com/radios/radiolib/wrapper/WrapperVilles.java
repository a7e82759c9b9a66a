/*
 * Searches cities by text, sent under the key search, and parses the returned JSON array into
 * Ville objects.
 */
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.Ville;

import java.util.List;

// execute(search)
public class WrapperVilles extends WrapperBase<List<Ville>> {

    public WrapperVilles(WsApi api, String codePays) {
        super(api, codePays, "villes", "search");
    }

    @Override
    List<Ville> parse(String json) throws Exception {
        return parseList(json, Ville::new);
    }
}

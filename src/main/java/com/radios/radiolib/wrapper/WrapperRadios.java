/*
 * Lists radios for a category, city and search text, sent under the keys categorie, ville and
 * search, and parses the JSON array into UneRadio objects.
 */
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.UneRadio;

import java.util.List;

// execute(categorie, ville, search)
public class WrapperRadios extends WrapperBase<List<UneRadio>> {

    public WrapperRadios(WsApi api, String codePays) {
        super(api, codePays, "radios", "categorie", "ville", "search");
    }

    @Override
    List<UneRadio> parse(String json) throws Exception {
        return parseList(json, UneRadio::new);
    }
}

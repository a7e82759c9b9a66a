/*
 * Loads the country's categories: with no keys after pays the URL is just categories?pays=code,
 * and the JSON array becomes Categorie objects.
 */
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.Categorie;

import java.util.List;

// execute()
public class WrapperCategories extends WrapperBase<List<Categorie>> {

    public WrapperCategories(WsApi api, String codePays) {
        super(api, codePays, "categories");
    }

    @Override
    List<Categorie> parse(String json) throws Exception {
        return parseList(json, Categorie::new);
    }
}

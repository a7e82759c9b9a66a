/*
 * Stores app settings as strings in the private preferences file named param.
 */
package com.selridex.utils;

import android.content.*;

public class MyBddParam {

    private final SharedPreferences prefs;

    public MyBddParam(Context context) {
        prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaut) {
        return prefs.getString(key, defaut);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getSearchText() {
        return getString("search", "");
    }

    public boolean hasFavori() {
        // Anything longer than the lone comma means at least one favourite.
        return getString("favoris", ",").length() > 1;
    }

    public boolean isFavori(int idRadio) {
        return getString("favoris", ",").contains("," + idRadio + ",");
    }

    /**
     * IDs sit between commas, starting from a lone comma: adding 12 then 5 gives ,12,5, and
     * removing 12 gives ,5,; matching ,5, keeps 5 from matching 15.
     */
    public void toggleFavori(int idRadio) {
        String favoris = getString("favoris", ",");
        setString("favoris", isFavori(idRadio) ? favoris.replace("," + idRadio + ",", ",") : favoris + idRadio + ",");
    }
}

/*
 * Song record filled by field name from the itunes endpoint and from the saved history; lists show
 * it as ARTISTE - TITRE.
 */
package com.radios.radiolib.objet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ChansonITunes {
    public String radioCourante = "";
    public String titreCourant = "";
    public boolean FOUND = false;
    public String IMAGE = "";
    public String TITRE = "";
    public String ARTISTE = "";
    public String LIEN = "";

    /**
     * Opens LIEN with an ACTION_VIEW intent, letting the system pick the app that handles it.
     */
    public static void openLinkITunes(Activity activity, ChansonITunes chanson) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chanson.LIEN)));
    }

    @Override
    public String toString() {
        return ARTISTE + " - " + TITRE;
    }
}

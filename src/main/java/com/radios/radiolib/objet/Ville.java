/*
 * City record filled from JSON; lists show it as NOM (CP), e.g. Lyon (69000).
 */
package com.radios.radiolib.objet;

public class Ville {
    public String ID = "";
    public String NOM = "";
    public String CP = "";

    public String getComplet() {
        return NOM + " (" + CP + ")";
    }

    @Override
    public String toString() {
        return getComplet();
    }
}

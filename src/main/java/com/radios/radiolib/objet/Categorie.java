/*
 * Category record that JSON fills by field name; createDefautAll makes a label-only entry whose ID
 * stays 0.
 */
package com.radios.radiolib.objet;

public class Categorie {
    public int ID = 0;
    public String LIBELLE = "";

    public static Categorie createDefautAll(String libelle) {
        Categorie categorie = new Categorie();
        categorie.LIBELLE = libelle;
        return categorie;
    }

    @Override
    public String toString() {
        return LIBELLE;
    }
}

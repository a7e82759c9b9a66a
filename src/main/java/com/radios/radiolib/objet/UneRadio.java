/*
 * Radio station record filled by JSON field name; ID stays -1 until filled, and lists show NOM.
 */
package com.radios.radiolib.objet;

public class UneRadio {
    public int ID = -1;
    public String NOM = "";
    public String URL = "";
    public String TITRE = "";

    public int getId() {
        return ID;
    }

    public String getNom() {
        return NOM;
    }

    @Override
    public String toString() {
        return NOM;
    }
}

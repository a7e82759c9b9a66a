/*
 * Song history kept newest first in memory and saved as a JSON array under chansons after every
 * addition.
 */
package com.selridex.utils;

import com.radios.radiolib.objet.ChansonITunes;
import com.radios.radiolib.wrapper.*;

import org.json.JSONArray;

import java.util.*;

public class MyGestionChansonsITunes {

    private final MyBddParam myBddParam;
    private final List<ChansonITunes> list = new ArrayList<>();

    public MyGestionChansonsITunes(MyBddParam myBddParam) {
        this.myBddParam = myBddParam;
        try {
            // If the saved text fails to parse, nothing is added and the history starts empty.
            list.addAll(WrapperBase.parseList(myBddParam.getString("chansons", "[]"), ChansonITunes::new));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ChansonITunes> getList() {
        return list;
    }

    public void addSong(ChansonITunes chanson) {
        list.add(0, chanson);
        JSONArray array = new JSONArray();
        for (ChansonITunes c : list) {
            // The whole list is rewritten each time, so the saved array follows the in-memory
            // order.
            array.put(WsApi.toJson(c));
        }
        myBddParam.setString("chansons", array.toString());
    }
}

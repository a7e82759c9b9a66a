/*
 * Radio list page: reload sends the current category, city and search to WrapperRadios, each reply
 * replaces the adapter's contents, and a tap plays that radio through the activity. The sort order
 * is kept in preferences, so it survives restarts.
 */
package com.selridex.hollande.include;

import android.widget.*;

import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.wrapper.WrapperRadios;
import com.ravencorp.ravenesslibrary.divers.MyPage;
import com.selridex.hollande.*;

public class MyListViewRadio extends MyPage {

    /**
     * Sent only when the order is LOCAL; other orders send an empty city.
     */
    public String ville_id = "";
    /**
     * 0 is also the ID of the all entry in PageCategorie.
     */
    public int categorie = 0;

    MainActivity mainActivity;
    ArrayAdapter<UneRadio> adapter;
    WrapperRadios wrapperRadios;

    public MyListViewRadio(ListView listView, final MainActivity activity) {
        super(listView);
        this.mainActivity = activity;
        listView.setAdapter(adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1));
        listView.setOnItemClickListener((parent, view, position, id) -> activity.playRadio(adapter.getItem(position)));

        wrapperRadios = new WrapperRadios(activity.api, activity.getString(R.string.code_pays));
        wrapperRadios.setOnEvent(radios -> {
            adapter.clear();
            adapter.addAll(radios);
        });
    }

    public String getOrder() {
        return mainActivity.myBddParam.getString("order", "TOP");
    }

    public void setOrder(String order) {
        mainActivity.myBddParam.setString("order", order);
    }

    public void reload() {
        // Values follow WrapperRadios' key order: categorie, ville, search.
        wrapperRadios.execute(String.valueOf(categorie), getOrder().equals("LOCAL") ? ville_id : "", mainActivity.myBddParam.getSearchText());
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}

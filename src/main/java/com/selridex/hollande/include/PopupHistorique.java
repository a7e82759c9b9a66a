/*
 * Song history popup: each time it is shown or hidden the list gets a new adapter over the history
 * list held by the player bar, and tapping a song opens its link.
 */
package com.selridex.hollande.include;

import android.view.View;
import android.widget.*;

import com.radios.radiolib.objet.ChansonITunes;
import com.selridex.hollande.*;

public class PopupHistorique {

    public interface OnEvent {
    }

    OnEvent onEvent;
    MainActivity mainActivity;
    ListView listView;

    public PopupHistorique(final MainActivity activity, RelativeLayout rlMain) {
        this.mainActivity = activity;
        listView = rlMain.findViewById(R.id.lv_historique);
        // Items are the history's ChansonITunes objects, so the cast matches.
        listView.setOnItemClickListener((parent, view, position, id) ->
                ChansonITunes.openLinkITunes(activity, (ChansonITunes) parent.getItemAtPosition(position)));
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public void setDisplay(boolean display) {
        // A fresh adapter on each call picks up songs added since the popup was last shown.
        listView.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_list_item_1, mainActivity.barPlayer.myGestionChansonsITunes.getList()));
        listView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return listView.getVisibility() == View.VISIBLE;
    }
}

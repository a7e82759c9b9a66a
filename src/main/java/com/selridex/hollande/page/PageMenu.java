/*
 * Menu page with three entries: TOP, LOCAL and a downloads line whose text refreshTextMyDownlaod
 * fills in. TOP or LOCAL saves the order and hides or shows the city bar; the third entry opens
 * the history popup.
 */
package com.selridex.hollande.page;

import android.widget.*;

import com.ravencorp.ravenesslibrary.divers.MyPage;
import com.selridex.hollande.*;

public class PageMenu extends MyPage {

    MainActivity mainActivity;
    String[] items = {"TOP", "LOCAL", ""};
    ArrayAdapter<String> adapter;

    public PageMenu(ListView listView, final MainActivity activity) {
        super(listView);
        this.mainActivity = activity;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            activity.pageSelector.updateDisplayed(PageSelector.Page.LIST);
            // Returns early, so the saved order and the city bar stay unchanged.
            if (position == 2) {
                activity.barPlayer.openPopupDisplayHistory();
                return;
            }
            boolean local = position == 1;
            activity.myListViewRadio.setOrder(local ? "LOCAL" : "TOP");
            activity.barVille.setDisplayed(local);
            // Only TOP reloads here; LOCAL just shows the city bar.
            if (!local) {
                activity.myListViewRadio.reload();
            }
            activity.barVille.checkCanDisplayed();
            activity.barSearch.refreshBtRemovable();
        });
    }

    public void refreshTextMyDownlaod(int nb) {
        // The adapter reads through this array, so after notifying, the third row shows the new
        // text.
        items[2] = mainActivity.getString(R.string.my_downloads, nb);
        adapter.notifyDataSetChanged();
    }
}

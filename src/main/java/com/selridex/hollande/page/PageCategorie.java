/*
 * Category page: the list is requested once when the page is built, and every reply is shown after
 * an all entry. Picking an entry updates the category bar, filters the radio list by its ID,
 * reloads it and returns to the list page.
 */
package com.selridex.hollande.page;

import android.widget.*;

import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.wrapper.WrapperCategories;
import com.ravencorp.ravenesslibrary.divers.MyPage;
import com.selridex.hollande.*;

public class PageCategorie extends MyPage {

    ArrayAdapter<Categorie> adapter;

    public PageCategorie(ListView listView, final MainActivity activity) {
        super(listView);
        listView.setAdapter(adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Categorie cat = adapter.getItem(position);
            // The all entry keeps ID 0, so it clears the bar; an ID above 0 selects that category.
            if (cat.ID > 0) {
                activity.barCategorie.setCatSelected(cat);
            } else {
                activity.barCategorie.clear();
            }
            activity.myListViewRadio.categorie = cat.ID;
            activity.myListViewRadio.reload();
            activity.pageSelector.updateDisplayed(PageSelector.Page.LIST);
            activity.checkDisplayBordelTop(activity.barSearch.etBarInputSearchText.hasFocus());
        });

        WrapperCategories wrapperCategories = new WrapperCategories(activity.api, activity.getString(R.string.code_pays));
        wrapperCategories.setOnEvent(categories -> {
            adapter.clear();
            // Added first, so the all entry sits at position 0.
            adapter.add(Categorie.createDefautAll(activity.getString(R.string.all)));
            adapter.addAll(categories);
        });
        wrapperCategories.execute();
    }
}

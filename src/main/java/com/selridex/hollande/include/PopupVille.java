/*
 * City picker popup over a background layer: typing runs a city search on each change, results
 * refill the list, and picking a city closes the popup, hides the keyboard and passes the city to
 * OnEvent. Tapping the background closes it without a choice.
 */
package com.selridex.hollande.include;

import android.view.View;
import android.widget.*;

import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.wrapper.WrapperVilles;
import com.selridex.hollande.*;
import com.selridex.utils.MyTextWatcher;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class PopupVille {

    public interface OnEvent {
        void onChangeVille(Ville ville);
    }

    View llPopup;
    RelativeLayout rlFond;
    EditText etSearch;
    WrapperVilles wrapperVilles;

    public PopupVille(final MainActivity activity, RelativeLayout rlMain, RelativeLayout rlFond, final OnEvent onEvent) {
        this.rlFond = rlFond;
        llPopup = rlMain.findViewById(R.id.ll_popup_ville);
        etSearch = rlMain.findViewById(R.id.et_ville);
        ListView listView = rlMain.findViewById(R.id.lv_ville);
        ArrayAdapter<Ville> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setDisplay(false);
            UIUtil.hideKeyboard(activity);
            onEvent.onChangeVille(adapter.getItem(position));
        });
        rlFond.setOnClickListener(v -> setDisplay(false));

        wrapperVilles = new WrapperVilles(activity.api, activity.getString(R.string.code_pays));
        wrapperVilles.setOnEvent(villes -> {
            adapter.clear();
            adapter.addAll(villes);
        });
        // Each keystroke starts its own request; replies refill the list in the order they come
        // back.
        etSearch.addTextChangedListener((MyTextWatcher) s -> wrapperVilles.execute(s.toString()));
    }

    public void setDisplay(boolean display) {
        llPopup.setVisibility(display ? View.VISIBLE : View.GONE);
        rlFond.setVisibility(display ? View.VISIBLE : View.GONE);
        // Showing also searches with the current text, so the list is filled even when the text
        // has not changed since the last search.
        if (display) {
            wrapperVilles.execute(etSearch.getText().toString());
        }
    }
}

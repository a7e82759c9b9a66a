/*
 * Drives the tappable category bar. It keeps the selected category and shows its label. A tap asks
 * the listener to open the category page and then hides the keyboard. Every show or hide goes
 * through setDisplayed, which also reports the new state to the listener.
 */
package com.selridex.hollande.bar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selridex.hollande.MainActivity;
import com.selridex.hollande.R;
import com.radios.radiolib.objet.Categorie;
import com.ravencorp.ravenesslibrary.divers.MyPage;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class BarCategorie extends MyPage {
    /**
     * Gets the bar's requests and visibility changes. The click handler and setDisplayed use it
     * without a null check.
     */
    protected BarCategorie.onEvent onEvent = null;

    TextView tvCatLabel;
    TextView tvCatSelected;
    ImageView ivFilter;

    MainActivity mainActivity;

    Categorie currentCategorie;
    public boolean hasTextInSearch = false;
    public interface onEvent {
        void askDisplayPageCategorie();

        void isDisplayed(boolean displayed);
    }
    public BarCategorie(View view, final MainActivity activity, final BarCategorie.onEvent onEvent) {
        super(view);

        this.mainActivity = activity;

        this.onEvent = onEvent;
        tvCatLabel = root.findViewById(R.id.tv_cat);
        tvCatSelected = root.findViewById(R.id.tv_cat_selected);
        ivFilter = root.findViewById(R.id.iv_filter);

        tvCatLabel.setTypeface(activity.mf.getDefautRegular());
        tvCatSelected.setTypeface(activity.mf.getDefautBold());

        currentCategorie = Categorie.createDefautAll(activity.getString(R.string.all));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarCategorie.this.onEvent.askDisplayPageCategorie();
                closeKeyboard();
            }
        });
        // Must come after onEvent is assigned, because the setDisplayed override calls
        // onEvent.isDisplayed at once.
        setDisplayed(false);
    }

    /**
     * The bar shows if any one reason holds. For example, no focus, no search text, the "all"
     * category and no user radio hide it.
     */
    public void checkDisplay(boolean isFocus, boolean hasUserRadio) {
        if(isFocus || hasTextInSearch ||  currentCategorie.ID > 0 || hasUserRadio) {
            setDisplayed(true);
        }
        else {
            setDisplayed(false);
        }
    }

    /**
     * Resets the selection and label but leaves visibility alone until the next checkDisplay.
     */
    public void clear() {
        currentCategorie = Categorie.createDefautAll(mainActivity.getString(R.string.all));
        tvCatSelected.setText(R.string.all);
    }

    public void closeKeyboard(){
        UIUtil.hideKeyboard(mainActivity);
    }

    public void setCatSelected(Categorie cat) {
        currentCategorie = cat;
        tvCatSelected.setText(cat.LIBELLE);
        // Only ever shows the bar here; a category with ID zero or below keeps the current state.
        if(cat.ID > 0) {
            setDisplayed(true);
        }
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        super.setDisplayed(isDisplayed);
        this.onEvent.isDisplayed(isDisplayed);
    }
}

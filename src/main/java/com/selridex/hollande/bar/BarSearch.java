/*
 * Binds the top search bar: the search field, which starts with the saved search text, plus the
 * timer/alarm info, menu and remove-ads buttons. Touching the field widens the top area and hides
 * a group of removable buttons. They come back through refreshBtRemovable once the keyboard
 * closes, unless the rules there keep them hidden.
 */
package com.selridex.hollande.bar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.selridex.hollande.MainActivity;
import com.selridex.hollande.R;
import com.selridex.hollande.include.InfoTimerAlarm;
import com.ravencorp.ravenesslibrary.divers.MyPage;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class BarSearch extends MyPage {

    public ImageView iv_loupe;
    public ImageView iv_remove_ads;
    public ImageView iv_effacerSearch;
    public EditText etBarInputSearchText;
    public ImageView ivBarInputTimer;
    public ImageView iv_menu;

    public InfoTimerAlarm infoTimerAlarm;

    protected BarSearch.onEvent onEvent = null;

    MainActivity mainActivity;
    LinearLayout llRemovable;

    public interface onEvent {
    }

    public BarSearch(View view, final MainActivity activity) {
        super(view);

        this.mainActivity = activity;

        this.iv_loupe = root.findViewById(R.id.iv_loupe);
        this.iv_remove_ads = root.findViewById(R.id.iv_remove_ads);
        this.iv_effacerSearch = root.findViewById(R.id.iv_effacerSearch);
        this.etBarInputSearchText = root.findViewById(R.id.editText_text);
        this.ivBarInputTimer = root.findViewById(R.id.imageView_timer);
        this.iv_menu = root.findViewById(R.id.iv_menu);
        this.llRemovable = root.findViewById(R.id.ll_bt_removable);

        this.infoTimerAlarm = new InfoTimerAlarm(root.findViewById(R.id.ll_infos_timer_alarm), activity, root.findViewById(R.id.iv_alarm));
        this.etBarInputSearchText.setText(activity.myBddParam.getSearchText());
        this.etBarInputSearchText.setTypeface(activity.mf.getDefautRegular());

        // Acts only on ACTION_DOWN. Returning false lets the EditText still handle the touch, so
        // it keeps focus and cursor behaviour.
        this.etBarInputSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.checkDisplayBordelTop(true);
                    llRemovable.setVisibility(View.GONE);
                    FlurryAgent.logEvent("search_focus");
                }
                return false;
            }
        });

        this.iv_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("bar_top_pay");
                activity.openRemoveAds();
            }
        });

        // The remove-ads button starts hidden, although its click listener is already set.
        this.iv_remove_ads.setVisibility(View.GONE);

        KeyboardVisibilityEvent.setEventListener(activity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Only a closing keyboard triggers a refresh. Opening it needs none, because the
                // touch handler has already hidden the buttons.
                if(!isOpen) {
                    refreshBtRemovable();
                }
            }
        });

    }

    public void refreshBtRemovable() {
        // The buttons hide when the keyboard is visible and the list order is not "LOCAL", or
        // whenever the category bar is shown. For example, an open keyboard with order "LOCAL" and
        // the category bar hidden shows them.
        llRemovable.setVisibility(KeyboardVisibilityEvent.isKeyboardVisible(mainActivity) && !mainActivity.myListViewRadio.getOrder().equals("LOCAL") || mainActivity.barCategorie.isDisplayed() ? View.GONE : View.VISIBLE);
    }

    public void setOnEvent(BarSearch.onEvent onEvent) {
        this.onEvent = onEvent;
    }
}

/*
 * Alarm page: shows the radio given to setRadio next to a time picker, and both buttons share one
 * listener that either sets the alarm for the picked time and radio or cancels it, then refreshes
 * the alarm indicators and returns to the list.
 */
package com.selridex.hollande.page;

import android.view.View;
import android.widget.*;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyPage;
import com.selridex.hollande.*;

public class PageAlarm extends MyPage {

    /**
     * Null until setRadio is called; set passes it on as it is.
     */
    UneRadio radio = null;
    TextView tvRadio;
    TimePicker timePicker;

    public PageAlarm(View view, final MainActivity activity) {
        super(view);
        tvRadio = root.findViewById(R.id.tv_alarm_radio);
        timePicker = root.findViewById(R.id.tp_alarm);
        View.OnClickListener onClick = v -> {
            if (v.getId() == R.id.bt_alarm_set) {
                activity.objAlarm.set(timePicker.getHour(), timePicker.getMinute(), radio);
            } else {
                activity.objAlarm.cancel();
            }
            activity.refreshAlarm();
            activity.pageSelector.updateDisplayed(PageSelector.Page.LIST);
        };
        root.findViewById(R.id.bt_alarm_set).setOnClickListener(onClick);
        root.findViewById(R.id.bt_alarm_cancel).setOnClickListener(onClick);
    }

    public void setRadio(UneRadio radio) {
        this.radio = radio;
        tvRadio.setText(radio.getNom());
    }
}

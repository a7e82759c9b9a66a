/*
 * Mirrors the alarm state onto an icon and a time label, reading ObjAlarm through the activity
 * each time refresh runs.
 */
package com.selridex.hollande.include;

import android.view.View;
import android.widget.*;

import com.selridex.hollande.*;

import java.util.Locale;

public class InfoTimerAlarm {

    MainActivity mainActivity;
    ImageView ivAlarm;
    TextView tvTime;

    public InfoTimerAlarm(View view, MainActivity activity, ImageView ivAlarm) {
        this.mainActivity = activity;
        this.ivAlarm = ivAlarm;
        this.tvTime = view.findViewById(R.id.tv_alarm_time);
        refresh();
    }

    public void refresh() {
        ivAlarm.setImageResource(mainActivity.objAlarm.hasAlarm ? R.mipmap.ring_menu_on : R.mipmap.ring_menu);
        // Locale.ROOT keeps ASCII digits; heure 7 and minute 5 show as 07:05, and the time is
        // hidden, not cleared, when no alarm is set.
        tvTime.setText(String.format(Locale.ROOT, "%02d:%02d", mainActivity.objAlarm.heure, mainActivity.objAlarm.minute));
        tvTime.setVisibility(mainActivity.objAlarm.hasAlarm ? View.VISIBLE : View.GONE);
    }
}

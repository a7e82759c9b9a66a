/*
 * Wake-up alarm that plays a chosen radio: its public fields are saved as JSON under alarm through
 * WsApi, and AlarmManager fires a PendingIntent that opens MainActivity with the alarm extra.
 * Private members are not public fields, so the JSON mapping skips them.
 */
package com.selridex.utils;

import android.app.*;
import android.content.*;

import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.wrapper.WsApi;
import com.selridex.hollande.MainActivity;

import org.json.JSONObject;

import java.util.Calendar;

public class ObjAlarm {

    public boolean hasAlarm = false;
    public int heure = 0;
    public int minute = 0;
    public UneRadio radio = null;

    private final MyBddParam myBddParam;
    private final AlarmManager alarmManager;
    private final PendingIntent intent;

    public ObjAlarm(Context context, MyBddParam myBddParam) {
        this.myBddParam = myBddParam;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent in every instance let a cancel after a restart match an
        // alarm set earlier.
        intent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).putExtra("alarm", true),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // Missing saved state parses as {} and leaves every field at its default.
            WsApi.fill(new JSONObject(myBddParam.getString("alarm", "{}")), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set(int heure, int minute, UneRadio radio) {
        this.heure = heure;
        this.minute = minute;
        this.radio = radio;
        hasAlarm = true;
        myBddParam.setString("alarm", WsApi.toJson(this).toString());
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, heure);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        // A time already past today moves to tomorrow: at 22:10, setting 07:30 gives 07:30 the
        // next day.
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), intent);
    }

    public void cancel() {
        hasAlarm = false;
        // heure, minute and radio stay in memory; only hasAlarm and the saved copy are reset.
        myBddParam.setString("alarm", "{}");
        alarmManager.cancel(intent);
    }
}

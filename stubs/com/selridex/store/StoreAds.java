// Stand-in for store billing and ads: "remove ads" stays unpaid unless a test pays it.
package com.selridex.store;

import android.app.*;

public class StoreAds {
    private static boolean removeAdsPaid = false;

    public static boolean isRemoveAdsPaid() {
        return removeAdsPaid;
    }

    public static void setRemoveAdsPaid(boolean paid) {
        removeAdsPaid = paid;
    }

    public static boolean buyRemoveAds(Activity activity) {
        return removeAdsPaid;
    }

    public static void showInterstitial(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").show();
    }
}

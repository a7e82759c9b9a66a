/*
 * Keeps one of the four pages visible at a time and remembers which, so back leaves any other page
 * for the list.
 */
package com.selridex.hollande.page;

import com.selridex.hollande.MainActivity;

public class PageSelector {

    public enum Page {
        LIST, CATEGORIE, ALARM, MENU
    }

    MainActivity mainActivity;
    Page current = Page.LIST;

    public PageSelector(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void updateDisplayed(Page page) {
        current = page;
        mainActivity.myListViewRadio.setDisplayed(page == Page.LIST);
        mainActivity.pageCategorie.setDisplayed(page == Page.CATEGORIE);
        mainActivity.pageAlarm.setDisplayed(page == Page.ALARM);
        mainActivity.pageMenu.setDisplayed(page == Page.MENU);
    }

    /**
     * False on the list page lets the activity fall back to the default back action.
     */
    public boolean back() {
        if (current == Page.LIST) {
            return false;
        }
        updateDisplayed(Page.LIST);
        return true;
    }
}

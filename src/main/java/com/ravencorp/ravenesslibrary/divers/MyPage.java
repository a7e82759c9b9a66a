/*
 * Shows or hides a page's root view; only VISIBLE counts as displayed, so INVISIBLE and GONE both
 * report false.
 */
package com.ravencorp.ravenesslibrary.divers;

import android.view.View;

public class MyPage {

    public View root;

    public MyPage(View root) {
        this.root = root;
    }

    public void setDisplayed(boolean isDisplayed) {
        root.setVisibility(isDisplayed ? View.VISIBLE : View.GONE);
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }
}

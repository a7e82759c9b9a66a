/*
 * Main screen that builds every page, bar and service on start and wires them together: the search
 * field saves its text and reloads the radio list, the player bar drives MyPlayer and favourites,
 * and a launch from the alarm plays the saved radio. It also answers the category bar's callbacks,
 * counts actions to pace interstitial ads, and routes the back key through the history popup and
 * the page selector.
 */
package com.selridex.hollande;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.wrapper.WsApi;
import com.selridex.hollande.bar.*;
import com.selridex.hollande.include.MyListViewRadio;
import com.selridex.hollande.page.*;
import com.selridex.store.StoreAds;
import com.selridex.utils.*;

public class MainActivity extends Activity implements BarCategorie.onEvent {

    public MyFont mf;
    public MyBddParam myBddParam;
    public WsApi api;
    public ObjAlarm objAlarm;
    public MyPlayer player;
    public PageSelector pageSelector;
    public PageMenu pageMenu;
    public PageAlarm pageAlarm;
    public PageCategorie pageCategorie;
    public MyListViewRadio myListViewRadio;
    public BarVille barVille;
    public BarCategorie barCategorie;
    public BarSearch barSearch;
    public BarPlayer barPlayer;

    /**
     * Null until the first playRadio; refreshLike and the like button both read it.
     */
    UneRadio radioEnCours = null;
    int nbAction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout rlMain = findViewById(R.id.rl_main);

        mf = new MyFont();
        myBddParam = new MyBddParam(this);
        // Built before the page and list constructors, which create wrappers from it.
        api = new WsApi(getString(R.string.url_api));
        objAlarm = new ObjAlarm(this, myBddParam);
        player = new MyPlayer(this);
        pageSelector = new PageSelector(this);
        pageMenu = new PageMenu(findViewById(R.id.lv_menu), this);
        pageAlarm = new PageAlarm(findViewById(R.id.ll_alarm), this);
        pageCategorie = new PageCategorie(findViewById(R.id.lv_categorie), this);
        myListViewRadio = new MyListViewRadio(findViewById(R.id.lv_radio), this);
        barVille = new BarVille(findViewById(R.id.bar_ville), this, rlMain, findViewById(R.id.rl_fond));
        barCategorie = new BarCategorie(findViewById(R.id.bar_categorie), this, this);
        barSearch = new BarSearch(findViewById(R.id.bar_search), this);
        barPlayer = new BarPlayer(findViewById(R.id.bar_player), this, rlMain, findViewById(R.id.bar_titre));
        barPlayer.setDisplayed(false);
        // Runs only after all four pages exist, since updateDisplayed touches each of them.
        pageSelector.updateDisplayed(PageSelector.Page.LIST);

        // The watcher only sees changes, so the flag starts from the saved search.
        barCategorie.hasTextInSearch = !myBddParam.getSearchText().isEmpty();
        barSearch.etBarInputSearchText.setOnFocusChangeListener((v, hasFocus) -> checkDisplayBordelTop(hasFocus));
        barSearch.etBarInputSearchText.addTextChangedListener((MyTextWatcher) s -> {
            // Saved first, because reload reads the search text back from preferences.
            myBddParam.setString("search", s.toString());
            barCategorie.hasTextInSearch = s.length() > 0;
            checkDisplayBordelTop(barSearch.etBarInputSearchText.hasFocus());
            myListViewRadio.reload();
        });
        // Setting empty text fires the watcher above, which clears the saved search and reloads.
        barSearch.iv_effacerSearch.setOnClickListener(v -> barSearch.etBarInputSearchText.setText(""));
        barSearch.iv_menu.setOnClickListener(v -> pageSelector.updateDisplayed(PageSelector.Page.MENU));

        // playPause returns true when now playing, which shows the pause icon; with no player it
        // returns false and shows play.
        barPlayer.ivBlockDetailLectureBtPlayPause.setOnClickListener(v ->
                barPlayer.ivBlockDetailLectureBtPlayPause.setImageResource(player.playPause() ? R.mipmap.pause : R.mipmap.play));
        barPlayer.ivBlockDetailLectureBtLike.setOnClickListener(v -> {
            myBddParam.toggleFavori(radioEnCours.getId());
            refreshLike();
            // Favourites may have become empty or non-empty, so the category bar is rechecked.
            checkDisplayBordelTop(barSearch.etBarInputSearchText.hasFocus());
        });

        if (!barVille.isDisplayed()) {
            myListViewRadio.reload();
        }
        checkDisplayBordelTop(false);

        // The alarm PendingIntent adds this extra; the alarm is one-shot, so it is cancelled and
        // the indicators refreshed before the saved radio plays.
        if (getIntent().getBooleanExtra("alarm", false) && objAlarm.hasAlarm) {
            UneRadio radio = objAlarm.radio;
            objAlarm.cancel();
            refreshAlarm();
            playRadio(radio);
        }
    }

    public void checkDisplayBordelTop(boolean isFocus) {
        // Passes the search focus and whether any favourite exists to the category bar.
        barCategorie.checkDisplay(isFocus, myBddParam.hasFavori());
    }

    @Override
    public void askDisplayPageCategorie() {
        pageSelector.updateDisplayed(PageSelector.Page.CATEGORIE);
    }

    @Override
    public void isDisplayed(boolean displayed) {
        barVille.checkCanDisplayed();
        // When the category bar hides in LOCAL order, the city bar is shown if it is not already.
        if (!displayed && myListViewRadio.getOrder().equals("LOCAL") && !barVille.isDisplayed()) {
            barVille.setDisplayed(true);
        }
        if (barSearch != null) { // null while the category bar is built
            barSearch.refreshBtRemovable();
        }
    }

    public void playRadio(final UneRadio radio) {
        radioEnCours = radio;
        barPlayer.setDisplayed(true);
        // Shows the radio with an empty title and buffering until the player reports it prepared;
        // the callback then swaps in radio.TITRE.
        barPlayer.setTitreEnCours(radio, "", true);
        barPlayer.barTitre.myBuffering.setBuffering(true);
        barPlayer.ivBlockDetailLectureBtPlayPause.setImageResource(R.mipmap.pause);
        refreshLike();
        player.play(radio.URL, () -> {
            barPlayer.barTitre.myBuffering.setBuffering(false);
            barPlayer.setTitreEnCours(radio, radio.TITRE, false);
        });
    }

    void refreshLike() {
        barPlayer.ivBlockDetailLectureBtLike.setImageResource(myBddParam.isFavori(radioEnCours.getId()) ? R.mipmap.like_on : R.mipmap.like);
    }

    public void refreshAlarm() {
        barPlayer.refreshAlarm();
        barSearch.infoTimerAlarm.refresh();
    }

    public void stopRadio() {
        player.stop();
    }

    public void addAction() {
        nbAction++;
        // Shows an interstitial on every third action, e.g. the 3rd and 6th, unless ad removal is
        // paid.
        if (nbAction % 3 == 0 && !StoreAds.isRemoveAdsPaid()) {
            StoreAds.showInterstitial(this);
        }
    }

    public void checkDisplayBanner() {
        // Once paid, the banner and the remove-ads button are both hidden.
        int visibility = StoreAds.isRemoveAdsPaid() ? View.GONE : View.VISIBLE;
        findViewById(R.id.tv_banner).setVisibility(visibility);
        barSearch.iv_remove_ads.setVisibility(visibility);
    }

    public void openRemoveAds() {
        // The toast appears when buyRemoveAds returns false; the banner is rechecked either way.
        if (!StoreAds.buyRemoveAds(this)) {
            Toast.makeText(this, R.string.not_paid, Toast.LENGTH_LONG).show();
        }
        checkDisplayBanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, or a denial leaves location
        // unrequested.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barVille.requestLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the history popup first, then returns to the list page, and only from the
        // list leaves the activity.
        if (barPlayer.isPopupHistoVisible()) {
            barPlayer.closePopupHisto();
        } else if (!pageSelector.back()) {
            super.onBackPressed();
        }
    }
}

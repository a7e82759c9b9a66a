/*
 * Holds the title bar views: radio name, scrolling title, saved-song counter and cloud, download
 * link, buffering indicator and cast button. It sets their fonts and starts hidden. The song cloud
 * shows only if the saved list was not empty at build time. The download link starts hidden.
 * BarPlayer, in the same package, fills these views and changes their visibility.
 */
package com.selridex.hollande.bar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.selridex.hollande.MainActivity;
import com.selridex.hollande.R;
import com.selridex.utils.MyBuffering;
import com.radios.radiolib.objet.Categorie;
import com.ravencorp.ravenesslibrary.divers.MyPage;

public class BarTitre extends MyPage {

    MainActivity mainActivity;
    public MediaRouteButton media_route_button;
    public TextView tv_nom_radio;
    public TextView tv_titre;
    public TextView tv_nb_song;
    /**
     * Package-private so BarPlayer can attach click listeners and toggle visibility.
     */
    LinearLayout llNuageSong;
    TextView tvDownloadSong;
    public MyBuffering myBuffering;
    Categorie currentCategorie;

    public BarTitre(View view, MainActivity activity, boolean isEmptyNuageSong) {
        super(view);
        this.mainActivity = activity;

        media_route_button = root.findViewById(R.id.media_route_button);
        tv_nom_radio = root.findViewById(R.id.tv_nom_radio);
        tv_titre = root.findViewById(R.id.tv_titre);
        tv_nb_song = root.findViewById(R.id.tv_nb_song);
        llNuageSong = root.findViewById(R.id.ll_nuange_song);
        tvDownloadSong = root.findViewById(R.id.tv_download_song);
        tvDownloadSong.setVisibility(View.GONE);
        myBuffering = new MyBuffering(root.findViewById(R.id.tv_buffering));

        tv_nb_song.setTypeface(activity.mf.getDefautBold());
        tvDownloadSong.setTypeface(activity.mf.getDefautBold());

        llNuageSong.setVisibility(isEmptyNuageSong ? View.GONE : View.VISIBLE);
        tv_titre.setTypeface(activity.mf.getDefautRegular());
        tv_nom_radio.setTypeface(activity.mf.getDefautBold());
        currentCategorie = Categorie.createDefautAll(activity.getString(R.string.all));

        setDisplayed(false);
    }
}

/*
 * Runs the player bar. It maps the volume slider to the music stream, or to the cast volume when a
 * cast is connected. It sizes the action buttons to fit the screen. It sends each new radio/title
 * pair to WrapperITunes for a matching song. Found songs are kept in a MyGestionChansonsITunes
 * list, whose size shows as a counter on the title bar and in the menu. The constructor reads
 * activity.myBddParam, activity.api and activity.pageMenu, so these must exist before the bar is
 * built.
 */
package com.selridex.hollande.bar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.flurry.android.FlurryAgent;
import com.selridex.hollande.MainActivity;
import com.selridex.hollande.R;
import com.selridex.hollande.include.PopupHistorique;
import com.selridex.hollande.page.PageSelector;
import com.selridex.utils.MyGestionChansonsITunes;
import com.radios.radiolib.objet.ChansonITunes;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.wrapper.WrapperITunes;
import com.ravencorp.ravenesslibrary.divers.MyPage;

public class BarPlayer extends MyPage {

    public BarTitre barTitre;

    public SeekBar seekBar_volume;

    public ImageView ivBlockDetailLectureBtLike;
    public ImageView ivBlockDetailLectureBtPlayPause;
    public ImageView ivBlockDetailLectureBtGooglePlus;
    public ImageView iv_share;
    public ImageView iv_alarm;
    public ImageView iv_close;

    /**
     * Set to true by the close button; this class never resets it to false.
     */
    public boolean wantToBeClosed = true;
    LinearLayout llBouton;
    MainActivity mainActivity;
    RelativeLayout rlMain;
    private AudioManager audioManager;

    WrapperITunes wrapperITunes;

    /**
     * Last radio with a real ID. setTitreEnCours keeps it when it is given a radio whose ID is -1,
     * and the alarm button hands it to the alarm page.
     */
    UneRadio currentRadio = null;
    /**
     * currentTitre and currentRadioName hold the pair last sent to WrapperITunes; OnGetData
     * compares each reply against them.
     */
    String currentTitre = "";
    String currentRadioName = "";
    ChansonITunes currentChanson = new ChansonITunes();
    public MyGestionChansonsITunes myGestionChansonsITunes;

    public BarPlayer(View view, final MainActivity activity, final RelativeLayout rlMain, View viewTitre) {
        super(view);
        this.mainActivity = activity;
        this.rlMain = rlMain;

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        myGestionChansonsITunes = new MyGestionChansonsITunes(activity.myBddParam);

        this.seekBar_volume = root.findViewById(R.id.seekBar_volume);

        ivBlockDetailLectureBtLike = root.findViewById(R.id.imageView_btLike);
        ivBlockDetailLectureBtPlayPause = root.findViewById(R.id.imageView_btPlayPause);
        ivBlockDetailLectureBtGooglePlus = root.findViewById(R.id.imageView_btGooglePlus);
        iv_share = root.findViewById(R.id.iv_share);
        iv_alarm = root.findViewById(R.id.iv_alarm);
        iv_close = root.findViewById(R.id.iv_close);
        llBouton = root.findViewById(R.id.linearLayout_bouton);

        // The title bar is built with whether the saved song list is empty; that hides or shows
        // its song cloud from the start.
        this.barTitre = new BarTitre(viewTitre, activity, myGestionChansonsITunes.getList().isEmpty());

        // Converts the current stream volume to the slider scale before the listener is attached.
        seekBar_volume.setProgress(getVolumeVolumeToSeek(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
        seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {
                    // A connected cast gets the raw slider progress without conversion; only the
                    // local stream volume goes through getVolumeSeekToVolume.
                    if (activity.player.myCast.isConnectedToCast()) {
                        activity.player.myCast.setVolume(progress);
                    } else {

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getVolumeSeekToVolume(seekBar_volume.getProgress()), 0);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        barTitre.tvDownloadSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("player_download_bleu");
                ChansonITunes.openLinkITunes(activity, currentChanson);
            }
        });

        this.iv_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentRadio != null) {
                    activity.pageAlarm.setRadio(currentRadio);
                }
                activity.pageSelector.updateDisplayed(PageSelector.Page.ALARM);
            }
        });

        this.barTitre.llNuageSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("player_open_history");
                openPopupDisplayHistory();
            }
        });

        this.iv_share.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("player_share_app");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.url_app));
                activity.startActivity(shareIntent);
            }
        });

        this.iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("player_close");
                // The order here: hide this bar, stop playback, hide the title bar, then refresh
                // the radio list so it can redraw the playing state.
                wantToBeClosed = true;
                setDisplayed(false);
                activity.stopRadio();
                barTitre.setDisplayed(false);
                activity.myListViewRadio.notifyDataSetChanged();

                activity.addAction();
            }
        });


        // Gestion du Nuage
        wrapperITunes = new WrapperITunes(activity.api, activity.getString(R.string.code_pays));
        wrapperITunes.setOnEvent(new WrapperITunes.OnEventDataReceived() {
            @Override
            public void OnGetData(ChansonITunes oChanson) {
                // Accepts a reply only if it is for the radio and title still on screen and a song
                // was found. A late reply for an earlier title is dropped, because setTitreEnCours
                // has since moved currentRadioName and currentTitre on.
                if (oChanson.radioCourante.equals(currentRadioName) && oChanson.titreCourant.equals(currentTitre) && oChanson.FOUND) {
                    oChanson.radioCourante = currentRadioName;
                    oChanson.titreCourant = currentTitre;
                    currentChanson = oChanson;
                    // Saves the song, then refreshes the download button, counter, cloud and menu
                    // count from the updated list.
                    myGestionChansonsITunes.addSong(oChanson);
                    updateDownloadButton();
                    refreshNuage();
                    barTitre.llNuageSong.setVisibility(View.VISIBLE);
                    activity.pageMenu.refreshTextMyDownlaod(myGestionChansonsITunes.getList().size());
                }
            }

            @Override
            public void OnError(String err) {

            }
        });


        // These calls need barTitre and the buttons bound above.
        refreshNuage();
        resizeBt();
        refreshAlarm();

        activity.pageMenu.refreshTextMyDownlaod(myGestionChansonsITunes.getList().size());
    }

    private void updateDownloadButton() {
        // The download link shows only when the found song has a non-empty IMAGE.
        if(currentChanson.IMAGE.equals("")) {
            barTitre.tvDownloadSong.setVisibility(View.GONE);
        }
        else {
            barTitre.tvDownloadSong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The play/pause button gets its own larger size; the other five share btSize.
     */
    private void setActionButtonsSize(int btSize, int btPlayPauseSize) {
        ivBlockDetailLectureBtPlayPause.getLayoutParams().width = btPlayPauseSize;
        ivBlockDetailLectureBtPlayPause.getLayoutParams().height = btPlayPauseSize;
        ivBlockDetailLectureBtPlayPause.invalidate();
        ivBlockDetailLectureBtPlayPause.requestLayout();


        iv_share.getLayoutParams().width = btSize;
        iv_share.getLayoutParams().height = btSize;
        iv_share.invalidate();
        iv_share.requestLayout();

        ivBlockDetailLectureBtLike.getLayoutParams().width = btSize;
        ivBlockDetailLectureBtLike.getLayoutParams().height = btSize;
        ivBlockDetailLectureBtLike.invalidate();
        ivBlockDetailLectureBtLike.requestLayout();

        ivBlockDetailLectureBtGooglePlus.getLayoutParams().width = btSize;
        ivBlockDetailLectureBtGooglePlus.getLayoutParams().height = btSize;
        ivBlockDetailLectureBtGooglePlus.invalidate();
        ivBlockDetailLectureBtGooglePlus.requestLayout();

        iv_close.getLayoutParams().width = btSize;
        iv_close.getLayoutParams().height = btSize;
        iv_close.invalidate();
        iv_close.requestLayout();

        iv_alarm.getLayoutParams().width = btSize;
        iv_alarm.getLayoutParams().height = btSize;
        iv_alarm.invalidate();
        iv_alarm.requestLayout();

        // Measures again with no limits so that the next check in resizeBt reads widths taken at
        // the new button sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public void closePopupHisto() {
        if (popupHistorique != null) {
            popupHistorique.setDisplay(false);
        }
    }

    // Popup Historique musique
    PopupHistorique popupHistorique = null;

    /**
     * Maps slider progress to the stream scale. It multiplies before dividing so integer division
     * does not cut small values to zero. For example, with a slider max of 100 and a stream max of
     * 15, progress 50 gives 50*15/100 = 7.
     */
    public int getVolumeSeekToVolume(int value) {
        return value * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / seekBar_volume.getMax();
    }

    /**
     * The reverse of getVolumeSeekToVolume. With the same maximums, volume 7 gives 7*100/15 = 46,
     * not 50, because integer division rounds down.
     */
    public int getVolumeVolumeToSeek(int value) {
        return value * seekBar_volume.getMax() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean isPopupHistoVisible() {
        if (popupHistorique == null) {
            return false;
        }
        else {
            return popupHistorique.isVisible();
        }
    }

    public void openPopupDisplayHistory() {

        if (popupHistorique == null) {
            popupHistorique = new PopupHistorique(mainActivity, rlMain);
            popupHistorique.setOnEvent(new PopupHistorique.OnEvent() {
            });
        }

        popupHistorique.setDisplay(true);

    }

    public void refreshAlarm() {
        iv_alarm.setImageResource(mainActivity.objAlarm.hasAlarm ? R.mipmap.ring_menu_on : R.mipmap.ring_menu);
    }

    public void refreshNuage() {
        int sizeSong = myGestionChansonsITunes.getList().size();
        // Counts up to 99 show as digits; 100 or more shows "99+".
        if (sizeSong <= 99) {
            barTitre.tv_nb_song.setText(String.valueOf(sizeSong));
        }
        else {
            barTitre.tv_nb_song.setText("99+");
        }
    }

    /**
     * Tries the normal button sizes first. While the button row still measures at least the screen
     * width, it steps down through four reduced sizes. If even the fourth is too wide, the fourth
     * size stays.
     */
    public void resizeBt() {

        Point size = new Point();
        mainActivity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        llBouton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if (llBouton.getMeasuredWidth() < width) {
            setActionButtonsSize((int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_size),
                    (int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_big_size));
        }

        if (llBouton.getMeasuredWidth() >= width) {
            setActionButtonsSize((int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_size_reduce_1),
                    (int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_big_size_reduce_1));
        }

        if (llBouton.getMeasuredWidth() >= width) {
            setActionButtonsSize((int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_size_reduce_2),
                    (int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_big_size_reduce_2));
        }

        if (llBouton.getMeasuredWidth() >= width) {
            setActionButtonsSize((int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_size_reduce_3),
                    (int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_big_size_reduce_3));
        }

        if (llBouton.getMeasuredWidth() >= width) {
            setActionButtonsSize((int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_size_reduce_4),
                    (int) mainActivity.getResources().getDimension(R.dimen.block_detail_bar_lecture_image_big_size_reduce_4));
        }
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        super.setDisplayed(isDisplayed);
        // The activity re-checks the banner each time this bar is shown or hidden.
        this.mainActivity.checkDisplayBanner();
    }

    public void setTitreEnCours(UneRadio oRadio, String titreCourant, boolean bIsLoading) {
        this.currentRadio = oRadio.getId() == -1 ? this.currentRadio : oRadio;
        // While a stream is loading, the song and title are cleared. The next call after loading
        // therefore sees a changed title, even if it is the same text, and starts a new lookup.
        if (bIsLoading) {
            currentChanson = new ChansonITunes();
            currentTitre = "";
            updateDownloadButton();
        }
        // The title bar shows only when the radio has a name and this player bar is itself shown.
        barTitre.setDisplayed(!oRadio.getNom().isEmpty() && mainActivity.barPlayer.isDisplayed());
        barTitre.tv_nom_radio.setText(oRadio.getNom());


        if (!titreCourant.equals(barTitre.tv_titre.getText().toString())) {
            barTitre.tv_titre.setText(titreCourant);
            // Must stay set so the title can scroll as a marquee.
            barTitre.tv_titre.setSelected(true); // Used by MARQUEEE
            barTitre.tv_titre.setVisibility(titreCourant.isEmpty() ? View.GONE : View.VISIBLE);
        }

        // Gestion du title
        if ((!currentRadioName.equals(oRadio.getNom()) || !currentTitre.equals(titreCourant)) && !bIsLoading) {
            currentRadioName = oRadio.getNom();
            currentTitre = titreCourant;
            currentChanson = new ChansonITunes();
            currentChanson.radioCourante = currentRadioName;
            currentChanson.titreCourant = currentTitre;

            updateDownloadButton();
            // An empty title hides nothing here, but it sends no request and leaves the counter as
            // it was.
            if (!currentTitre.isEmpty()) {
                refreshNuage();
                barTitre.llNuageSong.setVisibility(View.VISIBLE);
                wrapperITunes.execute(currentRadioName, currentTitre);
                mainActivity.pageMenu.refreshTextMyDownlaod(myGestionChansonsITunes.getList().size());
            }
        }
    }
}

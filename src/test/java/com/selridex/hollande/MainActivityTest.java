/*
 * Drives MainActivity under Robolectric through its radio list, search, category and city filters,
 * player bar, alarm, volume and ad behaviour, against a server started once per class as a
 * separate Python process. Each test begins with a fresh activity built in start(), after the
 * static "remove ads" flag is reset, and waits until the list holds four radios beginning with
 * "Radio Amstel". Replies arrive asynchronously, so checks poll through waitFor, which sleeps and
 * drains the main looper between attempts. The helpers find views by id in whichever activity a
 * currently holds.
 */
package com.selridex.hollande;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.location.*;
import android.media.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.radios.radiolib.objet.*;
import com.radios.radiolib.wrapper.WrapperVilleNearest;
import com.selridex.hollande.bar.BarPlayer;
import com.selridex.store.StoreAds;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Some tests rebuild the activity into this field, and every helper reads through it, so later
     * checks see the newest instance.
     */
    MainActivity a;

    @BeforeClass
    public static void startApiServer() throws Exception {
        Process server = new ProcessBuilder("python3", "stubs/api_server.py").start();
        // Destroying the process on JVM exit keeps the server from outliving the test run.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // read() blocks until the process writes its first byte or closes its output, so no test
        // queries the server before it has started or exited.
        server.getInputStream().read(); // serving, or failed as one serves already
    }

    /**
     * Polls at most 500 times, 20 ms apart (about ten seconds), before failing with "timed out".
     * Each round idles the main looper so that posted callbacks, such as adapter updates after a
     * reply, run before the next check. A condition that is already true returns before any sleep.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void waitList(String first, int count) throws Exception {
        // Both the count and the first item's text must match, so a stale list of the same size
        // does not pass.
        waitFor(() -> list(R.id.lv_radio).getCount() == count && first.equals(list(R.id.lv_radio).getItemAtPosition(0).toString()));
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    int icon(ImageView view) {
        // Gives the resource id that the drawable was built from, so icons can be compared with
        // R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    ListView list(int id) {
        return a.findViewById(id);
    }

    void choose(int listId, int position) throws Exception {
        // Waits until the item exists, because lists may still be filling when the test clicks.
        waitFor(() -> list(listId).getCount() > position);
        shadowOf(list(listId)).performItemClick(position);
    }

    UneRadio play(int position) throws Exception {
        UneRadio radio = (UneRadio) list(R.id.lv_radio).getItemAtPosition(position);
        // Registers a 60000 ms duration with no preparation delay for this radio's URL. This must
        // happen before the click, or the shadow player has no media for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        choose(R.id.lv_radio, position);
        return radio;
    }

    @Before
    public void start() throws Exception {
        // The flag is static and outlives each test, so it is reset before the activity reads it.
        StoreAds.setRemoveAdsPaid(false);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitList("Radio Amstel", 4);
    }

    @Test
    public void startsWithListAndPlayerHidden() {
        assertFalse(a.barPlayer.isDisplayed() || a.barPlayer.barTitre.isDisplayed() || a.barVille.isDisplayed());
    }

    @Test
    public void searchFiltersAndIsKeptAfterRestart() throws Exception {
        a.barSearch.etBarInputSearchText.setText("maas");
        // The second activity starts with the filter already applied, which shows the search text
        // is stored beyond the first activity's view.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitList("Maas FM", 1);
        a.barSearch.iv_effacerSearch.performClick();
        waitList("Radio Amstel", 4);
    }

    @Test
    public void apiErrorReachesOnError() throws Exception {
        String[] error = {null};
        WrapperVilleNearest wrapper = new WrapperVilleNearest(a.api, "NL");
        wrapper.setOnEvent(new WrapperVilleNearest.OnEventDataReceived() {
            public void OnGetData(Ville ville) {
            }

            public void OnError(String err) {
                error[0] = err;
            }
        });
        // The test has no assertion of its own: it passes only if OnError receives a non-null
        // message before waitFor times out.
        wrapper.execute("north", "east");
        waitFor(() -> error[0] != null);
    }

    @Test
    public void categoryFiltersListAndAllClearsIt() throws Exception {
        a.barCategorie.root.performClick();
        // Position 2 is the "News" category; position 0 is the entry that clears the filter.
        choose(R.id.lv_categorie, 2);
        assertEquals("News", text(R.id.tv_cat_selected));
        waitList("Nieuws 24", 1);
        a.barCategorie.root.performClick();
        choose(R.id.lv_categorie, 0);
        assertFalse(a.barCategorie.isDisplayed());
        waitList("Radio Amstel", 4);
    }

    @Test
    public void localOrderFiltersByNearestOrChosenCity() throws Exception {
        a.barSearch.iv_menu.performClick();
        choose(R.id.lv_menu, 1);
        // The permissions requested after the menu choice are granted and reported back with 0,
        // which is PERMISSION_GRANTED.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(a.getApplication()).grantPermissions(asked);
        // No location is known yet at this first result, so the activity asks the user to look for
        // a city.
        a.onRequestPermissionsResult(1, asked, new int[]{0});
        assertEquals(a.getString(R.string.look_for_a_city), text(R.id.tv_text));
        Location location = new Location("passive");
        location.setLatitude(51.9);
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("passive", location);
        // The fused client reads the passive provider's last fix, so this second result finds
        // latitude 51.9 and narrows the list to "Maas FM".
        a.onRequestPermissionsResult(1, asked, new int[]{0});
        waitList("Maas FM", 1);
        a.findViewById(R.id.rl_gris).performClick();
        choose(R.id.lv_ville, 2);
        waitList("Domstad Jazz", 1);
        a.barSearch.iv_menu.performClick();
        choose(R.id.lv_menu, 0);
        assertFalse(a.barVille.isDisplayed());
        waitList("Radio Amstel", 4);
    }

    @Test
    public void playedSongIsFoundSavedAndShared() throws Exception {
        play(0);
        // Buffering shows right after the radio starts and must be hidden once a song has been
        // found.
        assertTrue(text(R.id.tv_nom_radio).equals("Radio Amstel") && shown(R.id.tv_buffering));
        waitFor(() -> shown(R.id.tv_download_song));
        assertTrue(text(R.id.tv_nb_song).equals("1") && !shown(R.id.tv_buffering));
        // The third menu entry counts saved songs.
        assertEquals("My downloads (1)", list(R.id.lv_menu).getItemAtPosition(2));
        a.findViewById(R.id.tv_download_song).performClick();
        // Downloading opens the found song's URL in a new activity.
        assertEquals("http://localhost:8765/song/1", shadowOf(a).getNextStartedActivity().getDataString());
        a.barPlayer.iv_share.performClick();
        assertEquals(a.getString(R.string.url_app), shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.ll_nuange_song).performClick();
        assertTrue(a.barPlayer.isPopupHistoVisible());
        // Replaying the same radio must show the download link again.
        play(0);
        waitFor(() -> shown(R.id.tv_download_song));
    }

    @Test
    public void unknownSongAndLateReplyAreNotSaved() throws Exception {
        UneRadio radio = play(2);
        BarPlayer bar = a.barPlayer;
        // Two titles are set back to back; the test expects that the reply for the first one,
        // arriving after it was replaced, and the lookup for "Unknown - Song" both leave nothing
        // saved after 800 ms.
        bar.setTitreEnCours(radio, "Lune Vale - Harbour Lights", false);
        bar.setTitreEnCours(radio, "Unknown - Song", false);
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.myGestionChansonsITunes.getList().isEmpty() && !shown(R.id.tv_download_song));
        // Adding 100 songs checks that the counter caps its text at "99+".
        for (int i = 0; i < 100; i++) {
            bar.myGestionChansonsITunes.addSong(new ChansonITunes());
        }
        bar.refreshNuage();
        assertEquals("99+", text(R.id.tv_nb_song));
    }

    @Test
    public void likePlayPauseAndClose() throws Exception {
        BarPlayer bar = a.barPlayer;
        play(1);
        bar.ivBlockDetailLectureBtLike.performClick();
        // Liking also shows the category bar.
        assertTrue(icon(bar.ivBlockDetailLectureBtLike) == R.mipmap.like_on && a.barCategorie.isDisplayed());
        bar.ivBlockDetailLectureBtLike.performClick();
        assertEquals(R.mipmap.like, icon(bar.ivBlockDetailLectureBtLike));
        // Queued work is drained before pausing so the pause is not overtaken by pending playback
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        bar.ivBlockDetailLectureBtPlayPause.performClick();
        assertEquals(R.mipmap.play, icon(bar.ivBlockDetailLectureBtPlayPause));
        bar.iv_close.performClick();
        // After closing, playPause() must report that nothing plays.
        assertFalse(bar.isDisplayed() || bar.barTitre.isDisplayed() || a.player.playPause());
    }

    @Test
    public void volumeGoesToStreamOrSelectedRemoteRoute() {
        a.barPlayer.seekBar_volume.setProgress(50);
        assertEquals(7, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        MediaRouter router = (MediaRouter) a.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory("cast", false));
        int[] asked = {-1};
        // Variable volume handling makes the router pass set requests to the callback.
        route.setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE);
        route.setVolumeCallback(new MediaRouter.VolumeCallback() {
            public void onVolumeSetRequest(MediaRouter.RouteInfo info, int volume) {
                asked[0] = volume;
            }

            public void onVolumeUpdateRequest(MediaRouter.RouteInfo info, int direction) {
            }
        });
        router.addUserRoute(route);
        router.selectRoute(MediaRouter.ROUTE_TYPE_USER, route);
        a.barPlayer.seekBar_volume.setProgress(80);
        // With a user route selected, the raw seek-bar progress is sent to the route instead of
        // the music stream.
        assertEquals(80, asked[0]);
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void buttonsShrinkOnNarrowScreen() {
        // The w200dp qualifier makes the screen narrow enough for the close button to use the
        // smallest reduced size.
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.block_detail_bar_lecture_image_size_reduce_4), a.barPlayer.iv_close.getLayoutParams().width);
    }

    @Test
    public void alarmIsSetCancelledAndRings() throws Exception {
        UneRadio radio = play(3);
        a.barPlayer.iv_alarm.performClick();
        assertEquals(radio.NOM, text(R.id.tv_alarm_radio));
        a.findViewById(R.id.bt_alarm_set).performClick();
        assertTrue(icon(a.barPlayer.iv_alarm) == R.mipmap.ring_menu_on && shown(R.id.tv_alarm_time));
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        // The alarm's pending intent is kept before it is cancelled, so it can later launch the
        // activity as a ringing alarm would.
        Intent ring = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        a.findViewById(R.id.bt_alarm_cancel).performClick();
        assertTrue(icon(a.barPlayer.iv_alarm) == R.mipmap.ring_menu && alarms.getNextScheduledAlarm() == null);
        // The alarm is set again so that the relaunched activity has one to consume.
        a.findViewById(R.id.bt_alarm_set).performClick();
        a = Robolectric.buildActivity(MainActivity.class, ring).setup().get();
        // The ringing launch plays the alarm's radio and clears hasAlarm.
        assertTrue(text(R.id.tv_nom_radio).equals(radio.NOM) && !a.objAlarm.hasAlarm);
    }

    @Test
    public void adsStayUnlessRemoveAdsIsPaid() {
        a.barSearch.iv_remove_ads.performClick();
        assertEquals(a.getString(R.string.not_paid), ShadowToast.getTextOfLatestToast());
        // At the third action the banner and an interstitial dialog appear. Paying then resets the
        // dialogs, and the remaining actions must show neither.
        for (int i = 0; i < 6; i++) {
            a.addAction();
            if (i == 2) {
                assertTrue(shown(R.id.tv_banner) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
                ShadowAlertDialog.reset();
                StoreAds.setRemoveAdsPaid(true);
            }
        }
        a.checkDisplayBanner();
        assertFalse(shown(R.id.tv_banner) || ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}

/*
 * Runs the city bar that filters the radio list by city. Tapping it opens a PopupVille, created on
 * first use. The first time the bar is shown, it asks for fine location permission, or, if already
 * granted, finds the nearest city from the last known position. Both a pick in the popup and a
 * found nearest city set the list's ville_id, reload the list and refresh the label.
 */
package com.selridex.hollande.bar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selridex.hollande.MainActivity;
import com.selridex.hollande.R;
import com.selridex.hollande.include.PopupVille;
import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.wrapper.WrapperVilleNearest;
import com.ravencorp.ravenesslibrary.divers.MyPage;

public class BarVille extends MyPage {
    TextView tvText;
    TextView tvEdit;
    RelativeLayout rlGris;

    MainActivity mainActivity;
    Ville currentVille = null;
    PopupVille popupVille = null;
    /**
     * Makes the location request run at most once for each instance, on the first
     * setDisplayed(true).
     */
    boolean hasRequestedLocation = false;
    public BarVille(View view, final MainActivity activity, final RelativeLayout rlMain, final RelativeLayout rlFond) {
        super(view);
        this.mainActivity = activity;
        tvText = root.findViewById(R.id.tv_text);
        tvEdit = root.findViewById(R.id.tv_edit);
        rlGris = root.findViewById(R.id.rl_gris);
        rlGris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupVille == null) {
                    popupVille = new PopupVille(activity, rlMain, rlFond, new PopupVille.OnEvent() {
                        @Override
                        public void onChangeVille(Ville ville) {
                            mainActivity.myListViewRadio.ville_id = ville.ID;
                            mainActivity.myListViewRadio.reload();
                            currentVille = ville;
                            refresh();
                        }
                    });
                }
                popupVille.setDisplay(true);
            }
        });
        setDisplayed(false);
    }

    /**
     * Only the granted branch of requestLocation calls this, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    private void findNearestVille() {
        // Get last GPS position
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(mainActivity);
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation can succeed with no position, for example when none is
                        // cached. Then nothing happens and the list keeps its current city.
                        if (location != null) {
                            WrapperVilleNearest wVille = new WrapperVilleNearest(mainActivity.api, mainActivity.getString(R.string.code_pays));
                            wVille.setOnEvent(new WrapperVilleNearest.OnEventDataReceived() {
                                @Override
                                public void OnGetData(Ville ville) {
                                    mainActivity.myListViewRadio.ville_id = ville.ID;
                                    mainActivity.myListViewRadio.reload();
                                    currentVille = ville;
                                    refresh();
                                }

                                @Override
                                public void OnError(String err) {

                                }
                            });
                            // Coordinates are passed as decimal strings, latitude first.
                            wVille.execute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Location not found
                        e.printStackTrace();
                    }
                });
    }

    public void checkCanDisplayed() {
            // The category bar takes priority: when it is shown, this bar and its popup are
            // hidden. Otherwise nothing changes.
            if(mainActivity.barCategorie != null && mainActivity.barCategorie.isDisplayed()) {
                if(popupVille != null) {
                    popupVille.setDisplay(false);
                }
                setDisplayed(false);
            }
    }

    public void closePopup() {
        if(popupVille != null) {
            popupVille.setDisplay(false);
        }
    }
    public void refresh() {
        // With no city chosen, the edit hint is hidden and a prompt shows in the regular font. A
        // chosen city shows its full name in bold.
        tvEdit.setVisibility(currentVille == null ? View.GONE : View.VISIBLE);
        tvText.setTypeface(currentVille == null ? mainActivity.mf.getDefautRegular() : mainActivity.mf.getDefautBold());
        tvText.setText(currentVille == null ? mainActivity.getString(R.string.look_for_a_city) : currentVille.getComplet());
    }

    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. This class does not handle the result, so no lookup runs here after
            // the user grants permission.
            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        else {
            findNearestVille();
        }
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        super.setDisplayed(isDisplayed);
        if(isDisplayed) {
            // With no city yet, an empty ville_id is set. The list is reloaded on every show, not
            // only on the first.
            mainActivity.myListViewRadio.ville_id = currentVille == null ? "" : currentVille.ID;
            mainActivity.myListViewRadio.reload();
            refresh();
            if(!hasRequestedLocation) {
                requestLocation();
                hasRequestedLocation = true;
            }
        }
    }
}

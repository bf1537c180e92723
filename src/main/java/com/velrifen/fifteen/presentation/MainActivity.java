package com.velrifen.fifteen.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.custom.mainlayout.MainLayout;
import com.velrifen.fifteen.presentation.custom.mainlayout.TimeBackground;
import com.velrifen.fifteen.presentation.home.HomeFragment;
import com.velrifen.fifteen.util.QueryPreferences;
import com.velrifen.fifteen.util.Vibration;

/**
 * Hosts the home, image list and game screens in home_fragment_container over the animated
 * MainLayout background, with the banner ad below them.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.Callbacks {

    /**
     * Static, so the fragments can show or hide the banner through setVisibleAd.
     */
    private static AdView adView;
    private MainLayout mainLayout;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static void setVisibleAd(boolean isVisible) {
        adView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any screen reads the vibration state for its check box.
        Vibration.turnOn(QueryPreferences.getVibrationQuery(getApplicationContext()));
        setContentView(R.layout.activity_main);

        mainLayout = findViewById(R.id.main_layout);
        adView = findViewById(R.id.ad_view);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            onOpenFragment(HomeFragment.newInstance());
        }
    }

    @Override
    public void onOpenFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onMainBackgroundChange(TimeBackground timeBackground) {
        mainLayout.setTimeBackground(timeBackground);
    }
}

/*
 * Shows a splash animation and, once it ends, opens the main screen and finishes itself so back
 * navigation cannot return to the splash. The animation is started in onCreate and in onResume and
 * stopped in onPause, so it runs only while the screen is in the foreground.
 */
package com.velrifen.fifteen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.TaskStackBuilder;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.custom.SplashView;

public class SplashActivity extends AppCompatActivity {
    private SplashView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        splashView = findViewById(R.id.splash_view);
        splashView.setAnimatorListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startActivity(MainActivity.newIntent(SplashActivity.this));
                finish();
            }
        });

        splashView.startAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("ZDE");
        splashView.startAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashView.stopAnimation();
    }

    @Override
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) { }
}

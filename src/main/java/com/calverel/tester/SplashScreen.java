/*
 * Shows the splash layout and initializes the Mobile Ads SDK, then opens Home after 2500 ms and
 * finishes itself. If the activity is destroyed first, onDestroy cancels that pending launch.
 */
package com.calverel.tester;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

public class SplashScreen extends AppCompatActivity {

    Context context;
    DBHelper db;
    /**
     * Created with the activity, so it posts to the main thread; onDestroy uses the same instance
     * to cancel the delayed launch.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashScreen.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
        }, 2500);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, so leaving the splash early (for example,
        // with Back) stops Home from opening afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

/*
 * Home screen that shows message categories, checks the network before opening one, and shows a
 * banner and an interstitial ad. About 500 ms after creation it checks whether the local table is
 * empty; if so it shows a loading dialog that cannot be cancelled and starts InsertionService. The
 * dialog stays up until a local "fetchData" broadcast arrives. Each category view or button opens
 * ShowSmsActivity with a fixed smsid from 1 to 11 and its own label as the title. When the device
 * is offline, a dimmed no-internet popup opens instead. Back press shows the interstitial if it
 * has loaded, and closing it finishes the activity; otherwise the activity finishes directly.
 */
package com.calverel.tester;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity {

    List<Item_Model> ItemModelList = new ArrayList<>();
    Context mContext;

    TextView love,friend,islam,birthday,morning,night,joke,sad,newyear;

    Button bani,khona;

    TextView titleTextView;

    Dialog myDialog;
    /**
     * Kept as a field so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private Dialog dialog;


    private InterstitialAd mInterstitialAd;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread where showing a dialog is allowed.
     */
    private Handler handler = new Handler();
    AdView mAdView;
    DBHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Init must run first: InitListener uses the ads and views it assigns, and the receiver
        // setup uses mContext, so reordering gives NullPointerExceptions.
        Init();
        InitListener();
        initBroadCastReceiver();

        // The check runs 500 ms later on the main thread; onDestroy removes it if the activity is
        // destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(db.isDbEmpty()){
                    dialog.show();
                    Intent i = new Intent(mContext, InsertionService.class);
                    i.putExtra("fetchItem", "rabby");
                    startService(i);
                }
            }
        },500);
    }




    private void Init() {

        mContext = this;
        // The helper only stores the context; each DBHelper method opens the database when it is
        // called.
        db = new DBHelper(this);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loaded once here, with no other load request in this class, so onBackPressed can show it
        // at most once per activity instance.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        ////   progress-dialog
        dialog=new Dialog(mContext);
        // Clears FLAG_DIM_BEHIND so the loading dialog draws without a dimmed background;
        // ShowInternetPopup sets the same flag to dim.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        titleTextView = dialog.findViewById(R.id.tt);
        // The receiver replaces this text just before dismissing, and Init sets it only once, so a
        // later show of this dialog displays the done text.
        titleTextView.setText("Login Started");
        titleTextView.setTextSize(20.0f);

        // With cancelling disabled, back press does not close it; in this class only the
        // "fetchData" receiver and onDestroy dismiss it.
        dialog.setCancelable(false);

        // One dialog is reused for every no-internet popup; ShowInternetPopup resets its content
        // each time.
        myDialog =  new Dialog(this);

        bani = findViewById(R.id.bani);
        khona = findViewById(R.id.khona);

        love = findViewById(R.id.textView2);
        friend = findViewById(R.id.textView3);
        islam = findViewById(R.id.textView4);
        birthday = findViewById(R.id.textView5);
        morning = findViewById(R.id.textView6);
        night = findViewById(R.id.textView7);
        joke = findViewById(R.id.textView8);
        sad = findViewById(R.id.textView9);
        newyear = findViewById(R.id.textView10);
    }

    private void InitListener(){

        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Finishing here completes a back press that showed the ad, so the user leaves the
                // screen either way.
                finish();
            }
        });


        // The banner listener only logs events, with the error code on a failed load.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("addv", "Loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("addv", "failed :"+i);
            }

            @Override
            public void onAdOpened() {
                Log.i("addv", "opened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("addv", "left app");
            }

            @Override
            public void onAdClosed() {
                Log.i("addv", "closed");
            }
        });


        // Every category listener follows this pattern: check the connection on each tap, pass a
        // fixed smsid and the label text plus a fixed suffix as the title. FLAG_ACTIVITY_CLEAR_TOP
        // clears activities above an existing ShowSmsActivity instead of stacking another copy.
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)){
                    Intent i  = new Intent(mContext,ShowSmsActivity.class);
                    // The ids map love 1, friend 2, islam 3, birthday 4, morning 5, night 6, joke
                    // 7, sad 8, newyear 9, bani 10, khona 11. Changing a number changes the
                    // category ShowSmsActivity receives.
                    i.putExtra("smsid",1);
                    i.putExtra("titles",love.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }

            }
        });

        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 2);
                    i.putExtra("titles", friend.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });

        islam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 3);
                    i.putExtra("titles", islam.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });

        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 4);
                    i.putExtra("titles", birthday.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });

        morning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 5);
                    i.putExtra("titles", morning.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 6);
                    i.putExtra("titles", night.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });
        joke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 7);
                    i.putExtra("titles", joke.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });
        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 8);
                    i.putExtra("titles", sad.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });
        newyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 9);
                    i.putExtra("titles", newyear.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });

        // These two are Buttons rather than TextViews but use the same pattern, with ids 10 and
        // 11.
        bani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 10);
                    i.putExtra("titles", bani.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });
        khona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkChecking.hasConnection(mContext)) {
                    Intent i = new Intent(mContext, ShowSmsActivity.class);
                    i.putExtra("smsid", 11);
                    i.putExtra("titles", khona.getText().toString()+" বার্তা");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    ShowInternetPopup(R.style.DialogAnimation);
                }
            }
        });
    }

    private void initBroadCastReceiver() {

        // LocalBroadcastManager delivers on the main thread, so touching the dialog views here
        // needs no thread switch.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "fetchData" action dismisses the loading dialog; it must match the
                // filter registered below.
                if (intent.getAction().equals("fetchData")) {
                    // Only this broadcast ends the loading state, so a service that never sends it
                    // leaves the dialog up until the activity is destroyed.
                    titleTextView.setText("--- Loading Done --- ");
                    dialog.dismiss();
                }
            }
        };
        // Registered from onCreate to onDestroy, so a "fetchData" sent while the screen is stopped
        // still dismisses the dialog.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver,
                new IntentFilter("fetchData"));

    }

    /**
     * anim is a style resource used as the popup's window animation. The content view is replaced
     * on every call, so the button listener below is attached again each time.
     */
    public void ShowInternetPopup(int anim){

            myDialog.setContentView(R.layout.custom_internet);
            // Dims the screen behind the popup to 70 percent, the opposite of the loading dialog's
            // setting.
            myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.getWindow().setDimAmount(0.7f);

            // The only control in the popup; tapping it just dismisses the popup and opens
            // nothing.
            final Button btnLogout = myDialog.findViewById(R.id.btn_logout);
            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set before show so the opening animation uses this style.
            myDialog.getWindow().getAttributes().windowAnimations = anim;
            myDialog.show();
    }

    @Override
    public void onBackPressed() {
        // isLoaded is false while the ad is still loading or after a failed load; in that case the
        // activity finishes at once.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else{
            finish();
        }
    }

    void addLovesms(){
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the delayed empty-table check, so
        // it cannot show a dialog on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Dismissed before destruction so the dialog window does not outlive its activity.
        dialog.dismiss();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * AsyncTask runs onPreExecute on the main thread before doInBackground, so the table is
     * cleared and the dialog is shown before any background work starts.
     */
    class LoadSmsData extends AsyncTask<String,Integer,String>{
        @Override
        protected String doInBackground(String... strings) {

            Log.i("rabby","doInBack");

            try{
                // Exceptions here are logged and swallowed, so onPostExecute still runs with a
                // null result.
                addLovesms();
            }catch (Exception e){
                Log.i("rabby","Exception :" +e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
            db.clearDB();
            Log.i("rabby","pre Ex");
        }

        @Override
        protected void onPostExecute(String s) {
            Log.i("rabby","post Ex");
            // Nothing here dismisses the dialog; that is left to the "fetchData" receiver or
            // onDestroy.
            super.onPostExecute(s);
        }
    }


}

/*
 * Shows a paged list of messages for one category chosen by the launching intent, in either a
 * Bangla or a Banglish version, with a banner ad and an interstitial ad. onCreate reads the
 * category id and title, then InitView builds the list, ads and buttons, and ends by wiring
 * listeners, which starts the first page load. Scrolling to the last fully visible row calls
 * loadFromDB with the id of the last loaded item. The language buttons swap the adapter between
 * two lists that are filled separately. Every page load also counts toward showing the
 * interstitial.
 */
package com.calverel.tester;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ShowSmsActivity extends AppCompatActivity {
    
    int webpagecounter = -20;
    /**
     * Counts page loads since the interstitial was last shown; loadFromDB shows the ad once this
     * is above 5.
     */
    int dataCounter = 1;
    int dataCounterbd = 1;

    int smsid=0;
    /**
     * Selects which list loadFromDB fills and which list the scroll listener takes its
     * continuation id from.
     */
    Boolean isbangla=true;
    String titlep;

    boolean dataFetchfinished=false;
    List<Item_Model> ItemModelList = new ArrayList<>();
    /**
     * The two language lists grow independently, so switching language keeps the pages each one
     * has already loaded.
     */
    List<Item_Model> ItemModelListBangla = new ArrayList<>();
    List<Item_Model> ItemModelListBanglish = new ArrayList<>();

    AdView mAdView;
    private InterstitialAd mInterstitialAd;

    ItemListAdapter itemListAdapter;
    RecyclerView recyclerViewSms;

    TextView iname;

    Button bangla, banglish;

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smslist);

        // Falls back to category 1 when the intent carries no id.
        smsid=getIntent().getIntExtra("smsid",1);
        titlep=getIntent().getStringExtra("titles");

        InitView();

        setupToolbar(titlep);


    }

    private void InitView() {

        context=this;
        mAdView = findViewById(R.id.adView);

        bangla = findViewById(R.id.bangla);
        banglish = findViewById(R.id.banglish);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerViewSms = findViewById(R.id.RecyclerView_monitoring);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerViewSms.setLayoutManager(layoutManager);

        ItemModelList.clear();
        // The adapter starts on the Bangla list, matching isbangla being true at first.
        itemListAdapter = new ItemListAdapter(context, ItemModelListBangla);
        recyclerViewSms.setAdapter(itemListAdapter);

        iname=findViewById(R.id.iname);

        // Categories above 9 get no language buttons, so only the Bangla list is filled for them.
        if (smsid>9){
            bangla.setVisibility(View.GONE);
            banglish.setVisibility(View.GONE);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        InitListeners();

    }

    void setupToolbar(String title){
        iname.setText(title);

    }

    private void InitListeners() {

        recyclerViewSms.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLastItemDisplaying(recyclerView)) {

                    // continue after the id of the last loaded item
                    if (isbangla && ItemModelListBangla.size()>0)
                        loadFromDB(ItemModelListBangla.get(ItemModelListBangla.size()-1).getId());
                    else if (!isbangla && ItemModelListBanglish.size()>0){
                        loadFromDB(ItemModelListBanglish.get(ItemModelListBanglish.size()-1).getId());
                    }else
                        loadFromDB(0);

                }

            }
        });



        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.i("addv","Loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("addv","failed :"+errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.i("addv","opened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("addv","left app");
            }

            @Override
            public void onAdClosed() {
                Log.i("addv","closed");
                // Requests a fresh interstitial after each close so that a later loadFromDB call
                // has one ready to show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.i("addv","Loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("addv","failed :"+errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.i("addv","opened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("addv","left app");
            }

            @Override
            public void onAdClosed() {
                Log.i("addv","closed");
            }
        });

        bangla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isbangla=true;
                loadDataBylanguage();

            }
        });

        banglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isbangla=false;
                loadDataBylanguage();

            }
        });
        loadFromDB(0);

    }

    /**
     * Returns true only when the last row is fully visible; for an adapter with 20 items that
     * means position 19. An empty adapter always gives false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    private void loadFromDB(final int offset){

        Log.i("tester","Running :"+webpagecounter);

        // show the interstitial once enough pages have been loaded
        if (dataCounter>5) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                 dataCounter=1;

            }
        }

        // Tracing from the start value 1: the first five loads raise it to 6, so the sixth load
        // shows the ad if one is loaded and resets the count to 1, and this line then makes it 2.
        // If no ad is ready, the count keeps rising and the ad shows on the first later load that
        // finds one loaded.
        dataCounter++;

        // Appends the query result for the active language, "b" or "e", to that language's list
        // and tells the current adapter to redraw. The page continues from offset, which the
        // scroll listener takes from the last item's id.
        runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (isbangla) {
                       ItemModelListBangla.addAll( new DBHelper(context).getAllSmsByRec(smsid, "b", offset));
                    } else {
                        ItemModelListBanglish.addAll( new DBHelper(context).getAllSmsByRec(smsid, "e", offset));
                    }

                    itemListAdapter.notifyDataSetChanged();

                }
            });

    }







    void loadDataBylanguage(){

        if (isbangla){

            Log.i("tester","local db data:"+ ItemModelList.size());

            // Binds a new adapter rather than changing the list inside the old one, because each
            // adapter is built around one list.
            itemListAdapter=new ItemListAdapter(context,ItemModelListBangla);
            recyclerViewSms.setAdapter(itemListAdapter);

            itemListAdapter.notifyDataSetChanged();

        }else {

            // Banglish is fetched lazily on the first switch; an empty list counts as not loaded
            // yet.
            if (ItemModelListBanglish.size()<1)
                loadFromDB(0);

            Log.i("tester","local db data:"+ ItemModelList.size());

            // When this runs from a button click, loadFromDB above has already appended the first
            // Banglish page, since runOnUiThread runs its task at once when called on the UI
            // thread. The new adapter therefore sees that page.
            itemListAdapter=new ItemListAdapter(context,ItemModelListBanglish);
            recyclerViewSms.setAdapter(itemListAdapter);

            itemListAdapter.notifyDataSetChanged();

        }

    }




    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish().
        finish();
    }

}

/*
 * Runs on the IntentService worker thread, one queued intent at a time. An intent carrying the
 * fetchItem extra opens a DBHelper. Only if the table is empty, AddSms builds the seed rows in
 * memory and writes them with a single InsertSmsBulk call. Whatever happened before, including a
 * null intent or one without the extra, the method ends by sending fetchData, so a listener is
 * answered even when nothing was written.
 */
package com.calverel.tester;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run import that Home starts on an empty table: writes the seed messages on the service's
 * worker thread, then sends the local broadcast "fetchData" that dismisses Home's loading dialog.
 */
public class InsertionService extends IntentService {

    /**
     * Set only in onHandleIntent when the fetchItem extra is present; AddSms uses it without a
     * check, so AddSms must run after that assignment.
     */
    DBHelper db;
    /**
     * Lives as long as the service instance; AddSms appends its thirteen rows here and passes the
     * whole list to InsertSmsBulk.
     */
    List<Item_Model> ItemModelList = new ArrayList<>();

    public InsertionService() {
        // The name passed to IntentService names its worker thread.
        super("InsertionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may hand a null intent when the service is restarted after its process was
        // killed; only the presence of fetchItem is tested, never its value.
        if (intent != null && intent.hasExtra("fetchItem")) {
            db = new DBHelper(this);
            // A request queued while the first import ran finds the rows there and adds none.
            if (db.isDbEmpty())
                AddSms();
        }
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // hear it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fetchData"));
    }

    /**
     * Thirteen rows: five in category 1 and one each in categories 2 to 9, all with language "b"
     * and webpagecount 0; HomeTest counts the same thirteen across categories 1 to 9.
     */
    private void AddSms() {
        Log.i("kestrel", "add sms satrt");

        ItemModelList.add(new Item_Model("**যে মানুষ যত বেশি গম্ভীর..\n" +
                "সে মানুষ ততবেশি রাগী..\n" +
                "তবে তার মধ্যে ভালোবাসাও থাকে বেশি..!!**", 1, "b", 0));
        ItemModelList.add(new Item_Model("**আমি তাকেই ভালবাসি যে,\n" +
                "আমাকে বিশ্বাস করে।\n" +
                "আমি তাকেই বিশ্বাস করি\n" +
                "যে আমাকে বুঝে।**",1,"b",0));
        ItemModelList.add(new Item_Model("**সত্যিকারে ভালবাসা যা,\n" +
                "সে অতি অপমান’’আঘাত করলে..\n" +
                "হাজার ব্যাথা দিলেও তাকে ভোলা \u09af\u09be\u09af\u09bc না..!!**",1,"b",0));
        ItemModelList.add(new Item_Model("**ভালোবাসা ভালোবাসে শুধুই তাকে,\n" +
                "ভালোবেসে ভালোবাসাকে বেঁধে যে রাখে।**",1,"b",0));
        ItemModelList.add(new Item_Model("**কখনোও কী লিখেছো স্বপ্নের কবিতা হৃদয়ে,\n" +
                "ভালবাসার শ্রাবন নামবে মনের আকাশ ছুঁয়ে।\n\n" +
                "এক আকাশে উড়বো দুজনে স্বপ্নের ডানা মেলে॥\n" +
                "করবো তোমায় আলোকিত সুখের প্রদীপ\n" +
                "জ্বেলে,চাওয়া পাওয়ার স্বপ্নে॥**",1,"b",0));
        ItemModelList.add(new Item_Model("" +
                "\"ভালবাসা তৈরী হয় ভাল লাগা থেকে,\n" +
                "স্বপ্ন তৈরী হয়,কল্পনা থেকে\n" +
                "অনুভব তৈরী হয় অনুভূতি থেকে,\n" +
                "আর বন্ধুত্ব তৈরী হয়মনের গভীর থেকে।", 2, "b", 0));

        ItemModelList.add(new Item_Model("" +
                "আল্লাহ\"বলেছেন\"যে\"ব্যক্তি\"আমার\"ভয়ে\"১ফোটা\"চোখের\"পানি\"ফেলবে\"আমি\"আল্লাহ\"তার জন্য\"জাহান্নামের\"আগুন\"হারাম\"করে\"দিবে",
                3, "b", 0));
        ItemModelList.add(new Item_Model("আজকের দিনটা ভরে উঠুক ভালবাসা আর উৎসাহে , " +
                "আশা করছি সব প্রিয়জনেরা পাশেই আছে। জীবনে আরো উন্নতি ,সৌভাগ্য ,ঐশ্বর্য আসুক এই কামনাই করি। " +
                "শুভ জন্মদিন :-)",4,"b",0));
        ItemModelList.add(new Item_Model("ন**সূর্যের আলো ঘুম ভাঙাল।।\n" +
                "ভোরের পাখি গান শুনাল।।।\n" +
                "দূর আকাশের ঝাপসা আলো।।\n" +
                "কানে কানে বলে গেল।।।\n" +
                "সকাল যে হয়ে।।\n" +
                "তোমরা সবাই আছো ভাল??\n\n" +
                "..শুভ সকাল..**",5,"b",0));
        ItemModelList.add(new Item_Model("ন**রাত শুধু আধার নয়,\n" +
                "একটু খানি আলো।\n" +
                "রাত শুধু খারাপ নয়,\n" +
                "স্বপ্ন গুলো ভালো।\n" +
                "তাই ঘুমিয়ে পর,\n" +
                "ভাল থেক।\n\n" +
                "-\"শুভ রাত্রি\"-**",6,"b",0));
        ItemModelList.add(new Item_Model("ন" +
                "ডাক্তার রোগীকে ব্যবস্থাপত্র দিয়ে বললেন-\n" +
                "ডাক্তারঃ আপনার খাবার সবসময় ঢাকা রাখবেন।\n"+"" +
                "রোগীঃ ঢাকা তো অনেক দূর। কুমিল্লায় রাখলে চলবে না?",7,"b",0));
        ItemModelList.add(new Item_Model("**কষ্ট বুকে চেপে একলা থাকি,,\n" +
                "কান্নার নোনাজল অধরে মাখি,,\n" +
                "লাভ কি বৃথা মনে কষ্ট চেপে,,\n" +
                "আয় না ফিরে তুই আমারি বুকে..!!**",8,"b",0));
        ItemModelList.add(new Item_Model("নিশি যখন ভোর হবে। সুখ তারা নিভে যাবে, আসবে একটা নতুন দিন, দুঃখ হতাশা যাও ভুলে," +
                " হাসি আনন্দ নিও তুলে, বছরটা হোক অমলিন।" +
                "\n\nশুভ নববর্ষ",9,"b",0));

        // The status string that InsertSmsBulk returns is not used here.
        db.InsertSmsBulk(ItemModelList);
        Log.i("kestrel", "add sms end");
    }

}

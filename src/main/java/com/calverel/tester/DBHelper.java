/*
 * Stores message rows in one SQLite table and reads them back as Item_Model lists filtered by a
 * numeric category id and a counter text. InsertSmsBulk writes a whole list inside one
 * transaction. getAllSmsById returns every match. getAllSmsByRec returns at most 20 matches whose
 * _id is above a given row id, so passing the last returned _id pages forward. isDbEmpty and
 * clearDB test and wipe the table, and each method opens the writable database itself through the
 * helper.
 */
package com.calverel.tester;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade runs only when this number is raised above the version stored on the device.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "my_sms_db";
    public static final String TABLE_NAME ="sms_info";

    public DBHelper(Context ctx){
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order is _id (0), sms (1), smsid (2), smscounter (3), webpagecounter (4); both
        // readers fetch by these positions, so reordering columns breaks them. IF NOT EXISTS lets
        // onUpgrade call this again without failing on the existing table.
        String CREATE_SMS_INFO = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sms"+" VARCHAR,"
                + "smsid" +" VARCHAR,"
                + "smscounter"+" VARCHAR,"
                + "webpagecounter"+" INTEGER)";

        db.execSQL(CREATE_SMS_INFO);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Because of IF NOT EXISTS, an existing table and its rows are left as they are; a changed
        // column list would not be applied to it.
        onCreate(sqLiteDatabase);
    }


    public String InsertSmsBulk(List<Item_Model> smsModelList ) {

        SQLiteDatabase db = getWritableDatabase();

        try {

            // All inserts commit together; a throw before setTransactionSuccessful rolls back
            // every row already inserted in this loop.
            db.beginTransaction();

            for(int ii=0;ii<smsModelList.size();ii++){

                Item_Model n = smsModelList.get(ii);

                ContentValues value = new ContentValues();
                value.put("sms", n.getItemName());
                value.put("smsid", n.getSmsid());
                value.put("smscounter", n.getItemCount());
                value.put("webpagecounter", n.getWebpagecount());

                // SQLiteDatabase.insert returns -1 on a constraint error instead of throwing, so
                // such a row is skipped and the rest still commit.
                db.insert(TABLE_NAME, null, value);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            // The result is either this fixed text or the exception's message, which may be null.
            return "done insertion ";


        } catch (Exception e) {

            Log.v("error", "dbo_CompanyCategory Insert: " + e.getMessage());
            db.endTransaction();
            db.close();
            return e.getMessage();
        }

    }

    public List<Item_Model> getAllSmsById(int id, String b_e){

        SQLiteDatabase db = getWritableDatabase();
        Cursor cr = null;
        int i =1;

        try {

            List<Item_Model> smsLists = new ArrayList<Item_Model>();

            // Both values are bound as text, so b_e must equal the stored smscounter text exactly.
            cr = db.rawQuery("select * from "+TABLE_NAME+ " where smsid= ? and smscounter = ?",
                    new String[]{String.valueOf(id), String.valueOf(b_e)});

            if (cr.moveToFirst()) {
                do {
                    Item_Model f = new Item_Model();
                    f.setId(cr.getInt(0));
                    f.setItemName(cr.getString(1));
                    f.setSmsid(cr.getInt(2));
                    // The stored counter is replaced by the 1-based position in the result; three
                    // matching rows get "1", "2" and "3".
                    f.setItemCount(""+i);
                    f.setWebpagecount(cr.getInt(4));
                    smsLists.add(f);
                    i++;
                } while (cr.moveToNext());
            }
            cr.close();
            db.close();
            return smsLists;

        } catch (Exception e) {

            cr.close();
            db.close();
            Log.v("error", "suchana_target getAccounts: " + e.getMessage());
            return new ArrayList<Item_Model>();

        }
    }

    public List<Item_Model> getAllSmsByRec(int id, String b_e, int rec ){

        SQLiteDatabase db = getWritableDatabase();
        int i = 1;

        try {

            List<Item_Model> smsLists = new ArrayList<Item_Model>();

            // Keyset paging: with rec = 0 the 20 lowest matching ids come back, and passing the
            // last returned _id as rec fetches the next 20. ASC order keeps pages from
            // overlapping.
            Cursor cr = db.rawQuery("select * from "+TABLE_NAME+ " where "+"_id > "+ rec + " and smsid= ? and smscounter = ?" + " order by _id ASC limit 20",
                    new String[]{String.valueOf(id), String.valueOf(b_e)});

            if (cr.moveToFirst()) {
                do {
                    Item_Model f = new Item_Model();

                    Log.i("rabby","loaded sms : "+cr.getString(1));

                    f.setId(cr.getInt(0));
                    f.setItemName(cr.getString(1));
                    f.setSmsid(cr.getInt(2));
                    // Numbering restarts at 1 on every page, so positions are relative to the
                    // page.
                    f.setItemCount(""+i);
                    f.setWebpagecount(cr.getInt(4));
                    smsLists.add(f);
                    i++;
                } while (cr.moveToNext());
            }
            cr.close();
            db.close();
            return smsLists;

        } catch (Exception e) {

            Log.i("rabby","Exception: "+e.getMessage());
            return new ArrayList<Item_Model>();

        }
    }

    public boolean isDbEmpty(){
        SQLiteDatabase db = getWritableDatabase();
        Cursor cr = null;

        boolean check = false;

        try {

            cr = db.rawQuery("select * from "+TABLE_NAME, null);

            // getCount runs the full query; true only when the table has zero rows.
            if( cr.getCount() <= 0) {
                check = true;
            }
            cr.close();


        } catch (Exception e) {

            cr.close();
            db.close();
            Log.v("error", "suchana_target getAccounts: " + e.getMessage());

        }

        // If the query throws, check stays false, so an error reads as "not empty".
        return check ;
    }

    public boolean clearDB() {

        SQLiteDatabase db = getWritableDatabase();
        boolean Delete = false;

        try {

            // DELETE removes all rows but, with AUTOINCREMENT, does not reset the id sequence, so
            // new rows continue after the highest previous id.
            db.execSQL("Delete from "+TABLE_NAME);
            Delete =  true;
        }catch(Exception e)
        {
            db.close();
            Log.v("rabby", "delete ex: "+ e.getMessage());
        }

        // True only when the delete ran without throwing.
        return Delete;
    }
}

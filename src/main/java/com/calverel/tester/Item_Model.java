/*
 * Plain mutable holder for one message row, with no checks. The four-argument constructor fills
 * everything but id, which stays 0 until setId. The empty constructor leaves every field at 0 or
 * null for setters to fill.
 */
package com.calverel.tester;

/**
 * One message row: its _id, text (itemName), category (smsid), language "b" or "e" when
 * written and the row's position when read (itemCount), and webpagecount.
 */
public class Item_Model {

    private int id;
    private String itemName;
    private int smsid;
    private String itemCount;
    private int webpagecount;

    public Item_Model() {
    }

    /**
     * Callers pass the language code as itemCount, e.g. "b" in every seed row.
     */
    public Item_Model(String itemName, int smsid, String itemCount, int webpagecount) {
        this.itemName = itemName;
        this.smsid = smsid;
        this.itemCount = itemCount;
        this.webpagecount = webpagecount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getSmsid() {
        return smsid;
    }

    public void setSmsid(int smsid) {
        this.smsid = smsid;
    }

    /**
     * A String, not a number, so ItemListAdapter can set it on a TextView directly.
     */
    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public int getWebpagecount() {
        return webpagecount;
    }

    public void setWebpagecount(int webpagecount) {
        this.webpagecount = webpagecount;
    }
}

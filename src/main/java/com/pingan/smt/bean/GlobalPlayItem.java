/*
 * Holds one play item as six strings, with price and discount stored exactly as given rather than
 * as numbers. Gson fills the fields by their keys, and Parcelable lets the item be passed in
 * Android intents and bundles.
 */
package com.pingan.smt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalPlayItem implements Parcelable, Serializable {

    @SerializedName("onClick")
    public String onClick;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("text1")
    public String text1;
    @SerializedName("text2")
    public String text2;
    @SerializedName("price")
    public String price;
    @SerializedName("discount")
    public String discount;

    public GlobalPlayItem() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, so a new field must go in at the same position here
     * and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.onClick);
        dest.writeString(this.imageUrl);
        dest.writeString(this.text1);
        dest.writeString(this.text2);
        dest.writeString(this.price);
        dest.writeString(this.discount);
    }

    /**
     * Reads back the six strings in the same order writeToParcel wrote them, onClick first and
     * discount last.
     */
    protected GlobalPlayItem(Parcel in) {
        this.onClick = in.readString();
        this.imageUrl = in.readString();
        this.text1 = in.readString();
        this.text2 = in.readString();
        this.price = in.readString();
        this.discount = in.readString();
    }

    public static final Parcelable.Creator<GlobalPlayItem> CREATOR = new Parcelable.Creator<GlobalPlayItem>() {
        @Override
        public GlobalPlayItem createFromParcel(Parcel source) {
            return new GlobalPlayItem(source);
        }

        @Override
        public GlobalPlayItem[] newArray(int size) {
            return new GlobalPlayItem[size];
        }
    };
}

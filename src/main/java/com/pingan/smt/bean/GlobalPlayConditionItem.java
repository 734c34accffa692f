/*
 * Holds one condition entry as five strings that Gson fills by their SerializedName keys.
 * Parcelable and Serializable let the entry pass between Android components.
 */
package com.pingan.smt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalPlayConditionItem implements Parcelable, Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("titleColor")
    public String titleColor;
    @SerializedName("bgImgUrl")
    public String bgImgUrl;
    @SerializedName("onClick")
    public String onClick;

    /**
     * Gson can build the object through this no-argument constructor, and fields missing from the
     * JSON stay null.
     */
    public GlobalPlayConditionItem() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here must match the order of reads in the Parcel constructor, or each
     * value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.titleColor);
        dest.writeString(this.bgImgUrl);
        dest.writeString(this.onClick);
    }

    protected GlobalPlayConditionItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.titleColor = in.readString();
        this.bgImgUrl = in.readString();
        this.onClick = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild items, and newArray only allocates
     * slots that are still null.
     */
    public static final Parcelable.Creator<GlobalPlayConditionItem> CREATOR = new Parcelable.Creator<GlobalPlayConditionItem>() {
        @Override
        public GlobalPlayConditionItem createFromParcel(Parcel source) {
            return new GlobalPlayConditionItem(source);
        }

        @Override
        public GlobalPlayConditionItem[] newArray(int size) {
            return new GlobalPlayConditionItem[size];
        }
    };
}

package com.garneren.business.moreservice.all.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One service entry of the config center's sections and of the user's own services; read by Gson,
 * cached as Serializable and passed in intents as Parcelable.
 */
public class MoreServiceItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public String icon;
    public String title;
    public String identifier;
    public String onClickUrl;
    public boolean visible;

    public MoreServiceItem() {
    }

    protected MoreServiceItem(Parcel in) {
        icon = in.readString();
        title = in.readString();
        identifier = in.readString();
        onClickUrl = in.readString();
        visible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(identifier);
        dest.writeString(onClickUrl);
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoreServiceItem> CREATOR = new Creator<MoreServiceItem>() {
        @Override
        public MoreServiceItem createFromParcel(Parcel in) {
            return new MoreServiceItem(in);
        }

        @Override
        public MoreServiceItem[] newArray(int size) {
            return new MoreServiceItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoreServiceItem)) {
            return false;
        }
        MoreServiceItem other = (MoreServiceItem) o;
        return same(identifier, other.identifier) && same(title, other.title)
                && same(icon, other.icon) && same(onClickUrl, other.onClickUrl);
    }

    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

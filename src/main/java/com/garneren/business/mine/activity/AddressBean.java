/*
 * A Parcelable address record of three strings, so it can travel as an Intent extra between pages.
 */
package com.garneren.business.mine.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One address of the user's address book, as the server lists it and as a page hands it back.
 */
public class AddressBean implements Parcelable {
    public String name;
    public String mobile;
    public String address;

    public AddressBean() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected AddressBean(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers such as getParcelableExtra need this static CREATOR to rebuild the object.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}

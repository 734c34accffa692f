/*
 * Holds a single string read from the JSON key text, which is null when the key is absent.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class RecorderResultBean {


    @SerializedName("text")
    public String text;

}

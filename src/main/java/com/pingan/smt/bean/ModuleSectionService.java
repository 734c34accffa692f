/*
 * Describes one module service entry as Gson reads it: identifiers, labels, flags and the nested
 * H5Info and KVCConfig objects. The type is Serializable, so nested field types must be
 * Serializable as well.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModuleSectionService implements Serializable {
    public class KVCConfig implements Serializable {
        @SerializedName("subIndex")
        public String subIndex;
    }
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("label")
    public String label;
    @SerializedName("name")
    public String name;
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("extension")
    public String extension;
    /**
     * The boolean fields stay false when their key is absent from the JSON.
     */
    @SerializedName("needLogin")
    public boolean needLogin;
    @SerializedName("keyWord")
    public String keyWord;
    @SerializedName("nativePage")
    public String nativePage;
    @SerializedName("checkLocationPermission")
    public boolean checkLocationPermission;
    @SerializedName("verifyTokenByServer")
    public boolean verifyTokenByServer;
    @SerializedName("H5Info")
    public ModuleSectionInfo H5Info;
    @SerializedName("KVCConfig")
    public KVCConfig KVCConfig;

    /**
     * Never returns null: a missing H5Info gives a new empty ModuleSectionInfo on each call, and
     * that object is not stored, so changes made to it are lost.
     */
    public ModuleSectionInfo getH5Info() {
        return H5Info != null ? H5Info : new ModuleSectionInfo();
    }
}

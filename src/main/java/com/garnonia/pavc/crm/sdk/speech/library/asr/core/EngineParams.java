package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/** Settings of one recognition session. */
public class EngineParams {

    private String sceneID;
    private int vadEndTime;
    private int vadStartTime;
    private boolean openDecibel;
    private boolean muteBackgroundMusic;

    public void setSceneID(String sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneID() {
        return sceneID;
    }

    /** Seconds of silence after speech that end the session. */
    public void setVadEndTime(int vadEndTime) {
        this.vadEndTime = vadEndTime;
    }

    public int getVadEndTime() {
        return vadEndTime;
    }

    /** Seconds of silence before any speech that end the session. */
    public void setVadStartTime(int vadStartTime) {
        this.vadStartTime = vadStartTime;
    }

    public int getVadStartTime() {
        return vadStartTime;
    }

    /** Report the input level as "decibel" values. */
    public void setOpenDecibel(boolean openDecibel) {
        this.openDecibel = openDecibel;
    }

    public boolean isOpenDecibel() {
        return openDecibel;
    }

    public void setMuteBackgroundMusic(boolean muteBackgroundMusic) {
        this.muteBackgroundMusic = muteBackgroundMusic;
    }

    public boolean isMuteBackgroundMusic() {
        return muteBackgroundMusic;
    }
}

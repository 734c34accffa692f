package com.garnonia.pavc.crm.sdk.speech.library.asr.config;

/** Reply of the recognition service; data carries the text and the time the reply took. */
public class AsrResultPojo {

    private String ret;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String text;
        private long resultTime;

        public void setResultTime(long resultTime) {
            this.resultTime = resultTime;
        }
    }
}

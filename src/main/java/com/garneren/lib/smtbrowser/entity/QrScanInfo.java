/*
 * Wraps the text read from a scanned code, set by the constructor.
 */
package com.garneren.lib.smtbrowser.entity;

/**
 * 扫码结果
 */
public class QrScanInfo {
    public String result;

    public QrScanInfo(String result) {
        this.result = result;
    }
}

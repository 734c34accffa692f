package com.garneren.business.user;

import java.util.Map;

/**
 * Told how a face check asked for through UserManager.faceCheck ended; the map holds
 * "isValidity" and "certId".
 */
public interface FaceCheckCallback {

    void onFaceCheckSuccess(Map<String, String> map);

    void onFaceCheckFailed();

    void onFaceCheckCanceled();
}

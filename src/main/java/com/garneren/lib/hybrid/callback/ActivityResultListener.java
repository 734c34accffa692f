/*
 * Receives the activity results that PascWebviewActivity forwards through PascHybrid.
 */
package com.garneren.lib.hybrid.callback;

import android.content.Intent;

/**
 * 网页容器收到的 onActivityResult 转给 Behavior
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

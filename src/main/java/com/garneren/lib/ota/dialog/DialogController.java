/*
 * Operations a caller uses to drive a dialog: setting title, content and message, attaching a
 * CancelListener, switching indeterminate and cancelable modes, and showing or dismissing it.
 */
package com.garneren.lib.ota.dialog;

public interface DialogController {
    void setTitle(String title);
    void setContent(String content);
    void setCancelListener(CancelListener cancelListener);

    void setIndeterminateMode(boolean indeterminate);
    void setMessage(String message);
    void setCancelable(boolean cancelable);
    boolean isShowing();
    void show();
    void dismiss();
    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

}

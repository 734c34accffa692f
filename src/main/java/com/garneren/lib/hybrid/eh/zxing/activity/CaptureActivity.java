/*
 * Lets the user type a code and returns it to the calling activity: tapping the button puts the
 * text into the result Intent and finishes the activity, while an empty field leaves the screen
 * open.
 */
package com.garneren.lib.hybrid.eh.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera QR scanner (no barcode decoder is served): the code is typed in and
 * returned as a scan result, result code 161 with String extra "qr_scan_result".
 */
public class CaptureActivity extends Activity {

    public static final int RESULT_SCAN_SUCCESS = 161;
    public static final String EXTRA_RESULT = "qr_scan_result";

    /**
     * Public and created in onCreate, so both are null until the activity has been created.
     */
    public EditText codeInput;
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built in code rather than from a layout resource: a vertical LinearLayout
        // with the field above the button.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        confirmButton = new Button(this);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                // An empty field is ignored, so the caller never gets an empty code; leaving with
                // Back keeps the default cancelled result and no extra.
                if (code.length() == 0) {
                    return;
                }
                setResult(RESULT_SCAN_SUCCESS, new Intent().putExtra(EXTRA_RESULT, code));
                finish();
            }
        });
        root.addView(codeInput);
        root.addView(confirmButton);
        setContentView(root);
    }
}

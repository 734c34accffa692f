package com.garneren.lib.keyboard;


/**
 * Hears the password keyboard: each key (position of the last digit, digits entered) and the
 * whole password once six digits are in; tooSimple tells a weak one (one digit repeated, or a
 * run up or down).
 */
public interface PwdBoardListener {

    void onPwdInputFinish(String pwd, boolean tooSimple);

    void onKeyInput(int position, int length);

    void onKeyDelete(int position, int length);

    void onKeyClear(int position, int length);
}

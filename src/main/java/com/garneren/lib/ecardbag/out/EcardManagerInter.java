package com.garneren.lib.ecardbag.out;

/**
 * Types and callbacks of the e-card service stand-in.
 */
public interface EcardManagerInter {

    enum ADD_ECARD_VIEW_LIST_TYPE {
        /** A one-line strip of the user's cards. */
        TYPE_SIMPLE_TOP_VIEW
    }

    /** How adding the card strip ended; code -2: no card to show (or nobody signed in). */
    interface OnAddViewListener {
        void onScucess();

        void onFailed(int code, String error);
    }

    /** Told when the card list page changed the user's cards. */
    interface OnEcardUpdateListener {
        void onUpdate();
    }

    /** Opens a page of the e-card service through the app. */
    interface OnJumpListener {
        void onJump(String uri);
    }
}

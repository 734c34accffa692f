/*
 * Changes the pay password in three stages on one keypad screen: verify the current password,
 * enter a new one, then enter it again to confirm. The passwordVerified and firstInputDone flags
 * track the stage, and refreshTitle turns them into the title and tip text. Each finished keypad
 * entry goes through the keyboard listener. Before verification, it is sent to verifyPresenter,
 * which reports back through onPwdVerified with a token. After verification, the first entry is
 * stored and the second is compared with it in confirmNewPwd; a match sends the token and the new
 * password to modifyPresenter. The close icon and the back key both ask for confirmation before
 * leaving.
 */
package com.garneren.business.ewallet.paysettings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BasePresenterActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.base.PresenterContainer;
import com.garneren.business.ewallet.business.util.ErrorHandler;
import com.garneren.business.ewallet.business.pwd.presenter.PayPwdModifyPresenter;
import com.garneren.business.ewallet.business.pwd.presenter.PayPwdVerifyPresenter;
import com.garneren.business.ewallet.business.pwd.view.PayPwdModifyView;
import com.garneren.business.ewallet.business.pwd.view.PayPwdVerifyView;
import com.garneren.business.ewallet.module.EwalletNavigator.EwalletRouter;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.widget.dialog.DialogActionListener;
import com.garneren.business.ewallet.widget.dialog.DialogCancelListener;
import com.garneren.business.ewallet.widget.dialog.confirm.ConfirmDialogFragment;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.keyboard.PwdBoardListener;
import com.garneren.lib.keyboard.PwdInputView;
import com.garneren.lib.keyboard.PwdKeyboardView;
import com.garneren.lib.widget.toast.util.ToastUtils;

public class PayPwdModifyActivity extends BasePresenterActivity implements PayPwdVerifyView,
        PayPwdModifyView {

    /**
     * Both presenter fields are assigned in createPresenterGroup and stay null until it runs.
     */
    PayPwdVerifyPresenter verifyPresenter;
    PayPwdModifyPresenter modifyPresenter;
    private TextView titleView;
    private TextView tipView;
    private PwdInputView pwdInputView;
    private PwdKeyboardView keyboardView;

    /**
     * 验证密码成功后返回的Token，修改密码的时候需要
     */
    private String verifyToken;

    /**
     * 是否已经验证密码
     */
    private boolean passwordVerified;

    /**
     * 第一次的新密码
     */
    private String firstPwd;

    /**
     * 第二次确认的新密码
     */
    private String secondPwd;
    /**
     * True once the first new password is stored; the next accepted entry is then treated as the
     * confirmation.
     */
    private boolean firstInputDone = false;


    @Override
    protected Presenter createPresenter() {
        return createPresenterGroup();
    }

    public FragmentActivity getActivity() {
        return super.getCurrentActivity();
    }

    /**
     * Groups both presenters in one container returned to the base class, and keeps direct
     * references so the keyboard listener and confirmNewPwd can call them.
     */
    protected PresenterContainer createPresenterGroup() {
        verifyPresenter = new PayPwdVerifyPresenter();
        modifyPresenter = new PayPwdModifyPresenter();
        PresenterContainer presenterContainer = new PresenterContainer();
        presenterContainer.addPresenters(verifyPresenter, modifyPresenter);
        return presenterContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_pay_pwd_modify;
    }

    @Override
    protected void initView() {
        EwalletToolbar toolbar = findViewById(R.id.ewallet_activity_toolbar);
        titleView = findViewById(R.id.ewallet_pay_pwd_modify_title);
        tipView = findViewById(R.id.ewallet_pay_pwd_modify_tip);
        pwdInputView = findViewById(R.id.ewallet_pay_pwd_modify_pwd);
        keyboardView = findViewById(R.id.ewallet_pay_pwd_modify_keyboardView);
        keyboardView.setFinishDelayTime(300);
        // The toolbar title stays blank because the stage heading is shown in titleView instead.
        toolbar.setTitle("");
        toolbar.setDividerVisible(true);
        // The close icon shows the quit dialog instead of finishing, matching onBackPressed.
        toolbar.setBackIcon(R.drawable.ewallet_close_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showQuitDialog();
                    }
                });
        pwdInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.show();
            }
        });
        keyboardView.setPwdBoardListener(new PwdBoardListener() {
            @Override
            public void onPwdInputFinish(String pwd, boolean complete) {
                // When the keypad reports complete as true after verification, the entry is
                // rejected. On the first entry the too-simple dialog appears. On the second entry
                // the mismatch dialog appears and the stage resets. Before verification, both
                // branches send the entry to verification.
                if (complete) {
                    if (!passwordVerified) {
                        verifyPresenter.verifyPwd(pwd, true);
                    } else {
                        if (!firstInputDone) {
                            showPwdTooSimpleDialog();
                        } else {
                            showPwdMismatchDialog();
                        }
                    }
                } else {
                    if (!passwordVerified) {
                        verifyPresenter.verifyPwd(pwd, true);
                    } else {
                        // Only entries with complete false are stored as new passwords, moving
                        // from the first entry to the confirmation.
                        if (!firstInputDone) {//输入第一次
                            firstInputDone = true;
                            firstPwd = pwd;
                            refreshTitle();
                        } else {//输入第二次
                            secondPwd = pwd;
                            confirmNewPwd();
                        }
                    }
                }
            }

            @Override
            public void onKeyInput(int position, int length) {
                // The three key callbacks only mirror the cursor position and length into the dot
                // display; the password itself arrives in onPwdInputFinish.
                pwdInputView.updateInput(position, length);
            }

            @Override
            public void onKeyDelete(int position, int length) {
                pwdInputView.updateInput(position, length);
            }

            @Override
            public void onKeyClear(int position, int length) {
                pwdInputView.updateInput(position, length);
            }
        });
        // Sets the initial text for the verify stage, since both flags start false.
        refreshTitle();
    }

    private void confirmNewPwd() {
        // If either stored value is empty, the stage resets silently with no dialog.
        if (StringUtils.isEmpty(firstPwd) || StringUtils.isEmpty(secondPwd)) {
            resetPwdInput();
            return;
        }
        // For example, "123456" twice submits the change; "123456" then "654321" shows the
        // mismatch dialog and returns to the first entry.
        if (firstPwd.equals(secondPwd)) {
            modifyPresenter.modifyPwd(verifyToken, secondPwd);
        } else { //输入的新密码和确认密码不相同
            showPwdMismatchDialog();
            resetPwdInput();
        }
    }



    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * Three stages map to text: not verified gives the amend and verify prompts; verified without
     * a first entry gives the set-new prompts; verified with a first entry keeps the new-password
     * title and shows the confirm tip.
     */
    void refreshTitle() {

        if (!passwordVerified) {
            titleView.setText(R.string.ewallet_amend_password);
            tipView.setText(R.string.ewallet_input_pwd_to_verify);

        } else {
            if (!firstInputDone) {
                titleView.setText(R.string.ewallet_setting_new_pwd);
                tipView.setText(R.string.ewallet_setting_pay_pwd);
            } else {
                titleView.setText(R.string.ewallet_setting_new_pwd);
                tipView.setText(getString(R.string.ewallet_input_to_ensure));
            }
        }
    }

    public void showPwdMismatchDialog() {
        new ConfirmDialogFragment.ConfirmDialogBuilder()
                .setContent(getString(R.string.ewallet_set_pay_password_diff))
                .setContentMaxLines(4)
                .setContentTextSize(15)
                .setContentTextColor(getResources().getColor(R.color.ewallet_color_333333))
                .setConfirmText(getString(R.string.ewallet_iknow))
                .setConfirmTextSize(18)
                .setSingleButton(true)
                .setConfirmTextColor(getResources().getColor(R.color.ewallet_primary_btn_enable))
                .setOnConfirmListener(new DialogActionListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        dismissDialog((ConfirmDialogFragment) dialog);
                    }

                    public void dismissDialog(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show(getSupportFragmentManager(), "resetPasswordTip");
        // The reset runs right after the dialog is shown, not when it is dismissed, so the screen
        // is already back at the first-entry stage while the dialog is open.
        resetPwdInput();
    }

    @Override
    public void resetPwdInput() {
        firstInputDone = false;
        firstPwd = "";
        secondPwd = "";
        refreshTitle();
    }

    @Override
    public void showError(String code, String msg) {
        // ErrorHandler gets the first chance at the error; the message is toasted only when it
        // reports false, meaning it did not handle the error.
        boolean ret = ErrorHandler.handle(PayPwdModifyActivity.this, code, msg);
        if (!ret) {
            ToastUtils.showToast(msg);
        }
    }



    @Override
    public void onPwdVerified(String verifyToken) {
        // Storing the token before setting the flag means any later entry that reaches modifyPwd
        // has the token available.
        this.verifyToken = verifyToken;
        this.passwordVerified = true;
        refreshTitle();
    }

    @Override
    public void onBackPressed() {
        // Overriding back routes the hardware key through the quit dialog; the real back action
        // only runs from that dialog's confirm button.
        showQuitDialog();
    }

    /**
     * Unlike the mismatch dialog, this one does not reset anything; firstInputDone is still false,
     * so the next entry is again treated as the first new password.
     */
    private void showPwdTooSimpleDialog() {
        new ConfirmDialogFragment.ConfirmDialogBuilder()
                .setContent(getString(R.string.ewallet_password_too_simple))
                .setContentMaxLines(4)
                .setContentTextSize(15)
                .setContentTextColor(getResources().getColor(R.color.ewallet_color_333333))
                .setConfirmText(getResources().getString(R.string.ewallet_confirm))
                .setConfirmTextSize(18)
                .setSingleButton(true)
                .setConfirmTextColor(getResources().getColor(R.color.ewallet_primary_btn_enable))
                .setOnConfirmListener(new DialogActionListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        dismissDialog((ConfirmDialogFragment) dialog);
                    }

                    public void dismissDialog(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                    }
                }).build().show(getSupportFragmentManager(), "passwordInvalidateTip");
    }

    private void showQuitDialog() {
        new ConfirmDialogFragment.ConfirmDialogBuilder()
                .setContent(getString(R.string.ewallet_quit_amend_password))
                .setContentMaxLines(4)
                .setContentTextSize(15)
                .setContentTextColor(getResources().getColor(R.color.ewallet_color_333333))
                .setConfirmText(getString(R.string.ewallet_ok))
                .setConfirmTextSize(18)
                .setConfirmTextColor(getResources().getColor(R.color.ewallet_primary_btn_enable))
                .setCancelText(getString(R.string.ewallet_no))
                .setCancelTextSize(18)
                .setCancelTextColor(getResources().getColor(R.color.ewallet_color_999999))
                .setOnConfirmListener(new DialogActionListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        dismissDialog((ConfirmDialogFragment) dialog);
                    }

                    public void dismissDialog(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                        // Calling the superclass method skips this class's onBackPressed override,
                        // which would otherwise open the quit dialog again instead of leaving.
                        PayPwdModifyActivity.super.onBackPressed();
                    }
                })
                .setOnCancelListener(new DialogCancelListener() {
                    @Override
                    public void onNegativeClick(DialogFragment dialog) {
                        dismissDialog((ConfirmDialogFragment) dialog);
                    }

                    // Cancelling only closes the dialog, and the current stage and entered values
                    // are kept.
                    public void dismissDialog(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                    }
                }).build().show(getSupportFragmentManager(), "showQuit");
    }

    @Override
    public void onModifySuccess() {
        // The success event is recorded before navigating; finish then removes this screen so back
        // from the success screen does not return to it.
        AnalyticsTracker.onModifyPwdSuccess();
        EwalletRouter.toPwdModifySuccess(PayPwdModifyActivity.this);
        finish();
    }

    @Override
    public void onRequestFailed(String code, String msg) {
        // Only the message is shown; flags and stored passwords are left as they are, so the
        // current stage stays in place.
        ToastUtils.showToast(msg);
    }
}

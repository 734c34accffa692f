/*
 * Collects the address and occupation for identity certification, stores them in AccountCache and
 * moves on to the next step. Name and card number come from the launch arguments and are only
 * shown as hints. Location comes from a city picker and occupation from a list picker; each picker
 * is built on first use and reused after that. The presenter loads the data and calls back through
 * showCityPicker and showOccupationPicker, which write the shared selection fields. Every change
 * to these values runs updateNextButton, so the next button stays disabled until all five values
 * are non-empty.
 */
package com.garneren.business.ewallet.business.account.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BasePresenterActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.base.listener.ActivityEventListener;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.business.account.presenter.CertificationPresenter;
import com.garneren.business.ewallet.business.account.view.CertificationView;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.FinishEvent;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.widget.dialog.DialogActionListener;
import com.garneren.business.ewallet.widget.dialog.DialogCancelListener;
import com.garneren.business.ewallet.widget.dialog.picker.CityPickerDialogFragment;
import com.garneren.business.ewallet.widget.dialog.picker.ListPickerDialogFragment;
import com.garneren.business.ewallet.widget.dialog.picker.bean.CityData;
import com.garneren.business.ewallet.widget.dialog.picker.bean.CityItem;
import com.garneren.business.ewallet.widget.dialog.picker.bean.DistrictItem;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.widget.toast.util.ToastUtils;

import java.util.List;

public class CertificationActivity extends BasePresenterActivity implements View.OnClickListener, CertificationView {

    private TextView nameTextView;
    private TextView bindCardNoTextView;
    private TextView locationTextView;
    private TextView occupationTextView;
    private Button nextButton;


    /**
     * Read once from the launch arguments and never edited on this screen, but both must be
     * non-empty before the next button can enable.
     */
    private String name;
    private String bindCardNo;
    /**
     * Written by the pickers and the address field; each must be non-empty before the next button
     * can enable.
     */
    private String location = "";
    private String detailedLocation = "";
    private String occupationCode = "";

    /**
     * Last confirmed picker positions, used to restore the pickers when they reopen. provinceIndex
     * starts at the same position the city picker is first built with (setSelection(12, 0, 0)), so
     * the two agree until the user confirms a choice.
     */
    private int provinceIndex = 12;
    private int cityIndex;
    private int districtIndex;
    private int occupationIndex;

    private ScrollView scrollView;
    /**
     * Both pickers are created lazily on the first call to showCityPicker or showOccupationPicker
     * and kept for reuse.
     */
    private CityPickerDialogFragment cityPickerDialog;
    private ListPickerDialogFragment occupationPickerDialog;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected ActivityEventListener createListener() {
        // Closes this screen on any FinishEvent, whatever its type.
        return new ActivityEventListener() {
            @Override
            public void onEvent(Event event) {
                if (event instanceof FinishEvent) {
                    finish();
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_account_certification;
    }

    @Override
    protected void initView() {

        EwalletToolbar toolbar = findViewById(R.id.ewallet_activity_toolbar);

        nameTextView = findViewById(R.id.ewallet_certification_et_name);
        scrollView = findViewById(R.id.ewallet_certification_sv);
        bindCardNoTextView = findViewById(R.id.ewallet_certification_et_id);
        locationTextView = findViewById(R.id.ewallet_certification_et_location_desc);
        EditText detailedLocationEditText = findViewById(R.id.ewallet_certification_et_location_more);
        occupationTextView = findViewById(R.id.ewallet_certification_et_occupation_desc);
        nextButton = findViewById(R.id.ewallet_certification_next);

        toolbar.setTitle(getString(R.string.ewallet_certification_idcard));
        toolbar.setRightVisible(false);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextButton.setOnClickListener(this);
        locationTextView.setOnClickListener(this);
        occupationTextView.setOnClickListener(this);
        detailedLocationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the address with every space removed, so "No 5 Rd" is stored as "No5Rd"
                // and its length is counted without spaces.
                detailedLocation = s.toString().replace(" ", "");
                updateNextButton();
            }
        });
        // Runs on both gaining and losing focus, and scrolls the form down 300 pixels each time.
        detailedLocationEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scrollView.scrollBy(0, 300);
            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        name = arguments.getString("name");
        bindCardNo = arguments.getString("bindCardNo");
        nameTextView.setHint(name);
        bindCardNoTextView.setHint(bindCardNo);
        // Name and card number alone are not enough, so the button stays disabled until location,
        // address and occupation are also set.
        updateNextButton();
        ((CertificationPresenter) presenter).loadOccupations(true);
    }

    /**
     * Protected factory used by createPresenter, so a subclass can supply a different
     * CertificationPresenter.
     */
    protected CertificationPresenter newPresenter() {
        return new CertificationPresenter();
    }

    @Override
    public void onClick(View v) {

        // Location and occupation taps only ask the presenter for data; the pickers open later,
        // from its callbacks.
        if (v.getId() == R.id.ewallet_certification_et_location_desc) {
            ((CertificationPresenter) presenter).loadCityData(this);
        } else if (v.getId() == R.id.ewallet_certification_et_occupation_desc) {
            ((CertificationPresenter) presenter).loadOccupations(false);
        } else if (v.getId() == R.id.ewallet_certification_next) {
            // The address must be longer than four characters after spaces are stripped. For
            // example, "12 3 4" becomes "1234" (length 4) and is refused, while "12345" passes.
            // Occupation is not checked here, because updateNextButton only enables the button
            // once occupationCode is set.
            boolean validate = !StringUtils.isEmpty(location) && !StringUtils.isEmpty(detailedLocation) && detailedLocation.length() > 4;
            if (!validate) {
                ToastUtils.toastMsg("请输入正确的联系地址");
                return;
            }
            // The three values go to AccountCache before goNext navigates on.
            AccountCache.getInstance().setLocation(location);
            AccountCache.getInstance().setDetailedLocation(detailedLocation);
            AccountCache.getInstance().setOccupationCode(occupationCode);
            EwalletNavigator.CertificationNavigator.goNext(this);
        }
    }

    @Override
    public void showCityPicker(final CityData cityData) {
        if (cityPickerDialog == null) {
            //init
            cityPickerDialog = new CityPickerDialogFragment.CityPickerBuilder<>()
                    .setData(cityData.provinces, cityData.cities, cityData.districts)
                    .setOnCancelListener(new DialogCancelListener() {
                        @Override
                        public void onCancel(DialogFragment dialog) {
                            dismissDialog((CityPickerDialogFragment) dialog);
                        }

                        public void dismissDialog(CityPickerDialogFragment dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new DialogActionListener() {
                        @Override
                        public void onConfirm(DialogFragment dialog) {
                            applyCitySelection((CityPickerDialogFragment) dialog);
                        }

                        // Dismisses first, then always reads the province. City and district fall
                        // back to "" when the chosen position is past the end of their list; for
                        // example, a province with no cities gives "" for both. The positions are
                        // saved afterwards, so the next opening restores this choice.
                        public void applyCitySelection(CityPickerDialogFragment dialog) {
                            dialog.dismiss();
                            String province = cityData.provinces.get(dialog.getProvincePosition()).name;
                            String city = "";
                            String district = "";
                            List<CityItem> cities = cityData.cities.get(dialog.getProvincePosition());
                            if (cities.size() > dialog.getCityPosition()) {
                                city = cities.get(dialog.getCityPosition()).name;
                                List<DistrictItem> districts = cityData.districts.get(dialog.getProvincePosition()).get(dialog.getCityPosition());
                                if (districts.size() > dialog.getDistrictPosition()) {
                                    district = districts.get(dialog.getDistrictPosition()).name;
                                }
                            }
                            location = joinLocation(province, city, district);
                            locationTextView.setText(location);
                            locationTextView.setTextColor(getResources().getColor(R.color.ewallet_color_333333));
                            provinceIndex = dialog.getProvincePosition();
                            cityIndex = dialog.getCityPosition();
                            districtIndex = dialog.getDistrictPosition();
                            updateNextButton();
                        }
                    }).setTitle(getString(R.string.ewallet_select_city)).setCancelText(getString(R.string.ewallet_cancel))
                    .setConfirmText(getString(R.string.ewallet_confirm)).setSelection(12, 0, 0).setCancelable(false).build();

        } else {
            // Reopening restores the last confirmed positions, because a cancel never updates
            // these fields.
            cityPickerDialog.setProvincePosition(provinceIndex);
            cityPickerDialog.setCityPosition(cityIndex);
            cityPickerDialog.setDistrictPosition(districtIndex);
        }
        cityPickerDialog.show(getSupportFragmentManager(), "CityPickerDialogFragment");

    }

    /**
     * Checks only that all five values are non-empty; the length rule on the address is applied
     * later, in onClick.
     */
    private void updateNextButton() {
        boolean validate = !StringUtils.isEmpty(name) && !StringUtils.isEmpty(bindCardNo) && !StringUtils.isEmpty(location) && !StringUtils.isEmpty(detailedLocation) && !StringUtils.isEmpty(occupationCode);
        if (!validate) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Joins the parts with single spaces and adds one trailing space whenever a province is
     * present. ("A", "B", "C") gives "A B C ", and ("A", "", "C") gives "A ", because a district
     * is only added after a city. An empty province gives "" whatever the other parts are, which
     * keeps location empty.
     */
    private String joinLocation(String province, String city, String district) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            stringBuilder.append(province);
            if (!TextUtils.isEmpty(city)) {
                stringBuilder.append(" ");
                stringBuilder.append(city);
                if (!TextUtils.isEmpty(district)) {
                    stringBuilder.append(" ");
                    stringBuilder.append(district);
                }
            }
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    @Override
    public void showToastMessage(String title, String message) {
        ToastUtils.toastMsg(message);
    }

    @Override
    public void showOccupationPicker(boolean isOccupationLoadingError, final String[] occupationTitles, final String[] occupationCodes) {
        if (isOccupationLoadingError) {
            occupationIndex = 0;
            String occupation = occupationTitles[occupationIndex];
            occupationTextView.setText(occupation);
            occupationCode = occupationCodes[occupationIndex];
            updateNextButton();
            return;
        }

        // Built once; the confirm handler keeps the arrays from this first call, and later calls
        // only reposition the list.
        if (occupationPickerDialog == null) {
            //init
            occupationPickerDialog = new ListPickerDialogFragment.ListPickerBuilder()
                    .setOnCancelListener(new DialogCancelListener() {
                        @Override
                        public void onCancel(DialogFragment dialog) {
                            dismissDialog((ListPickerDialogFragment) dialog);
                        }

                        public void dismissDialog(ListPickerDialogFragment dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new DialogActionListener() {
                        @Override
                        public void onConfirm(DialogFragment dialog) {
                            applyOccupationSelection((ListPickerDialogFragment) dialog);
                        }

                        public void applyOccupationSelection(ListPickerDialogFragment dialog) {
                            dialog.dismiss();
                            // One picker position indexes both titles and codes, so the two arrays
                            // must be aligned and of equal length.
                            occupationIndex = dialog.getPosition();
                            String occupation = occupationTitles[occupationIndex];

                            occupationTextView.setText(occupation);
                            occupationTextView.setTextColor(getResources().getColor(R.color.ewallet_color_333333));
                            occupationCode = occupationCodes[occupationIndex];
                            updateNextButton();
                        }
                    }).setTitle(getString(R.string.ewallet_select_occupation)).setCancelText(getString(R.string.ewallet_cancel))
                    .setConfirmText(getString(R.string.ewallet_confirm)).setData(occupationTitles, 0).setCancelable(false).build();
        } else {
            occupationPickerDialog.setPosition(occupationIndex);
        }
        occupationPickerDialog.show(getSupportFragmentManager(), "ListPickerDialogFragment");
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Exposes the hosting activity through the base class's getFragmentActivity.
     */
    public FragmentActivity getActivity() {
        return super.getFragmentActivity();
    }

    /**
     * Ignores the title and shows only the message, the same as showToastMessage.
     */
    public void showTipMessage(String title, String message) {
        ToastUtils.toastMsg(message);
    }

    /**
     * Both loading methods delegate to the base class unchanged.
     */
    @Override
    public void showLoading(String message) {
        super.showLoading(message);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }
}

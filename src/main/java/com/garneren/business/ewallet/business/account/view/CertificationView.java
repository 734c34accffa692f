/*
 * Callbacks the certification screen implements to receive city data, occupation titles with
 * matching codes, and toast messages.
 */
package com.garneren.business.ewallet.business.account.view;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.widget.dialog.picker.bean.CityData;

public interface CertificationView extends BaseView {

    void showCityPicker(CityData data);

    void showOccupationPicker(boolean isOccupationLoadingError, String[] occupationTitles, String[] occupationCodes);

    void showToastMessage(String title, String message);
}

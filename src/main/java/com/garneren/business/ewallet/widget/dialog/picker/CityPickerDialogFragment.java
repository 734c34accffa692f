/*
 * Shows three side-by-side NumberPickers for province, city and district, where cities.get(p)
 * lists the cities of province p and districts.get(p).get(c) lists the districts of city c. Every
 * change goes through refresh, which refills each picker in order from the current positions and
 * clamps each position to its list, so a dependent column never indexes past its data. Choosing a
 * province resets city and district to the first entry, and choosing a city resets the district.
 * Positions set before the view exists are only stored and take effect when createBody calls
 * refresh.
 */
package com.garneren.business.ewallet.widget.dialog.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garneren.business.ewallet.widget.dialog.DialogActionListener;
import com.garneren.business.ewallet.widget.dialog.DialogCancelListener;
import com.garneren.business.ewallet.widget.dialog.WalletDialogFragment;
import com.garneren.business.ewallet.widget.dialog.picker.bean.CityItem;
import com.garneren.business.ewallet.widget.dialog.picker.bean.DistrictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, one of its cities and one of that city's districts.
 */
public class CityPickerDialogFragment extends WalletDialogFragment {

    private List<CityItem> provinces = new ArrayList<>();
    private List<List<CityItem>> cities = new ArrayList<>();
    private List<List<List<DistrictItem>>> districts = new ArrayList<>();
    /**
     * These index into the current lists; refresh writes back clamped values, so after it runs the
     * getters return positions that exist on screen.
     */
    private int provincePosition;
    private int cityPosition;
    private int districtPosition;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    @Override
    protected View createBody(Context context) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        districtPicker = new NumberPicker(context);
        body.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        body.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        body.addView(districtPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provincePosition = newVal;
                // Reset because the old city index belongs to the previous province's list.
                cityPosition = 0;
                districtPosition = 0;
                refresh();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityPosition = newVal;
                districtPosition = 0;
                refresh();
            }
        });
        districtPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Nothing depends on the district, so no refresh is needed.
                districtPosition = newVal;
            }
        });
        // Applies the builder's data and selection to the new pickers.
        refresh();
        return body;
    }

    private void refresh() {
        // Before createBody runs the pickers do not exist, so the position setters just store
        // their value.
        if (provincePicker == null) {
            return;
        }
        provincePosition = fill(provincePicker, names(provinces), provincePosition);
        // A province with no matching entry in cities gets an empty city column.
        List<CityItem> cityList = provincePosition < cities.size() ? cities.get(provincePosition) : new ArrayList<CityItem>();
        cityPosition = fill(cityPicker, names(cityList), cityPosition);
        List<DistrictItem> districtList = new ArrayList<>();
        // Both indexes are checked, because districts may be shorter than provinces or than a
        // province's city list.
        if (provincePosition < districts.size() && cityPosition < districts.get(provincePosition).size()) {
            districtList = districts.get(provincePosition).get(cityPosition);
        }
        String[] districtNames = new String[districtList.size()];
        for (int i = 0; i < districtNames.length; i++) {
            districtNames[i] = districtList.get(i).name;
        }
        districtPosition = fill(districtPicker, districtNames, districtPosition);
    }

    private static String[] names(List<CityItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        return names;
    }

    private static int fill(NumberPicker picker, String[] names, int position) {
        // The old names are cleared before the range changes, so the picker never holds a name
        // array that does not match its new range.
        picker.setDisplayedValues(null);
        // An empty list leaves a single slot, 0..0, and reports position 0.
        if (names.length == 0) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            return 0;
        }
        // Clamps to the last entry: position 5 with three names selects index 2.
        int value = Math.min(position, names.length - 1);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
        return value;
    }

    public int getProvincePosition() {
        return provincePosition;
    }

    /**
     * Unlike a tap on the province picker, this keeps the city and district positions and only
     * clamps them to the new province's lists.
     */
    public void setProvincePosition(int position) {
        provincePosition = position;
        refresh();
    }

    public int getCityPosition() {
        return cityPosition;
    }

    public void setCityPosition(int position) {
        cityPosition = position;
        refresh();
    }

    public int getDistrictPosition() {
        return districtPosition;
    }

    public void setDistrictPosition(int position) {
        districtPosition = position;
        refresh();
    }

    /**
     * Writes straight into one dialog; setSelection's positions are clamped on the first refresh,
     * not here.
     */
    public static class CityPickerBuilder<T> {

        private final CityPickerDialogFragment dialog = new CityPickerDialogFragment();

        public CityPickerBuilder<T> setData(List<CityItem> provinces, List<List<CityItem>> cities,
                                            List<List<List<DistrictItem>>> districts) {
            dialog.provinces = provinces;
            dialog.cities = cities;
            dialog.districts = districts;
            return this;
        }

        public CityPickerBuilder<T> setSelection(int province, int city, int district) {
            dialog.provincePosition = province;
            dialog.cityPosition = city;
            dialog.districtPosition = district;
            return this;
        }

        public CityPickerBuilder<T> setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public CityPickerBuilder<T> setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public CityPickerBuilder<T> setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public CityPickerBuilder<T> setOnConfirmListener(DialogActionListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public CityPickerBuilder<T> setOnCancelListener(DialogCancelListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        /**
         * Passed to DialogFragment.setCancelable, which decides whether a back press or an outside
         * touch may close the dialog.
         */
        public CityPickerBuilder<T> setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public CityPickerDialogFragment build() {
            return dialog;
        }
    }
}

/*
 * One district entry of CityData's districts, holding only its display name.
 */
package com.garneren.business.ewallet.widget.dialog.picker.bean;


public class DistrictItem {

    public String name;
}

/*
 * One province or city entry of CityData, holding only its display name.
 */
package com.garneren.business.ewallet.widget.dialog.picker.bean;


public class CityItem {

    public String name;
}

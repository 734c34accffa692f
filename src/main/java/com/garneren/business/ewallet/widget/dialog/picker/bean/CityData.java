package com.garneren.business.ewallet.widget.dialog.picker.bean;

import java.util.List;

/**
 * Provinces, the cities of each province and the districts of each city, by position.
 */
public class CityData {

    public List<CityItem> provinces;
    public List<List<CityItem>> cities;
    public List<List<List<DistrictItem>>> districts;
}

package com.hikvision.park.search;

import androidx.databinding.ObservableField;

/**
 * Observable row model for one city in the city picker. headerId groups cities under one sticky
 * first-letter header.
 */
public class CityItem {
    public ObservableField<String> cityName = new ObservableField<>("");
    public ObservableField<String> firstLetter = new ObservableField<>("");
    public ObservableField<Integer> headerId = new ObservableField<>(0);
}

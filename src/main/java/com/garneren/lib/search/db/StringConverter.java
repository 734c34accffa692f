/*
 * Identity DBFlow converter for String columns: both directions return the value given, null
 * included.
 */
package com.garneren.lib.search.db;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 搜索库文本列的转换器：文本按原样存取，null 仍为 null。
 */
public class StringConverter extends TypeConverter<String, String> {

  @Override
  public String getDBValue(String model) {
    return model;
  }

  @Override
  public String getModelValue(String data) {
    return data;
  }
}

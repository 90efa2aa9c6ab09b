/*
 * Reads SharedPreferences values, and when the stored value has a different type the mismatch goes
 * to ErrorReporter.report and the caller's default is returned instead of a ClassCastException.
 */
package com.criteo.publisher.storage;

import android.content.SharedPreferences;

public class SafePreferences {

  public final SharedPreferences preferences;

  public SafePreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public String getString(String key, String defValue) {
    try {
      return preferences.getString(key, defValue);
    } catch (ClassCastException e) {
      ErrorReporter.report(new IllegalStateException("Expected a String type when reading: " + key, e));
      return defValue;
    }
  }

  public int getInt(String key, int defValue) {
    try {
      // For example, a key holding a String read here yields defValue after the report.
      return preferences.getInt(key, defValue);
    } catch (ClassCastException e) {
      ErrorReporter.report(new IllegalStateException("Expect an int type when reading " + key, e));
      return defValue;
    }
  }
}

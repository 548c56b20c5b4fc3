/*
 * Gives typed access to the app's private preferences file named "SharedPrefs". Each accessor
 * returns a field bound to one key, with a default that is used when the key is absent. edit()
 * returns an editor over the same SharedPreferences for chained writes. ApiManager.login passes
 * this object on to DatabaseAdapter, which reads the diet week from it and, when updating the
 * user, writes the username, day, week and date.
 */
package com.galtetec.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class SharedPrefs_ extends SharedPreferencesHelper {

    public SharedPrefs_(Context context) {
        super(context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE));
    }

    public SharedPrefsEditor_ edit() {
        return new SharedPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField lang() {
        return stringField("lang", "");
    }

    public StringPrefField password() {
        return stringField("password", "");
    }

    public StringPrefField username() {
        return stringField("username", "");
    }

    public StringPrefField todayDate() {
        return stringField("todayDate", "");
    }

    /**
     * Stored under the key "getDietDay", the same key that com.galtetec.data.SharedPrefs_ uses,
     * but read here with a default of 1 instead of 0.
     */
    public IntPrefField dietDay() {
        return intField("getDietDay", 1);
    }

    public IntPrefField dietWeek() {
        return intField("getDietWeek", 1);
    }

    /**
     * Writer for the same keys; each field setter returns this editor, so calls can be chained.
     */
    public static final class SharedPrefsEditor_ extends EditorHelper<SharedPrefsEditor_> {

        SharedPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<SharedPrefsEditor_> lang() {
            return stringField("lang");
        }

        public StringPrefEditorField<SharedPrefsEditor_> password() {
            return stringField("password");
        }

        public StringPrefEditorField<SharedPrefsEditor_> username() {
            return stringField("username");
        }

        public StringPrefEditorField<SharedPrefsEditor_> todayDate() {
            return stringField("todayDate");
        }

        public IntPrefEditorField<SharedPrefsEditor_> dietDay() {
            return intField("getDietDay");
        }

        public IntPrefEditorField<SharedPrefsEditor_> dietWeek() {
            return intField("getDietWeek");
        }

    }

}

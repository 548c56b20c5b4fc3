/*
 * Gives typed access to the same private "SharedPrefs" file as com.galtetec.api.SharedPrefs_,
 * adding a chosen-diet number and a paused flag. Accessors return fields bound to one key, with a
 * default used when the key is absent. edit() returns an editor over the same preferences whose
 * setters can be chained. Both classes read the getDietDay and getDietWeek keys but with different
 * defaults, so an unset week reads 0 here and 1 there.
 */
package com.galtetec.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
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

    /**
     * Reads 0 until a value has been written.
     */
    public IntPrefField choosenDiet() {
        return intField("choosenDiet", 0);
    }

    /**
     * The default here is 0, against 1 in the api class for this same key.
     */
    public IntPrefField getDietDay() {
        return intField("getDietDay", 0);
    }

    /**
     * Shares the getDietWeek key with the api class's dietWeek(); when the key is unset this
     * returns 0 and that returns 1.
     */
    public IntPrefField getDietWeek() {
        return intField("getDietWeek", 0);
    }

    /**
     * Reads false until it is written.
     */
    public BooleanPrefField isPaused() {
        return booleanField("isPaused", false);
    }

    public StringPrefField lang() {
        return stringField("lang", "");
    }

    public StringPrefField password() {
        return stringField("password", "");
    }

    public StringPrefField todayDate() {
        return stringField("todayDate", "");
    }

    public StringPrefField username() {
        return stringField("username", "");
    }

    /**
     * Writes the same keys; each field setter returns this editor, so several puts can be chained.
     */
    public static final class SharedPrefsEditor_ extends EditorHelper<SharedPrefsEditor_> {

        SharedPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public IntPrefEditorField<SharedPrefsEditor_> choosenDiet() {
            return intField("choosenDiet");
        }

        public IntPrefEditorField<SharedPrefsEditor_> getDietDay() {
            return intField("getDietDay");
        }

        public IntPrefEditorField<SharedPrefsEditor_> getDietWeek() {
            return intField("getDietWeek");
        }

        public BooleanPrefEditorField<SharedPrefsEditor_> isPaused() {
            return booleanField("isPaused");
        }

        public StringPrefEditorField<SharedPrefsEditor_> lang() {
            return stringField("lang");
        }

        public StringPrefEditorField<SharedPrefsEditor_> password() {
            return stringField("password");
        }

        public StringPrefEditorField<SharedPrefsEditor_> todayDate() {
            return stringField("todayDate");
        }

        public StringPrefEditorField<SharedPrefsEditor_> username() {
            return stringField("username");
        }

    }

}

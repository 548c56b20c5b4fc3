/*
 * Keeps the signed-in user's profile and the loaded diet menus in static fields shared across the
 * app. Both init overloads copy the user fields, then derive the weight group, the age group from
 * the birth year, and the BMI. Next they ask DatabaseAdapter for the diet type and then, using it,
 * the diet map. Those calls read these same fields, so this order must hold. The getters look
 * meals up in the map by a trimmed key.
 */
package com.galtetec.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.galtetec.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Profile {

    public static String username;
    public static String email;
    public static String country;
    public static String phone;
    public static String dob;

    public static float height;
    public static int weight;
    public static float bmi;

    public static int gender;
    public static int ageGroup;
    public static int weightGroup;
    public static int sports;

    public static String preferableDiet;

    public static int dietType;
    private static HashMap<String, List<String>> diets;

    public static void init(Cursor c, com.galtetec.api.SharedPrefs_ prefs) {

        // Reads the columns by position and skips column 3, so the caller must already have moved
        // the cursor to a userinfo row; trim fails on a null text column.
        Profile.username = c.getString(1).trim();
        Profile.email = c.getString(2).trim();
        Profile.country = c.getString(4).trim();
        Profile.phone = c.getString(5).trim();
        Profile.dob = c.getString(6).trim();
        Profile.gender = c.getInt(7);
        Profile.height = c.getFloat(8);
        Profile.weight = c.getInt(9);
        Profile.sports = c.getInt(10);
        Profile.preferableDiet = c.getString(11);

        Profile.weightGroup = Utils.getWeightGroup(Profile.weight);
        // E.g. a dob of "1990-05-12" passes 1990 to getAgeGroup, so the text before the first dash
        // must be a whole number.
        Profile.ageGroup = Utils.getAgeGroup(Integer.parseInt(Profile.dob.split("-")[0]));

        Profile.bmi = Utils.calculateBMI(Profile.height, Profile.weight);

        Profile.dietType = DatabaseAdapter.get().getDietType();

        diets = new HashMap<String, List<String>>(DatabaseAdapter.get().getDietList(prefs));

        // printMap removes every entry as it logs, so it gets a copy and diets stays filled.
        Profile.printMap(new HashMap<String, List<String>>(diets));

    }

    public static void printMap(Map mp) {
        Iterator it = mp.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            Log.i(">>>", pair.getKey() + "---" + pair.getValue());
            it.remove(); // avoids a ConcurrentModificationException
        }
    }

    /**
     * Recomputes only the type; the diets map stays as it was loaded.
     */
    public static void resetDietType() {
        dietType = DatabaseAdapter.get().getDietType();
    }

    public static boolean isLargeDietType() {
        return dietType == 9 || dietType == 10 || dietType == 15;
    }

    /**
     * False before any init, and when the diet queries found no rows.
     */
    public static boolean hasDiet() {
        return diets != null && !diets.isEmpty();
    }

    public static List<String> getDiet(String str, boolean isSnack) {
        return isSnack ? getSnakDiet(str) : getDiet(str);
    }

    /**
     * Looks the key up trimmed, with its case kept; returns null when the key is absent.
     */
    public static List<String> getAllDiet(String str) {
        return diets.get(str.trim());
    }

    /**
     * Large diet types keep the key's case, while small ones lowercase it; e.g. " Breakfast "
     * looks up "breakfast".
     */
    public static List<String> getDiet(String str) {
        return diets.get(isLargeDietType() ? str.trim() : str.trim().toLowerCase());
    }

    public static List<String> getSnakDiet(String str) {
        return diets.get(str.trim());
    }

    // Sets the profile and its diets from the given values
    public static void init(ContentValues c, com.galtetec.api.SharedPrefs_ prefs) {

        Profile.username = c.getAsString("username");
        Profile.email = c.getAsString("email");
        Profile.country = c.getAsString("country");
        Profile.phone = c.getAsString("phoneNum");
        Profile.dob = c.getAsString("dob");
        Profile.gender = c.getAsInteger("gender");
        // A missing integer or float key unboxes a null and throws. Unlike the cursor overload,
        // this one trims nothing and does not log the map.
        Profile.height = c.getAsFloat("height");
        Profile.weight = c.getAsInteger("weight");
        Profile.sports = c.getAsInteger("sports");
        Profile.preferableDiet = c.getAsString("preferableDiet");

        Profile.weightGroup = Utils.getWeightGroup(Profile.weight);
        Profile.ageGroup = Utils.getAgeGroup(Integer.parseInt(Profile.dob.split("-")[0]));

        Profile.bmi = Utils.calculateBMI(Profile.height, Profile.weight);

        Profile.dietType = DatabaseAdapter.get().getDietType();

        diets = new HashMap<String, List<String>>(DatabaseAdapter.get().getDietList(prefs));
    }

}

/*
 * Wraps the local SQLite database in one shared instance that stores the user record and the
 * weight history, picks the diet type and loads the diet menus. Most queries are format strings
 * from the app's resources, filled with values at call time. registerUser, updateUserInfo and
 * login end by calling Profile.init, which calls back into getDietType and getDietList. Those two
 * read Profile's static fields, so the profile must be set before they run.
 */
package com.galtetec.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.galtetec.GalteTecApplication;
import com.galtetec.R;
import com.galtetec.Utils;
import com.galtetec.beams.History;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DatabaseAdapter {

    /**
     * Created when the class is first used, which opens the database; this needs
     * GalteTecApplication.get() to be ready by then.
     */
    private static final DatabaseAdapter instance = new DatabaseAdapter();
    private static SQLiteDatabase db;

    /**
     * An IOException from createDataBase is only printed, and the database is opened afterwards
     * anyway.
     */
    public DatabaseAdapter() {
        DataBaseHelper dbHelper = new DataBaseHelper(GalteTecApplication.get().getApplicationContext());

        try {
            dbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        db = dbHelper.getReadableDatabase();
    }

    public static DatabaseAdapter get() {
        return instance;
    }

    /**
     * When the chosenDiet preference is above 0, returns 2 for gender 0 and 4 otherwise. If not,
     * it looks the type up by diet name, weight group, age group, gender label and exercise label,
     * and returns 0 when no row matches. E.g. Protein, gender 1 and sports 0 query ProteinDiet,
     * Male and "6 +".
     */
    public int getDietType() {
        int dietType = 2;

        GalteTecApplication.get().getPrefs().choosenDiet().get();
        Log.d("choosenDiet", "" + GalteTecApplication.get().getPrefs().choosenDiet().get());


        if (GalteTecApplication.get().getPrefs().choosenDiet().get() > 0) {
            dietType = 2 + (Profile.gender == 0 ? 0 : 2);

        } else {

            // Profile.gender and Profile.sports index these arrays, so both must be 0 or 1.
            String exerciceType[] = new String[]{"6 +", "0 - 6"};
            String gender[] = new String[]{"Female", "Male"};
            Log.i("preferableDiet", "" + Profile.preferableDiet.concat("Diet"));
            Log.i("weightGroup", "" + Profile.weightGroup);
            Log.i("ageGroup", "" + Profile.ageGroup);
            Log.i("gender", "" + gender[Profile.gender]);
            Log.i("sports", "" + exerciceType[Profile.sports]);
            Cursor cursor = db.rawQuery(GalteTecApplication.get().getString(R.string.query_diet_type,
                    Profile.preferableDiet.concat("Diet"),
                    Profile.weightGroup, Profile.ageGroup, gender[Profile.gender], exerciceType[Profile.sports]), null);

            cursor.moveToFirst();

            dietType = 0;
            if (cursor.getCount() > 0) {

                dietType = cursor.getInt(0);

            }


            cursor.close();
        }

        return dietType;
    }

    public HashMap<String, List<String>> getDietList(com.galtetec.api.SharedPrefs_ prefs) {
        return Profile.isLargeDietType() ? getLargeDietList(prefs) : getSmallDietList();

    }


    /**
     * Groups the rows of the diet table for Profile.dietType under a trimmed key column; when the
     * pivot resource is "1", the key and value columns swap. E.g. rows (breakfast, Oats) and
     * (breakfast, Milk) give {breakfast=[Oats, Milk]}.
     */
    public HashMap<String, List<String>> getSmallDietList() {
        HashMap<String, List<String>> diets = new HashMap<String, List<String>>();
        final String dieTable = GalteTecApplication.get().getString(R.string.diettab);

        Cursor cursor = db.rawQuery(GalteTecApplication.get().getString(R.string.query_diet, dieTable, Profile.dietType), null);

        int colKey = 0, colValue = 1;

        if (GalteTecApplication.get().getString(R.string.pivot).equals("1")) {
            colKey = 1;
            colValue = 0;
        }

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and the map comes back empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String key = cursor.getString(colKey).trim();
            if (diets.get(key) == null) {
                diets.put(key, new ArrayList<String>());
            }
            diets.get(key).add(cursor.getString(colValue));
            cursor.moveToNext();
        }

        cursor.close();

        return diets;

    }

    /**
     * Type 15 reads diettab_3 with column 0 as the key and column 1 as the value, skipping blank
     * keys. Other large types read diettab_2 for the type, "Day 5" and the week text (week 2 gives
     * w2), with column 1 as the key and only keys of 1 to 9 characters kept.
     */
    public HashMap<String, List<String>> getLargeDietList(com.galtetec.api.SharedPrefs_ prefs) {
        HashMap<String, List<String>> diets = new HashMap<String, List<String>>();

        if (Profile.dietType == 15) {
            final String dieTable = GalteTecApplication.get().getString(R.string.diettab_3);

            Cursor cursor = db.rawQuery(GalteTecApplication.get().getString(R.string.query_diet_15, dieTable), null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String key = cursor.getString(0).trim();
                Log.i(">>>", " key:" + key);
                if (key.length() > 0) {
                    if (diets.get(key) == null) {
                        diets.put(key, new ArrayList<String>());
                    }
                    diets.get(key).add(cursor.getString(1));
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            final String dieTable = GalteTecApplication.get().getString(R.string.diettab_2);

            Cursor cursor = db.rawQuery(GalteTecApplication.get().getString(R.string.query_diet_large, dieTable, Profile.dietType, "Day 5", "w" + prefs.dietWeek().get()), null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String key = cursor.getString(1).trim();
                Log.i(">>>", " key:" + key);
                if (key.length() > 0 && key.length() < 10) {
                    if (diets.get(key) == null) {
                        diets.put(key, new ArrayList<String>());
                    }
                    diets.get(key).add(cursor.getString(0));
                }
                cursor.moveToNext();
            }
            cursor.close();
        }

        return diets;

    }

    /**
     * Inserts a userinfo row with the password passed through hashPassword. Only when insert
     * returns a row id, not -1, does it fill Profile from the same values.
     */
    public boolean registerUser(String username, String email, String password, String phone, String country, String dob, int gender, float height, int weight, int sports, String preferableDiet, com.galtetec.api.SharedPrefs_ prefs) {

        ContentValues cv = new ContentValues();
        cv.put("username", username);
        cv.put("email", email);
        cv.put("password", hashPassword(email, password));
        cv.put("country", country);
        cv.put("phoneNum", phone);
        cv.put("dob", dob);
        cv.put("gender", gender);
        cv.put("height", height);
        cv.put("weight", weight);
        cv.put("sports", sports);
        cv.put("preferableDiet", preferableDiet);
        boolean isOK = db.insert("userinfo", null, cv) > 0;

        if (isOK) {
            Profile.init(cv, prefs);
        }

        return isOK;
    }

    /**
     * Updates the userinfo row whose email matches, so the email cannot be changed here. On
     * success it sets the username preference to the email, resets diet day and week to 1, stamps
     * today's date, reloads Profile and adds a history row; a height of 170.0 is stored as
     * "170.0".
     */
    public boolean updateUserInfo(String username, String email, String password, String phone, String country, String dob, int gender, float height, int weight, int sports, String preferableDiet, com.galtetec.api.SharedPrefs_ prefs) {

        ContentValues cv = new ContentValues();
        cv.put("username", username);
        cv.put("email", email);
        cv.put("password", hashPassword(email, password));
        cv.put("country", country);
        cv.put("phoneNum", phone);
        cv.put("dob", dob);
        cv.put("gender", gender);
        cv.put("height", height);
        cv.put("weight", weight);
        cv.put("sports", sports);
        cv.put("preferableDiet", preferableDiet);

        boolean isOK = db.update("userinfo", cv, "email=?", new String[]{String.valueOf(email)}) > 0;
        if (isOK) {
            prefs.username().put(email);
            prefs.dietDay().put(1);
            prefs.dietWeek().put(1);
            prefs.todayDate().put(Utils.getCurrentDate());

            Profile.init(cv, prefs);

            get().insertHisory(height + "", weight + "", Utils.getCurrentDate());
        }
        return isOK;
    }

    /**
     * Adds one UserHistory row, storing the values as the given text.
     */
    public boolean insertHisory(String height, String weight, String date) {
        ContentValues hcv = new ContentValues();
        hcv.put("height", height);
        hcv.put("weight", weight);
        hcv.put("UpdateDate", date);

        boolean isIns = db.insert("UserHistory", null, hcv) > 0;
        return isIns;
    }

    /**
     * Reads each row of the history query by the UpdateDate and weight column names, in the
     * query's own order; no rows give an empty list.
     */
    public ArrayList<History> getHistoryList() {
        ArrayList<History> hList = new ArrayList<History>();
        Cursor cursor = db.rawQuery(GalteTecApplication.get().getString(R.string.query_history), null);
        while (cursor.moveToNext()) {
            hList.add(new History(cursor.getString(cursor.getColumnIndex("UpdateDate")), cursor.getString(cursor.getColumnIndex("weight"))));
        }
        cursor.close();
        return hList;
    }

    // password is the hash that hashPassword gives, as the saved log-in keeps it
    public boolean login(String username, String password, com.galtetec.api.SharedPrefs_ prefs) {
        boolean isOK = false;

        Cursor cursor = db.rawQuery(GalteTecApplication.get().getString(R.string.query_login, quoteLiteralText(username), quoteLiteralText(password)), null);
        cursor.moveToFirst();

        isOK = cursor.getCount() > 0;

        if (isOK) {
            Profile.init(cursor, prefs);
        }
        cursor.close();

        return isOK;
    }

    /**
     * Returns true only if at least one row was deleted, so an already empty table gives false.
     */
    public boolean deleteAllHistory() {
        return db.delete("UserHistory", null, null) > 0;
    }

    // The password as userinfo and the saved log-in keep it: PBKDF2, salted with the e-mail
    public static String hashPassword(String email, String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), email.getBytes("UTF-8"), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String quoteLiteralText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}

/*
 * Static helpers for the activities: an email format check, a BMI value and its label, fixed bands
 * for weight and birth year, and today's date as text. They keep no state; only getBMIinfo reads
 * string resources, through the application object.
 */
package com.galtetec;

import android.annotation.SuppressLint;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

	/**
	 * method is used for checking valid email id format.
	 * 
	 * @param target
	 * @return boolean true for valid false for invalid
	 */
	@SuppressLint("NewApi")
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * The factor 10000 scales the result, which is then rounded to two decimals. For height 180
	 * and weight 81: 81 / 32400 = 0.0025, times 10000 gives 25.0.
	 */
	public static float calculateBMI(float height, float weight) {
		float bmi = weight / (height * height);
		bmi = bmi * 10000;
		bmi = Math.round(bmi * 100.0) / 100.0F;
		return bmi;
	}

	/**
	 * Returns the lower edge of the band holding the weight, so 75 gives 71 and 130 gives 121; 60
	 * or less, and NaN, stay 0.
	 */
	public static int getWeightGroup(float weightKg) {
		int weightGrp = 0;
		if (weightKg > 60 && weightKg <= 70) {
			weightGrp = 61;
		} else if (weightKg > 70 && weightKg <= 80) {
			weightGrp = 71;
		} else if (weightKg > 80 && weightKg <= 90) {
			weightGrp = 81;
		} else if (weightKg > 90 && weightKg <= 100) {
			weightGrp = 91;
		} else if (weightKg > 100 && weightKg <= 120) {
			weightGrp = 101;
		} else if (weightKg > 120) {
			weightGrp = 121;
		}

		return weightGrp;
	}

	public static String getBMIinfo(float bmi) {
		String bmiInfo = "";
		if (bmi < 18.5) {
			bmiInfo = GalteTecApplication.get().getString(R.string.underweight);
		} else if (bmi >= 18.5 && bmi < 25) {
			bmiInfo = GalteTecApplication.get().getString(R.string.normal);
		} else if (bmi >= 25 && bmi < 30) {
			bmiInfo = GalteTecApplication.get().getString(R.string.overweight);
		} else {
			bmiInfo = GalteTecApplication.get().getString(R.string.obese);
		}

		return bmiInfo;
	}

	/**
	 * Takes a year, not an age: before 1968 gives 1967, 1968 to 1988 gives 1988, 1989 to 1999
	 * gives 1999, and any later year stays 0.
	 */
	public static int getAgeGroup(int AgeYear) {
		int ageGrp = 0;
		if (AgeYear < 1968) {
			ageGrp = 1967;
		} else if (AgeYear >= 1968 && AgeYear <= 1988) {
			ageGrp = 1988;
		} else if (AgeYear >= 1989 && AgeYear <= 1999) {
			ageGrp = 1999;
		}

		return ageGrp;
	}

	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		// The pattern gives a two-digit day, the month's short name in the default locale and a
		// four-digit year.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = df.format(c.getTime());

		return formattedDate;
	}
}

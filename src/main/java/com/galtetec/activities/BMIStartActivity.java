/*
 * Shows the user's BMI value and its label from Profile, then asks whether to lose or keep weight.
 * Either button stores the choice in the shared preferences, resets Profile's diet type and
 * replaces this screen with the main activity.
 */
package com.galtetec.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtetec.R;
import com.galtetec.Utils;
import com.galtetec.data.Profile;
import com.galtetec.data.SharedPrefs_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_bmistart)
public class BMIStartActivity extends Activity {
	
	@ViewById
	protected TextView bmi_weight_value;
	@ViewById
	protected TextView bmi_weight_info;
	@Pref
	protected SharedPrefs_ prefs;

	@AfterViews
	protected void onAfterViews() {

		bmi_weight_value.setText(Profile.bmi + "");
		// The label comes from the same static value shown just above.
		bmi_weight_info.setText(Utils.getBMIinfo(Profile.bmi));
	}

	@Click
	protected void bt_loose_weight() {

		// 0 stores "lose weight"; the other button stores 1 for "keep weight".
		prefs.choosenDiet().put(0);
		// Runs after the new choice is stored, so Profile picks up the right diet when the main
		// screen opens.
		Profile.resetDietType();
		startActivity(new Intent(getApplicationContext(), MainActivity_.class));
		finish();
	}

	@Click
	protected void bt_keep_weight() {

		prefs.choosenDiet().put(1);
		Profile.resetDietType();
		startActivity(new Intent(getApplicationContext(), MainActivity_.class));
		finish();
	}
}

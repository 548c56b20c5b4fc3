/*
 * Shows the body-mass index kept in the shared Profile state, both as a number and as the
 * descriptive text that Utils.getBMIinfo returns for it, once the layout views are bound.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import com.galtetec.R;
import com.galtetec.Utils;
import com.galtetec.data.Profile;

@EFragment(R.layout.fragment_bmi)
public class BMIFragment extends Fragment {
	@ViewById
	protected TextView bmi_weight_info;
	@ViewById
	protected TextView bmi_weight_value;
	@ViewById
	protected TextView bmi_tv_normal;
	@ViewById
	protected TextView bmi_tv_overweight;
	@ViewById
	protected TextView bmi_tv_obese;
	@ViewById
	protected TextView bmi_tv_underweight;
	
	@AfterViews
	protected void onAfterViews(){
		// String concatenation turns the bmi value into text for the label.
		bmi_weight_value.setText(Profile.bmi + "");
		bmi_weight_info.setText(Utils.getBMIinfo(Profile.bmi));
	}

}

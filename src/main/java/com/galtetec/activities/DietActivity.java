/*
 * Lists the meals of one diet, named by the launching intent's "diet" extra, and uses that name as
 * the title. If the extra "isSnack" is present at all, snack entries are asked for instead.
 */
package com.galtetec.activities;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetec.R;
import com.galtetec.data.Profile;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_diet)
public class DietActivity extends Activity {

	@ViewById
	protected TextView tv_title;
	@ViewById
	protected ListView list;

	@AfterViews
	protected void onAfterViews() {

		List<String> diets = new ArrayList<String>();
		// Only the key's presence counts here, not its value.
		boolean isSnack = getIntent().hasExtra("isSnack");

		// With no "diet" extra, or no diet of that name, the list is bound empty and the title
		// keeps its layout text.
		if (getIntent().hasExtra("diet") && Profile.getDiet(getIntent().getStringExtra("diet"), isSnack) != null) {
			tv_title.setText(getIntent().getStringExtra("diet"));
			diets.addAll(Profile.getDiet(getIntent().getStringExtra("diet"), isSnack));
		}

		list.setAdapter(new ArrayAdapter<String>(DietActivity.this, R.layout.listitem_text, diets));
	}
}

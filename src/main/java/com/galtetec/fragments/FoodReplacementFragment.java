/*
 * Builds one sectioned list of food-replacement entries. Each section title comes from the
 * fr_types string array, and each section's rows come from the matching array resource in
 * FOOD_REPLACEMENT_TABLE; everything is combined in a single SectionListViewAdapter.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import com.galtetec.R;
import com.galtetec.ui.SectionListViewAdapter;

@EFragment(R.layout.fragment_food_replacement)
public class FoodReplacementFragment extends Fragment {

	@ViewById
	protected ListView list;

	/**
	 * Order matters: entry i is paired with title i of R.array.fr_types, so fr_types needs at
	 * least as many items as this table has.
	 */
	private static int[] FOOD_REPLACEMENT_TABLE = new int[] {
			R.array.fr_carb, R.array.fr_fat, R.array.fr_pro, R.array.fr_fruit  };

	@AfterViews
	protected void onAfterViews() {

		SectionListViewAdapter adapter = new SectionListViewAdapter(getActivity());
		for (int i = 0; i < FOOD_REPLACEMENT_TABLE.length; i++) {
			// The loop runs over the table's length, so adding a section means adding a row here
			// and a title in fr_types.
			adapter.addSection(getResources().getStringArray(R.array.fr_types)[i],
					new ArrayAdapter<String>(getActivity(), R.layout.listitem_text, getResources().getStringArray(FOOD_REPLACEMENT_TABLE[i])));
		}
		list.setAdapter(adapter);
	}
	
}

/*
 * Fills the fragment's single list view with a FruitListAdapter built from the host activity once
 * the views are bound; the adapter supplies every row.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import com.galtetec.R;
import com.galtetec.ui.FruitListAdapter;

@EFragment(R.layout.fragment_fruits)
public class FruitsFragment extends Fragment {

	@ViewById
	protected ListView list;

	@AfterViews
	protected void onAfterViews() {
		list.setAdapter(new FruitListAdapter(getActivity()));
	}
}

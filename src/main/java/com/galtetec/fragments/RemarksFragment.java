/*
 * Shows the current diet's remarks as a plain text list, or only the no-diet notice when Profile
 * has no diet.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import com.galtetec.R;
import com.galtetec.data.Profile;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_remarks)
public class RemarksFragment extends Fragment {

	@ViewById
	protected TextView tv_no_diet;
	@ViewById
	protected ListView list;

	@AfterViews
	protected void onAfterViews() {
		// Logs the hasDiet result under the ">>>" tag with each view setup.
		Log.w(">>>", " has diet:"+Profile.hasDiet());
		if (!Profile.hasDiet()) {
			tv_no_diet.setVisibility(View.VISIBLE);
		} else {
			tv_no_diet.setVisibility(View.GONE);

			
			// Starting with an empty list means the list shows no rows, rather than getting a null
			// list, when Profile has no remarques entry.
			List<String> remarks = new ArrayList<String>();
			if(Profile.getDiet(getString(R.string.remarques)) != null){
				remarks = Profile.getDiet(getString(R.string.remarques));
			}

			list.setAdapter(new ArrayAdapter<String>(getActivity(),
					R.layout.listitem_text, remarks));

		}
	}
}

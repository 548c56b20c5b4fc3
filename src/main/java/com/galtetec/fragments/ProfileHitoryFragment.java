/*
 * Lists the stored profile history. After the views are bound it loads every History row from
 * DatabaseAdapter on the calling thread and shows them through HistoryListAdapter.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import com.galtetec.R;
import com.galtetec.beams.History;
import com.galtetec.data.DatabaseAdapter;
import com.galtetec.ui.HistoryListAdapter;

import java.util.List;

@EFragment(R.layout.fragment_profile_history)
public class ProfileHitoryFragment extends Fragment {

	@ViewById
	protected ListView list;

	/**
	 * Holds the loaded rows that were handed to the adapter.
	 */
	List<History> historyList;

	@AfterViews
	protected void onAfterViews() {
		historyList = DatabaseAdapter.get().getHistoryList();
		HistoryListAdapter historyAdapter = new HistoryListAdapter(
				getActivity(), historyList);
		list.setAdapter(historyAdapter);
	}

}

/*
 * Shows one history entry per list row by putting its date and weight texts into a row view that
 * is either reused or newly inflated.
 */
package com.galtetec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtetec.R;
import com.galtetec.beams.History;

import java.util.List;

public class HistoryListAdapter extends ArrayAdapter<History> {

    public HistoryListAdapter(Context context, List<History> history) {
        super(context, R.layout.listitem_history, history);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused, and only a missing one is inflated, without attaching it to
        // the parent.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.listitem_history, null);
        }
        // The position indexes the list that was passed to the constructor.
        History history = getItem(position);
        TextView textView = (TextView) view.findViewById(R.id.tv_history_date);
        textView.setText(history.Date);
        textView = (TextView) view.findViewById(R.id.tv_history_weight);
        textView.setText(history.Weight);
        return view;
    }
}

/*
 * Shows one row per entry of the fruits string array and pairs each name with the entry at the
 * same index in fruits_val. The row count is read once in the constructor from the array's length.
 * getView rereads both arrays on every call and does not consult the ArrayAdapter's own item list.
 */
package com.galtetec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtetec.R;

public class FruitListAdapter extends ArrayAdapter<String> {

    private final int count;

    public FruitListAdapter(Context context) {
        super(context, R.layout.listitem_fruit_item);
        this.count = context.getResources().getStringArray(R.array.fruits).length;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.listitem_fruit_item, null);
        }
        // fruits_val must have at least as many entries as fruits, or a row past its end throws
        // ArrayIndexOutOfBoundsException.
        String value = getContext().getResources().getStringArray(R.array.fruits)[position];
        TextView textView = (TextView) view.findViewById(R.id.tv_fruit_name);
        textView.setText(value);
        value = getContext().getResources().getStringArray(R.array.fruits_val)[position];
        textView = (TextView) view.findViewById(R.id.tv_fruit_val);
        textView.setText(value);
        return view;
    }
}

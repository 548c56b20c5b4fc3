/*
 * Flattens named sections into one ListView sequence in which each section gives a header row
 * followed by the rows of its child Adapter, or only the header when the child is null. Sections
 * keep insertion order in mSections, and every position-based method walks that map, subtracting
 * each section's size (one plus its child count) until the position falls inside one. Headers are
 * drawn by mHeaders, or by createView when a SectionHeader is registered for that name. View type
 * 0 is reserved for headers, and child types are shifted past it.
 */
package com.galtetec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galtetec.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 添加标题节点的ListView适配器
 */
public class SectionListViewAdapter extends BaseAdapter {

    /**
     * Key order is row order. A null value makes a header-only section.
     */
    public final Map<String, Adapter> mSections = new LinkedHashMap<String, Adapter>();
    public final ArrayAdapter<String> mHeaders;
    /**
     * Sections with no entry here draw their header through mHeaders.
     */
    public final Map<String,SectionHeader> mHeaderLayouts = new LinkedHashMap<String, SectionHeader>();
    public static final int TYPE_SECTION_HEADER = 0;
    private final LayoutInflater mInflater;
    private static final boolean CAPITALIZE_SECTIONS = true;

    /**
     * textId 0 means the inflated root itself is the title TextView. buttonId names a view that
     * gets this object as its click listener.
     */
    public static abstract class SectionHeader implements View.OnClickListener {
        private int layoutId;
        private int textId;
        private int buttonId;

        public SectionHeader(int layoutId) {
            super();
            setLayout(layoutId);
        }

        public SectionHeader(int layoutId, int textId, int buttonId) {
            super();
            setLayout(layoutId, textId, buttonId);
        }

        public void setLayout(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setLayout(int layoutId, int textId, int buttonId) {
            this.layoutId = layoutId;
            this.textId = textId;
            this.buttonId = buttonId;
        }
    }

    public SectionListViewAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The plain ArrayAdapter uses its stock getView, which expects this layout's root to be a
        // TextView.
        mHeaders = new ArrayAdapter<String>(context, R.layout.section_list_header_item);
    }

    public SectionListViewAdapter(Context context, int headerLayoutId) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaders = new ArrayAdapter<String>(context, headerLayoutId) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                HeaderHolder holder;
                View row = convertView;

                // 重新初始化row的布局
                if (row == null) {
                    // The layout must contain R.id.section_title. The holder cached as the tag
                    // lets a passed-in row skip findViewById.
                    row = mInflater.inflate(headerLayoutId, parent, false);
                    holder = new HeaderHolder();
                    holder.txtTitle = (TextView) row.findViewById(R.id.section_title);
                    row.setTag(holder);
                } else {
                    holder = (HeaderHolder) row.getTag();
                }

                String h = getItem(position);
                holder.txtTitle.setText(h);
                return row;
            }

        };
    }

    public void addSection(String section) {
        addSection(section, (Adapter) null);
    }

    public void addSection(String section, Adapter adapter) {
        // getView selects a header in mHeaders by the section's ordinal in mSections. A repeated
        // name appends to mHeaders but only replaces the map value, which keeps its first
        // position.
        mHeaders.add(section);
        updateSection(section, adapter);
    }

    public void addSection(String section, int headerLayoutId) {
        addSection(section, headerLayoutId, null);
    }

    public void addSection(String section, int headerLayoutId, Adapter adapter) {
        // Only layoutId is set, so textId stays 0 and the layout root must be a TextView. Clicks
        // do nothing.
        addSection(section, new SectionHeader(headerLayoutId) {
            @Override
            public void onClick(View v) {

            }
        }, adapter);
    }

    public void addSection(String section, SectionHeader sectionHeader) {
        addSection(section, sectionHeader, null);
    }

    public void addSection(String section, SectionHeader sectionHeader, Adapter adapter) {
        mHeaders.add(section);
        mHeaderLayouts.put(section, sectionHeader);
        updateSection(section, adapter);
    }

    public void updateSection(String section, Adapter adapter) {
        // A name that was never added creates a map entry with no matching mHeaders entry.
        mSections.put(section, adapter);
    }

    @Override
    public Object getItem(int position) {
        // With A (2 items), B (null) and C (3 items): getItem(5) skips A (size 3, position 2),
        // then B (size 1, position 1), and lands in C, where it returns C's item 0. A position
        // past the end returns null.
        for (String section : this.mSections.keySet()) {
            Adapter adapter = mSections.get(section);

            if (position == 0) {
                // 节点标题
                return section;
            }

            // +1 为节点标题所占的一行
            int size = adapter == null ? 1 : adapter.getCount() + 1;
            if (position < size) {
                return adapter.getItem(position - 1);
            }

            position -= size;
        }

        return null;
    }

    @Override
    public int getCount() {
        // The example above counts 3 + 1 + 4 = 8.
        int count = 0;
        for (Adapter adapter : mSections.values()) {
            count++;
            if (adapter != null) {
                count += adapter.getCount();
            }

        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // One type for all headers, plus at least one per section, so a null child still reserves
        // a slot.
        int count = 1;
        for (Adapter adapter : mSections.values()) {
            count += Math.max(1, adapter != null ? adapter.getViewTypeCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Running offset of the section's first child type. If A's child has 2 types, C's rows get
        // 1 + 2 + 0 = 3, since a null B adds nothing.
        int type = 1;

        for (Object section : this.mSections.keySet()) {
            Adapter adapter = mSections.get(section);
            int size = 1;

            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }

            if (adapter != null) {
                size += adapter.getCount();

                if (position < size) {
                    return type + adapter.getItemViewType(position - 1);
                }

                type += adapter.getViewTypeCount();
            }

            position -= size;
        }

        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which lets headers stay
        // unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == TYPE_SECTION_HEADER) {
            return false;
        }

        for (Object section : this.mSections.keySet()) {
            Adapter adapter = mSections.get(section);
            int size = 1;

            if (position == 0) {
                return false;
            }

            if (adapter != null) {
                size += adapter.getCount();
                if (position < size) {
                    // Only ListAdapter children are asked about per-row enabled state.
                    return !(adapter instanceof ListAdapter) || ((ListAdapter) adapter).isEnabled(position - 1);
                }
            }

            position -= size;
        }

        return true;
    }

    //重点代码，为每项设置自定义view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // sectionnum counts the sections passed so far and indexes mHeaders.
        int sectionnum = 0;
        int sectionPosition = position;

        for (Object section : this.mSections.keySet()) {
            Adapter adapter = mSections.get(section);
            int size = 1;

            if (sectionPosition == 0) {
                SectionHeader sectionHeader = mHeaderLayouts.get(section);
                if(sectionHeader == null)
                    return mHeaders.getView(sectionnum, null, parent);
                else {
                    // Header views are always built fresh from null, not from convertView.
                    // createView gets the global position, which getItem maps to the section name.
                    return createView(position, null, parent, sectionHeader);
                }
            }

            if (adapter != null) {
                size += adapter.getCount();

                if (sectionPosition < size) {
                    // convertView is handed through because its view type came from this child's
                    // offset range.
                    return adapter.getView(sectionPosition - 1, convertView, parent);
                }
            }

            sectionPosition -= size;
            sectionnum++;
        }

        return null;
    }

    private View createView(int position, View convertView, ViewGroup parent, SectionHeader sectionHeader) {
        TextView text = null;
        View btn = null;
        if (convertView == null) {
            convertView = mInflater.inflate(sectionHeader.layoutId, parent, false);
        }

        try {
            // A ClassCastException from either cast is rethrown as IllegalStateException.
            if (sectionHeader.textId == 0) {
                text = (TextView) convertView;
            } else {
                text = (TextView) convertView.findViewById(sectionHeader.textId);
                btn = convertView.findViewById(sectionHeader.buttonId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }
        Object item = getItem(position);
        String title = item.toString();
        if(CAPITALIZE_SECTIONS) {
            // Headers drawn this way are upper-cased, unlike those drawn by mHeaders.
            title = title.toUpperCase();
        }
        text.setText(title);
        if(btn != null){
            btn.setOnClickListener(sectionHeader);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal flat positions, so they shift whenever sections are added or resized.
        return position;
    }

    private static class HeaderHolder {
        TextView txtTitle;
    }

    public Map<String,SectionHeader> getHeaderLayouts() {
        return mHeaderLayouts;
    }
}

/*
 * Backs a toolbar spinner with a growing list of strings, using one layout for the closed view and
 * another for the drop-down rows. Each inflated view is tagged with its kind, so a recycled view
 * of the other kind is replaced rather than reused.
 */
package app.dralenix.fr.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.movie.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    /**
     * Starts empty and only grows through addItems; duplicates are kept.
     */
    private List<String> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SpinnerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gives an empty string for any index outside the list, e.g. -1 or size(), so both view
     * methods show a blank row.
     */
    private String itemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return "";
        }
        return items.get(position);
    }

    public void addItems(List<String> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuse only a view tagged DROPDOWN; a view made by getView carries the other layout.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(itemAt(position));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, without the bounds check itemAt applies.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items are only appended, so a position keeps naming the same item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(itemAt(position));
        return convertView;
    }
}

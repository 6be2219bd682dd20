/*
 * Lists the language names of LanguageIds as a single-choice list. Tapping a row stores its
 * position in selectedPosition and redraws every row, so only that row shows as checked.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import util.LanguageIds;

/**
 * The 68 language names, of which one can be picked. selectedPosition is -1 until a row is
 * tapped.
 */
public class LanguageListAdapter extends BaseAdapter {
    public final Context context;
    public int selectedPosition = -1;

    public LanguageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return LanguageIds.resIds.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(LanguageIds.resIds[position]);
    }

    @Override
    public long getItemId(int position) {
        // The string resource id also serves as the row id, so each row's id stays with its
        // language whatever its position.
        return LanguageIds.resIds[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        // A recycled row may have shown another position, so its text, check state and click
        // listener are all set again on every bind.
        row.setText((String) getItem(position));
        row.setChecked(position == selectedPosition);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 7 checked, tapping row 3 sets 3 here, and the redraw rebinds
                // row 7 with setChecked(false).
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return row;
    }
}

/*
 * Binds TextItem entries to list rows that show only a name. getView inflates a row when none is
 * recycled, keeps its label in a TextHolder stored as the row's tag so later reuse skips the
 * lookup, and sets the label from the item at that position.
 */
package com.learn.englishurdu.nearme.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TextItemAdapter extends ArrayAdapter<TextItem>{
    Context context;
    ArrayList<TextItem> items = new ArrayList<TextItem>();
    int layoutResId;

    public TextItemAdapter(Context context, int layoutResId, ArrayList<TextItem> items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TextHolder holder = null;

        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new TextHolder();
            holder.label = row.findViewById(R.id.f5);

            row.setTag(holder);
        }
        else {
            holder = (TextHolder)row.getTag();
        }

        TextItem item = items.get(position);
        // Removes every ".png" occurrence from the name, so flower.png shows as flower; a null
        // name would throw NullPointerException here.
        holder.label.setText(item.getName().replace(".png",""));

        return row;
    }

    static class TextHolder {
        TextView label;

    }
}

/*
 * Binds a list of ImageItem entries to list rows, each showing a title and a bitmap. getView
 * inflates the row layout only when no recycled row is passed in, caches the row's two child views
 * in an ImageHolder stored as the row's tag, and then fills them from the item at the given
 * position.
 */
package com.learn.englishurdu.nearme.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageItemAdapter extends ArrayAdapter<ImageItem> {

    Context context;
    ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    int layoutResId;

    public ImageItemAdapter(Context context, int layoutResId, ArrayList<ImageItem> items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageHolder holder = null;

        if(row == null) {
            // The cast requires the context given to the constructor to be an Activity.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new ImageHolder();
            holder.label = row.findViewById(R.id.e5);
            holder.icon = row.findViewById(R.id.b5);

            row.setTag(holder);
        }
        else {
            holder = (ImageHolder)row.getTag();
        }

        // Reads from the list passed to the constructor, the same list handed to ArrayAdapter.
        ImageItem item = items.get(position);
        holder.label.setText(item.getTitle());
        holder.icon.setImageBitmap(item.getBitmap());

        return row;
    }

    static class ImageHolder {
        TextView label;
        ImageView icon;
    }
}

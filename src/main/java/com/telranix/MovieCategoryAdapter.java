/*
 * Adapts CityItem rows for the category list and shows a letter header on the first row of each
 * run of equal letters. The constructor also builds the list view's categoryMap (letter to first
 * row) and letters array (header letter per row, null elsewhere). CategoryLetterListener uses
 * these two lookups to jump to a letter and to label the overlay.
 */
package com.telranix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.widget.CityItem;

import java.util.HashMap;
import java.util.List;

class MovieCategoryAdapter extends BaseAdapter {
    final MovieCategoryListView categoryListView;
    private LayoutInflater inflater;
    private List items;

    public MovieCategoryAdapter(MovieCategoryListView categoryListView, Context context, List items) {
        this.categoryListView = categoryListView;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Both lookups are rebuilt on each construction, so they describe only this adapter's
        // items.
        categoryListView.categoryMap = new HashMap<>();
        categoryListView.letters = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Row 0 is compared against a single space, so it starts a group unless its letter is
            // " ". For example, letters A, A, B give categoryMap {A=0, B=2} and letters [A, null,
            // B]. If a letter reappears after a different one, its later start overwrites the
            // earlier map entry.
            String previousLetter = i - 1 >= 0 ? ((CityItem) items.get(i - 1)).getLetter() : " ";
            String initial = ((CityItem) items.get(i)).getLetter();
            if (!previousLetter.equals(initial)) {
                categoryListView.categoryMap.put(initial, Integer.valueOf(i));
                categoryListView.letters[i] = initial;
            }
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in their tag; only new rows are inflated and
        // looked up.
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder(this);
            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(((CityItem) this.items.get(pos)).getName());
        // This is the same boundary test as in the constructor, so headers appear exactly at the
        // rows that categoryMap points to.
        String previousLetter = pos - 1 >= 0 ? ((CityItem) this.items.get(pos - 1)).getLetter() : " ";
        String initial = ((CityItem) this.items.get(pos)).getLetter();
        if (!previousLetter.equals(initial)) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(initial);
        } else {
            // Recycled rows that earlier showed a header must have it hidden again.
            holder.alphaView.setVisibility(View.GONE);
        }
        return convertView;
    }
}

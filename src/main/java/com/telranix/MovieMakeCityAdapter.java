/*
 * Plain adapter for the city list. Each row shows only the CityItem's name, using the list_item
 * layout and a CityViewHolder so that view lookups happen once per row. Positions also serve as
 * item ids.
 */
package com.telranix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.widget.CityItem;

import java.util.List;

// 城市列表适配器
class MovieMakeCityAdapter extends BaseAdapter {
    final MovieMakeCityListView cityListView;
    private LayoutInflater inflater;
    private List items;

    /**
     * The list is kept by reference, so changes made to it later show up after the adapter is
     * notified.
     */
    public MovieMakeCityAdapter(MovieMakeCityListView cityListView, Context context, List items) {
        this.cityListView = cityListView;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        CityViewHolder holder;
        // A new row is inflated only when there is no view to recycle; with a null parent, the
        // layout's root layout parameters are not applied.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item, null);
            holder = new CityViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.nameView.setText(((CityItem) this.items.get(pos)).getName());
        return convertView;
    }
}

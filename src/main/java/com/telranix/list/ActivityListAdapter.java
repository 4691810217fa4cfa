/*
 * Binds each entry of the fragment's activities list to a row, filling title, registration dates,
 * conditions and fee, activity time and address, introduction and title image. Every bind attaches
 * fresh listeners: the detail link gets an ActivityDetailClickListener and the registration link a
 * RegisterClickListener holding the item. The item and the registration link are then handed to
 * fragment.updateSignUpLabel.
 */
package com.telranix.list;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.ActivityInfo;
import com.telranix.util.DateFormatter;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;

class ActivityListAdapter extends BaseAdapter
{
    final MovieActivityListFragment fragment;

    public ActivityListAdapter(MovieActivityListFragment f)
    {
        fragment = f;
    }

    public int getCount()
    {
        // A null list counts as empty, so no rows are shown before activities are loaded.
        return fragment.activities != null ? fragment.activities.size() : 0;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ActivityInfo item = fragment.activities.get(position);
        // Any recycled view is reused as is, since this adapter inflates only one row layout.
        if (convertView == null)
            convertView = fragment.getInflater().inflate(R.layout.newmovies_activity_listitem, null);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView introduce = (TextView) convertView.findViewById(R.id.introduce);
        TextView regTime = (TextView) convertView.findViewById(R.id.regTimeView);
        TextView regInfo = (TextView) convertView.findViewById(R.id.regInfoView);
        TextView activityInfo = (TextView) convertView.findViewById(R.id.activityInfoView);
        ImageViewWithCache img = (ImageViewWithCache) convertView.findViewById(R.id.img);
        // Every text goes through Html.fromHtml, so tags or entities inside item fields are
        // rendered rather than shown literally.
        title.setText(Html.fromHtml(item.name));

        String time = "报名时间: ";
        time += DateFormatter.formatFullDate(item.beginTime);
        time += "到";
        time += DateFormatter.formatFullDate(item.endTime);

        regTime.setText(Html.fromHtml(time));
        // A fee of 0 shows the free label; any other fee shows the number with the currency
        // suffix, e.g. 30 gives "30元".
        regInfo.setText(Html.fromHtml(
                "报名条件: " + item.areaCondition + "  费用: " + (item.fee == 0 ? "免费" : item.fee + "元")));
        activityInfo.setText(Html.fromHtml("活动时间地点: " + DateFormatter.formatFullDate(item.activityBeginTime) + " "
                + item.address));
        // Eight non-breaking space entities indent the first line of the introduction.
        introduce.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + item.introduce));

        try
        {
            img.setImageUrl(new java.net.URL(item.titleImage));
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
            // A title image that cannot be parsed as a URL falls back to the default drawable, so
            // a recycled row does not keep another item's image.
            img.setImageResource(R.drawable.articleitem_default_img);
        }

        TextView detailLink = (TextView) convertView.findViewById(R.id.viewDetailLink);
        detailLink.setText(Html.fromHtml("<u>查看详情</u>"));

        detailLink.setOnClickListener(new ActivityDetailClickListener(this, 1 + position));

        TextView reg = (TextView) convertView.findViewById(R.id.regLink);
        reg.setOnClickListener(new RegisterClickListener(fragment, item));

        fragment.updateSignUpLabel(item, reg);
        return convertView;
    }


}

/*
 * Binds NewMoviesFragment's movies to rows with a follow button, a detail link, title, show time,
 * country, notes and poster. The follow button state comes from the AppContext calendar items:
 * followed movies get the followed label and no listener, others an AddToCalendarClickListener for
 * the row's position. One ViewDetailClickListener serves both the detail link and the poster
 * image, and every field is rewritten on each bind so a recycled row keeps nothing of its previous
 * movie.
 */
package com.telranix.list;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.Movie;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;

class WaitListAdapter extends BaseAdapter
{

    final NewMoviesFragment fragment;

    public WaitListAdapter(NewMoviesFragment f)
    {
        fragment = f;
    }

    private View buildItemView(Movie item, int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused only if it has the follow button; any other view is replaced
        // by a newly inflated row.
        if (convertView == null || convertView.findViewById(R.id.addToCalendarLink) == null)
            convertView = fragment.getInflater().inflate(R.layout.newmovies_waitlist_listitem, null);

        Button followButton = (Button) convertView.findViewById(R.id.addToCalendarLink);
        // Needs fragment.appContext set, which NewMoviesFragment.setHandler does.
        if (fragment.appContext.getCalendarItems().hasMovieId(item.movieId))
        {
            // A recycled button may hold the old row's listener and position, so it is cleared.
            followButton.setText(Html.fromHtml("<u>已关注</u>"));
            followButton.setOnClickListener(null);
        }
        else
        {
            followButton.setText(Html.fromHtml("<u>关注+日历</u>"));
            followButton.setOnClickListener(new AddToCalendarClickListener(this, position));
        }

        TextView detailLink = (TextView) convertView.findViewById(R.id.viewDetailLink);
        detailLink.setText(Html.fromHtml("<u>查看详情</u>"));
        ViewDetailClickListener detailListener = new ViewDetailClickListener(this, position);
        detailLink.setOnClickListener(detailListener);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView showTime = (TextView) convertView.findViewById(R.id.showTime);
        TextView country = (TextView) convertView.findViewById(R.id.productCountry);
        TextView notes = (TextView) convertView.findViewById(R.id.notes);
        ImageViewWithCache img = (ImageViewWithCache) convertView.findViewById(R.id.img);
        title.setText(Html.fromHtml("《" + item.name + "》"));
        // An empty weekday drops the parenthesised suffix; any other value is appended inside
        // parentheses after the week prefix.
        if ("".equals(item.weekday))
        {
            showTime.setText("上映时间：" + item.rawShowTime);
        }
        else
        {
            showTime.setText("上映时间：" + item.rawShowTime + "(周" + item.weekday + ")");
        }
        country.setText("制片地区：" + item.country);
        // Null or empty notes clear the field so a recycled row shows no earlier notes.
        if (item.notes == null || "".equals(item.notes))
            notes.setText("");
        else
            notes.setText("小编推荐：" + item.notes);
        // A missing poster URL shows the default image as well.
        if (item.mainPoster != null && !"".equals(item.mainPoster))
        {
            try
            {
                // A malformed URL shows the default image, not a recycled view's previous poster.
                img.setImageUrl(new java.net.URL(item.mainPoster));
            } catch (MalformedURLException e)
            {
                e.printStackTrace();
                img.setImageResource(R.drawable.newmovieitem_default_img);
            }
        }
        else
        {
            img.setImageResource(R.drawable.newmovieitem_default_img);
        }
        // Tapping the poster opens the same homepage as the detail link.
        img.setOnClickListener(detailListener);
        return convertView;

    }

    public int getCount()
    {
        // A null list counts as empty.
        return fragment.movies == null ? 0 : fragment.movies.size();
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
        return buildItemView((Movie) fragment.movies.get(position), position, convertView, parent);
    }
}

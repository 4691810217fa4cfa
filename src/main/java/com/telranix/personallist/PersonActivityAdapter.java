/*
 * Builds rows for the activity list from the owning page's items list, looked up by position on
 * each call. Each row shows a title, time and place, an introduction and an image. When the page's
 * showUserId returns true, the row also shows the user id and the item's booking code. The detail
 * link's listener routes back to the page's openDetail.
 */
package com.telranix.personallist;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.ActivityItem;
import com.telranix.util.DateFormatter;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;

class PersonActivityAdapter extends BaseAdapter {

	final PersonActivityList page;

	public PersonActivityAdapter(PersonActivityList _page) {
		super();
		this.page = _page;
	}

	@Override
	public int getCount() {
		return this.page.items == null ? 0 : this.page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityItem item = this.page.items.get(position);

		View view;
		// Any non-null convertView is reused as it is, with no check that it came from this
		// layout.
		if (convertView != null) {
			view = convertView;
		} else {
			view = page.inflater().inflate(
					R.layout.personal_activity_listitem, null);
		}
		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView introduceView = (TextView) view.findViewById(R.id.introduce);
		TextView activityInfoView = (TextView) view
				.findViewById(R.id.activityInfoView);
		ImageViewWithCache imgView = (ImageViewWithCache) view
				.findViewById(R.id.img);
		TextView personalInfoView = (TextView) view
				.findViewById(R.id.personalInfo);
		// Visibility is set in both branches because a recycled row may come from a page or item
		// with the other setting.
		if (page.showUserId()) {
			personalInfoView.setText("用户ID："
					+ page.appContext.getUserInfo().id + "\n授权码："
					+ item.bookCode);
			personalInfoView.setVisibility(View.VISIBLE);
		} else {
			personalInfoView.setVisibility(View.GONE);
		}

		titleView.setText(Html.fromHtml(item.name));

		String activityInfoHtml = "活动时间地点: "
				+ DateFormatter.formatFullDate(item.activityBeginTime)
				+ " " + item.address;
		activityInfoView.setText(Html.fromHtml(activityInfoHtml));

		// Eight non-breaking spaces indent the first line of the introduction; ordinary spaces
		// would collapse in the HTML conversion.
		String introduceHtml = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ item.introduce;
		introduceView.setText(Html.fromHtml(introduceHtml));
		// There is no empty-URL check here; an empty or unparsable titleImage lands in the catch
		// and shows the default article image.
		try {
			imgView.setImageUrl(new URL(item.titleImage));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			imgView.setImageResource(R.drawable.articleitem_default_img);
		}

		TextView viewDetailLink = (TextView) view
				.findViewById(R.id.viewDetailLink);
		viewDetailLink.setText(Html.fromHtml("<u>查看详情</u>"));
		// openDetail takes list positions, which are one ahead of adapter positions
		viewDetailLink
				.setOnClickListener(new ActivityItemClickListener(this,
						position + 1));

		return view;
	}
}

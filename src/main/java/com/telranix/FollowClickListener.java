/*
 * On click, adds the movie's reminder to the device calendar, records it in the app context,
 * relabels the clicked view as followed with HTML underline, and shows a confirmation toast. The
 * clicked view must be a Button.
 */
package com.telranix;

import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.telranix.common.ToastUtil;
import com.telranix.model.Movie;
import com.telranix.util.CalendarHelper;

class FollowClickListener implements View.OnClickListener {
	final MovieArticleHomepageActivity activity;
	private final Movie followItem;

	FollowClickListener(MovieArticleHomepageActivity activity, Movie followItem){
		this.activity = activity;
		this.followItem = followItem;
	}
	@Override
	public void onClick(View v) {

		CalendarHelper.addEvent(activity,followItem.buildReminder());
		activity.appContext.addCalendarItem(followItem, activity);
		Button followButton = (Button) v;
		followButton.setText(Html.fromHtml("<u>已关注</u>"));
		ToastUtil.show(activity, followItem.name+"关注+日历成功");
	}
}

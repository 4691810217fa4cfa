package com.telranix.personallist;

import android.app.Activity;

import com.telranix.AppException;
import com.telranix.api.MovieApi;
import com.telranix.model.BookingList;
import com.telranix.model.UserSession;

/**
 * A {@link PersonActivityList} that loads another list of the user's
 * activities and shows the user id with each item.
 */
public class PersonLuckActivityList extends PersonActivityList {

	public PersonLuckActivityList(Activity activity) {
		super(activity);
	}

	/**
	 * Same 0-based paging as the parent, from another API list.
	 */
	@Override
	protected BookingList fetchActivities(UserSession user) throws AppException {
		// pageNo 1 asks the API for page 0, and each later page for one less than its number.
		return MovieApi.getUserLuckActivities(user, user.id, this.pageNo - 1);
	}

	/**
	 * Turns on the user id and booking code line in each row.
	 */
	@Override
	protected boolean showUserId() {
		return true;
	}
}

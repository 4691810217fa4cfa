/*
 * Shows a movie's header details and its list of articles. onCreate reads the Movie from the
 * "movie" extra and, only when one is present, fills the header in bindMovieInfo and then builds a
 * MovieArticleListFragment wired to a NetHandler. That fragment starts the first article load. The
 * follow button gets a FollowClickListener only when the calendar items don't already hold the
 * movie's id.
 */
package com.telranix;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telranix.base.NetHandler;
import com.telranix.base.TrackedActivity;
import com.telranix.list.MovieArticleListFragment;
import com.telranix.model.Movie;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;

public class MovieArticleHomepageActivity extends TrackedActivity {
	private MovieArticleListFragment homepagePresenter;
	private Handler handler;

	private Movie movie;

	AppContext appContext;

	private void bindPresenter(Movie movie) {
		homepagePresenter = new MovieArticleListFragment(this, findViewById(R.id.moviearticleHomepageRoot));
		handler = new NetHandler(homepagePresenter);

		homepagePresenter.setHandler(handler);
		homepagePresenter.setMovie(movie);
		// Handler and movie are set before the load starts, so the load knows which movie to fetch
		// and where to send results.
		homepagePresenter.loadArticles(true);
	}

	private void bindMovieInfo(Movie movie) {
		Button button = (Button) findViewById(R.id.addToCalendarLink);

		boolean alreadyFav = appContext.getCalendarItems().hasMovieId(movie.movieId);
		// A movie that is already followed gets no click listener, so the button is only a label.
		if (alreadyFav) {
			button.setText(Html.fromHtml("<u>已关注</u>"));
		} else {
			button.setText(Html.fromHtml("<u>关注+日历</u>"));
			button.setOnClickListener(new FollowClickListener(this, movie));
		}
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView showTimeView = (TextView) findViewById(R.id.showTime);
		TextView countryView = (TextView) findViewById(R.id.productCountry);
		ImageViewWithCache posterView = (ImageViewWithCache) findViewById(R.id.img);
		TextView notes = (TextView) findViewById(R.id.notes);
		titleView.setText(Html.fromHtml(movie.name));
		showTimeView.setText("上映时间：" + movie.rawShowTime);
		countryView.setText("制片地区：" + movie.country);

		// Null or empty notes clear the view, so no label prefix appears on its own.
		if (movie.notes != null && !"".equals(movie.notes)) {
			notes.setText("小编推荐：" + movie.notes);
		} else {
			notes.setText("");
		}
		// Falls back to the default image when the poster URL is empty or malformed.
		if (movie.mainPoster != null & !"".equals(movie.mainPoster)) {
			try {
				posterView.setImageUrl(new URL(movie.mainPoster));
			} catch (MalformedURLException e) {
				e.printStackTrace();
				posterView.setImageResource(R.drawable.newmovieitem_default_img);
			}
		} else {
			posterView.setImageResource(R.drawable.newmovieitem_default_img);
		}
	}

	public void onBackBtnClick(View v) {
		finish();
	}

	public void onRefreshBtnClick(View v) {
	}

	protected void onCreate(android.os.Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.newmovies_moviearticle_homepage);

		Bundle bundle = getIntent().getExtras();
		this.movie = (Movie) bundle.getSerializable("movie");
		// Without a movie, the header stays unfilled and no articles are loaded.
		if (this.movie != null) {
			this.appContext = (AppContext) getApplication();
			bindMovieInfo(movie);
			bindPresenter(movie);
		}
	}
}

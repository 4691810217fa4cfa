/*
 * Feeds the fragment's articles list to a list view, one row per article. Each row is built from
 * one of two layouts, chosen by whether the article has an image. It then gets its title, its
 * introduction and, for image rows, an image loaded from the article's URL.
 */
package com.telranix.list;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telranix.R;
import com.telranix.model.Article;
import com.telranix.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;

class ArticleListAdapter extends BaseAdapter {

	final ArticleListFragment fragment;

	public ArticleListAdapter(ArticleListFragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The fragment owns this list, and a null list shows as an empty view.
		return this.fragment.articles == null ? 0 : this.fragment.articles.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	// items with and without an image use different layouts
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 marks image rows and type 1 the rest, both within the two types declared above,
		// so the list hands back for reuse only views built from the same layout.
		return this.fragment.articles.get(position).hasImage ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Article article = this.fragment.articles.get(position);
		boolean hasImage = article.hasImage;

		// A non-null convertView is reused as is, relying on the view type to match its layout.
		if (convertView == null) {
			if (hasImage) {
				convertView = this.fragment.getInflater().inflate(R.layout.newmovies_article_listitem, null);
			} else {
				convertView = this.fragment.getInflater().inflate(R.layout.newmovies_article_listitem_withoutfirstshowimg, null);
			}
		}

		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		TextView introduceView = (TextView) convertView.findViewById(R.id.introduce);
		ImageViewWithCache img = (ImageViewWithCache) convertView.findViewById(R.id.img);

		String title = article.title;
		// A flag equal to 1 adds a red HTML prefix; with both flags set, the top tag comes before
		// the hot tag, then the title.
		if (article.isHot == 1 || article.isInTop == 1) {
			title = "<font color=\"red\">" + (article.isInTop == 1 ? "[置顶]" : "") + (article.isHot == 1 ? "[热]" : "") + "</font>"
					+ title;
		}
		titleView.setText(Html.fromHtml(title));
		introduceView.setText(article.introduce);

		if (hasImage) {

			try {
				img.setImageUrl(new URL(article.imageUrl));
			} catch (MalformedURLException e) {
				e.printStackTrace();
				img.setImageResource(R.drawable.articleitem_default_img);
			}
		}

		return convertView;
	}

}

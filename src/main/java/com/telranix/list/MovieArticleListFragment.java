/*
 * Lists the articles of one movie using the paging and list handling inherited from
 * ArticleListFragment. setMovie must be called before the first fetch, since fetchPage reads the
 * movie's id and onItemClick its name.
 */
package com.telranix.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.telranix.AppException;
import com.telranix.MovieArticleDetailActivity;
import com.telranix.api.MovieApi;
import com.telranix.model.Article;
import com.telranix.model.ArticlePage;
import com.telranix.model.Movie;

public class MovieArticleListFragment extends ArticleListFragment {
    protected Movie movie;

    public MovieArticleListFragment(Activity activity, View v) {
        super(activity, v);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    @Override
    protected ArticlePage fetchPage() throws AppException {
        // The request index is one less than the inherited page value, so page 2 asks for index 1.
        return MovieApi.getMovieArticles(page - 1, movie.movieId, true, false).articleList;
    }


    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position 0 is the list header, so position 3 opens articles.get(2).
        if (position >= 1) {
            Article article = articles.get(position - 1);
            Bundle bundle = new Bundle();
            // The article is passed whole as a Serializable, along with the movie name.
            bundle.putSerializable("article", article);
            bundle.putString("movieTitle", movie.name);

            Intent intent = new Intent(activity, MovieArticleDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }


}

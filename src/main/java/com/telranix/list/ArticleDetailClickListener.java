package com.telranix.list;

import android.view.View;

/**
 * Passes a position that already includes the header offset.
 */
class ArticleDetailClickListener implements View.OnClickListener {

    final ArticleListAdapter2 adapter;
    private final int position;

    ArticleDetailClickListener(ArticleListAdapter2 a, int position) {
        adapter = a;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.fragment.openDetail(position);
    }
    }

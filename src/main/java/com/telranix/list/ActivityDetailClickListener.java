/*
 * Click handler for an activity row's detail link that asks the list fragment to open the detail
 * for its stored position.
 */
package com.telranix.list;

import android.view.View;

class ActivityDetailClickListener implements View.OnClickListener {

    final ActivityListAdapter adapter;
    private final int position;

    ActivityDetailClickListener(ActivityListAdapter a, int position) {
        adapter = a;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.fragment.openDetail(position);
    }
    }

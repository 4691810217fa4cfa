/*
 * Footer view for XListView that inflates its layout into itself and shows either a hint text or a
 * progress bar, depending on the state passed in. The bottom margin of its content area can be
 * read and written, so callers can widen or narrow the gap below the content.
 */
package com.telranix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telranix.R;

public class XListViewFooter extends LinearLayout {
    private View footerContent;
    private View progressBar;
    private TextView hintTextView;
    private Context context;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        this.addView(moreView);
        // The inflate call passed no parent, so the child gets no layout params from the XML root
        // and they are assigned here explicitly.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        footerContent = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintTextView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * Reads the margin straight from the content's layout params, so a value set by
     * setBottomMargin comes back at once, before any layout pass.
     */
    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
        return lp.bottomMargin;
    }

    public void setBottomMargin(int margin) {
        // Negative margins are ignored, leaving the current margin as it was.
        if (margin < 0)
            return;
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = margin;
        footerContent.setLayoutParams(lp);
    }

    /**
     * @param state 当前状态（1：准备，2：加载中，其他：普通）
     */
    public void setState(int state) {
        hintTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintTextView.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

}

/*
 * Pull-to-refresh header for XListView whose inflated container starts at zero height and is
 * resized through setVisibleHeight. setState moves among three states: it swaps the arrow for a
 * progress bar while refreshing, and it rotates the arrow when the header enters the ready state
 * or leaves it. The last state is kept in a field, so a repeated call with the same state does
 * nothing.
 */
package com.telranix.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telranix.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout headerContainer;

    /**
     * The last state applied by setState; it starts at 0, which matches the normal state.
     */
    private int state = 0;

    private ImageView arrowImage;
    private ProgressBar headerProgressBar;
    private TextView headerHintTextView;

    private View refreshLocateLayout;
    private TextView timeTextView;
    private TextView timeLabelTextView;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Length of each arrow rotation, in milliseconds.
     */
    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // Height 0 means the header starts fully collapsed and grows only through
        // setVisibleHeight.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(headerContainer, lp);
        // Keeps the container aligned to the bottom of this layout.
        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        headerHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        headerProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        timeTextView = (TextView) findViewById(R.id.xlistview_header_time);
        timeLabelTextView = (TextView) findViewById(R.id.xlistview_header_time_label);
        refreshLocateLayout = findViewById(R.id.xlistview_refreshlocate_layout);
        // Rotates about the arrow's center from 0 to -180 degrees over rotateDuration; fillAfter
        // keeps the arrow flipped once the animation ends, and rotateDownAnim turns it back.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnim.setDuration(rotateDuration);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnim.setDuration(rotateDuration);
        rotateDownAnim.setFillAfter(true);
    }

    /**
     * This returns the laid-out height, so a value just passed to setVisibleHeight shows only
     * after the next layout pass.
     */
    public int getVisibleHeight() {
        return headerContainer.getHeight();
    }

    public void setRefreshTime(String time) {
        refreshLocateLayout.setVisibility(VISIBLE);
        timeTextView.setText(time);
    }

    /**
     * @param state 0：普通，1：准备刷新，2：刷新中
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        // Entering state 2 clears any running or held rotation before hiding the arrow, so the
        // arrow is unrotated when it shows again.
        if (state == 2) { // 显示进度
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            headerProgressBar.setVisibility(View.VISIBLE);
        } else { // 显示箭头图片
            arrowImage.setVisibility(View.VISIBLE);
            headerProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0:
                // Going from ready back to normal plays the reverse rotation; coming from
                // refreshing, clearing the animation is enough, because the arrow was already
                // cleared when refreshing began.
                if (this.state == 1) {
                    arrowImage.startAnimation(rotateDownAnim);
                }
                if (this.state == 2) {
                    arrowImage.clearAnimation();
                }
                headerHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                if (this.state != 1) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    headerHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                headerHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        this.state = state;
    }

    /**
     * Negative heights are clamped, so setVisibleHeight(-15) collapses the header to 0; the new
     * height appears after the next layout pass.
     */
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }
}

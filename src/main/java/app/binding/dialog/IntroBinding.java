/*
 * Bundles the intro screen's views into final fields, which the constructor stores exactly as
 * passed. The class finds no views itself.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the intro screen: the slide pager, its three page dots, the Next button and Skip.
 */
public final class IntroBinding {

    public final RelativeLayout root;

    public final AppCompatImageView ivDot1;

    public final AppCompatImageView ivDot2;

    public final AppCompatImageView ivDot3;

    public final RelativeLayout btnNext;

    public final TextView btnSkip;

    public final AppCompatTextView txNext;

    public final ViewPager viewPager;

    /**
     * Parameters map by position. The three image views become ivDot1 to ivDot3 in order, and the
     * first RelativeLayout is the root while the second is the Next button. Reordering same-typed
     * arguments still compiles but swaps the views.
     */
    public IntroBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, RelativeLayout relativeLayout2, TextView textView, AppCompatTextView appCompatTextView, ViewPager viewPager) {
        this.root = relativeLayout;
        this.ivDot1 = appCompatImageView;
        this.ivDot2 = appCompatImageView2;
        this.ivDot3 = appCompatImageView3;
        this.btnNext = relativeLayout2;
        this.btnSkip = textView;
        this.txNext = appCompatTextView;
        this.viewPager = viewPager;
    }
}

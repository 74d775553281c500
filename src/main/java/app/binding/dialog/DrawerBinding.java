package app.binding.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.tasks.support.ToolbarBinding;

/**
 * Holds the views of the drawer screen, including the nested toolbar binding.
 */
public final class DrawerBinding {

    public final RelativeLayout contentContainer;

    public final DrawerLayout navDrawer;

    public final View divider;

    public final DrawerLayout drawerLayout;

    public final AppCompatImageView menuIcon;

    public final AppCompatImageView profileIcon;

    public final ViewPager2 pager;

    public final RelativeLayout bottomLayout;

    /** The inflated home screen, the drawer itself. */
    public final DrawerLayout root;

    public final AppCompatImageView searchIcon;

    public final AppCompatImageView settingsIcon;

    public final LinearLayout bottomPanel;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final LinearLayout topPanel;

    /** The Mine tab (the same view as topPanel). */
    public final LinearLayout rlMine;

    /** The Task tab (the same view as bottomPanel). */
    public final LinearLayout rlTask;

    public final ToolbarBinding toolbar;

    /**
     * Two DrawerLayouts are passed. The first becomes drawerLayout and root, the third becomes
     * navDrawer. The second argument, a RelativeLayout, is the bottom bar.
     */
    public DrawerBinding(DrawerLayout drawerLayout, RelativeLayout relativeLayout, DrawerLayout drawerLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, ToolbarBinding toolbarBinding, RelativeLayout relativeLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, ViewPager2 viewPager2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, View view) {
        this.drawerLayout = drawerLayout;
        this.root = drawerLayout;
        this.bottomLayout = relativeLayout;
        this.navDrawer = drawerLayout2;
        // The four image views map in order to menu, search, profile and settings.
        this.menuIcon = appCompatImageView;
        this.searchIcon = appCompatImageView2;
        this.profileIcon = appCompatImageView3;
        this.settingsIcon = appCompatImageView4;
        this.toolbar = toolbarBinding;
        this.contentContainer = relativeLayout2;
        // The two LinearLayouts map in order to topPanel and bottomPanel (the Mine and Task tabs),
        // and the two text views to title and subtitle.
        this.topPanel = linearLayout;
        this.bottomPanel = linearLayout2;
        this.rlMine = linearLayout;
        this.rlTask = linearLayout2;
        this.pager = viewPager2;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.divider = view;
    }
}

package com.google.android.material.motion;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;

/**
 * Forwards each animation frame to one of two helpers. The view group must match the mode, or the
 * cast below throws ClassCastException.
 */
public final class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int c;
    public final ViewGroup d;

    public a_2(ViewGroup viewGroup, int mode) {
        this.c = mode;
        this.d = viewGroup;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // c selects which container helper receives the animation update
        switch (this.c) {
            case 0:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) this.d, valueAnimator);
                return;
            // Every mode other than 0 treats the view group as a DrawerLayout.
            default:
                DrawerLayoutUtils.a((DrawerLayout) this.d, valueAnimator);
                return;
        }
    }
}

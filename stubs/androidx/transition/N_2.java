package androidx.transition;

import android.view.View;

/**
 * The transition library's internal access to a view's transition alpha, which has no public
 * counterpart. Only the names AppUtils' library part calls are declared; each reports the method
 * as missing, which AppUtils already answers by using View.alpha. Nothing in the app reaches it.
 */
public final class N_2 {

    private N_2() {
    }

    public static float a(View view) {
        throw new NoSuchMethodError("transition alpha");
    }

    public static void b(View view, float alpha) {
        throw new NoSuchMethodError("transition alpha");
    }
}

// Stand-in for AndroidX's SplashScreen.
package androidx.core.splashscreen;

import android.app.Activity;

import java.util.function.BooleanSupplier;

public final class SplashScreen {
    private final Activity activity;

    private SplashScreen(Activity activity) {
        this.activity = activity;
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen(activity);
    }

    /**
     * Unlike AndroidX, which shows a splash and drops its listener once the condition is false,
     * this stub only cancels content-view draws while the condition holds.
     */
    public void setKeepOnScreenCondition(BooleanSupplier condition) {
        activity.findViewById(android.R.id.content).getViewTreeObserver()
                .addOnPreDrawListener(() -> !condition.getAsBoolean());
    }
}

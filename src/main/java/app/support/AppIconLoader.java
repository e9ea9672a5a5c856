package app.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View helpers: loads app icons off the main thread, converts dp to pixels and swaps one view for
 * another inside a container.
 */
public class AppIconLoader {

    private static final ExecutorService iconExecutor = Executors.newSingleThreadExecutor();

    /**
     * Shows the fallback icon at once, loads the package's icon on a background thread and posts
     * it on the handler. The view is tagged with the package name, so a recycled row that was
     * bound to another package in the meantime keeps its own icon.
     */
    public static void load(PackageManager packageManager, ImageView iconView, Drawable fallbackIcon, String packageName, Handler handler) {
        iconView.setTag(packageName);
        iconView.setImageDrawable(fallbackIcon);
        iconExecutor.execute(() -> {
            Drawable icon;
            try {
                icon = packageManager.getApplicationIcon(packageName);
            } catch (Exception e) {
                return;
            }
            handler.post(() -> {
                if (packageName.equals(iconView.getTag())) {
                    iconView.setImageDrawable(icon);
                }
            });
        });
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Hides {@code current} and shows {@code next} (if any), animating the change in {@code container}. */
    public static void switchViews(View current, View next, ViewGroup container) {
        if (container != null) {
            TransitionManager.beginDelayedTransition(container);
        }
        if (current != null) {
            current.setVisibility(View.GONE);
        }
        if (next != null) {
            next.setVisibility(View.VISIBLE);
        }
    }
}

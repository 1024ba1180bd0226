/*
 * Loads remote images into ImageViews through Glide. A null context (for example getActivity() of a
 * detached fragment) or a destroyed activity skips the load. A null url shows the error image, or
 * else the placeholder, or clears the view when neither is given; a resource id of 0 means no
 * image of that kind.
 */
package core.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageManager {

    /**
     * Starts loading url into target; the placeholder shows while loading and the error image when
     * the load fails or url is null.
     */
    public static void loadImageIntoView(Context context, String url, int placeholderResId, int errorResId, ImageView target) {
        if (context == null || target == null || isDestroyedActivity(context)) {
            return;
        }

        RequestOptions options = new RequestOptions();
        if (placeholderResId != 0) {
            options = options.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            options = options.error(errorResId);
        }

        Glide.with(context).load(url).apply(options).into(target);
    }

    /**
     * Glide refuses to start a load for a destroyed activity, also when it is reached through
     * wrapping contexts such as a view's context.
     */
    private static boolean isDestroyedActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}

/*
 * One Glide call that uses the same drawable as placeholder and as error image. Glide.with ties
 * the request to the given context's lifecycle.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture by URL into an ImageView with Glide, showing placeholderRes (0 for none) while
 * loading and when the load fails.
 */
public class AvatarLoader {

    public static void load(Context context, ImageView view, String url, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }
}

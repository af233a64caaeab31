/*
 * A Glide RequestListener that hides the progress view of its ProgressHolder once the image
 * request ends, whether the load succeeded or failed.
 */
package adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Hides a template row's progress indicator (kind 0) once its thumbnail has loaded or failed to load. */
public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    /**
     * The holder's progress view must exist, or both callbacks throw.
     */
    public final ProgressHolder holder;
    public final int kind;

    public ThumbnailLoadListener(ProgressHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progress.setVisibility(android.view.View.GONE);
        // Returning false lets Glide carry on as usual and update the target, so its error
        // handling still applies.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progress.setVisibility(android.view.View.GONE);
        // false leaves Glide to set the loaded drawable on the target itself.
        return false;
    }
}

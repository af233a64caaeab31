/*
 * Request manager that hands out AppRequestBuilder instances and stores default options only as
 * AppRequestOptions. as builds the app builder directly, and k reaches it through as. The load and
 * f overrides cast the superclass result to AppRequestBuilder, which throws ClassCastException if
 * that result did not come from this as. t wraps options of other types before storing them.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import manager.ManagerFactory;
import manager.TreeNode;
import options.LoadOptions;

public final class AppRequestManager extends RequestManager {
    @Override
    public final RequestBuilder as(Class clazz) {
        // Builds the builder from this manager's a and b fields, with itself as the owning
        // manager, in the order AppRequestBuilder's constructor takes them.
        return (RequestBuilder)new AppRequestBuilder(this.a, this, clazz, this.b);
    }
    @Override
    public final RequestBuilder f() {
        return (AppRequestBuilder)super.f();
    }
    @Override
    public final RequestBuilder k() {
        // Drawable requests go through the as override above, so they also yield an
        // AppRequestBuilder.
        return (AppRequestBuilder)as(Drawable.class);
    }
    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (AppRequestBuilder)super.load(bitmap);
    }
    @Override
    public final RequestBuilder load(File e) {
        return (AppRequestBuilder)super.load(e);
    }
    @Override
    public final RequestBuilder load(Integer e) {
        return (AppRequestBuilder)super.load(e);
    }
    @Override
    public final RequestBuilder load(String string) {
        return (AppRequestBuilder)super.load(string);
    }
    // Options of another type are wrapped so the app's options class is always stored
    @Override
    public final void t(final LoadOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.t(requestOptions);
        } else {
            // applyOptions merges the given options into a fresh AppRequestOptions, and that new
            // object is what gets passed up, not the caller's instance.
            super.t(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    public AppRequestManager(Glide glide, TreeNode treeNode, ManagerFactory factory, Context context) {
        super(glide, treeNode, factory, context);
    }
}

/*
 * Subclasses the image request builder so that each option and load call returns an object cast to
 * AppRequestBuilder, which keeps chained calls on the app's builder type. Most overrides call the
 * superclass method of the same name and cast the result. A few take a different route:
 * load(File), load(String) and N go through P, a goes through F_3, c_4 and clone go through H_3,
 * and f, k and z use this class's own v override, the x flag or the C helper. The cast throws
 * ClassCastException if a superclass call returns an object of another class.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import app.image.codec.CacheKey;
import app.image.codec.Option;
import core.CacheStrategy;
import options.BaseOptions;
import options.LoadListener;
import transform.ImageTransform;
import transform.ScaleStrategy;

public final class AppRequestBuilder extends RequestBuilder {
    /**
     * Passes all four arguments straight to the superclass; AppRequestManager.as creates instances
     * in this order, with itself as the request manager.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }
    @Override
    public final BaseOptions D() {
        return (AppRequestBuilder) super.D();
    }
    @Override
    public final RequestBuilder E(LoadListener listener) {
        return (AppRequestBuilder) super.E(listener);
    }
    @Override
    public final RequestBuilder F_3(BaseOptions options) {
        return (AppRequestBuilder) super.F_3(options);
    }
    @Override
    public final RequestBuilder H_3() {
        return (AppRequestBuilder) super.H_3();
    }
    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (AppRequestBuilder) super.load(bitmap);
    }
    @Override
    public final RequestBuilder load(File file) {
        // Routes through the superclass P method, the same path the String and Object overloads
        // below use, instead of a File-specific load.
        return (AppRequestBuilder) super.P(file);
    }
    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }
    @Override
    public final RequestBuilder N(Object model) {
        return (AppRequestBuilder) super.P(model);
    }
    @Override
    public final RequestBuilder load(String s) {
        return (AppRequestBuilder) super.P(s);
    }
    @Override
    public final BaseOptions a(BaseOptions options) {
        // Applying another options object is delegated to F_3, the same call the F_3 override
        // makes, so both entry points merge options the same way.
        return (AppRequestBuilder) super.F_3(options);
    }
    @Override
    public final BaseOptions c_4() {
        return (AppRequestBuilder) super.H_3();
    }
    @Override
    public final Object clone() {
        // clone shares the H_3 path with c_4 and H_3, so all three return their result the same
        // way and must stay in step if one of them changes.
        return (AppRequestBuilder) super.H_3();
    }
    @Override
    public final BaseOptions d(Class resourceClass) {
        return (AppRequestBuilder) super.d(resourceClass);
    }
    @Override
    public final BaseOptions e(CacheStrategy strategy) {
        return (AppRequestBuilder) super.e(strategy);
    }
    @Override
    public final BaseOptions f(final ScaleStrategy transformation) {
        // Stores the scale strategy as an option value under ScaleStrategy.OPTION through this
        // class's v override, which then casts the superclass result.
        return (AppRequestBuilder) v(ScaleStrategy.OPTION, transformation);
    }
    @Override
    public final BaseOptions g() {
        return (AppRequestBuilder) super.g();
    }
    @Override
    public final BaseOptions h() {
        return (AppRequestBuilder) super.h();
    }
    @Override
    public final BaseOptions k() {
        // Sets the inherited x flag directly and returns this builder without calling the
        // superclass k, so whatever that method does is bypassed.
        this.x = true;
        return (BaseOptions) this;
    }
    @Override
    public final BaseOptions l() {
        return (AppRequestBuilder) super.l();
    }
    @Override
    public final BaseOptions m() {
        return (AppRequestBuilder) super.m();
    }
    @Override
    public final BaseOptions n() {
        return (AppRequestBuilder) super.n();
    }
    @Override
    public final BaseOptions p(final int overrideWidth, final int overrideHeight) {
        return (AppRequestBuilder) super.p(overrideWidth, overrideHeight);
    }
    @Override
    public final BaseOptions q(final int placeholderResourceId) {
        return (AppRequestBuilder) super.q(placeholderResourceId);
    }
    @Override
    public final BaseOptions r() {
        return (AppRequestBuilder) super.r();
    }
    @Override
    public final BaseOptions v(final Option option, final Object value) {
        return (AppRequestBuilder) super.v(option, value);
    }
    @Override
    public final BaseOptions w(CacheKey strategy) {
        return (AppRequestBuilder) super.w(strategy);
    }
    @Override
    public final BaseOptions x() {
        return (AppRequestBuilder) super.x();
    }
    @Override
    public final BaseOptions theme(Resources.Theme theme) {
        return (AppRequestBuilder) super.theme(theme);
    }
    @Override
    public final BaseOptions z(ImageTransform transformation) {
        // Delegates to the inherited C helper with true as its second argument and casts whatever
        // C returns, like the other overrides.
        return (AppRequestBuilder) C(transformation, true);
    }
}

/*
 * Options subclass whose overrides return their result cast to AppRequestOptions, so chained
 * option calls keep the app's type. Most overrides call the superclass method of the same name and
 * cast the result. clone goes through c_4, f goes through v with ScaleStrategy.OPTION, k sets the
 * x flag itself and z calls the inherited C helper. AppRequestManager.t uses applyOptions to turn
 * LoadOptions of another class into this class.
 */
package app.ui2;

import android.content.res.Resources;

import app.image.codec.CacheKey;
import app.image.codec.Option;
import core.CacheStrategy;
import options.BaseOptions;
import options.LoadOptions;
import transform.ImageTransform;
import transform.ScaleStrategy;

public final class AppRequestOptions extends LoadOptions {
    @Override
    public final BaseOptions D(){
        return (AppRequestOptions) super.D();
    }
    public final AppRequestOptions applyOptions(LoadOptions options){
        // Accepts any LoadOptions, merges it through the superclass a method and returns the
        // result cast to this class; called on a fresh instance, it yields an AppRequestOptions.
        return (AppRequestOptions) super.a(options);
    }
    @Override
    public final BaseOptions a(BaseOptions options){
        return (AppRequestOptions) super.a(options);
    }
    @Override
    public final BaseOptions b(){
        return (AppRequestOptions) super.b();
    }
    @Override
    public final BaseOptions c_4(){
        return (AppRequestOptions) super.c_4();
    }
    @Override
    public final Object clone(){
        // clone shares the c_4 path, so both return the same kind of result.
        return (AppRequestOptions) super.c_4();
    }
    @Override
    public final BaseOptions d(Class resourceClass){
        return (AppRequestOptions) super.d(resourceClass);
    }
    @Override
    public final BaseOptions e(CacheStrategy strategy){
        return (AppRequestOptions) super.e(strategy);
    }
    @Override
    public final BaseOptions f(final ScaleStrategy transformation) {
        // The scale strategy is stored as a plain option value under ScaleStrategy.OPTION through
        // the v override.
        return (AppRequestOptions) v(ScaleStrategy.OPTION, transformation);
    }
    @Override
    public final BaseOptions g(){
        return (AppRequestOptions) super.g();
    }
    @Override
    public final BaseOptions k(){
        // Sets the inherited x flag directly instead of calling super.k, then returns this
        // instance.
        this.x = true;
        return (AppRequestOptions) this;
    }
    @Override
    public final BaseOptions l(){
        return (AppRequestOptions) super.l();
    }
    @Override
    public final BaseOptions m(){
        return (AppRequestOptions) super.m();
    }
    @Override
    public final BaseOptions n(){
        return (AppRequestOptions) super.n();
    }
    @Override
    public final BaseOptions p(final int overrideWidth, final int overrideHeight) {
        return (AppRequestOptions) super.p(overrideWidth, overrideHeight);
    }
    @Override
    public final BaseOptions q(final int placeholderResourceId) {
        return (AppRequestOptions) super.q(placeholderResourceId);
    }
    @Override
    public final BaseOptions r(){
        return (AppRequestOptions) super.r();
    }
    @Override
    public final BaseOptions v(final Option option, final Object value) {
        return (AppRequestOptions) super.v(option, value);
    }
    @Override
    public final BaseOptions w(CacheKey strategy) {
        return (AppRequestOptions) super.w(strategy);
    }
    @Override
    public final BaseOptions x(){
        return  (AppRequestOptions) super.x();
    }
    @Override
    public final BaseOptions theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }
    @Override
    public final BaseOptions z(ImageTransform transformation) {
        // Delegates to the inherited C helper with true as its second argument and casts the
        // result.
        return (AppRequestOptions) C(transformation, true);
    }
}

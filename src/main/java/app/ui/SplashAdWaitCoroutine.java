/*
 * Suspend loop, launched on the main dispatcher, that records a start time and then polls an
 * interstitial manager every 20 ms. Each pass either shows an interstitial with a SplashCallback
 * continuation or moves on through openGuideLanguage. Elapsed time picks the branch: past 7500 ms
 * it always gives up, and before 5500 ms and from 5500 ms on it checks different keys, quitting
 * early when nothing is still loading. The start time is saved across each delay, so the budget
 * runs from the first call rather than from each resume.
 */
package app.ui;

import android.os.SystemClock;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import strings.StringDecoder;
import com.google.android.ads.nativetemplates.InterstitialManager;
import com.belralin.app.basic.activity.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 插屏广告轮询等待。
 * 每 20ms 检查一次插屏是否加载完成。
 * 加载完成 → showThen 展示插屏，并交给 SplashCallback 继续后续流程。
 * 超时 7500ms → 调用 openGuideLanguage。
 * 5500ms 之前与之后检查的广告位不同；没有广告在加载时直接调用 openGuideLanguage。
 */
public final class SplashAdWaitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    /**
     * Holds the elapsed-time origin taken from elapsedRealtime, kept in a field only so it
     * survives the 20 ms suspension. State 1 means the call is resuming after a delay.
     */
    public long startTime;
    public int state;

    public SplashAdWaitCoroutine(SplashActivity activity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation2) {
        return new SplashAdWaitCoroutine(activity, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SplashAdWaitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        long j;
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or stretch
            // the wait.
            j = SystemClock.elapsedRealtime();
        } else if (i == 1) {
            j = this.startTime;
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        while (true) {
            long j2 = SystemClock.elapsedRealtime() - j;
            SplashActivity activity = this.activity;
            // This check runs first on every pass. Even an ad that becomes loaded at, say, 7510 ms
            // is never shown; the user moves on instead.
            if (j2 > 7500) {
                activity.openGuideLanguage();
                return Unit.INSTANCE;
            }
            // A loaded ad is shown at once, whatever the elapsed time. Each show path in this loop
            // passes a different SplashCallback code: 2, 3 or 4.
            if (InterstitialManager.get().isLoaded(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                InterstitialManager.get().showThen(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), new SplashCallback(activity, 2));
                return Unit.INSTANCE;
            }
            // Before 5500 ms, if the first key is still loading, the loop simply waits. If it is
            // not loading, a second key is tried for showing, and if that one is not loading
            // either, the wait ends. Example: at 1000 ms with nothing loading and nothing loaded,
            // openGuideLanguage runs immediately.
            if (j2 < 5500) {
                if (!InterstitialManager.get().isLoading(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (InterstitialManager.get().isLoaded(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        InterstitialManager.get().showThen(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), new SplashCallback(activity, 3));
                        return Unit.INSTANCE;
                    }
                    if (!InterstitialManager.get().isLoading(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        activity.openGuideLanguage();
                        return Unit.INSTANCE;
                    }
                }
            } else {
                if (InterstitialManager.get().isLoaded(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    InterstitialManager.get().showThen(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), new SplashCallback(activity, 4));
                    return Unit.INSTANCE;
                }
                // From 5500 ms on, the loop quits only when both isLoading checks return false.
                // Otherwise it keeps polling until an ad is loaded or 7500 ms pass.
                if (!InterstitialManager.get().isLoading(StringDecoder.decode(new byte[]{}, new byte[]{})) && !InterstitialManager.get().isLoading(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    activity.openGuideLanguage();
                    return Unit.INSTANCE;
                }
            }
            // Saving j and the state before the delay is required, because the resumed call reads
            // startTime back in its state 1 branch. Example: about 375 polls of 20 ms reach the
            // 7500 ms limit, not counting the time each pass takes.
            this.startTime = j;
            this.state = 1;
            if (DelayKt.delay(20L, this) == coroutineSuspendState) {
                return coroutineSuspendState;
            }
        }
    }
}

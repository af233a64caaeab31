/*
 * Turns Firebase task completion into a two-step remote config refresh that ends in one boolean
 * callback. A listener in mode 0 waits on a first task. On success it starts fetchAndActivate and
 * attaches a mode 1 listener carrying the same callback; on failure it reports false at once. The
 * mode 1 listener copies the activated values into static fields of ImageTaskApi, writes one value
 * to the default MMKV store, then reports true, or false if activation failed.
 */
package app.image;

import strings.StringDecoder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function1;

public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final int mode;
    public final FirebaseRemoteConfig config;
    public final Function1 callback;
    public RemoteConfigFetchListener(FirebaseRemoteConfig firebaseRemoteConfig, Function1 callback, int mode) {
        this.mode = mode;
        this.config = firebaseRemoteConfig;
        this.callback = callback;
    }
    // Mode 0 chains a fetch-and-activate; mode 1 reads the activated values.
    @Override
    public final void onComplete(final Task task) {
        // Any mode other than 0 takes the default branch, so every other number reads values.
        switch (this.mode) {
            case 0:
                Function1 callback = this.callback;
                if (task.isSuccessful()) {
                    final FirebaseRemoteConfig remoteConfig = config;
                    // The callback is handed on rather than invoked here, so on this path it fires
                    // once, after activation finishes.
                    remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(remoteConfig, callback, 1));
                } else {
                    callback.invoke(false);
                }
                return;
            default:
                Function1 callback2 = this.callback;
                if (task.isSuccessful()) {
                    // Read first and held until the MMKV write below, where it is narrowed to int.
                    long storedValue = config.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ImageTaskApi.enabled = config.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ImageTaskApi.lastResultTime = config.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ImageTaskApi.lastRequestTime = config.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A zero value keeps the current setting.
                    long retryInterval = config.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ImageTaskApi.retryIntervalSeconds = retryInterval != 0L ? retryInterval : ImageTaskApi.retryIntervalSeconds;
                    // Same rule as the retry interval: a zero from the config leaves cacheHours
                    // unchanged.
                    long cacheHours = config.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ImageTaskApi.cacheHours = cacheHours != 0L ? cacheHours : ImageTaskApi.cacheHours;
                    MMKV.defaultMMKV().putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), (int) storedValue);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    callback2.invoke(true);
                } else {
                    callback2.invoke(false);
                }
                return;
        }
    }
}

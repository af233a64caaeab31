package app.widget;

import app.misc.ArtRunnable;
import app.misc.ArtResult;
import app.misc.ArtSource;
import app.misc.ArtState;
import app.misc.BillingStateHolder;

import app.basic.dispatch.AppUpdateHelper;
import app.basic.dispatch.UpdateListener;
import app.editor.eraser.EraseCallback;
import app.mosaic.MosaicDialogFragment;
import app.picker.PickerDialog;
import app.ui.ProgressCallback;
import app.util.CommonHelpers;
import cynetix.CyneTixCallback;
import cynetix.TaskRunner;
import ml.segmentation.SegmentationListener;
import dialog.AdjustDialogFragment;

import tracking.EventTracker;
import boundary.BitmapFilters;
import buffer.BufferSource;
import bytepool.ByteArrayPool;
import delegate.AppDelegate;
import delegate.PanelState;
import encoder.EncodeOptions;
import encoder.Encoder;
import hover.HoverRunnable;
import analytics.EventLogger;
import insets.WindowInsetsApi;
import insets.WindowInsetsApi26;
import insets.WindowInsetsApi30;
import insets.WindowInsetsApi35;
import pooling.PooledItem;
import result.AdLoader;
import result.Observer;
import result.ResultData;
import strings.StringDecoder;
import toast.ToastCallback;
import webmessage.MessageListener;
import webmessage.PayloadMessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.y_2;
import androidx.appcompat.widget.M0_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.belralin.app.editor.feature.draw.mosaic.MosaicImageView;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.wysaid.nativePort.CGENativeLibrary;

public final class ActionDispatcher implements WebMessageListenerBoundaryInterface, BufferSource, Encoder, com.bumptech.glide.load.data.g_2, EraseCallback, M0_2, y_2, CyneTixCallback, SegmentationListener, Observer, UpdateListener, ToastCallback {

    public final int kind;
    public Object target;

    public ActionDispatcher() {
        this.kind = 5;
        this.target = new ArrayDeque(0);
    }

    public ActionDispatcher(boolean value) {
        this.kind = 9;
        this.target = new AtomicBoolean(value);
    }

    public ActionDispatcher(Window window) {
        this.kind = 6;
        if (Build.VERSION.SDK_INT >= 35) {
            this.target = new WindowInsetsApi35(window);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = new WindowInsetsApi30(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.target = new WindowInsetsApi26(window);
        } else {
            this.target = new WindowInsetsApi(window);
        }
    }

    public ActionDispatcher(int i) {
        this.kind = i;
    }

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public ActionDispatcher(Context context) {
        this.kind = 2;
        this.target = new ProgressCallback(context, 1);
    }

    public static ActionDispatcher ofCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        return new ActionDispatcher(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 7);
    }

    @Override
    public Object a() {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(MenuBuilder menu, androidx.appcompat.view.menu.p_2 item) {
        androidx.appcompat.view.menu.h_2 popup = (androidx.appcompat.view.menu.h_2) this.target;
        popup.f.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.i;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menu == ((androidx.appcompat.view.menu.g_2) arrayList.get(i)).b) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        popup.f.postAtTime(new HoverRunnable(1, this, i2 < arrayList.size() ? (androidx.appcompat.view.menu.g_2) arrayList.get(i2) : null, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void onExternalOfferResult(Object obj) {
        ResultData result = (ResultData) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = result.data;
        int responseCode = zze.zzf(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.I;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + result.resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onUpdateInfo(boolean updateAvailable, boolean isLocalInfo, AppUpdateInfo info) {
        if (info != null) {
            AppUpdateHelper.instance.getClass();
            AppUpdateHelper.startUpdateFlow(1, info, (AdLoader) this.target);
        } else {
            EventTracker.log(EventTracker.INSTANCE, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public Object buildResult() {
        ArtState artState = (ArtState) this.target;
        return new ArtResult((ArtSource) artState.source, (BillingStateHolder) artState.holder);
    }

    @Override
    public void showToast() {
        NeonLayout neonLayout = (NeonLayout) this.target;
        Toast.makeText(neonLayout, neonLayout.getString(2131886284), 0).show();
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void applySize(int size) {
        switch (this.kind) {
            case 15:
                MosaicDialogFragment mosaicDialogFragment = (MosaicDialogFragment) this.target;
                mosaicDialogFragment.mosaicView.setBrushBitmapSize(size + 15);
                MosaicImageView mosaicImageView = mosaicDialogFragment.mosaicView;
                mosaicImageView.getClass();
                mosaicImageView.path = new Path();
                mosaicImageView.pathActive = false;
                mosaicImageView.maskPaint.setAntiAlias(true);
                mosaicImageView.maskPaint.setDither(true);
                mosaicImageView.maskPaint.setStyle(Paint.Style.FILL);
                mosaicImageView.maskPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicImageView.maskPaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicImageView.maskPaint.setStrokeWidth(mosaicImageView.brushSize);
                mosaicImageView.maskPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
                mosaicImageView.maskPaint.setStrokeWidth(mosaicImageView.brushSize);
                mosaicImageView.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mosaicImageView.maskPaint.setStyle(Paint.Style.STROKE);
                mosaicImageView.drawPaint.setAntiAlias(true);
                mosaicImageView.drawPaint.setDither(true);
                mosaicImageView.drawPaint.setStyle(Paint.Style.FILL);
                mosaicImageView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicImageView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicImageView.drawPaint.setStrokeWidth(mosaicImageView.brushSize);
                mosaicImageView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                mosaicImageView.drawPaint.setStyle(Paint.Style.STROKE);
                mosaicImageView.drawPaint.setStrokeWidth(mosaicImageView.brushSize);
                mosaicImageView.invalidate();
                return;
            default:
                PickerDialog pickerDialog = (PickerDialog) this.target;
                int pixels = TaskRunner.dpToPx(pickerDialog.getContext(), size);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pickerDialog.contentView.getLayoutParams();
                layoutParams.setMargins(pixels, pixels, pixels, pixels);
                pickerDialog.contentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void applyBlurredBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        NeonLayout neonLayout = (NeonLayout) this.target;
        neonLayout.bitmap.getWidth();
        neonLayout.bitmap.getHeight();
        int width = neonLayout.bitmap.getWidth();
        int height = neonLayout.bitmap.getHeight();
        int[] pixels = new int[width * height];
        neonLayout.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] emptyPixels = new int[height * width];
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvasBitmap.setPixels(emptyPixels, 0, width, 0, 0, width, height);
        neonLayout.resultBitmap = com.bumptech.glide.c_2.D(neonLayout.bitmap, canvasBitmap, width, height);
        neonLayout.resultBitmap = EventLogger.scaleBitmap(bitmap, neonLayout.resultBitmap.getWidth(), neonLayout.resultBitmap.getHeight(), false);
        neonLayout.runOnUiThread(new ArtRunnable(this, 23));
    }

    @Override
    public boolean l(MenuBuilder menu) {
        Window.Callback callback;
        if (menu == menu.getRootMenu()) {
            AppDelegate appDelegate = (AppDelegate) this.target;
            if (appDelegate.menuEnabled && (callback = appDelegate.window.getCallback()) != null && !appDelegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    @Override
    public boolean writeStreamToFile(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        ByteArrayPool byteArrayPool = (ByteArrayPool) this.target;
        byte[] buffer = (byte[]) byteArrayPool.get(byte[].class, 65536);
        boolean written = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            written = true;
        } catch (IOException ignored) {
        } finally {
            // The stream is closed again here on every path, the second close being harmless.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            byteArrayPool.put(buffer);
        }
        return written;
    }

    @Override
    public void applyFilter() {
        AdjustDialogFragment adjustDialogFragment = (AdjustDialogFragment) this.target;
        String str = "";
        if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362835) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362176) {
            StringBuilder builder2 = new StringBuilder();
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder2);
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder2);
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder2);
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder2);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder2);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131361915) {
            StringBuilder builder3 = new StringBuilder();
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder3);
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder3);
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder3);
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder3);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder3);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362688) {
            StringBuilder builder4 = new StringBuilder();
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder4);
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder4);
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder4);
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder4);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder4);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131363324) {
            StringBuilder builder5 = new StringBuilder();
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder5);
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder5);
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder5);
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder5);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder5);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362044) {
            StringBuilder builder6 = new StringBuilder();
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder6);
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder6);
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder6);
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder6);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder6);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131363313) {
            StringBuilder builder7 = new StringBuilder();
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder7);
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder7);
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder7);
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder7);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder7);
        }
        if (adjustDialogFragment.isAdded()) {
            if (adjustDialogFragment.cachedBitmap == null) {
                adjustDialogFragment.cachedBitmap = adjustDialogFragment.captureView(adjustDialogFragment.previewView);
            }
            Bitmap bitmap = adjustDialogFragment.cachedBitmap;
            if (bitmap != null) {
                adjustDialogFragment.previewView.setImageBitmap(CGENativeLibrary.filterImage_MultipleEffects(bitmap, str, adjustDialogFragment.sizeSeekBar.getProgressFloat() / 200.0f));
            }
        }
    }

    @Override
    public void o(MenuBuilder menu, androidx.appcompat.view.menu.p_2 item) {
        ((androidx.appcompat.view.menu.h_2) this.target).f.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        AppDelegate appDelegate = (AppDelegate) this.target;
        PanelState[] panelStateArr = appDelegate.panels;
        int length = panelStateArr != null ? panelStateArr.length : 0;
        PanelState panelState = null;
        int i = 0;
        while (true) {
            if (i < length) {
                PanelState candidate = panelStateArr[i];
                if (candidate != null && candidate.menu == menu) {
                    panelState = candidate;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (panelState != null) {
            if (isSubMenu) {
                appDelegate.closeSubMenu(panelState.featureId, panelState, rootMenu);
                appDelegate.closePanel(panelState, true);
            } else {
                appDelegate.closePanel(panelState, closeAll);
            }
        }
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler invocationHandler2) {
        PayloadMessage webMessagePayload;
        WebMessageBoundaryInterface message = (WebMessageBoundaryInterface) BitmapFilters.castInterface(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = message.getPorts();
        ProgressCallback[] progressCallbackArr = new ProgressCallback[ports.length];
        for (int i = 0; i < ports.length; i++) {
            ProgressCallback portWrapper = new ProgressCallback(6, false);
            portWrapper.value = (WebMessagePortBoundaryInterface) BitmapFilters.castInterface(WebMessagePortBoundaryInterface.class, ports[i]);
            progressCallbackArr[i] = portWrapper;
        }
        // Typed payloads (string or array buffer) are read only when supported; otherwise the plain string data is used.
        if (ArtworkConfig.MESSAGE_PAYLOAD.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BitmapFilters.castInterface(WebMessagePayloadBoundaryInterface.class, message.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            webMessagePayload = type != 0 ? type != 1 ? null : new PayloadMessage(webMessagePayloadBoundaryInterface.getAsArrayBuffer()) : new PayloadMessage(webMessagePayloadBoundaryInterface.getAsString());
        } else {
            webMessagePayload = new PayloadMessage(message.getData());
        }
        if (webMessagePayload != null) {
            JsReplyProxyBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) BitmapFilters.castInterface(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            HideKeyboardTask hideKeyboardTask = (HideKeyboardTask) replyProxy.getOrCreatePeer(new AspectRatio(replyProxy, 0));
            ((MessageListener) this.target).onPostMessage(webView, webMessagePayload, uri, isMainFrame, hideKeyboardTask);
        }
    }

    public synchronized void recycle(PooledItem item) {
        item.first = null;
        item.second = null;
        ((ArrayDeque) this.target).offer(item);
    }
}

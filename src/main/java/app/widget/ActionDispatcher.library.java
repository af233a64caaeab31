// Library part of app/widget/ActionDispatcher.java, set aside verbatim (not compiled; listed in build/kept-out.txt).
// These constructors and members implemented, under one merged class, library interfaces on their internals:
//   ActionDispatcher() + recycle(PooledItem): a library's pooled-pair queue (kind 5)
//   ActionDispatcher(Window): WindowInsetsControllerCompat's per-API impls (kind 6; insets.WindowInsetsApi*)
//   a(), b(): Glide ByteBufferRewinder (DataRewinder rewindAndGet/cleanup; com.bumptech.glide.load.data.g_2)
//   writeStreamToFile: Glide StreamEncoder on its ArrayPool (encoder.Encoder, bytepool.ByteArrayPool)
//   c(), o(): appcompat CascadingMenuPopup's MenuItemHoverListener (androidx.appcompat.widget.M0_2, menu h_2/g_2/p_2)
//   l(), onCloseMenu(): AppCompatDelegateImpl's menu presenter callbacks (androidx.appcompat.view.menu.y_2,
//                       delegate.AppDelegate/PanelState)
//   onExternalOfferResult: Play Billing ProxyBillingActivityV2's result callback (result.Observer/ResultData)
//   getSupportedFeatures, onPostMessage: androidx.webkit WebMessageListener adapter on the chromium boundary
//                       interfaces (org.chromium.support_lib_boundary.*, webmessage.*, boundary.BitmapFilters)
// The served libraries do all of this themselves; no class of the app constructs these kinds.
// Imports the part used: those named above, android.content.Intent, android.net.Uri, android.os.{Build,ResultReceiver,
// SystemClock}, android.view.Window, android.webkit.WebView, androidx.appcompat.view.menu.MenuBuilder, java.io.*,
// java.lang.reflect.InvocationHandler, java.nio.{Buffer,ByteBuffer}, java.util.{ArrayDeque,ArrayList}.

// In class ActionDispatcher:
    public ActionDispatcher() {
        // The queue starts empty at minimal capacity and grows as recycle offers items.
        this.kind = 5;
        this.target = new ArrayDeque(0);
    }

    public ActionDispatcher(Window window) {
        this.kind = 6;
        // Checks run newest API first, so each device gets the highest implementation its level
        // allows (35+, 30 to 34, 26 to 29, below 26); reordering the checks would pick an older
        // one.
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

    @Override
    public Object a() {
        // The same buffer is returned, rewound, rather than a copy, so every reader starts from
        // byte 0.
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    /**
     * Nothing to release: cleanup leaves the buffer as it is.
     */
    @Override
    public void b() {
    }

    @Override
    public void c(MenuBuilder menu, androidx.appcompat.view.menu.p_2 item) {
        androidx.appcompat.view.menu.h_2 popup = (androidx.appcompat.view.menu.h_2) this.target;
        // Any hover callback still pending for any menu is dropped before a new one is scheduled.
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
                // -1 marks a menu that is not among the popup's entries; then nothing is posted.
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        // The runnable fires 200 ms later, with the next entry or null when the menu is last. The
        // menu is the token, so o() can cancel exactly this post.
        popup.f.postAtTime(new HoverRunnable(1, this, i2 < arrayList.size() ? (androidx.appcompat.view.menu.g_2) arrayList.get(i2) : null, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void onExternalOfferResult(Object obj) {
        ResultData result = (ResultData) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        // Throws NullPointerException at once if the target is null, before the intent is read.
        proxyBillingActivityV2.getClass();
        Intent intent = result.data;
        int responseCode = zze.zzf(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.I;
        // The result reaches the receiver only when one is set, but the activity finishes either
        // way.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // -1 is Activity.RESULT_OK, so anything but an OK result with response code 0 is logged.
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + result.resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public String[] getSupportedFeatures() {
        // These are the only features declared to the WebView side.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public boolean l(MenuBuilder menu) {
        Window.Callback callback;
        // Submenus never trigger onMenuOpened. The method returns true whether or not the callback
        // ran.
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
        // A 65536-byte buffer is borrowed from the pool; finally returns it on every path,
        // including failure.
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
            // written becomes true only after every byte is copied and the close succeeds. An
            // IOException leaves it false and can leave a partial file behind.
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
    public void o(MenuBuilder menu, androidx.appcompat.view.menu.p_2 item) {
        ((androidx.appcompat.view.menu.h_2) this.target).f.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        MenuBuilder rootMenu = menu.getRootMenu();
        // For a submenu, the panel is looked up by its root menu.
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        AppDelegate appDelegate = (AppDelegate) this.target;
        PanelState[] panelStateArr = appDelegate.panels;
        // A null panel array counts as empty, so no panel matches and nothing closes.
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
                // The submenu is closed first, then its whole panel, always with closeAll true
                // whatever the caller passed.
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
        // Every port is wrapped in the same order it came in, so index i still names the same
        // port.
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
            // Type 0 is read as a string and 1 as an array buffer; any other type gives null, and
            // then the listener is never called.
            webMessagePayload = type != 0 ? type != 1 ? null : new PayloadMessage(webMessagePayloadBoundaryInterface.getAsArrayBuffer()) : new PayloadMessage(webMessagePayloadBoundaryInterface.getAsString());
        } else {
            webMessagePayload = new PayloadMessage(message.getData());
        }
        if (webMessagePayload != null) {
            JsReplyProxyBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) BitmapFilters.castInterface(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // getOrCreatePeer reuses one peer per reply proxy instead of making a new one per
            // message.
            HideKeyboardTask hideKeyboardTask = (HideKeyboardTask) replyProxy.getOrCreatePeer(new AspectRatio(replyProxy, 0));
            ((MessageListener) this.target).onPostMessage(webView, webMessagePayload, uri, isMainFrame, hideKeyboardTask);
        }
    }

    /**
     * synchronized because every caller shares one deque.
     */
    public synchronized void recycle(PooledItem item) {
        // Both references are cleared, so a pooled item keeps nothing alive while it waits in the
        // queue.
        item.first = null;
        item.second = null;
        ((ArrayDeque) this.target).offer(item);
    }

// Also set aside (H7): buildResult(), the CyneTixCallback member, builds an ArtResult from an ArtState's source
// and BillingStateHolder writer: a disk-cache factory's build() on the library's cache internals (the writer
// is what app/cache2/DiskCacheImpl, a library copy, takes). No class of the app holds ArtState/ArtResult/
// ArtSource/CyneTixCallback or constructs this kind. Imports: app.misc.{ArtResult,ArtSource,ArtState,BillingStateHolder},
// cynetix.CyneTixCallback.
    @Override
    public Object buildResult() {
        // The source and holder are passed on as they are, not copied.
        ArtState artState = (ArtState) this.target;
        return new ArtResult((ArtSource) artState.source, (BillingStateHolder) artState.holder);
    }

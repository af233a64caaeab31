/*
 * Accessibility delegate for a NestedScrollView host. It reports the view as a ScrollView, fills
 * scroll position and range into events, lists scroll actions in node info only for directions
 * that still have room, and performs page-sized scrolls for forward/down and backward/up requests.
 * Every method casts the host, so the host must be a NestedScrollView.
 */
package app.ui.compat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.accessibility.AccessibilityActionCompat;
import app.accessibility.AccessibilityNodeInfoCompat;
import app.viewcompat.AccessibilityDelegateCompat;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public NestedScrollViewAccessibilityDelegate() {
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        NestedScrollView scroller = (NestedScrollView) host;
        event.setClassName(ScrollView.class.getName());
        // A positive scroll range means the content extends past the viewport.
        boolean scrollable = scroller.getScrollRange() > 0;
        event.setScrollable(scrollable);
        event.setScrollX(scroller.getScrollX());
        event.setScrollY(scroller.getScrollY());
        event.setMaxScrollX(scroller.getScrollX());
        event.setMaxScrollY(scroller.getScrollRange());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        NestedScrollView scroller = (NestedScrollView) host;
        info.setClassName(ScrollView.class.getName());
        // A disabled view keeps the class name but offers no actions.
        if (scroller.isEnabled()) {
            int scrollRange = scroller.getScrollRange();
            if (scrollRange > 0) {
                info.setScrollable(true);
                // With range 500: at scrollY 0 only down and forward are added, at 500 only up and
                // backward, and in between all four.
                if (scroller.getScrollY() > 0) {
                    info.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
                    info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                }
                if (scroller.getScrollY() < scrollRange) {
                    info.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                    info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets the first chance; only actions it leaves unhandled reach the
        // paging below.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        NestedScrollView scroller = (NestedScrollView) host;
        if (!scroller.isEnabled()) {
            return false;
        }
        int height = scroller.getHeight();
        Rect rect = new Rect();
        // When the view has no transform and is partly on screen, a page is the visible height
        // rather than the full height.
        if (scroller.getMatrix().isIdentity() && scroller.getGlobalVisibleRect(rect)) {
            height = rect.height();
        }
        int targetScrollY;
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == android.R.id.accessibilityActionScrollDown) {
            // One page is the height minus vertical padding: height 1000 with 20 and 20 padding
            // gives 960, so from scrollY 100 with range 500 the target is min(1060, 500) = 500.
            // The variable action now holds that target.
            targetScrollY = (height - scroller.getPaddingBottom()) - scroller.getPaddingTop();
            action = Math.min(scroller.getScrollY() + targetScrollY, scroller.getScrollRange());
            // When no movement is possible, the action reports failure.
            if (action == scroller.getScrollY()) {
                return false;
            }
            scroller.p(0 - scroller.getScrollX(), action - scroller.getScrollY(), true);
            return true;
        } else if (action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD && action != android.R.id.accessibilityActionScrollUp) {
            return false;
        } else {
            targetScrollY = (height - scroller.getPaddingBottom()) - scroller.getPaddingTop();
            // Backward paging stops at 0: from scrollY 300 with a 960 page the target is 0.
            action = Math.max(scroller.getScrollY() - targetScrollY, 0);
            if (action == scroller.getScrollY()) {
                return false;
            }
            scroller.p(0 - scroller.getScrollX(), action - scroller.getScrollY(), true);
            return true;
        }
    }
}

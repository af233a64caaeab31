/*
 * A FrameLayout subclass that adds no behaviour; it only passes the context and XML attributes on
 * to the superclass.
 */
package com.belralin.app.editor.feature.effect.drip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class DripFrameLayout extends FrameLayout {
   
   public DripFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

}

/*
 * Shows a full-screen dialog where the user paints a mosaic effect over sourceBitmap. sourceBitmap
 * is read in onCreateView, so it must be assigned before the view is created. That method shows
 * the bitmap in the painting view and also builds a default KIND_1 mosaic preview from it. It
 * wires a FilterAdapter list of mosaic options, a degree seek bar, and save, cancel, undo and redo
 * buttons. Each listener holds this fragment and works through its public fields. setBusy locks
 * touch input and shows a loading overlay while work runs.
 */
package app.mosaic;

import filter.ui.FilterAdapter;

import app.misc.ObjectWrapper;

import app.widget.ActionDispatcher;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.basic.utils.DegreeSeekBar;
import com.belralin.app.editor.feature.draw.mosaic.MosaicImageView;
import com.belralin.app.utils.MyLinearLayoutManager;

import strings.StringDecoder;

import imaging.BitmapFilters;

import mosaic.MosaicKind;

public class MosaicDialogFragment extends DialogFragment {

  public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  public DegreeSeekBar degreeSeekBar;
  public MosaicImageView mosaicView;
  public RecyclerView recyclerView;
  public RelativeLayout loadingLayout;
  public ImageView previewImage;
  public ObjectWrapper objectWrapper;
  public Bitmap sourceBitmap;
  public Bitmap mosaicBitmap;

  /**
   * Does nothing when the fragment is detached or its activity is finishing. FLAG_NOT_TOUCHABLE
   * blocks all input on the activity window while the overlay is visible, so every call with true
   * needs a later call with false.
   */
  public final void setBusy(boolean isBusy) {
    if (getActivity() != null && !getActivity().isFinishing()) {
      if (isBusy) {
        getActivity().getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.VISIBLE);
      } else {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // The window animation is set here because the dialog and its window exist by this callback
    // but not yet in onCreate.
    getDialog().getWindow().getAttributes().windowAnimations = 2131951635;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Keeps this instance, with its bitmap fields, across configuration changes instead of
    // recreating the fragment.
    setRetainInstance(true);
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View view = layoutInflater.inflate(2131558495, viewGroup, false);
    mosaicView = (MosaicImageView) view.findViewById(2131362701);
    // The painting view starts from the unmodified source and a KIND_1 item with strength 0, which
    // matches the KIND_1 preview built below.
    mosaicView.setImageBitmap(sourceBitmap);

    MosaicImageView mosaicView = this.mosaicView;
    MosaicKind type = MosaicKind.KIND_1;
    mosaicView.setMosaicItem(
        new MosaicItem(
            2131231218,
            0,
            type));

    ImageView mSimpleCameraView = view.findViewById(2131362351);
    previewImage = mSimpleCameraView;

    // preview of the mosaic effect
    mosaicBitmap = BitmapFilters.createMosaicBitmap(sourceBitmap);
    previewImage.setImageBitmap(mosaicBitmap);

    loadingLayout = (RelativeLayout) view.findViewById(2131362514);
    // The overlay starts hidden, and only setBusy shows it.
    loadingLayout.setVisibility(View.GONE);

    recyclerView = view.findViewById(2131362820);
    getContext();
    recyclerView.setLayoutManager(new MyLinearLayoutManager(0, false));
    recyclerView.setHasFixedSize(true);
    // The adapter receives this fragment as its host, and row taps cast it back to
    // MosaicDialogFragment to update previewImage, mosaicBitmap and mosaicView.
    recyclerView.setAdapter(new FilterAdapter(getContext(), this));

    view.findViewById(2131362285).setOnClickListener(new SaveClickListener(this));

    view.findViewById(2131362253).setOnClickListener(new CancelClickListener(this));

    degreeSeekBar = (DegreeSeekBar) view.findViewById(2131362980);
    degreeSeekBar.setCenterTextColor(getResources().getColor(2131099704));
    degreeSeekBar.setTextColor(getResources().getColor(2131099713));
    degreeSeekBar.setPointColor(getResources().getColor(2131099713));
    // The seek bar runs from 0 to 70 and starts at 15, and the ActionDispatcher below is given the
    // same starting value 15.
    degreeSeekBar.setDegreeRange(0, 70);
    degreeSeekBar.setCurrentDegrees(15);

    degreeSeekBar.setScrollingListener(new ActionDispatcher(this, 15));

    // The undo and redo listeners reach the stroke stacks through mosaicView, which is assigned
    // earlier in this method.
    view.findViewById(2131362294).setOnClickListener(new UndoClickListener(this));

    view.findViewById(2131362272).setOnClickListener(new RedoClickListener(this));

    return view;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
      sourceBitmap = null;
    }
    if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
      mosaicBitmap = null;
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // A value of -1 for both sizes is MATCH_PARENT, so the dialog fills the screen. It is
      // applied in onStart because the dialog window exists by then.
      dialog.getWindow().setLayout(-1, -1);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
    }
  }
}

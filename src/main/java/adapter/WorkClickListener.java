/*
 * Handles the two click actions on a saved-work row. Action 0 opens the work in MyWorkActivity
 * through the host held by the adapter's EditorRef owner. Any other action builds a
 * WorkActionsSheet: it inflates the sheet layout, resolves each child view in a fixed order and
 * wraps them in a MainPanelBinding. It then fills in the work's name, size, update time and
 * thumbnail. A RenameWorkCallback with the row position is stored on the sheet, and the sheet
 * becomes the listener of its five action buttons before it is shown.
 */
package adapter;

import analytics.EventLogger;

import workspace.EditorRef;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import binding.MainPanelBinding;

import app.files.AppFileManager;

import app.editor.adapter.PanelAdapter;
import app.ui.RenameWorkCallback;
import app.ui.dialog.WorkActionsSheet;

import strings.StringDecoder;

import app.time.DateFormats;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.db.entity.WorkEntity;

import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

public final class WorkClickListener implements View.OnClickListener {
    public final int action;

    public final PanelAdapter adapter;

    public final WorkHolder holder;

    public final WorkEntity work;

    /**
     * The action code alone picks the branch in onClick: 0 opens the work and any other value
     * shows the actions sheet.
     */
    public WorkClickListener(PanelAdapter panelAdapter, WorkHolder workHolder, WorkEntity workEntity, int action) {
        this.action = action;
        this.adapter = panelAdapter;
        this.holder = workHolder;
        this.work = workEntity;
    }

    @Override
    public final void onClick(View view) {
        final WorkEntity workEntity = this.work;
        PanelAdapter panelAdapter = this.adapter;
        final WorkHolder workHolder = this.holder;
        switch (this.action) {
            case 0:
                MyWorkActivity.openWork((MyWorkActivity) ((EditorRef) panelAdapter.owner).host, workEntity);
                return;
            default:
                // The position is read at click time, not bind time, so it reflects any moves
                // since binding. RecyclerView returns NO_POSITION (-1) when the holder is not
                // currently bound.
                int adapterPosition = workHolder.getAdapterPosition();
                EditorRef editorRef = (EditorRef) panelAdapter.owner;
                RenameWorkCallback callback = new RenameWorkCallback(adapterPosition, editorRef, workEntity);
                // The owner's host must be a MyWorkActivity. Both this branch and action 0 cast it
                // without a check and would throw ClassCastException otherwise.
                MyWorkActivity myWorkActivity = (MyWorkActivity) editorRef.host;
                final WorkActionsSheet workActionsSheet = new WorkActionsSheet(myWorkActivity, 2131951629);
                // The layout is inflated with a null parent and attachToRoot false, so the root
                // has no parent layout params until setContentView places it in the sheet.
                View inflate = LayoutInflater.from(workActionsSheet.getContext()).inflate(2131558467, null, false);
                // The id that was looked up last, reported if the view is missing
                int missingId = 2131362456;
                // Each lookup below runs only if the previous one found its view, and missingId is
                // moved forward just before it. On the first null, the nesting falls through to
                // the throw carrying that id. For example, if the details layout is absent,
                // missingId still holds the details id.
                ImageView thumbnailView = (ImageView) EventLogger.findChildViewById(inflate, 2131362456);
                if (thumbnailView != null) {
                    missingId = 2131362605;
                    LinearLayout deleteLayout = (LinearLayout) EventLogger.findChildViewById(inflate, 2131362605);
                    if (deleteLayout != null) {
                        missingId = 2131362606;
                        LinearLayout detailsLayout = (LinearLayout) EventLogger.findChildViewById(inflate, 2131362606);
                        if (detailsLayout != null) {
                            missingId = 2131362610;
                            LinearLayout exportLayout = (LinearLayout) EventLogger.findChildViewById(inflate, 2131362610);
                            if (exportLayout != null) {
                                missingId = 2131362625;
                                LinearLayout shareLayout = (LinearLayout) EventLogger.findChildViewById(inflate, 2131362625);
                                if (shareLayout != null) {
                                    missingId = 2131362629;
                                    LinearLayout uploadLayout = (LinearLayout) EventLogger.findChildViewById(inflate, 2131362629);
                                    if (uploadLayout != null) {
                                        missingId = 2131362651;
                                        // This view is only checked for presence and is not passed
                                        // into the binding, but a missing one still aborts with
                                        // its id.
                                        if (((LinearLayout) EventLogger.findChildViewById(inflate, 2131362651)) != null) {
                                            missingId = 2131363227;
                                            TextView nameText = (TextView) EventLogger.findChildViewById(inflate, 2131363227);
                                            if (nameText != null) {
                                                missingId = 2131363251;
                                                TextView specText = (TextView) EventLogger.findChildViewById(inflate, 2131363251);
                                                if (specText != null) {
                                                    missingId = 2131363253;
                                                    TextView timeText = (TextView) EventLogger.findChildViewById(inflate, 2131363253);
                                                    if (timeText != null) {
                                                        missingId = 2131363287;
                                                        View barrier = EventLogger.findChildViewById(inflate, 2131363287);
                                                        if (barrier != null) {
                                                            // The binding is built only after every lookup has
                                                            // succeeded, so none of the view references passed
                                                            // to it is null.
                                                            workActionsSheet.presenter = new MainPanelBinding((ConstraintLayout) inflate, thumbnailView, deleteLayout, detailsLayout, exportLayout, shareLayout, uploadLayout, nameText, specText, timeText, barrier);
                                                            workActionsSheet.setContentView((ConstraintLayout) inflate);
                                                            // The sheet keeps its own reference to the work,
                                                            // apart from this listener's field.
                                                            workActionsSheet.work = workEntity;
                                                            ((TextView) workActionsSheet.presenter.nameText).setText(workEntity.getName());
                                                            // The size text is the width, then a decoded
                                                            // separator, then the height, with both ints turned
                                                            // into text by string concatenation.
                                                            workActionsSheet.presenter.specText.setText(workEntity.getWidth() + StringDecoder.decode(new byte[]{}, new byte[]{}) + workEntity.getHeight());
                                                            TextView timeView = workActionsSheet.presenter.timeText;
                                                            Date updateTime = workEntity.getUpdateTime();
                                                            String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                                                            // Formats are cached in the map returned by
                                                            // DateFormats.CACHE, keyed by pattern. The first
                                                            // call for a pattern creates and stores a
                                                            // SimpleDateFormat, and later calls reuse it.
                                                            // SimpleDateFormat is not thread-safe, so that reuse
                                                            // holds only while the map is used from one thread.
                                                            Map map = (Map) DateFormats.CACHE.get();
                                                            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) map.get(pattern);
                                                            if (simpleDateFormat == null) {
                                                                simpleDateFormat = new SimpleDateFormat(pattern);
                                                                map.put(pattern, simpleDateFormat);
                                                            }
                                                            timeView.setText(simpleDateFormat.format(updateTime));
                                                            ((RequestBuilder) ((RequestBuilder) Glide.with((ImageView) workActionsSheet.presenter.thumbnailView).load(AppFileManager.INSTANCE.getEntityPath(workEntity)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop()).into((ImageView) workActionsSheet.presenter.thumbnailView);
                                                            // The callback captured the adapter position and
                                                            // EditorRef at click time, and the sheet now holds
                                                            // it as its state.
                                                            workActionsSheet.state = callback;
                                                            // The sheet is the one listener for all five
                                                            // buttons, so every one of those clicks arrives at
                                                            // the same onClick method on the sheet.
                                                            workActionsSheet.presenter.deleteButton.setOnClickListener(workActionsSheet);
                                                            workActionsSheet.presenter.detailsButton.setOnClickListener(workActionsSheet);
                                                            workActionsSheet.presenter.exportButton.setOnClickListener(workActionsSheet);
                                                            workActionsSheet.presenter.shareButton.setOnClickListener(workActionsSheet);
                                                            workActionsSheet.presenter.uploadButton.setOnClickListener(workActionsSheet);
                                                            workActionsSheet.show();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when a lookup returned null. The message appends the
                // resource name of missingId to a decoded prefix, so the crash names the view that
                // could not be found.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(inflate.getResources().getResourceName(missingId)));
        }
    }
}

package crop

import com.belralin.app.editor.PhotoEditorActivity

/** Holds the photo editor that a crop (CropTask) hands its result to. */
class CropCallback(@JvmField val editorActivity: PhotoEditorActivity)

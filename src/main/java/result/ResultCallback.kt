package result

import androidx.activity.result.ActivityResultCallback

/**
 * The launcher callback of the photo picker that TouchHandler.resolveEditor registers (kind 1). The
 * selector's contract already hands the picked photos to the request's own consumer while it parses the
 * result (SelectorContract.parseResult), so nothing is left for this callback to do with it.
 */
class ResultCallback(@JvmField val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {}
}

/*
 * Runs a TensorFlow graph on a bitmap and returns a two-level mask. Where the model outputs 0 the
 * pixel is transparent, and anywhere else it is opaque black. loadModel must build the
 * InferenceSession first, or segment returns null. segment packs pixels into RGB bytes and feeds
 * them as a UINT8 tensor. It then registers the output fetch, runs with stats and reads the INT32
 * result. The session's runner and its feed and fetch lists are shared state across calls. The
 * finally block releases the feeds and swaps in a new runner after every run.
 */
package ml.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import app.files.ModelStorage
import strings.StringDecoder
import inference.InferenceSession
import inference.TensorName
import java.io.File
import java.nio.ByteBuffer
import java.nio.IntBuffer
import org.tensorflow.DataType
import org.tensorflow.Operation
import org.tensorflow.Session
import org.tensorflow.Tensor
import org.tensorflow.contrib.android.RunStats

class SegmentationModel {
    @Volatile
    @JvmField
    var inferenceInterface: InferenceSession? = null

    /**
     * A missing model file makes the storage get cleared before the session is created. Any
     * exception is caught and leaves the field unchanged. The result is true whenever the field is
     * non-null, including a session kept from an earlier call.
     */
    fun loadModel(context: Context): Boolean {
        try {
            if (!File(ModelStorage.getFilePath(context)).exists()) {
                ModelStorage.clearStorage(context)
            }

            inferenceInterface = InferenceSession(context.assets, ModelStorage.getFilePath(context))
        } catch (e: Exception) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        return inferenceInterface != null
    }

    fun segment(bitmap: Bitmap?): Bitmap? {
        if (inferenceInterface != null && bitmap != null) {
            val outputWidth = bitmap.width
            val outputHeight = bitmap.height
            // There is no resizing, so a 600x400 bitmap returns null. Each side must be at most
            // 513.
            if (outputWidth <= 513 && outputHeight <= 513) {
                val intValues = IntArray(outputWidth * outputHeight)
                // This holds three bytes per pixel in R, G, B order, with no alpha.
                val floatValues = ByteArray(outputWidth * outputHeight * 3)
                val outputValues = IntArray(outputWidth * outputHeight)
                bitmap.getPixels(intValues, 0, outputWidth, 0, 0, outputWidth, outputHeight)

                for (i in intValues.indices) {
                    val v = intValues[i]
                    // For pixel 0xFF336699 the bytes written are 0x33, 0x66 and 0x99.
                    floatValues[i * 3 + 0] = (v shr 16 and 255).toByte()
                    floatValues[i * 3 + 1] = (v shr 8 and 255).toByte()
                    floatValues[i * 3 + 2] = (v and 255).toByte()
                }

                System.currentTimeMillis()

                // Feed the RGB bytes as a [1, height, width, 3] tensor
                val feedSession = inferenceInterface!!
                // Height comes before width in the shape, matching the row-major order that
                // getPixels fills.
                val inputTensor = Tensor.create(DataType.UINT8, longArrayOf(1L, outputHeight.toLong(), outputWidth.toLong(), 3L), ByteBuffer.wrap(floatValues))
                val inputId = TensorName.parse(inputName)
                val feedRunner = feedSession.runner
                val inputOperation: Operation = feedSession.graph.operation(inputId.name)
                feedRunner.feed(inputOperation.output(inputId.index), inputTensor)
                feedSession.feedNames.add(inputName)
                feedSession.feedTensors.add(inputTensor)

                // Run the graph, fetching the output node with run statistics enabled
                val runSession = inferenceInterface!!
                val outputNames = arrayOf(outputName)
                runSession.releaseFetches()
                val fetchNames = runSession.fetchNames
                for (name in outputNames) {
                    fetchNames.add(name)
                    val outputId = TensorName.parse(name)
                    val fetchRunner = runSession.runner
                    val outputOperation: Operation = runSession.graph.operation(outputId.name)
                    fetchRunner.fetch(outputOperation.output(outputId.index))
                }

                val session: Session = runSession.session
                try {
                    val runner = runSession.runner
                    // RunStats.runOptions turns on metadata collection. The metadata from each run
                    // is added to runStats, which is created on the first run.
                    runner.setOptions(RunStats.runOptions())
                    val run: Session.Run = runner.runAndFetchMetadata()
                    runSession.fetchTensors = run.outputs as ArrayList<Any?>
                    if (runSession.runStats == null) {
                        runSession.runStats = RunStats()
                    }
                    runSession.runStats!!.add(run.metadata)
                } catch (e: RuntimeException) {
                    TextUtils.join(", ", runSession.feedNames)
                    TextUtils.join(", ", fetchNames)
                    // The failure goes to the caller, and the finally block below still runs.
                    throw e
                } finally {
                    runSession.releaseFeeds()
                    // A fresh runner from the Session has no feeds or fetches, so the next segment
                    // call starts clean whether or not this run succeeded.
                    runSession.runner = session.runner()
                }

                // Read the INT32 output node into outputValues
                val fetchSession = inferenceInterface!!
                // Wrapping backs the buffer with outputValues, so writeTo fills the array that the
                // loop below reads.
                val outputBuffer = IntBuffer.wrap(outputValues)
                var index = 0
                // index follows the name's position, because fetchTensors is in the same order as
                // fetchNames.
                for (name in fetchSession.fetchNames as ArrayList<String>) {
                    if (name == outputName) {
                        val outputTensor = fetchSession.fetchTensors[index] as Tensor
                        val dataType = outputTensor.dataType()
                        if (dataType != DataType.INT32) {
                            throw IllegalArgumentException("cannot use " + outputBuffer.javaClass.name + " with Tensor of type " + dataType)
                        }
                        outputTensor.writeTo(outputBuffer)
                        System.currentTimeMillis()

                        val outBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)

                        for (y in 0 until outputHeight) {
                            for (x in 0 until outputWidth) {
                                // An output of 0 becomes 0, which is fully transparent. Any other
                                // value, such as 15, becomes -16777216, which is opaque black
                                // (0xFF000000).
                                outBitmap.setPixel(x, y, if (outputValues[y * outputWidth + x] == 0) 0 else -16777216)
                            }
                        }

                        return outBitmap
                    }
                    index++
                }

                // This is reached only when outputName is not among the registered fetch names.
                throw RuntimeException("Node '$outputName' was not provided to run(), so it cannot be read")
            }
        }

        return null
    }

    companion object {
        /**
         * TensorName.parse splits these node names into an operation name and an output index when
         * feeding and fetching.
         */
        @JvmField
        val inputName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val outputName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

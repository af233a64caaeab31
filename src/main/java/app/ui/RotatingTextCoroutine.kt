package app.ui

import com.belralin.app.basic.activity.FaceCropActivity
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// Shows the texts in turn, switching to the next one every five seconds
internal suspend fun rotateTexts(rotatingTexts: ArrayList<String>, currentTextIndex: Ref.IntRef, activity: FaceCropActivity) {
    repeat(Int.MAX_VALUE) {
        val nextText = rotatingTexts[currentTextIndex.element]
        activity.getBinding().rotatingText.text = nextText
        currentTextIndex.element = (currentTextIndex.element + 1) % rotatingTexts.size
        delay(5000L)
    }
}

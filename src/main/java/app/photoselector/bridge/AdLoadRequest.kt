package app.photoselector.bridge

import java.util.function.Consumer

class AdLoadRequest(
    val source: AdLoadOptions?,
    val consumer: Consumer<*>,
)

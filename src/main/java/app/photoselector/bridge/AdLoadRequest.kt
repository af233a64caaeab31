/*
 * Pairs optional ad load options with the consumer that receives a PhotoSelection.
 */
package app.photoselector.bridge

import java.util.function.Consumer

class AdLoadRequest(
    val options: AdLoadOptions?,
    val consumer: Consumer<in PhotoSelection>,
)

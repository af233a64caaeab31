package app.value

/** Posted on the event bus when the purchase state changed, so that screens showing it refresh. */
class RefreshEvent

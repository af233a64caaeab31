package app.files

/** Posted on the EventBus when the works list has been loaded: how many works there are. */
class WorkCountEvent(val count: Int)

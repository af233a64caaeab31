package app.files

/** Marks a field that Gson leaves out when it writes or reads a model (see FieldExclusionStrategy). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class BitmapViewHolder

// Library part of app/util2/BitmapFilters.kt, set aside verbatim (not compiled; listed in build/kept-out.txt).
// These members are copies of library code built on internals the served libraries don't open, or of
// libraries that aren't served; nothing in the app calls them:
//   asListenableFuture   kotlinx-coroutines-guava Deferred.asListenableFuture on androidx.concurrent
//                        CallbackToFutureAdapter internals (concurrent-futures isn't served)
//   checkRange           a library's argument-range check throwing its own exception (library not identified)
//   readMetadataBlock    emoji2 MetadataListReader (emoji2 isn't served)
//   getWebViewProviderFactory  androidx.webkit WebViewGlueCommunicator internals
//   readEntry            java.time zone-rules serial form (Ser.read) with its rule classes
//   executeSql           androidx.sqlite SupportSQLiteDatabase exec (androidx.sqlite isn't served)
//   runBlockingSafely    kotlinx.coroutines startUndispatchedOrReturn internals
//   bindView, onRequest, enqueue: abstract members of the classes this name also stood for: WorkManager's
//                        enqueue (androidx.work isn't served) and two callbacks taking a GestureEvent that
//                        no class of the first commit implements or calls
// Imports the part used: androidx.concurrent.futures.j_2/l_2, androidx.work.o_2, P0.k_2, app.collage.*,
// app.common.{ClickListener,DrawableBackground,AspectRatio}, app.coroutines.*, app.db.*, app.metadata.MetadataEntry,
// app.util2.entry.*, app.widget.WebViewLoaderHelper, app.editor.eraser.GestureEvent, app.artwork.ArtworkItem.

// In BitmapFilters.Companion:
        fun asListenableFuture(deferred: DeferredTask): l_2 {
            // Links a completer and the l_2 returned to the caller in both directions before the
            // deferred is attached: the resolver is built from the completer, and completer.b is
            // set to the resolver. completer.a holds a class at first and is replaced by a text
            // label once attach returns. If building the helper or attaching throws, the exception
            // is set on resolver.b rather than thrown.
            val completer = j_2()
            completer.c = androidx.concurrent.futures.n()
            val resolver = l_2(completer)
            completer.b = resolver
            completer.a = CollageShapeAppender::class.java
            try {
                val helper = DeferredCompleter(completer, deferred)
                deferred.attach(true, CompletionCallback(helper, 2))
                completer.a = "Deferred.asListenableFuture"
            } catch (exception: Exception) {
                resolver.b.setException(exception)
            }
            return resolver
        }

        /**
         * Throws a DrawableBackground built from value.type() and the three numbers when minimum
         * is below maximum or above argumentIndex; otherwise it returns. Example: minimum 2 with
         * maximum 3 throws, while minimum 3, maximum 3 and argumentIndex 5 returns.
         */
        fun checkRange(value: ClickListener, minimum: Int, maximum: Int, argumentIndex: Int) {
            if (minimum < maximum || minimum > argumentIndex) {
                val exception = DrawableBackground(value.type(), minimum, maximum, argumentIndex)
                throw exception
            }
        }

        fun readMetadataBlock(buffer: MappedByteBuffer): MetadataEntry {
            // duplicate shares the bytes but has its own position and byte order, so the caller's
            // buffer keeps its position. A duplicate starts big-endian anyway, and the next call
            // states that order.
            val bufferCopy = buffer.duplicate()
            bufferCopy.order(ByteOrder.BIG_ENDIAN)
            bufferCopy.position(bufferCopy.position() + 4)
            // The table count is read as unsigned 16 bits; a count above 100 is refused.
            val metaBoxCount = bufferCopy.short.toInt() and 0xFFFF
            if (metaBoxCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            bufferCopy.position(bufferCopy.position() + 6)

            var metaboxOffset = -1L
            // Each table record is 16 bytes: the tag, 4 skipped bytes, the offset and 4 more
            // skipped bytes. The first record with the meta tag wins. With no match, metaboxOffset
            // stays -1 and the method throws at the end.
            for (i in 0 until metaBoxCount) {
                val tag = bufferCopy.int
                bufferCopy.position(bufferCopy.position() + 4)
                // Masking with 4294967295L keeps the low 32 bits as an unsigned value, so an int
                // read as -1 becomes 4294967295 rather than a negative offset.
                val offset = bufferCopy.int.toLong() and 4294967295L
                bufferCopy.position(bufferCopy.position() + 4)
                if (/* 'meta' table tag */ 1835365473 == tag) {
                    metaboxOffset = offset
                    break
                }
            }

            if (metaboxOffset != -1L) {
                // Adding offset minus the current position lands exactly at metaboxOffset, within
                // Int range because of the toInt conversion.
                bufferCopy.position(bufferCopy.position() + (metaboxOffset - bufferCopy.position()).toInt())
                // Skip the 12 bytes before the sub box count.
                bufferCopy.position(bufferCopy.position() + 12)

                val subBoxCount = bufferCopy.int.toLong() and 4294967295L
                // Each sub-box record is 12 bytes: the header, the value named subBoxSize, and one
                // int that is read and dropped to keep the stride.
                for (j in 0 until subBoxCount) {
                    val subBoxHeader = bufferCopy.int
                    val subBoxSize = bufferCopy.int.toLong() and 4294967295L
                    bufferCopy.int

                    if ((/* 'Emji' tag */1164798569 == subBoxHeader || /* 'emji' tag */
                                1701669481 == subBoxHeader)
                    ) {
                        // Moves to metaboxOffset plus the value read as subBoxSize. Everything
                        // read after this point is little-endian.
                        bufferCopy.position((subBoxSize + metaboxOffset).toInt())
                        val outputByteBuffer = MetadataEntry()
                        bufferCopy.order(ByteOrder.LITTLE_ENDIAN)
                        // Worked example: if the int at position 1000 is 8, itemCount is 1008; if
                        // the int at 1008 is 4, offset is 1004, and count is the 16-bit value at
                        // 1004. These reads use absolute indexes, so the position stays at 1000.
                        val headerSize = bufferCopy.getInt(bufferCopy.position())
                        val itemCount = bufferCopy.position() + headerSize
                        outputByteBuffer.buffer = bufferCopy
                        outputByteBuffer.position = itemCount
                        outputByteBuffer.offset = itemCount - bufferCopy.getInt(itemCount)
                        outputByteBuffer.count =
                            (outputByteBuffer.buffer as ByteBuffer).getShort(outputByteBuffer.offset).toInt()

                        return outputByteBuffer
                    }
                }
            }

            // Reached when there is no meta table or no matching sub-box.
            throw IOException("Cannot read metadata.")
        }

        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * On API 28 and later the class loader comes from WebViewLoaderHelper. Earlier versions
         * call the private static WebView.getFactory by reflection and use the class loader of its
         * result. Its three reflection exceptions are wrapped in RuntimeException, and a null
         * factory raises NullPointerException at !!. The glue class is then loaded without running
         * its static initializers, and the result of its static createWebViewProviderFactory is
         * cast to InvocationHandler. Errors from that chain surface as the declared checked
         * exceptions.
         */
        fun getWebViewProviderFactory(): InvocationHandler {
            val loader: ClassLoader
            if (Build.VERSION.SDK_INT >= 28) {
                loader = WebViewLoaderHelper.getClassLoader()
            } else {
                // Before P, use the class loader of the WebView factory obtained through reflection.
                loader = try {
                    WebView::class.java.getDeclaredMethod("getFactory").let {
                        it.isAccessible = true
                        it.invoke(null)
                    }
                } catch (e: java.lang.NoSuchMethodException) {
                    throw java.lang.RuntimeException(e)
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    throw java.lang.RuntimeException(e)
                } catch (e: java.lang.IllegalAccessException) {
                    throw java.lang.RuntimeException(e)
                }!!.javaClass.classLoader
            }
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        @Throws(IOException::class)
        fun readEntry(input: DataInput, timeSignature: String?): AspectRatio {
            // One unsigned type byte selects the form. 67 gives an EncodedEntry wrapped in
            // WrappedValue, 70 a key and two durations, and 80 a bare EncodedEntry; any other byte
            // throws IOException("Invalid encoding").
            val i = input.readUnsignedByte()
            return when (i) {
                67 -> {
                    val entry = EncodedEntry.read(input, timeSignature)
                    val b = WrappedValue.cacheMask
                    val wrapped = entry
                    WrappedValue(wrapped)
                }

                70 -> {
                    val key = input.readUTF()
                    val start = readDurationMillis(input).toInt()
                    val end = readDurationMillis(input).toInt()
                    val timed = TimedValue(
                        start,
                        end,
                        timeSignature,
                        key
                    )
                    // An entry equal to AspectRatio.DEFAULT is replaced by that shared instance,
                    // so no new object is returned for it.
                    if (timed == AspectRatio.DEFAULT) {
                        AspectRatio.DEFAULT
                    } else timed
                }

                80 -> EncodedEntry.read(input, timeSignature)
                else -> throw IOException("Invalid encoding")
            }
        }

        /**
         * Compiles and runs one statement. On failure the throwable is rethrown, and in the
         * finally block it is passed to Background.closeFinally along with the statement, so the
         * original error propagates. Only a successful execute reaches the call with null.
         */
        fun executeSql(database: SqlDatabase, sql: String) {
            val statement: CursorStatement = database.compileStatement(sql)
            try {
                statement.execute()
            } catch (th: Throwable) {
                try {
                    throw th
                } finally {
                    Background.closeFinally(statement, th)
                }
            }
            Background.closeFinally(statement, null)
        }

        fun runBlockingSafely(
            coroutine: ArtworkItem,
            receiver: ArtworkItem,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // block is called directly with receiver and coroutine; anything it throws becomes
            // FailedResult(false, e) instead of escaping here.
            var result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                FailedResult(false, e)
            }
            // A block that suspended returns the marker at once, and coroutine.complete is not
            // called.
            if (result === CoroutineSuspendState.COROUTINE_SUSPENDED) return CoroutineSuspendState.COROUTINE_SUSPENDED
            // Otherwise the result goes to coroutine.complete. PENDING from there also reports
            // suspension, a FailedResult rethrows its exception, and anything else is unboxed for
            // the caller. An exception from block therefore reaches the caller only after complete
            // has seen it.
            result = coroutine.complete(result)
            if (result === CoroutineLauncher.PENDING) return CoroutineSuspendState.COROUTINE_SUSPENDED
            if (result is FailedResult) throw (result).exception
            return CoroutineLauncher.unbox(result)
        }

    /**
     * Has no body here; a subclass supplies both GestureEvent hooks.
     */
    abstract fun bindView(view: View, event: GestureEvent)

    abstract fun onRequest(event: GestureEvent)

    /**
     * Wraps the one request in a singleton list and requires this to be a k_2; the cast throws
     * otherwise. A P0.e_2 is built from both and checked. When its h flag is false, a Y0.d_2
     * wrapping it is passed to wmImpl.f.l. When h is true, nothing is scheduled and only the
     * logger's g is called.
     */
    open fun enqueue(request: o_2) {
        val workRequests = Collections.singletonList(request)
        val wmImpl: k_2 = this as k_2
        if (workRequests.isEmpty()) {
            throw java.lang.IllegalArgumentException(("enqueue needs at least one WorkRequest."))
        }
        val continuation = P0.e_2(wmImpl, workRequests)
        if (!continuation.h) {
            val runnable = Y0.d_2(continuation)
            wmImpl.f.l(runnable)
        } else {
            val logger = androidx.work.n.d()
            TextUtils.join(", ", continuation.f)
            logger.g()
        }
    }

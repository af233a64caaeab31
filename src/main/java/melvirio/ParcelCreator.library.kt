// Library part of melvirio/ParcelCreator.kt, set aside verbatim (not compiled; listed in build/kept-out.txt).
// These kinds are the Parcelable.Creator bodies of library classes, built on their internals:
//   2  a view's saved state (savedstate.ParcelState, an AbsSavedState holding one int; library not identified)
//   3  CanHub cropper CropImage.ActivityResult, 4 CanHub CropImageOptions: the argument order and count are
//      another version's; the served com.vanniktech:android-image-cropper 4.5.0 differs, and both classes
//      carry their own CREATOR there
//   5  appcompat ActionMenuPresenter.SavedState, 6 AppCompatSpinner.SavedState (package-private)
//   7  fragment BackStackRecordState, 8 BackStackState, 9 FragmentManager.LaunchedFragmentInfo,
//   10 FragmentManagerState, 11 FragmentState (package-private)
//   12 recyclerview LinearLayoutManager.SavedState, 13 StaggeredGridLayoutManager.FullSpanItem,
//   14 StaggeredGridLayoutManager.SavedState (package-private fields)
//   15 preference.PreferenceEntry, a view's saved state read from the parcel; no class of the app uses it
// The served libraries create all of these through their own CREATORs.
// Imports the part used: androidx.appcompat.widget.V_2/m_2, androidx.fragment.app.X_2/d0_2/h0_2/b_2/c_2,
// androidx.recyclerview.widget.E0_2/G0_2/J_2, savedstate.ParcelState, crop.*, preference.PreferenceEntry.

// In createFromParcel(`in`: Parcel), when (type):
            2 -> {
                // The state object is built from the parcel first, and then one more int is read
                // into value. A Parcel carries no field names, so each read here must come in the
                // same order and type as the writer wrote it, or every later value shifts.
                val state = ParcelState(`in`)
                state.value = `in`.readInt()
                return state
            }
            /**
             * Eight positional reads. Two Uris come first. Next is an Exception read through Java
             * serialization, which may be null. Then a float array that must be present, since the
             * !! throws on null. Last are two Rects and two ints.
             */
            3 -> return CropResult(
                `in`.readParcelable(Uri::class.java.classLoader),
                `in`.readParcelable(Uri::class.java.classLoader),
                `in`.readSerializable() as Exception?,
                `in`.createFloatArray()!!,
                `in`.readParcelable(Rect::class.java.classLoader),
                `in`.readParcelable(Rect::class.java.classLoader),
                `in`.readInt(),
                `in`.readInt()
            )
            /**
             * Booleans arrive as ints, and any nonzero value means true. Enums arrive as their
             * name strings, so valueOf throws on a name it does not know. Each nullable int is a
             * flag followed by its value. For example, a flag of 1 and then 42 gives 42, while a
             * flag of 0 consumes that one int and gives null. Adding or removing a read anywhere
             * in this list misaligns every argument after it.
             */
            4 -> return CropOptions(
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                CropShape.valueOf(`in`.readString()!!),
                CropGuidelines.valueOf(`in`.readString()!!),
                `in`.readFloat(),
                `in`.readFloat(),
                `in`.readFloat(),
                CornerShape.valueOf(`in`.readString()!!),
                AspectRatioMode.valueOf(`in`.readString()!!),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readFloat(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`),
                `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readParcelable(CropOptions::class.java.classLoader),
                Bitmap.CompressFormat.valueOf(`in`.readString()),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                OutputFormat.valueOf(`in`.readString()!!),
                `in`.readInt() != 0,
                `in`.readParcelable(CropOptions::class.java.classLoader),
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`),
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.createStringArrayList(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt()
            )
            /**
             * Only field a is restored, from a single int.
             */
            5 -> {
                val item = m_2()
                item.a = `in`.readInt()
                return item
            }
            /**
             * The flag is kept as a single byte, where nonzero means true. The other kinds here
             * encode their flags as whole ints.
             */
            6 -> {
                val item = V_2(`in`)
                item.a = `in`.readByte().toInt() != 0
                return item
            }
            /**
             * For kinds 7, 8 and 11, the whole parcel goes to the class's own constructor, which
             * does its own reads.
             */
            7 -> return androidx.fragment.app.b_2(`in`)
            8 -> return androidx.fragment.app.c_2(`in`)
            /**
             * A string is read before an int, matching the order in which they were written.
             */
            9 -> {
                val fragment = X_2()
                fragment.a = `in`.readString()
                fragment.b = `in`.readInt()
                return fragment
            }
            /**
             * The reads run in order: two string lists, then an array built through b_2.CREATOR,
             * then an int, a string and another string list. Last come typed lists built through
             * c_2.CREATOR and X_2.CREATOR. These are the same classes that kinds 7, 8 and 9
             * produce.
             */
            10 -> {
                val item = d0_2()
                item.a = `in`.createStringArrayList()
                item.b = `in`.createStringArrayList()
                item.c = `in`.createTypedArray(androidx.fragment.app.b_2.CREATOR)
                item.d = `in`.readInt()
                item.e = `in`.readString()
                item.f = `in`.createStringArrayList()
                item.g = `in`.createTypedArrayList(androidx.fragment.app.c_2.CREATOR)
                item.i = `in`.createTypedArrayList(X_2.CREATOR)
                return item
            }
            11 -> return h0_2(`in`)
            /**
             * Field c is true only when the int is exactly 1, so a value of 2 reads as false. This
             * differs from the nonzero test used by kinds 4 and 6.
             */
            12 -> {
                val item = J_2()
                item.a = `in`.readInt()
                item.b = `in`.readInt()
                item.c = `in`.readInt() == 1
                return item
            }
            /**
             * A count comes before the int array. The array is allocated and filled only when the
             * count is positive. For example, a count of 3 reads three more ints into pin.c. A
             * count of 0 or less reads nothing further and leaves pin.c as it was.
             */
            13 -> {
                val pin = E0_2()
                pin.a = `in`.readInt()
                pin.b = `in`.readInt()
                pin.d = `in`.readInt() == 1
                val numAnchorPoints = `in`.readInt()
                if (numAnchorPoints > 0) {
                    pin.c = IntArray(numAnchorPoints)
                    `in`.readIntArray(pin.c)
                }
                return pin
            }
            /**
             * There are two count-prefixed int arrays, and each follows the rule of kind 13.
             * Fields c and e hold the counts themselves, so a positive c of 2 means d gets two
             * ints. Three flags then follow, each true only for 1. The list at the end is read
             * with E0_2's class loader, the same class that kind 13 builds.
             */
            14 -> {
                val anchor = G0_2()
                anchor.a = `in`.readInt()
                anchor.b = `in`.readInt()
                anchor.c = `in`.readInt()
                if (anchor.c > 0) {
                    anchor.d = IntArray(anchor.c)
                    `in`.readIntArray(anchor.d)
                }
                anchor.e = `in`.readInt()
                if (anchor.e > 0) {
                    anchor.f = IntArray(anchor.e)
                    `in`.readIntArray(anchor.f)
                }
                anchor.i = `in`.readInt() == 1
                anchor.j = `in`.readInt() == 1
                anchor.o = `in`.readInt() == 1
                anchor.g = `in`.readArrayList(E0_2::class.java.classLoader)
                return anchor
            }
            /**
             * The entry is first built from the parcel, and then six fields are read in the order
             * key, value, checked, summary, mode, count. Field checked is true only when its int
             * is 1.
             */
            15 -> {
                val entry = PreferenceEntry(`in`)
                entry.key = `in`.readString()
                entry.value = `in`.readFloat()
                entry.checked = `in`.readInt() == 1
                entry.summary = `in`.readString()
                entry.mode = `in`.readInt()
                entry.count = `in`.readInt()
                return entry
            }

// In newArray(size: Int), when (type):
            2 -> return arrayOfNulls<ParcelState?>(size) as Array<Any?>
            /**
             * Each kind returns an all-null array of its own class with the requested size. The
             * array is cast to Array<Any?> so that one newArray can serve every kind. JVM arrays
             * are covariant, so this cast holds at runtime.
             */
            3 -> return arrayOfNulls<CropResult?>(size) as Array<Any?>
            4 -> return arrayOfNulls<CropOptions?>(size) as Array<Any?>
            5 -> return arrayOfNulls<m_2?>(size) as Array<Any?>
            6 -> return arrayOfNulls<V_2?>(size) as Array<Any?>
            7 -> return arrayOfNulls<androidx.fragment.app.b_2?>(size) as Array<Any?>
            8 -> return arrayOfNulls<androidx.fragment.app.c_2?>(size) as Array<Any?>
            9 -> return arrayOfNulls<X_2?>(size) as Array<Any?>
            10 -> return arrayOfNulls<d0_2?>(size) as Array<Any?>
            11 -> return arrayOfNulls<h0_2?>(size) as Array<Any?>
            12 -> return arrayOfNulls<J_2?>(size) as Array<Any?>
            /**
             * Kind 13's arrays hold the same class whose instances kind 14 reads into its list.
             */
            13 -> return arrayOfNulls<E0_2?>(size) as Array<Any?>
            14 -> return arrayOfNulls<G0_2?>(size) as Array<Any?>
            /**
             * Kind 15's array type matches the class that its createFromParcel branch builds,
             * PreferenceEntry.
             */
            15 -> return arrayOfNulls<PreferenceEntry?>(size) as Array<Any?>

package strings

/**
 * Stands for the strings that the code hides from a reader. None is decoded here (DEVELOPERS.md):
 * every hidden string is the empty string, whatever bytes it is given.
 */
object StringDecoder {
    @JvmStatic
    fun decode(data: ByteArray, key: ByteArray): String = ""
}

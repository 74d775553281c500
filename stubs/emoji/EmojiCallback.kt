package emoji

/**
 * Stand-in name for the emoji library's span-applying callback (no public counterpart): only what
 * DispatchHolder's emoji kind declares.
 */
interface EmojiCallback {
    fun applyStyleSpan(text: CharSequence, start: Int, end: Int, span: EmojiGlyph): Boolean

    val result: Any?
}

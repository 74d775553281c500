package emoji

/**
 * Stand-in name for the emoji library's glyph metadata (no public counterpart): only its flags.
 */
interface EmojiGlyph {
    val flags: Int
}

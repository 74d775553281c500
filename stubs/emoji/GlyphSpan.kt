package emoji

/**
 * Stand-in name for the emoji library's glyph span (no public counterpart): the span marking one
 * glyph.
 */
class GlyphSpan(val glyph: EmojiGlyph)

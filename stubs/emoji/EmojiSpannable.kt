package emoji

import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * Stand-in name for the emoji library's spannable wrapper (no public counterpart): a plain
 * spannable copy of the text.
 */
class EmojiSpannable(text: Spannable) : SpannableStringBuilder(text)

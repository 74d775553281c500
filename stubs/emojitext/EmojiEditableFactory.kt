package emojitext

import android.text.Editable

/**
 * Stand-in name for the emoji library's shared editable factory (no public counterpart): the
 * shared instance, its lock and the watcher class looked up for it.
 */
class EmojiEditableFactory : Editable.Factory() {
    companion object {
        @JvmField
        var instance: EmojiEditableFactory? = null

        @JvmField
        val lock = Any()

        @JvmField
        var watcherClass: Class<*>? = null
    }
}

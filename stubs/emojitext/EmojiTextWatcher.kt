package emojitext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Stand-in name for the emoji library's edit-text watcher (no public counterpart); it watches
 * editText and changes nothing.
 */
class EmojiTextWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}

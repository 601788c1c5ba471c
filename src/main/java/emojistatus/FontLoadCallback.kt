package emojistatus

import androidx.compose.runtime.MutableState
import androidx.emoji2.text.EmojiCompat

/** Sets [loaded] once EmojiCompat has loaded its font; a failed load leaves it false. */
class FontLoadCallback(private val loaded: MutableState<Boolean>, val owner: Any) : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        loaded.value = true
    }
}

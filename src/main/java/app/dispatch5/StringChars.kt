package app.dispatch5

/** [text] with every [old] character replaced by [new]. */
fun replaceChars(text: String, old: Char, new: Char): String = text.replace(old, new)

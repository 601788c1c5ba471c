package app.runtime

/**
 * Appends value, nextLabel, value2, nextLabel2 in turn: one step of a data class's toString.
 */
fun appendFields(sb: StringBuilder, value: String?, nextLabel: String, value2: String?, nextLabel2: String) {
    sb.append(value).append(nextLabel).append(value2).append(nextLabel2)
}

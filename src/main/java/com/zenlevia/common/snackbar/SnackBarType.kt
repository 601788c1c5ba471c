/*
 * Chooses which kind of snack bar to render; EMPTY_UI is the default.
 */
package com.zenlevia.common.snackbar

enum class SnackBarType {
    MESSAGE,
    CTA,
    EMPTY_UI
}

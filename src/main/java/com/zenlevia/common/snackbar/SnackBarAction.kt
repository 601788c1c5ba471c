/*
 * Marks whether a snack bar is idle or should be shown.
 */
package com.zenlevia.common.snackbar

enum class SnackBarAction {
    INITIAL,
    SHOW
}

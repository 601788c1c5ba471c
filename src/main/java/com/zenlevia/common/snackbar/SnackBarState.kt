/*
 * One snack bar snapshot; its defaults form the idle state that reset restores.
 */
package com.zenlevia.common.snackbar

data class SnackBarState(
    val snackBarContent: SnackBarContent = SnackBarContent.InitialSheetContent,
    val snackBarType: SnackBarType = SnackBarType.EMPTY_UI,
    val snackBarAction: SnackBarAction = SnackBarAction.INITIAL
)

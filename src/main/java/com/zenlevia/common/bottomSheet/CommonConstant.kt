/*
 * Fixed English labels for board actions, declared as top-level compile-time constants.
 */
package com.zenlevia.common.bottomSheet

const val SAVE_IMAGE_TO_ANOTHER_BOARD = "Save images to another board"

const val RENAME_BOARD = "Rename board"

const val DELETE_BOARD = "Delete board"

const val SELECT_LOOKS_TO_SAVE = "Select looks to save"

const val SELECT_IMAGES_TO_REMOVE = "Select images to remove"

const val SHARE_THIS_COLLECTION = "Share this Collection"

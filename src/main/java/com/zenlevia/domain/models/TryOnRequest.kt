/*
 * Input to SnapChatRepository.tryOn: lists of avatar and item ids, each wrapped in UuidObject.
 */
package com.zenlevia.domain.models

import java.util.ArrayList

data class TryOnRequest(
    val avatars: ArrayList<UuidObject>,
    val items: ArrayList<UuidObject>
)

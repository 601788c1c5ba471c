/*
 * One try-on result, emitted as a list element by SnapChatRepository.tryOn, with uuid, media,
 * avatar and items.
 */
package com.zenlevia.domain.models

import java.util.ArrayList

data class TryOnResponse(
    val uuid: String,
    val media: TryOnMediaObject,
    val avatar: TryOnAvatarObject,
    val items: ArrayList<TryOnItemsObject>
)

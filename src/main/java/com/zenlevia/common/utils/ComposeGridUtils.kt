package com.zenlevia.common.utils

/**
 * Maps a grid index that counts ad slots back to an item index. With adSlotPosition 5, index 12
 * gives 12 - 2 = 10. Zero means no ads and returns the index as is.
 */
fun getRealPositionOfListItem(index:Int,adSlotPosition:Int) : Int{
    return if(adSlotPosition != 0){
        val quotient = index / adSlotPosition
        index - (quotient)
    } else{
        index
    }
}

/**
 * With 10 items and adSlotPosition 4 this gives 10 + 10/3 = 13. adSlotPosition 1 adds no ads, since
 * 10/0 would throw.
 */
fun getListItemsCount(itemListSize:Int,adSlotPosition:Int) :Int {
    val adsCount =  if(itemListSize > 0 && adSlotPosition > 1 && itemListSize > adSlotPosition){
        itemListSize / (adSlotPosition - 1)
    }else 0
    return itemListSize + adsCount
}

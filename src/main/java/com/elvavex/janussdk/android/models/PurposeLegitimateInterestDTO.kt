package com.elvavex.janussdk.android.models

/**
 * The JSON form of [PurposeLegitimateInterest] (no field of it is read).
 */
class PurposeLegitimateInterestDTO

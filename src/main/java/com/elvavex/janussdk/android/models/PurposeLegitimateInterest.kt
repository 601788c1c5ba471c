package com.elvavex.janussdk.android.models

/**
 * A purpose a [TCFVendorLegitimateInterest] claims (no field of it is read).
 */
class PurposeLegitimateInterest

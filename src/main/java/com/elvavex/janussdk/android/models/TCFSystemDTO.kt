package com.elvavex.janussdk.android.models

/**
 * The JSON form of [TCFSystem] (no field of it is read).
 */
class TCFSystemDTO

package com.elvavex.janussdk.android.models

/**
 * A system listed under a TCF purpose or special feature (no field of it is read).
 */
class TCFSystem

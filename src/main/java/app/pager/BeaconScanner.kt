package app.pager

/** Gives the long value a scan reports. */
interface BeaconScanner {
    fun getLongValue(): Long
}

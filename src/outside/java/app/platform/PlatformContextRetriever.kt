package app.platform

import app.device.BatteryLevel
import app.device.Orientation
import app.device.Scale
import consent.sync.StringMessage

// Basic platform details
data class PlatformContextRetriever(
    /** The OS of the app */
    var osType: StringMessage? = null,
    /** The version number of the OS of the app */
    var osVersion: StringMessage? = null,
    /** The vendor of the device */
    var deviceVendor: StringMessage? = null,
    /** The model of the device */
    var deviceModel: StringMessage? = null,
    /** The name of the carrier */
    var carrier: StringMessage? = null,
    /** The type of network the device is connected to */
    var networkType: StringMessage? = null,
    /** The technology of the network the device is connected with */
    var networkTechnology: StringMessage? = null,
    /** The Android's Advertising Id */
    var androidIdfa: StringMessage? = null,
    /** Available storage space on the device */
    var availableStorage: StringMessage? = null,
    /** Total storage space on the device */
    var totalStorage: StringMessage? = null,
    /** Total physical RAM on the device */
    var physicalMemory: StringMessage? = null,
    /** System available memory */
    var systemAvailableMemory: StringMessage? = null,
    /** Battery level on the device */
    var batteryLevel: BatteryLevel? = null,
    /** Battery state on the device */
    var batteryState: StringMessage? = null,
    /** If the screen orientation is portrait or landscape */
    var isPortrait: Orientation? = null,
    /** The resolution of the screen */
    var resolution: StringMessage? = null,
    /** The scale of the screen to device independent pixels */
    var scale: Scale? = null,
    /** The user selected language on the device */
    var language: StringMessage? = null,
    /** A unique id for the app */
    var appSetId: StringMessage? = null,
    /** The scope for the app set id */
    var appSetIdScope: StringMessage? = null,
)

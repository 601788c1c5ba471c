/*
 * Defers building the platform value until lazyPlatform is first read.
 */
package app.state

import app.dispatch.PlatformSupplier
import platform.PlatformProvider

class PlatformDependencies(platformProvider: PlatformProvider) {
    val lazyPlatform = lazy(PlatformSupplier(platformProvider, 15))
}

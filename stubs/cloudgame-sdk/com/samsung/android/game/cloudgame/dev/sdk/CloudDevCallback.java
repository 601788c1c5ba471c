// Stand-in for the cloud-gaming SDK's developer callback, which no registry serves: the bundled
// zennorio/ZennoRioCallback implements it and overrides nothing, so it declares no members.
package com.samsung.android.game.cloudgame.dev.sdk;

public interface CloudDevCallback {}

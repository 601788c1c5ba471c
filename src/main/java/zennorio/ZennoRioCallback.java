/*
 * Declares no members, so it carries only what the callback interface itself defines.
 */
package zennorio;

import com.samsung.android.game.cloudgame.dev.sdk.CloudDevCallback;

public final class ZennoRioCallback implements CloudDevCallback {}

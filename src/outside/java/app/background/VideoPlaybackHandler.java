/*
 * Collector for a Paywall. Kind 0 forwards Unit signals to FormController.onEvent. Any other kind
 * receives an ElementCursor and controls an embedded video through its WebView: when cursor.ready
 * is true it sends a pause call, and otherwise it sends a play call only if the element's playback
 * state is marked playing. The JavaScript sent depends on the platform kind returned by
 * VideoPlatforms.kindOf.
 */
package app.background;

import android.webkit.WebView;
import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.common.UnitValue;
import app.paging.ElementCursor;
import app.ui.model.VideoElement;
import app.runtime.PlaybackState;
import app.video.VideoPlatforms;
import app.ui.view.VideoView;

public final class VideoPlaybackHandler implements FlowCollector {

    private final int kind;
    private final Paywall owner;

    public VideoPlaybackHandler(Paywall owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                UnitValue ignored = (UnitValue) value;
                FormController.onEvent(owner);
                break;
            default:
                ElementCursor cursor = (ElementCursor) value;
                Paywall owner = this.owner;
                String script = null;
                // Pausing is unconditional once a view exists, while resuming below is gated on
                // the playback state.
                if (cursor.ready) {
                    VideoView video = (VideoView) owner.view;
                    if (video != null) {
                        // Kinds 1, 2 and 3 each map to their player's pause call; any other kind
                        // leaves script null, and nothing is sent.
                        switch (VideoPlatforms.kindOf(((VideoElement) video.controller.element).platform)) {
                            case 1: script = "videoElement.pause();"; break;
                            case 2: script = "player.pauseVideo();"; break;
                            case 3: script = "vimeoPlayer.pause();"; break;
                            default: break;
                        }
                        if (script != null) {
                            WebView web = video.holder.webView;
                            if (web != null) {
                                // The null callback discards the script's result; without a
                                // WebView the call is skipped.
                                web.evaluateJavascript(script, null);
                            }
                        }
                    }
                } else {
                    VideoView video = (VideoView) owner.view;
                    if (video != null) {
                        VideoElement el = (VideoElement) video.controller.element;
                        PlaybackState playback = el.playback;
                        // A null playback state or playing false means no play call is sent.
                        if (playback != null && playback.playing) {
                            // The same three platform kinds as the pause branch, each mapped to
                            // its play call; other kinds send nothing.
                            switch (VideoPlatforms.kindOf(el.platform)) {
                                case 1: script = "videoElement.play();"; break;
                                case 2: script = "player.playVideo();"; break;
                                case 3: script = "vimeoPlayer.play();"; break;
                                default: break;
                            }
                            if (script != null) {
                                WebView web = video.holder.webView;
                                if (web != null) {
                                    web.evaluateJavascript(script, null);
                                }
                            }
                        }
                    }
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}

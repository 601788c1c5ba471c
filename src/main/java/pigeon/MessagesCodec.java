package pigeon;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

/**
 * The codec of the video player's channels: the standard encoding; INSTANCE is its method codec,
 * which event channels use.
 */
public final class MessagesCodec extends StandardMessageCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(new MessagesCodec());
}

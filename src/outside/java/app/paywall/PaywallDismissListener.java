/*
 * Reacts to the paywall dialog closing by logging it and sending a didDismiss message over a
 * Pigeon channel. The channel is built from the controller's API messenger and its lazily created
 * codec.
 */
package app.paywall;

import codec.PaywallCodec;
import app.font.LambdaDispatcher;
import messaging.PigeonChannel;
import text.StringHelpers;

import android.content.DialogInterface;
import android.util.Log;

public final class PaywallDismissListener implements DialogInterface.OnDismissListener {
    public final PaywallController state;

    public PaywallDismissListener(PaywallController controller) {
        this.state = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("n", "Paywall closed");
        PaywallApi channel = state.channel;
        LambdaDispatcher dispatcher = new LambdaDispatcher(23);
        String channelSuffix = channel.channelSuffix;
        // Appends the suffix with a dot only when it is non-empty: suffix "main" gives
        // "...didDismiss.main", and an empty suffix gives the base name alone.
        String channelName = StringHelpers.concat("dev.flutter.pigeon.paywall.PaywallFlutterCallbacks.didDismiss",
                channelSuffix.length() > 0 ? ".".concat(channelSuffix) : "");
        PigeonChannel pigeonChannel = new PigeonChannel(channel.messenger, channelName, (PaywallCodec) PaywallApi.messageCodec.getValue(), null, 12);
        // The message payload is null, and the reply goes to a ChannelMessageHandler given the
        // same channel name.
        pigeonChannel.send(null, new ChannelMessageHandler(dispatcher, channelName, 0));
    }
}

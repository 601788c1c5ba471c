/*
 * Flutter plugin entry for the paywall. On engine attach it parses two JSON resources into
 * UiConfiguration and fails with an exception if either does not parse. It then creates one
 * PaywallController and registers one BasicMessageChannel per host method, each with a
 * PaywallMessageHandler bound to that controller. The activity callbacks mirror the current
 * activity into both the plugin and the controller, so the controller always sees the live
 * activity or null.
 */
package app.paywall

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import config.MainUiConfiguration
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import parsing.ConfigJson
import tokens.DesignTokenConfiguration
import ui.UiConfiguration
import util.ResourceReader

class PaywallPlugin : FlutterPlugin, ActivityAware {
    /**
     * Kept so that a controller created after activity attach still receives the activity.
     */
    var activity: Activity? = null
    var controller: PaywallController? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        val actualActivity = binding.activity as FragmentActivity
        activity = actualActivity

        // Update controller if already initialized
        controller?.activity = actualActivity
    }

    /**
     * Runs once per engine. Both configurations are parsed before the controller is created, so a
     * bad resource stops setup before any channel is registered.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        com.uber.rxdogtag.p_2.d = context.applicationContext
        val binaryMessenger = binding.binaryMessenger
        val api = PaywallApi(binaryMessenger)

        // Load configurations
        val mainConfigJson = ResourceReader.readText(2131820550, context)
        val tokenConfigJson = ResourceReader.readText(2131820551, context)

        // Parse configurations
        val mainUIConfig = try {
            ConfigJson.json.decodeFromString(MainUiConfiguration.serializer(), mainConfigJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Parse errors are printed and then rethrown as a plain Exception, so engine attach fails
        // instead of continuing without a layout.
        if (mainUIConfig == null) {
            throw Exception("Failed to parse main UI configuration")
        }
        // Only the paywall layout is kept; a missing paywall section leaves mainUI null.
        UiConfiguration.mainUI = mainUIConfig.paywall?.layout

        val tokenConfig = try {
            ConfigJson.json.decodeFromString(DesignTokenConfiguration.serializer(), tokenConfigJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (tokenConfig == null) {
            throw Exception("Failed to parse design token configuration")
        }
        UiConfiguration.designTokens = tokenConfig

        // Initialize plugin
        val plugin = PaywallController(context, api, activity)
        controller = plugin

        // Register the host API message channels
        val separatedMessageChannelSuffix = ""
        // Each handler receives the same controller plus an integer that differs per channel.
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.initialize$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 6))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.fetchSubscriptionProducts$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 11))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.purchase$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 12))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.getEntitlement$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 13))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.getReceipt$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 0))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.validateAppleReceipt$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 1))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.validateGoogleReceipt$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 2))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.canShowPaywallUI$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 3))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.linkAppleReceipt$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 4))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.refreshBearerToken$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 5))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.reset$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 7))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.showPaywall$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 8))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.restoreSubscription$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 9))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.paywall.Paywall.showManageSubscriptions$separatedMessageChannelSuffix", PaywallHostApi.codec)
            .setMessageHandler(PaywallMessageHandler(plugin, 10))
    }

    /**
     * Clears both references so showPaywall logs an error instead of using a destroyed activity.
     */
    override fun onDetachedFromActivity() {
        activity = null
        controller?.activity = null
    }

    /**
     * Same as a full detach; onReattachedToActivityForConfigChanges restores the new activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
        controller?.activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After this, the activity callbacks no longer reach a controller.
        controller = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        val actualActivity = binding.activity as FragmentActivity
        activity = actualActivity

        // Update controller if already initialized
        controller?.activity = actualActivity
    }
}

/*
 * Gives implementers the shared PaywallServices singleton through an implicitly static constant.
 */
package app.paywall;

public interface HasPaywallServices {
    PaywallServices services = PaywallServices.INSTANCE;
}

package consent

/** Told when the consent information has been brought up to date. */
interface ConsentManager {
    fun onConsentInfoUpdateSuccess()
}

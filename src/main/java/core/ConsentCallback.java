package core;

/**
 * Told once when the consent step is over (form dismissed, not needed, or failed), with whether ads
 * may be requested now.
 */
public interface ConsentCallback {
    /**
     * When false, ads may not be requested yet, even though the step has ended.
     */
    void onConsentFinished(boolean canRequestAds);
}

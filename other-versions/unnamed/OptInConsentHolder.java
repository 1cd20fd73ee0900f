/*
 * Keeps a subscription set and, when constructed, builds an opt-in state from the parent's
 * provider whose flag is true only if it is opted in, its status is not NO_PERMISSION and its
 * remote-disabled reason is zero.
 */
package unnamed;

public class OptInConsentHolder extends SubscriptionHelper implements ConsentListener {
    public final SubscriptionSet subscriptions = new SubscriptionSet();
    public OptInConsentHolder(ConsentProvider consentProvider) {
        super(consentProvider);
        ConsentProvider consentProvider2 = this.provider;

        new OptInState(getId(), consentProvider2.getAddress(),
                consentProvider2.getOptedIn() && consentProvider2.getStatus() != ConsentStatus.NO_PERMISSION && consentProvider2.getRemoteDisabledReason() == 0);
    }
}

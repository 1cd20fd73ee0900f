/*
 * Resolves a subscription record for a type and id from the profile status held in the store. With
 * an existing record, it returns a copy of that record with the resolved status and matching code,
 * or null when no status is known. Without a record, it asks the login executor to create a
 * subscription, passing a null code when the status is unknown.
 */
package unnamed;

public final class SubscriptionStatusResolver extends LazyBase implements TriFunction {
   public final UserLoginExecutor resolver;
   public final ProfileStatusSource store;

    public SubscriptionStatusResolver(final UserLoginExecutor resolver, final ProfileStatusSource store) {
        super(3);
        this.resolver = resolver;
        this.store = store;
    }

    @Override
    public final Object resolve(Object first, Object second, Object third) {
        SubscriptionType type = (SubscriptionType)first;
        String subscriptionId = (String)second;
        SubscriptionRecord existing = (SubscriptionRecord)third;
        // A null type or id throws NullPointerException before the store is consulted.
        type.getClass();
        subscriptionId.getClass();
        int flags = UserLoginExecutor.flags;
        UserLoginExecutor executor = this.resolver;
        executor.getClass();
        Boolean status = UserLoginExecutor.resolveProfileStatus(type, this.store);
        Integer statusCode = null;
        if (existing != null) {
            if (status == null) {
                return null;
            }

            String message = "LoginUserOperationExecutor: profile status " + status + " overrides a grouped " + type + " subscription";
            Logging logging = Logging.INSTANCE;
            Logging.log(LogLevel.DEBUG, message, null);
            StatusConverter converter = StatusConverter.INSTANCE;
            boolean subscribed = status;
            converter.getClass();
            // Every field except the status and its code is copied from the existing record; true
            // maps to SUBSCRIBED and false to UNSUBSCRIBE.
            return new SubscriptionRecord(existing.id, existing.type, existing.token, status,
                    Integer.valueOf((subscribed ? SubscriptionStatus.SUBSCRIBED : SubscriptionStatus.UNSUBSCRIBE).getCode()),
                    existing.sdk, existing.deviceModel, existing.deviceOs, existing.rooted, existing.networkType,
                    existing.carrier, existing.appVersion);
        }

        if (EventFactory.areEqual(status, Boolean.TRUE)) {
            statusCode = SubscriptionStatus.SUBSCRIBED.getCode();
        } else if (EventFactory.areEqual(status, Boolean.FALSE)) {
            statusCode = SubscriptionStatus.UNSUBSCRIBE.getCode();
        } else if (status != null) {
            Checks.unreachable();
            return null;
        }

        return executor.createSubscription(type, subscriptionId, status, statusCode, null);
   }
}

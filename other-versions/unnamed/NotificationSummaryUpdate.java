/*
 * A suspend block that stores a notification as the summary of its group. invoke makes a fresh
 * copy through create with the given continuation, runs invokeSuspend on it and returns UnitValue.
 * invokeSuspend inserts a row with the notification id, the group id and is_summary set to 1
 * through the store's database.
 */
package unnamed;

import android.content.ContentValues;

public final class NotificationSummaryUpdate extends SuspendBlock implements BinaryFunction {

    public final int notificationId;
    public final String groupId;
    public final NotificationGroupStore dao;

    public NotificationSummaryUpdate(int notificationId, String groupId, NotificationGroupStore dao, Continuation continuation) {
        super(2, continuation);
        this.notificationId = notificationId;
        this.groupId = groupId;
        this.dao = dao;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        TaskScope scope = (TaskScope) o1;
        NotificationSummaryUpdate instance = (NotificationSummaryUpdate) create((Continuation) o2, scope);
        UnitValue result = UnitValue.INSTANCE;
        instance.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Each run gets a new block with the same id, group and store, so the instance that invoke
        // is called on is never resumed itself.
        return new NotificationSummaryUpdate(notificationId, groupId, dao, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        ResultChecks.throwOnFailure(o);

        ContentValues values = new ContentValues();
        values.put("android_notification_id", new Integer(notificationId));
        values.put("group_id", groupId);
        values.put("is_summary", new Integer(1));

        ((DatabaseHolder) dao.database).getDatabase().insert(values);
        return UnitValue.INSTANCE;
    }
}

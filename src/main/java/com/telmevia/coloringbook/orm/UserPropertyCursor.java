/*
 * ObjectBox cursor that writes UserProperty entities in a single native collect call. Flag 3 marks
 * that call as both first and complete. The call has no string values and five int fields, and it
 * returns the stored id, which put writes back onto the entity.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserPropertyCursor extends Cursor {
    public static final UserPropertyEntityInfo.UserPropertyIdGetter idGetter = UserPropertyEntityInfo.idGetter;

    public static final int hintId = UserPropertyEntityInfo.hintProperty.id;
    public static final int bucketId = UserPropertyEntityInfo.bucketProperty.id;
    public static final int diamondId = UserPropertyEntityInfo.diamondProperty.id;
    public static final int goldId = UserPropertyEntityInfo.goldProperty.id;
    public static final int vipId = UserPropertyEntityInfo.vipProperty.id;

    public UserPropertyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserPropertyEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Object entity) {
        UserProperty bean = (UserProperty) entity;
        // Routes through the shared id getter; the result equals calling getId on the entity
        // directly.
        return idGetter.getId(bean);
    }

    @Override
    public final long put(Object bean) {
        UserProperty entity = (UserProperty) bean;
        int hint = entity.getHint();
        int bucket = entity.getBucket();
        int diamond = entity.getDiamond();
        int gold = entity.getGold();
        int vip = entity.getVip();
        // The first four id/value pairs stay empty. hint, bucket and diamond go in as longs while
        // gold and vip go in as ints, and an id of 0 makes the store assign a new one.
        long collected = Cursor.collect313311(this.cursor, entity.getId(), 3, 0, null, 0, null, 0, null, 0, null, hintId, (long) hint, bucketId, (long) bucket, diamondId, (long) diamond, goldId, gold, vipId, vip, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setId(collected);
        return collected;
    }

    public static final class UserPropertyCursorFactory implements CursorFactory<UserProperty> {
        @Override
        public final Cursor<UserProperty> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserPropertyCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

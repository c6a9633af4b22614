/*
 * Describes the UserProperty schema to ObjectBox: an id plus five int properties, entity id 10,
 * and the name "UserProperty" for both entity and database. It supplies the id getter and the
 * cursor factory. UserPropertyCursor caches the property ids built here for its writes.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * UserProperty 实体的元数据：属性、id 读取器和游标工厂
 */
public final class UserPropertyEntityInfo implements EntityInfo<UserProperty> {
    public static final UserPropertyCursor.UserPropertyCursorFactory cursorFactory = new UserPropertyCursor.UserPropertyCursorFactory();
    public static final UserPropertyIdGetter idGetter = new UserPropertyIdGetter();
    /**
     * Must come before the static block so the Property constructors get a non-null instance.
     */
    public static final UserPropertyEntityInfo instance = new UserPropertyEntityInfo();

    public static final Property<UserProperty> hintProperty;
    public static final Property<UserProperty> bucketProperty;
    public static final Property<UserProperty> diamondProperty;
    public static final Property<UserProperty> goldProperty;
    public static final Property<UserProperty> vipProperty;
    public static final Property<UserProperty>[] allProperties;

    static
    {
        // The id property (ordinal 0, property id 1) is first in allProperties.
        Property idProperty = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
        // Ordinals run from 1 to 5 with property ids one higher; UserPropertyCursor writes these
        // same ids.
        hintProperty = new Property<>(instance, 1, 2, Integer.TYPE, "hint");
        bucketProperty = new Property<>(instance, 2, 3, Integer.TYPE, "bucket");
        diamondProperty = new Property<>(instance, 3, 4, Integer.TYPE, "diamond");
        goldProperty = new Property<>(instance, 4, 5, Integer.TYPE, "gold");
        vipProperty = new Property<>(instance, 5, 6, Integer.TYPE, "vip");
        // Ordinal order, with id first, because getIdProperty returns index 0.
        allProperties = new Property[]{idProperty, hintProperty, bucketProperty, diamondProperty, goldProperty, vipProperty};
    }

    @Override
    public final IdGetter<UserProperty> getIdGetter() {
        return idGetter;
    }

    @Override
    public final Property<UserProperty>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public final Class<UserProperty> getEntityClass() {
        return UserProperty.class;
    }

    @Override
    public final CursorFactory<UserProperty> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public final int getEntityId() {
        // Entity id in the store model; MyArt uses 9.
        return 10;
    }

    @Override
    public final String getEntityName() {
        return "UserProperty";
    }

    @Override
    public final String getDbName() {
        return "UserProperty";
    }

    @Override
    public final Property<UserProperty> getIdProperty() {
        // Relies on the id property being stored first in allProperties.
        return allProperties[0];
    }


    /**
     * 读取 UserProperty 实体的 id
     */
    public static final class UserPropertyIdGetter implements IdGetter {
        @Override
        public final long getId(Object entity) {
            UserProperty bean = (UserProperty) entity;
            return bean.getId();
        }
    }
}

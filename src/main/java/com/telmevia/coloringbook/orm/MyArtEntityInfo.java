/*
 * Describes the MyArt schema to ObjectBox: ten properties, each with an ordinal, property id, Java
 * type and name. The entity id is 9 and the name "MyArt" is used for both entity and database. It
 * also provides the id getter and the cursor factory. MyArtCursor reads its cached property ids
 * from the Property fields built here, so the two classes must agree on every id.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * MyArt 实体的元数据：属性、id 读取器和游标工厂
 */
public final class MyArtEntityInfo implements EntityInfo<MyArt> {
    public static final MyArtCursor.MyArtCursorFactory cursorFactory = new MyArtCursor.MyArtCursorFactory();
    public static final MyArtIdGetter idGetter = new MyArtIdGetter();
    /**
     * Declared before the static block, so instance is already non-null when the Property
     * constructors receive it.
     */
    public static final MyArtEntityInfo instance = new MyArtEntityInfo();

    public static final Property<MyArt> percentProperty;
    public static final Property<MyArt> picVersionProperty;
    public static final Property<MyArt> statusProperty;
    public static final Property<MyArt> itemIdProperty;
    public static final Property<MyArt> filledIdsProperty;
    public static final Property<MyArt> pickColorProperty;
    public static final Property<MyArt> allSortColorProperty;
    public static final Property<MyArt> savePathProperty;
    public static final Property<MyArt> dateProperty;
    public static final Property<MyArt>[] allProperties;

    static
    {
        // The id property (ordinal 0, property id 1) heads allProperties.
        Property idProperty = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
        // Each ordinal is the property id minus one. percent is stored as an int, and MyArtCursor
        // widens it to a long when writing.
        percentProperty = new Property<>(instance, 1, 2, Integer.TYPE, "percent");
        picVersionProperty = new Property<>(instance, 2, 3, String.class, "pic_version");
        statusProperty = new Property<>(instance, 3, 4, String.class, "status");
        itemIdProperty = new Property<>(instance, 4, 5, String.class, "itemId");
        filledIdsProperty = new Property<>(instance, 5, 6, String.class, "filledIds");
        pickColorProperty = new Property<>(instance, 6, 7, String.class, "pickColor");
        allSortColorProperty = new Property<>(instance, 7, 8, String.class, "allSortColor");
        savePathProperty = new Property<>(instance, 8, 9, String.class, "savePath");
        dateProperty = new Property<>(instance, 9, 10, Long.TYPE, "date");
        // Kept in ordinal order; getIdProperty reads index 0, so the id property must stay first.
        allProperties = new Property[]{idProperty, percentProperty, picVersionProperty, statusProperty, itemIdProperty, filledIdsProperty, pickColorProperty, allSortColorProperty, savePathProperty, dateProperty};
    }

    @Override
    public final IdGetter<MyArt> getIdGetter() {
        return idGetter;
    }

    @Override
    public final Property<MyArt>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public final Class<MyArt> getEntityClass() {
        return MyArt.class;
    }

    @Override
    public final CursorFactory<MyArt> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public final int getEntityId() {
        // Identifies MyArt in the store model; UserPropertyEntityInfo uses 10, so the two must not
        // collide.
        return 9;
    }

    @Override
    public final String getEntityName() {
        return "MyArt";
    }

    @Override
    public final String getDbName() {
        return "MyArt";
    }

    @Override
    public final Property<MyArt> getIdProperty() {
        // Depends on the id property sitting at index 0 of allProperties.
        return allProperties[0];
    }


    /**
     * 读取 MyArt 实体的 id
     */
    public static final class MyArtIdGetter implements IdGetter {
        @Override
        public final long getId(Object entity) {
            MyArt bean = (MyArt) entity;
            return bean.getId();
        }
    }
}

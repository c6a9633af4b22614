/*
 * ObjectBox cursor that writes MyArt entities through two native collect calls. The first call
 * passes flag 1 and id 0 and collects the four string properties pic_version, status, itemId and
 * filledIds. The second call passes the real id with flag 2 and adds the other three strings, date
 * and percent; it returns the stored id, which put writes back onto the entity. Property ids come
 * from MyArtEntityInfo, and the nested factory lets the store create cursors.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * MyArt 实体的游标，负责把实体写入数据库
 */
public final class MyArtCursor extends Cursor {
    /**
     * Same getter instance that MyArtEntityInfo hands to the store.
     */
    public static final MyArtEntityInfo.MyArtIdGetter idGetter = MyArtEntityInfo.idGetter;

    /**
     * Property ids cached as constants so put does not look them up on every write.
     */
    public static final int percentId = MyArtEntityInfo.percentProperty.id;
    public static final int picVersionId = MyArtEntityInfo.picVersionProperty.id;
    public static final int statusId = MyArtEntityInfo.statusProperty.id;
    public static final int itemIdId = MyArtEntityInfo.itemIdProperty.id;
    public static final int filledIdsId = MyArtEntityInfo.filledIdsProperty.id;
    public static final int pickColorId = MyArtEntityInfo.pickColorProperty.id;
    public static final int allSortColorId = MyArtEntityInfo.allSortColorProperty.id;
    public static final int savePathId = MyArtEntityInfo.savePathProperty.id;
    public static final int dateId = MyArtEntityInfo.dateProperty.id;

    public MyArtCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyArtEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Object bean) {
        MyArt entity = (MyArt) bean;
        return entity.getId();
    }

    @Override
    public final long put(Object bean) {
        MyArt entity = (MyArt) bean;
        String pic_version = entity.getPic_version();
        // A null string gets property id 0, which leaves that property out of the write; the same
        // pattern repeats for each string.
        int picVersionValue = pic_version != null ? picVersionId : 0;
        String status = entity.getStatus();
        int statusValue = status != null ? statusId : 0;
        String itemId = entity.getItemId();
        int ItemIdValue = itemId != null ? itemIdId : 0;
        String filledIds = entity.getFilledIds();
        int filledIdsValue = filledIds != null ? filledIdsId : 0;
        // Flag 1 opens a multi-call put, so this call only collects values and its result is
        // ignored.
        Cursor.collect400000(this.cursor, 0L, 1, picVersionValue, pic_version, statusValue, status, ItemIdValue, itemId, filledIdsValue, filledIds);
        String pickColor = entity.getPickColor();
        int pickColorValue = pickColor != null ? MyArtCursor.pickColorId : 0;
        String allSortColor = entity.getAllSortColor();
        int allSortColorValue = allSortColor != null ? allSortColorId : 0;
        String savePath = entity.getSavePath();
        int savePathValue = savePath != null ? savePathId : 0;
        // Flag 2 completes the put. An entity id of 0 makes the store assign a new id; date and
        // percent go in as longs, and the unused slots are zeroed.
        long collected = Cursor.collect313311(this.cursor, entity.getId(), 2, pickColorValue, pickColor, allSortColorValue, allSortColor, savePathValue, savePath, 0, null, dateId, entity.getDate(), percentId, (long) entity.getPercent(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Writing the id back lets a second put of the same object update it instead of inserting
        // a copy.
        entity.setId(collected);
        return collected;
    }

    /**
     * The store uses this factory to build a MyArtCursor for each transaction cursor handle.
     */
    public static final class MyArtCursorFactory implements CursorFactory<MyArt> {
        @Override
        public final Cursor<MyArt> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MyArtCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

/*
 * Builds the ObjectBox store builder for the app's two entities. getModel encodes the schema as
 * bytes with ModelBuilder, and builder passes those bytes to BoxStoreBuilder together with the
 * EntityInfo singletons of MyArt and UserProperty. Each entity and property pairs a small id with
 * a fixed uid, and the last-id markers are kept at the highest ids in use. Adding a property
 * therefore means raising lastPropertyId as well.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of the app: MyArt (entity 9) and UserProperty (entity 10), with the
 * property ids of their EntityInfo classes.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MyArtEntityInfo.instance);
        builder.entity(UserPropertyEntityInfo.instance);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // UserProperty is the last entity, with id 10 and uid 10000. No indexes or relations
        // exist, so those markers are zero.
        modelBuilder.lastEntityId(10, 10000L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder art = modelBuilder.entity("MyArt");
        // MyArt uids are 9000 plus the property id. For example, date is property 10 with uid
        // 9010, which is also the lastPropertyId.
        art.id(9, 9000L).lastPropertyId(10, 9010L);
        // Lets ObjectBox create objects through the default constructor and then set their fields.
        // Both entity classes rely on their implicit no-arg constructor for this.
        art.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        art.property("id", PropertyType.Long).id(1, 9001L).flags(PropertyFlags.ID);
        // NOT_NULL is set only on the primitive properties. The String properties carry no flag
        // and may be stored as null.
        art.property("percent", PropertyType.Int).id(2, 9002L).flags(PropertyFlags.NOT_NULL);
        art.property("pic_version", PropertyType.String).id(3, 9003L);
        art.property("status", PropertyType.String).id(4, 9004L);
        art.property("itemId", PropertyType.String).id(5, 9005L);
        art.property("filledIds", PropertyType.String).id(6, 9006L);
        art.property("pickColor", PropertyType.String).id(7, 9007L);
        art.property("allSortColor", PropertyType.String).id(8, 9008L);
        art.property("savePath", PropertyType.String).id(9, 9009L);
        art.property("date", PropertyType.Long).id(10, 9010L).flags(PropertyFlags.NOT_NULL);
        art.entityDone();

        ModelBuilder.EntityBuilder user = modelBuilder.entity("UserProperty");
        // Same scheme with base 10000: six properties, the last being vip with uid 10006.
        user.id(10, 10000L).lastPropertyId(6, 10006L);
        user.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        user.property("id", PropertyType.Long).id(1, 10001L).flags(PropertyFlags.ID);
        user.property("hint", PropertyType.Int).id(2, 10002L).flags(PropertyFlags.NOT_NULL);
        user.property("bucket", PropertyType.Int).id(3, 10003L).flags(PropertyFlags.NOT_NULL);
        user.property("diamond", PropertyType.Int).id(4, 10004L).flags(PropertyFlags.NOT_NULL);
        user.property("gold", PropertyType.Int).id(5, 10005L).flags(PropertyFlags.NOT_NULL);
        user.property("vip", PropertyType.Int).id(6, 10006L).flags(PropertyFlags.NOT_NULL);
        user.entityDone();

        return modelBuilder.build();
    }
}

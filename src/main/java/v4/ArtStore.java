package v4;

import android.content.Context;

import com.telmevia.coloringbook.orm.MyArt;
import com.telmevia.coloringbook.orm.MyObjectBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

/**
 * The ObjectBox store and the box of saved artworks (cache is null until the store is open).
 */
public final class ArtStore {
    public static BoxStore store;
    public static Box<MyArt> cache;

    public static synchronized void open(Context context) {
        if (store == null) {
            store = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
            cache = store.boxFor(MyArt.class);
        }
    }

    /** The artworks whose string properties equal the given values, oldest first. */
    public static ArrayList<MyArt> query(HashMap<Property<MyArt>, String> where) {
        QueryBuilder<MyArt> builder = cache.query();
        for (Map.Entry<Property<MyArt>, String> entry : where.entrySet()) {
            builder.equal(entry.getKey(), entry.getValue(), QueryBuilder.StringOrder.CASE_SENSITIVE);
        }
        return new ArrayList<>(builder.build().find());
    }

    public static void save(MyArt art) {
        cache.put(art);
    }

    public static void delete(MyArt art) {
        cache.remove(art);
    }
}

/*
 * Stand-in for the Realm database (io.realm), whose native library loads only on Android
 * devices. It keeps the members this app calls and stores for real, in memory for the life of
 * the process: one table per class, rows keyed by their @PrimaryKey field.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    private static final Realm INSTANCE = new Realm();
    static final Map<Class<?>, Map<Object, Object>> TABLES = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return INSTANCE;
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** The tables live in memory for the whole process, so closing holds nothing to release. */
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void deleteAll() {
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Stores the object and every object reachable through its RealmList fields, each in its own
     * class's table; a row with the same primary key is replaced in place.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store(object);
        return object;
    }

    private static void store(Object object) {
        Object key = object;
        for (Field field : object.getClass().getFields()) {
            Object value = RealmQuery.read(object, field.getName());
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = value;
            } else if (value instanceof RealmList) {
                for (Object linked : (RealmList<?>) value) {
                    store(linked);
                }
            }
        }
        synchronized (TABLES) {
            Map<Object, Object> table = TABLES.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<>();
                TABLES.put(object.getClass(), table);
            }
            table.put(key, object);
        }
    }
}

/*
 * Stand-in for io.realm.RealmQuery (see Realm). Conditions read the stored objects' fields by
 * name; "list.field" matches when any object of that RealmList matches. Conditions are joined
 * by AND unless or() stands between them; beginGroup()/endGroup() bracket them.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class RealmQuery<E> {

    interface Condition {
        boolean matches(Object object);
    }

    private final Class<E> clazz;
    /** Each group is a list of alternatives; each alternative is a list of conditions. */
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> beginGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<Condition>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        final List<List<Condition>> group = groups.pop();
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return anyMatches(group, object);
            }
        });
    }

    public RealmQuery<E> equalTo(final String field, final Object value) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                for (Object actual : values(object, field)) {
                    if (value == null ? actual == null : value.equals(actual)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> contains(final String field, final String text, final Case casing) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                for (Object actual : values(object, field)) {
                    if (actual instanceof String && (casing == Case.INSENSITIVE
                            ? ((String) actual).toLowerCase().contains(text.toLowerCase())
                            : ((String) actual).contains(text))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Realm's RealmResults stay live and follow later writes; this list is copied once, so rows
     * stored afterwards show only on a new query.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        synchronized (Realm.TABLES) {
            Map<Object, Object> table = Realm.TABLES.get(clazz);
            if (table != null) {
                for (Object row : table.values()) {
                    if (anyMatches(groups.peekLast(), row)) {
                        results.add(clazz.cast(row));
                    }
                }
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.first();
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean anyMatches(List<List<Condition>> group, Object object) {
        for (List<Condition> alternative : group) {
            boolean all = true;
            for (Condition condition : alternative) {
                all = all && condition.matches(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The values at a field path: one for a plain field, one per element through a RealmList. */
    private static List<Object> values(Object object, String path) {
        List<Object> found = new ArrayList<>();
        int dot = path.indexOf('.');
        Object value = read(object, dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) {
            found.add(value);
        } else if (value instanceof RealmList) {
            for (Object linked : (RealmList<?>) value) {
                found.addAll(values(linked, path.substring(dot + 1)));
            }
        }
        return found;
    }

    static Object read(Object object, String field) {
        try {
            // getField finds public fields only, while Realm queries persisted fields of any
            // access; a private field here throws IllegalArgumentException.
            return object.getClass().getField(field).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field '" + field + "' in " + object.getClass(), e);
        }
    }
}

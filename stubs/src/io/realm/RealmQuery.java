// Stand-in for Realm Java (io.realm), which cannot run on a JVM: equality queries over one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Realm.field(clazz, fieldName);
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    /** Conditions are joined with AND already; this only reads like Realm's query language. */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E item : realm.all(clazz)) {
            boolean match = true;
            for (String[] c : conditions) {
                match &= Objects.equals(Realm.valueOf(item, c[0]), c[1]);
            }
            if (match) found.add(item);
        }
        return new RealmResults<>(realm, clazz, found);
    }
}

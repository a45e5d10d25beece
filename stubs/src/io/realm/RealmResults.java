// Stand-in for Realm Java (io.realm), which cannot run on a JVM: the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }

    /** Results are complete when a query returns, so loading has nothing left to do. */
    public boolean load() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    /** Deletes every object of these results from the Realm (inside a transaction). */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) return false;
        realm.remove(clazz, items);
        items.clear();
        return true;
    }
}

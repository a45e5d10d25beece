// Stand-in for Realm Java (io.realm), which cannot run on a JVM (its core is an Android-only .so
// and its models need a Gradle bytecode transformer). A working store with the members the app
// calls: one file per configuration, encrypted with its key, holding each model class's objects
// as JSON; writes happen in transactions and reach the file on commit.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.realm.annotations.PrimaryKey;

public final class Realm implements Closeable {

    /** What a transaction's body does with the Realm it is given. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Store> STORES = new HashMap<>();
    private static File directory;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;
    private Map<Class<?>, List<RealmObject>> snapshot;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (directory == null) directory = context.getApplicationContext().getFilesDir();
    }

    static synchronized File directory() {
        if (directory == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return directory;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new Store(configuration);
            STORES.put(configuration.getPath(), store);
        } else if (!Arrays.equals(store.key, configuration.getEncryptionKey())) {
            throw new IllegalArgumentException("Wrong key used to decrypt Realm.");
        }
        store.openCount++;
        return new Realm(configuration, store);
    }

    /** Deletes the Realm's file; no instance of it may be open. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        if (store != null && store.openCount > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                    + "Remember to close() all the instances of the Realm before deleting its file: " + configuration.getPath());
        }
        STORES.remove(configuration.getPath());
        File file = configuration.getFile();
        return !file.exists() || file.delete();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        synchronized (Realm.class) {
            if (closed) return;
            if (snapshot != null) cancelTransaction();
            closed = true;
            store.openCount--;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Unlike Realm, no write lock is taken, so two instances of one file can hold transactions at
     * once. Both work on the shared Store tables, so each sees the other's uncommitted objects,
     * whereas Realm serializes write transactions and hides uncommitted changes from other
     * instances.
     */
    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) throw new IllegalStateException("The Realm is already in a write transaction");
        synchronized (store) {
            snapshot = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : store.tables.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkTransaction();
        snapshot = null;
        store.save();
    }

    public void cancelTransaction() {
        checkTransaction();
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(snapshot);
        }
        snapshot = null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (snapshot != null) cancelTransaction();
            throw e;
        }
    }

    /** Stores a copy of the object, replacing the stored object with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkTransaction();
        // The Gson round trip returns a detached copy. Realm's returned object is managed, but
        // field writes on this copy never reach the stored object or the file.
        E copy = (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
        String key = primaryKeyField(object.getClass());
        synchronized (store) {
            List<RealmObject> table = store.tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            Object id = valueOf(copy, key);
            table.removeIf(o -> Objects.equals(valueOf(o, key), id));
            table.add(copy);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> table = store.tables.get(clazz);
            // A copied list is returned, so results built from it do not change after later
            // commits, unlike Realm's live, auto-updating results.
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }
    }

    <E extends RealmObject> void remove(Class<E> clazz, List<E> items) {
        checkTransaction();
        synchronized (store) {
            List<RealmObject> table = store.tables.get(clazz);
            if (table != null) table.removeIf(o -> items.stream().anyMatch(i -> i == o));
        }
    }

    private void checkOpen() {
        // Only the closed flag is checked. Realm also throws when an instance is used on a thread
        // other than the one that opened it, which this stub never checks.
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void checkTransaction() {
        checkOpen();
        if (snapshot == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object valueOf(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) return f.getName();
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    /** The objects of one Realm file, shared by every open instance of it. */
    private static final class Store {

        final File file;
        final byte[] key;
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        int openCount;

        Store(RealmConfiguration configuration) {
            this.file = configuration.getFile();
            this.key = configuration.getEncryptionKey();
            if (!file.exists()) return;
            try {
                JsonObject json = JsonParser.parseString(new String(crypt(Cipher.DECRYPT_MODE, Files.readAllBytes(file.toPath())),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    Class<?> clazz = Class.forName(e.getKey());
                    List<RealmObject> table = new ArrayList<>();
                    for (JsonElement item : e.getValue().getAsJsonArray()) table.add((RealmObject) GSON.fromJson(item, clazz));
                    tables.put(clazz, table);
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException("Wrong key used to decrypt Realm.", e);
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                throw new IllegalStateException("Unable to open a realm at path '" + file + "'", e);
            }
        }

        synchronized void save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                JsonArray items = new JsonArray();
                for (RealmObject o : e.getValue()) items.add(GSON.toJsonTree(o));
                json.add(e.getKey().getName(), items);
            }
            try {
                File dir = file.getParentFile();
                if (dir != null) dir.mkdirs();
                Files.write(file.toPath(), crypt(Cipher.ENCRYPT_MODE, json.toString().getBytes(StandardCharsets.UTF_8)));
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("Unable to write the realm at path '" + file + "'", e);
            }
        }

        /** AES-256-GCM with the key's first 32 bytes; the file starts with the 12-byte nonce. */
        private byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
            // Files written here are JSON sealed with GCM, a format Realm itself cannot open. With
            // no key they are plain JSON rather than a Realm database.
            if (key == null) return data;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec spec = new SecretKeySpec(key, 0, 32, "AES");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] nonce = new byte[12];
                new SecureRandom().nextBytes(nonce);
                cipher.init(mode, spec, new GCMParameterSpec(128, nonce));
                byte[] body = cipher.doFinal(data);
                byte[] out = Arrays.copyOf(nonce, 12 + body.length);
                System.arraycopy(body, 0, out, 12, body.length);
                return out;
            }
            cipher.init(mode, spec, new GCMParameterSpec(128, data, 0, 12));
            return cipher.doFinal(data, 12, data.length - 12);
        }
    }
}

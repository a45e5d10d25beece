// Stand-in for Realm Java (io.realm), which cannot run on a JVM: where a Realm lives and its key.
package io.realm;

import java.io.File;
import java.util.Arrays;

public final class RealmConfiguration {

    private final File file;
    private final byte[] key;

    private RealmConfiguration(File file, byte[] key) {
        this.file = file;
        this.key = key;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    File getFile() {
        return file;
    }

    byte[] getEncryptionKey() {
        return key == null ? null : Arrays.copyOf(key, key.length);
    }

    public static final class Builder {

        private final File directory;
        private String name = "default.realm";
        private byte[] key;

        public Builder() {
            directory = Realm.directory();
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.name = name;
            return this;
        }

        /** The key must be 64 bytes; the file is encrypted with AES-256 (its first 32 bytes). */
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) throw new IllegalArgumentException("The provided key must be 64 bytes.");
            this.key = Arrays.copyOf(key, key.length);
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name), key);
        }
    }
}

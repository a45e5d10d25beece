// Stand-in for Realm Java (io.realm), which cannot run on a JVM: the base class of stored models.
package io.realm;

/**
 * Base of the classes a Realm stores. Stored objects are copies: a model keeps its own fields,
 * read with reflection by queries and written to the file by Gson.
 */
public abstract class RealmObject {
}

// Stands in for Realm (io.realm.FieldAttribute, shortened to j.c.g_2).
package j.c;

public enum g_2 {
    INDEXED, PRIMARY_KEY, REQUIRED
}

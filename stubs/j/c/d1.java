// Stands in for Realm's generated proxy interface of Group (shortened to j.c.d1): a marker here.
package j.c;

public interface d1 {
}

/*
 * Computes a library's version string from a value of type T.
 */
package app.libraries;

public interface VersionProvider<T> {
    String getVersion(T t);
}

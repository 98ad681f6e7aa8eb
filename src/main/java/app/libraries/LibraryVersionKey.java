/*
 * Abstract key for library versions; create always returns a LibraryVersion.
 */
package app.libraries;

public abstract class LibraryVersionKey {

    public static LibraryVersionKey create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}

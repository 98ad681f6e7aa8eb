/*
 * Keeps one shared set of library versions in a lazily created singleton.
 */
package app.libraries;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {
    public final Set<LibraryVersionKey> libraries = new HashSet<>();
    public static volatile LibraryRegistry instance;

    /**
     * The volatile field and a second check under the lock ensure only one instance is created.
     */
    public static LibraryRegistry getInstance() {
        LibraryRegistry registry = instance;
        if (registry == null) {
            synchronized (LibraryRegistry.class) {
                registry = instance;
                if (registry == null) {
                    instance = registry = new LibraryRegistry();
                }
            }
        }
        return registry;
    }

    /**
     * Returns a read-only view of the live set, not a copy.
     */
    public Set<LibraryVersionKey> getLibraries() {
        synchronized (libraries) {
            return Collections.unmodifiableSet(libraries);
        }
    }
}

package app.libraries;

import java.util.Iterator;
import java.util.Set;

/** Provides information about versions of registered libraries. */
public class LibraryInfo implements LibraryInfoSource {

  public final LibraryRegistry libraryRegistry;
  public final String libraryVersions;

  /**
   * Produces "name/version" pairs joined by single spaces, with no trailing space. For example,
   * pairs (a,1) and (b,2) give "a/1 b/2", and an empty set gives "". Pair order follows the set's
   * iteration order.
   */
  public static String formatLibraries(Set<LibraryVersionKey> libraries) {
    StringBuilder formatted = new StringBuilder();
    Iterator<LibraryVersionKey> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersionKey lv = iterator.next();
      // Each element is cast to LibraryVersion to reach its fields.
      formatted.append(((LibraryVersion) lv).libraryName);
      formatted.append('/');
      formatted.append(((LibraryVersion) lv).version);
      if (iterator.hasNext()) {
        formatted.append(' ');
      }
    }
    return formatted.toString();
  }

  /**
   * Creates a `LibraryInfo` object.
   *
   * @param libraries list of library name/version pairs to be listed in the output.
   * @param registry source of additional library name/version pairs.
   */
  public LibraryInfo(Set<LibraryVersionKey> libraries, LibraryRegistry registry) {
    // This snapshot is fixed; libraries added to the set later do not appear in it.
    this.libraryVersions = LibraryInfo.formatLibraries(libraries);
    this.libraryRegistry = registry;
  }

  /**
   * Lists the library name and version number of all registered libraries, formatted as a single
   * string.
   *
   * @return the name/version pairs separated by spaces.
   */
  public String describe() {
    Set<LibraryVersionKey> libraries = libraryRegistry.getLibraries();
    // When the registry is empty, the fixed string is returned alone, so no trailing space is
    // added.
    return libraries.isEmpty()
        ? libraryVersions
        : libraryVersions + " " + LibraryInfo.formatLibraries(libraryRegistry.getLibraries());
  }
}

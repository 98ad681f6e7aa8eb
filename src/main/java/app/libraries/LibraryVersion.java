/*
 * Immutable name/version pair. Equality and hashing use both strings, so it can serve as an
 * element in a HashSet.
 */
package app.libraries;

public final class LibraryVersion extends LibraryVersionKey {

  public final String libraryName;

  public final String version;

  /**
   * Both arguments are checked for null, so equals and hashCode always see non-null fields.
   */
  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersionKey) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.libraryName) && version.equals(that.version);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the name hash with 1000003 before XOR with the version hash, so swapping name and
    // version usually changes the hash.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}

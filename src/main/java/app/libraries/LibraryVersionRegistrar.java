package app.libraries;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

public final class LibraryVersionRegistrar implements ComponentFactory {

  /**
   * This factory keeps no state, so one shared instance serves every container.
   */
  public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

  // Builds the library info from every registered library version and the global registry.
  @Override
  public Object create(ComponentContainer container) {
    // Container-registered versions are formatted once, at creation. The registry is kept and read
    // again on every describe call.
    return new LibraryInfo(container.setOf(LibraryVersionKey.class), LibraryRegistry.getInstance());
  }
}

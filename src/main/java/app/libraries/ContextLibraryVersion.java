/*
 * Builds a library version entry. The stored provider computes the version string from the Context
 * held by the component container, and the library name is fixed when the factory is built.
 */
package app.libraries;

import android.content.Context;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

public final class ContextLibraryVersion implements ComponentFactory {

    public final String libraryName;
    public final VersionProvider<Context> versionProvider;

    @Override
    public Object create(ComponentContainer container) {
        return LibraryVersionKey.create(
                libraryName, versionProvider.getVersion((Context) container.get(Context.class)));
    }

    public ContextLibraryVersion(String libraryName, VersionProvider<Context> versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }
}

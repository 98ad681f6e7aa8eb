/*
 * Checks that LibraryInfo.describe lists each "name/version" pair: the container's versions first,
 * in insertion order, then the LibraryRegistry singleton's entries, read at call time.
 */
package app.libraries;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionListTest {

    /** A container as the caller hands it in: the app's Context and the registered versions. */
    static ComponentContainer container(Context context, Set<LibraryVersionKey> versions) {
        // Returns the Context only for Context.class and null for any other type. setOf ignores
        // its type and always returns the given set.
        return new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(Class<T> type) {
                return type == Context.class ? (T) context : null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) versions;
            }
        };
    }

    @Test
    public void describeListsContainerVersionsThenRegistry() {
        Context context = RuntimeEnvironment.getApplication();
        Set<LibraryVersionKey> versions = new LinkedHashSet<>();
        versions.add(LibraryVersionKey.create("volley", "1.2.1"));
        ComponentFactory contextVersion = new ContextLibraryVersion("app", Context::getPackageName);
        // The context-based version takes the package name, "com.garnotra" here, as its version.
        // It is added to the same set the registrar reads.
        versions.add((LibraryVersionKey) contextVersion.create(container(context, versions)));

        LibraryInfo info = (LibraryInfo) LibraryVersionRegistrar.INSTANCE.create(container(context, versions));
        assertEquals("volley/1.2.1 app/com.garnotra", info.describe());

        // This entry is added after info was built and still shows, so describe reads the registry
        // on each call. The finally block clears the shared singleton for other tests.
        LibraryRegistry.getInstance().libraries.add(LibraryVersionKey.create("glide", "4.11.0"));
        try {
            assertEquals("volley/1.2.1 app/com.garnotra glide/4.11.0", info.describe());
        } finally {
            LibraryRegistry.getInstance().libraries.clear();
        }
    }
}

package app.components;

import java.util.Set;

/**
 * Holds the instances that component factories are built from. The caller hands it in.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}

package app.components;

/**
 * Creates a component from the instances that a container holds.
 */
public interface ComponentFactory {
    /**
     * Called with the container the caller hands in; returns the built component.
     */
    Object create(ComponentContainer container);
}

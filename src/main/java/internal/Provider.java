package internal;

/**
 * Gives an object each time it is asked; whether it is a new one is up to the implementation.
 */
public interface Provider<T> {
    T get();
}

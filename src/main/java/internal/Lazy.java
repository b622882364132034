package internal;

/**
 * An object that is made on the first get() and is the same object on every later one.
 */
public interface Lazy<T> {
    T get();
}

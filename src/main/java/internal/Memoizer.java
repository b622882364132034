package internal;

/**
 * Asks its source once, on the first get(), and then returns that same object.
 */
public final class Memoizer<T> implements Provider<T>, Lazy<T> {
    public Provider<T> source;
    public T instance;

    public Memoizer(Provider<T> source) {
        this.source = source;
    }

    public static <T> Provider<T> provider(Provider<T> source) {
        return new Memoizer<>(source);
    }

    public static <T> Lazy<T> lazy(Provider<T> source) {
        return new Memoizer<>(source);
    }

    @Override
    public final synchronized T get() {
        if (source != null) {
            instance = source.get();
            source = null;
        }
        return instance;
    }
}

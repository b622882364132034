package internal;

/**
 * Stands in for a provider that is set later, so that providers can be wired in a cycle.
 */
public final class DelegateProvider<T> implements Provider<T> {
    public Provider<T> delegate;

    @Override
    public final T get() {
        return delegate.get();
    }
}

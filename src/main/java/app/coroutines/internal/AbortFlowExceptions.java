package app.coroutines.internal;

public abstract class AbortFlowExceptions {
    // Rethrows the exception unless it was raised by the given owner.
    public static final void checkOwnership(AbortFlowException exception, Object owner) {
        // Owners are compared by reference, not with equals().
        if (exception.owner != owner) {
            throw exception;
        }
    }
}

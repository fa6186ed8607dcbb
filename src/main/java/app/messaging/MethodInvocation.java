package app.messaging;

/** A method call that arrived on a channel. */
public final class MethodInvocation {
    public final String method;

    public MethodInvocation(String method) {
        this.method = method;
    }
}

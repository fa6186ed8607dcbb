package app.messaging;

/** Handles the method calls that arrive on a channel. */
public interface MethodHandler {
    void handleMethodCall(MethodInvocation call, MethodResult result);

    /** Answers one method call, once. */
    interface MethodResult {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}

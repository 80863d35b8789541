// Stand-in for the RongCloud IM SDK 2.x (io.rong.imlib): the error codes and callbacks of the in-process
// IM; the IM itself is io.rong.imkit.RongIM.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** No user is connected. */
        NOT_CONNECTED,
        /** The token names no user. */
        TOKEN_INCORRECT
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
    }
}

package server;

/** An answer with state != 0: the app shows the message. */
final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int state;
    final Object data;

    ApiException(int state, String msg, Object data) {
        super(msg);
        this.state = state;
        this.data = data;
    }
}

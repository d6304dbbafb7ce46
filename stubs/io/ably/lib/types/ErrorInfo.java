// Stand-in for io.ably.lib.types.ErrorInfo of the Ably client (its hosted realtime service can't be had): an
// error's message and code.
package io.ably.lib.types;

public class ErrorInfo {
    public String message;
    public int code;

    public ErrorInfo(String message, int code) {
        this.message = message;
        this.code = code;
    }
}

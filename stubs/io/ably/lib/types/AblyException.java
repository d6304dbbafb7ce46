// Stand-in for io.ably.lib.types.AblyException of the Ably client (its hosted realtime service can't be had):
// the checked exception its calls throw, carrying an ErrorInfo.
package io.ably.lib.types;

public class AblyException extends Exception {
    public final ErrorInfo errorInfo;

    public AblyException(ErrorInfo errorInfo) {
        super(errorInfo.message);
        this.errorInfo = errorInfo;
    }
}

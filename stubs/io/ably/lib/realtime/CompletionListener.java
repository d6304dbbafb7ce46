// Stand-in for io.ably.lib.realtime.CompletionListener of the Ably client (its hosted realtime service can't
// be had): told when an attach or presence operation completes or fails.
package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

public interface CompletionListener {
    void onSuccess();

    void onError(ErrorInfo reason);
}

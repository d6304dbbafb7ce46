// Stand-in for io.agora.rtc.RtcEngine of the Agora RTC SDK (a voice device: the served engine is native code
// that can't load here). Channels live in this process; a test plays the remote side with remoteJoin and
// remoteLeave. Events reach the handler on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RtcEngine {

    private static final Map<String, Set<Integer>> remoteUsers = new HashMap<>();
    private static final List<RtcEngine> engines = new ArrayList<>();

    private final IRtcEngineEventHandler handler;
    private int channelProfile;
    private String channel;
    private long joinedAt;
    private boolean speakerphone;
    private boolean localAudioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    /** Joins the channel with the given uid (0: one is assigned); users already there are reported after it. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return -5;
            }
            channel = channelName;
            joinedAt = SystemClock.elapsedRealtime();
            final int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            final String joined = channelName;
            final List<Integer> present = new ArrayList<>(users(channelName));
            post(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    handler.onJoinChannelSuccess(joined, uid, 0);
                    for (int remote : present) {
                        handler.onUserJoined(remote, 0);
                    }
                }
            });
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            channel = null;
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** Test hook: a remote user joins the channel; local engines in it get onUserJoined. */
    public static void remoteJoin(String channelName, final int uid) {
        synchronized (RtcEngine.class) {
            if (!users(channelName).add(uid)) {
                return;
            }
            for (final RtcEngine engine : engines) {
                if (channelName.equals(engine.channel) && engine.handler != null) {
                    final int elapsed = (int) (SystemClock.elapsedRealtime() - engine.joinedAt);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            engine.handler.onUserJoined(uid, elapsed);
                        }
                    });
                }
            }
        }
    }

    /** Test hook: a remote user leaves the channel; local engines in it get onUserOffline (quit). */
    public static void remoteLeave(String channelName, final int uid) {
        synchronized (RtcEngine.class) {
            if (!users(channelName).remove(uid)) {
                return;
            }
            for (final RtcEngine engine : engines) {
                if (channelName.equals(engine.channel) && engine.handler != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            engine.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
                        }
                    });
                }
            }
        }
    }

    /** Test hook: the channel a local engine is in, or null when none is. */
    public static synchronized String joinedChannel() {
        for (RtcEngine engine : engines) {
            if (engine.channel != null) {
                return engine.channel;
            }
        }
        return null;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static Set<Integer> users(String channelName) {
        Set<Integer> users = remoteUsers.get(channelName);
        if (users == null) {
            users = new LinkedHashSet<>();
            remoteUsers.put(channelName, users);
        }
        return users;
    }
}

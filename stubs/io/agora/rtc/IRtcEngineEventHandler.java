// Stand-in for io.agora.rtc.IRtcEngineEventHandler of the Agora RTC SDK: the callbacks the app overrides and
// the ones the engine stand-in reports (join success, remote user joined); all empty by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }
}

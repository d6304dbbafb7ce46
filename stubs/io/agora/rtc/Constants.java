// Stand-in for io.agora.rtc.Constants of the Agora RTC SDK (the served engine is native code that can't load
// here): the constants the app and the engine stand-in use.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int USER_OFFLINE_QUIT = 0;
}

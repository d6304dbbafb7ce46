package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.GDHandler;
import com.google.firebase.auth.FirebaseAuth;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.realtime.Presence;
import io.ably.lib.rest.AblyRest;
import io.ably.lib.rest.Auth;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.PresenceMessage;

/**
 * Joins an Ably realtime channel with presence, using a token issued for the signed-in user's
 * Firebase uid.
 */
public class GDActivity extends BaseActivity {

  public ClientOptions clientOptions;
  public AblyRealtime ably;
  public Channel channel;
  /**
   * Logs every presence event on the channel and shows it as a toast. Ably calls it on its own
   * thread, so the toast is shown on the main thread.
   */
  public Presence.PresenceListener presenceListener = new Presence.PresenceListener() {
    @Override
    public void onPresenceMessage(PresenceMessage presenceMessage) {
      System.out.println("Channel Presence Message is = " + presenceMessage.clientId + " == " + presenceMessage.action + "==" + presenceMessage.data.toString());
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(GDActivity.this, "" + presenceMessage.clientId + " == " + presenceMessage.action, Toast.LENGTH_LONG).show();
        }
      });
    }
  };
  /**
   * Shared by attach() and presence.enter(), so onSuccess, and the presence update inside it, can
   * run once for each call that completes.
   */
  public CompletionListener completionListener = new CompletionListener() {
    @Override
    public void onError(ErrorInfo errorInfo) {
      System.out.println("Channel complition error: " + errorInfo.message);
    }

    @Override
    public void onSuccess() {
      System.out.println("Channel Inititiated ...");
      try {
        channel.presence.update("Updated Message from Jordan11", null);
      } catch (AblyException e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Runs on the background thread started in onCreate. channel is assigned before attach, so the
   * completion listener can use it. Nothing is joined once the activity is destroyed; onDestroy
   * holds the same lock.
   */
  private synchronized void initChannel() throws AblyException {
    if (isDestroyed()) return;
    ably = new AblyRealtime(clientOptions);
    channel = ably.channels.get("ChannelName");
    channel.attach(completionListener);
    channel.presence.subscribe(presenceListener);
    channel.presence.enter("Test1 Enter", completionListener);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gd);

    GDHandler handler = new GDHandler(this);
    handler.checkUnFilledRoom();

    try {
      final AblyRest ablyRest = new AblyRest("YOUR_ABLY_API_KEY");

      // The token request is network I/O, so it runs off the main thread. The channel is set up on
      // that same thread, and only after a token is obtained.
      new Thread(new Runnable() {
        @Override
        public void run() {
          Auth.TokenParams params = new Auth.TokenParams();
          // The token's clientId is the Firebase uid, which is how this user shows up in presence
          // messages.
          params.clientId = FirebaseAuth.getInstance().getCurrentUser().getUid();
          clientOptions = new ClientOptions();
          try {
            clientOptions.tokenDetails = ablyRest.auth.requestToken(params, null);
            initChannel();
          } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(GDActivity.this, R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
              }
            });
          }
        }
      }).start();


    } catch (AblyException e) {
      e.printStackTrace();
    }
  }

  /**
   * channel stays null if the background thread has not finished or failed, so presence is left
   * and the connection closed only if a channel was created.
   */
  @Override
  public synchronized void onDestroy() {
    super.onDestroy();
    try {
      if (channel != null) {
        channel.presence.leave(null);
        ably.close();
      }
    } catch (AblyException e) {
      e.printStackTrace();
    }
  }
}

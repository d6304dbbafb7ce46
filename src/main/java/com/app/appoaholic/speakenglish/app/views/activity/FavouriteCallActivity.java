/*
 * Manages the signed-in user's favourite callers stored in Firestore. setupRecycler builds one
 * shared callers list and adapter, then loadData fetches the favourites into that list. Adding
 * opens CallHistoryActivity for a result; the returned user id and a nickname typed in a dialog go
 * to addToFavList. That method writes the favourite and a follower entry holding the caller's FCM
 * token in one batch. Tapping a row asks for confirmation, after which removeFromFavList deletes
 * both entries in one batch. Each successful write reloads the list; each failure hides the
 * progress bar and shows a toast.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.FavouriteCallerEntity;
import com.app.appoaholic.speakenglish.app.util.MapHelper;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.FavouriteCallerListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavouriteCallActivity extends BaseActivity {

  @BindView(R.id.noFavouriteCallerLayout)
  public RelativeLayout noDataLayout;
  @BindView(R.id.mainGenericToolbar)
  public Toolbar toolbar;

  /**
   * Created once in setupRecycler and shared with the adapter; loadData refills this same object
   * instead of replacing it.
   */
  public List<FavouriteCallerEntity> callers = null;
  public RecyclerView callerRecycler;

  public FavouriteCallerListAdapter callerAdapter = null;

  /**
   * Shows the empty-state layout in place of the list when no callers are loaded.
   */
  private void checkForNoData() {
    if (callers == null || callers.size() == 0) {
      noDataLayout.setVisibility(View.VISIBLE);
      callerRecycler.setVisibility(View.GONE);
    } else {
      noDataLayout.setVisibility(View.GONE);
      callerRecycler.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 100 is the request code used in onAddCallerClicked; cancelled or other results are ignored.
    if (requestCode == 100 && resultCode == RESULT_OK) {

      // The picked caller's id comes back under the "userID" extra.
      final String userId = data.getExtras().getString("userID");

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      final View dialogView = getLayoutInflater().inflate(R.layout.dialog_favouritecallernickname, null);

      builder.setView(dialogView);
      // Back and outside touches can't close it, and only a non-blank save dismisses it.
      builder.setCancelable(false);
      final AlertDialog dialog = builder.show();

      final EditText nickNameEditText = (EditText) dialogView.findViewById(R.id.et_nickname);
      Button saveButton = (Button) dialogView.findViewById(R.id.btn_save);
      saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Trimmed, so a nickname of only spaces counts as blank, shows a toast and keeps the
          // dialog open.
          String nickName = nickNameEditText.getText().toString().trim();

          if (nickName == null || nickName.isEmpty()) {
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.nickname_blank));
          } else {
            addToFavList(userId, nickName);
            dialog.dismiss();
          }

        }
      });
      dialog.show();
    }
  }

  /**
   * Both writes go in one batch, so the favourite entry and the follower entry are stored together
   * or not at all. The batch is committed only when the caller has a non-empty FCM token;
   * otherwise nothing is written. When nothing is saved, the progress bar is hidden and the user
   * is told.
   */
  private void addToFavList(final String callerId, String callerName) {

    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    final WriteBatch batch = db.batch();
    HashMap nickNameMap = MapHelper.singleEntryMap("NickName", callerName);
    // The favourite document is keyed by the caller id under a collection named by the current
    // user's uid, and holds just the nickname.
    batch.set(db.collection("SpeakEnglish").document("FavouritesCaller").collection(FirebaseAuth.getInstance().getCurrentUser().getUid()).document(callerId), nickNameMap);
    showProgressBar(true, getResources().getString(R.string.please_wait));

    // The caller's FCM token is read first, and the batch is committed only inside this callback,
    // after the follower entry is added.
    db.collection("FCMTokens").document(callerId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
      @Override
      public void onSuccess(DocumentSnapshot documentSnapshot) {
        if (documentSnapshot != null && documentSnapshot.exists()) {
          String fcmToken = documentSnapshot.getString("fcmToken");
          if (fcmToken != null && !fcmToken.isEmpty()) {

            HashMap tokenMap = MapHelper.singleEntryMap("fcmToken", fcmToken);
            // The follower entry stores the current user's display name with the token, keyed by
            // the user's uid under a collection named by the caller id.
            tokenMap.put("nickName", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            DocumentReference userReference = db.collection("SpeakEnglish").document("FavouritesFollowers").collection(callerId).document(FirebaseAuth.getInstance().getCurrentUser().getUid());
            batch.set(userReference, tokenMap);

            batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
              @Override
              public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                  loadData();
                } else {
                  showFailure();
                }
              }
            });
            // Returns so the failure path below runs only when the snapshot is missing or the
            // token is null or empty.
            return;
          }
        }
        showFailure();
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(@NonNull Exception e) {
        showFailure();
      }
    });

  }

  private void showFailure() {
    showProgressBar(false, null);
    Utils.showToast(getApplicationContext(), getResources().getString(R.string.some_thing_wrong));
  }

  private void initActionBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    if (toolbar != null) {
      TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
      toolbarTitle.setText(getResources().getString(R.string.favourite_callers));
    }
  }

  /**
   * Clears and refills the same list object the adapter was built with, so the activity and the
   * adapter keep sharing one list. A failed load leaves the list empty and tells the user.
   */
  private void loadData() {

    showProgressBar(true, getResources().getString(R.string.please_wait));

    // Old rows are dropped before the fetch, so a failed load leaves the shared list empty rather
    // than stale.
    if (callers != null) {
      callers.clear();
    }

    final FirebaseFirestore instance = FirebaseFirestore.getInstance();
    instance.collection("SpeakEnglish").document("FavouritesCaller").collection(FirebaseAuth.getInstance().getCurrentUser().getUid()).get()
        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
          @Override
          public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
            showProgressBar(false, getResources().getString(R.string.please_wait));
            // An empty collection adds nothing, so the empty-state layout appears.
            if (queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty()) {
              for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                FavouriteCallerEntity caller = new FavouriteCallerEntity();
                caller.setCallerID(document.getId());
                // The document id is the caller id; NickName is read as null if the field is
                // absent.
                caller.setCallerName(document.getString("NickName"));
                callers.add(caller);
              }
            }
            // The adapter gets the list after every load, including an empty one, and the
            // visibility is then updated to match.
            callerAdapter.setData(callers);
            checkForNoData();
          }
        }).addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            // On failure the already cleared list is still passed on, so the screen switches to
            // the empty state.
            showFailure();
            callerAdapter.setData(callers);
            checkForNoData();
          }
        });

  }

  /**
   * Deletes the follower entry under the caller and the favourite under the current user in one
   * batch, so both go or neither; no token lookup is needed here.
   */
  private void removeFromFavList(String callerID) {

    FirebaseFirestore instance = FirebaseFirestore.getInstance();
    final WriteBatch batch = instance.batch();
    showProgressBar(true, getResources().getString(R.string.please_wait));

    DocumentReference userReference = instance.collection("SpeakEnglish").document("FavouritesFollowers").collection(callerID).document(FirebaseAuth.getInstance().getCurrentUser().getUid());
    batch.delete(userReference);

    DocumentReference docReference = instance.collection("SpeakEnglish").document("FavouritesCaller").collection(FirebaseAuth.getInstance().getCurrentUser().getUid()).document(callerID);
    batch.delete(docReference);

    batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
          loadData();
        } else {
          showFailure();
        }
      }
    });

  }

  private void setupRecycler() {

    // Must exist before the adapter is built and before loadData, which adds to it.
    callers = new ArrayList<>();

    callerRecycler = (RecyclerView) findViewById(R.id.wordRecycler);

    callerRecycler.setHasFixedSize(true);
    callerRecycler.setNestedScrollingEnabled(false);
    callerRecycler.setLayoutManager(new LinearLayoutManager(this));

    callerAdapter = new FavouriteCallerListAdapter(this, callers);
    callerAdapter.setListner(new FavouriteCallerListAdapter.ItemClicked() {
      @Override
      public void onItemClick(int position) {
        // The position indexes the same shared list the adapter displays.
        showDeleteConfirmDialog(callers.get(position).getCallerID());
      }
    });
    callerRecycler.setAdapter(callerAdapter);
    // Starts the first Firestore load once the adapter is attached.
    loadData();
  }

  @OnClick(R.id.btn_addCallers)
  public void onAddCallerClicked() {
    Intent callHistoryIntent = new Intent(this, CallHistoryActivity.class);
    // The result comes back to onActivityResult under request code 100.
    callHistoryIntent.putExtra("from", "FavouriteCaller");
    startActivityForResult(callHistoryIntent, 100);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favouritecaller_list);
    // Must follow setContentView so noDataLayout, toolbar and the add-callers click handler are
    // bound before initActionBar and setupRecycler run.
    ButterKnife.bind(this);
    initActionBar();
    setupRecycler();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * If building the dialog throws, the exception is caught here, no dialog appears and nothing is
   * deleted.
   */
  private void showDeleteConfirmDialog(final String callerID) {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      final View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_favouriecaller, null);

      TextView deleteTextView = (TextView) dialogView.findViewById(R.id.tv_delete);
      TextView cancelTextView = (TextView) dialogView.findViewById(R.id.tv_cancel);
      builder.setView(dialogView);
      // Back or an outside touch closes the dialog without deleting anything.
      builder.setCancelable(true);
      final AlertDialog dialog = builder.show();

      cancelTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });

      deleteTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // removeFromFavList reloads the list on success or shows a toast on failure.
          removeFromFavList(callerID);
          dialog.dismiss();
        }
      });

    } catch (Exception ex) {

    }
  }
}

package com.app.appoaholic.speakenglish;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class IncrementValueListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot==null)
            return;
        // Writes the stored number, one more, back to its node. A missing or non-Long value makes
        // this cast throw.
        long value = (long) dataSnapshot.getValue() + 1;
        dataSnapshot.getRef().setValue(value);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}

// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage): an object path whose bytes the
// FirebaseStorage stand-in keeps in a file and serves at the object's http download URL.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                child.append(child.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, child.toString());
    }

    public UploadTask putBytes(byte[] bytes) {
        File file = file();
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            // The task fails with the IOException itself, not with a StorageException as in
            // Firebase Storage.
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            // Firebase Storage fails with a StorageException coded ERROR_OBJECT_NOT_FOUND; this
            // stub gives a plain FirebaseException, here and in delete.
            return Tasks.forException(new FirebaseException("Object does not exist at location: " + path));
        }
        try {
            return Tasks.forResult(Uri.parse(FirebaseStorage.downloadBase() + "/" + Uri.encode(path, "/")));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        if (!file().delete()) {
            return Tasks.forException(new FirebaseException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(null);
    }

    private File file() {
        return new File(storage.root, path);
    }
}

// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, a server that can't be had): a small
// replacement that keeps the uploaded objects as files under the app's cache dir (firebase-storage/<path>) and
// serves them over http on this machine (127.0.0.1, a free port), so their download URLs are http URLs, as
// Storage's are, that load the stored bytes.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.database.StandInRuntime;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FirebaseStorage {

    private static FirebaseStorage instance;
    private static HttpServer server;

    private final Object process;
    final File root;

    private FirebaseStorage(Object process) {
        this.process = process;
        this.root = new File(((Context) process).getCacheDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        Object process = StandInRuntime.currentProcess();
        if (instance == null || (process != null && instance.process != process)) {
            instance = new FirebaseStorage(process);
        }
        return instance;
    }

    /** Where the objects are served: GET /<path> answers the object's bytes. Started on first use. */
    static synchronized String downloadBase() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File(instance.root, exchange.getRequestURI().getPath());
                byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}

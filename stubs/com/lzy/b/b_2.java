// Stand-in for OkDownload under the obfuscated name the app uses, com.lzy.b.b_2 (OkGo's download
// module is not served): a(tag, request) makes a download task; the task saves the response of
// the request into folder/fileName on a background thread, with the served OkHttp 3.14.9.
package com.lzy.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, Task> TASKS = new HashMap<>();

    private b_2() {
    }

    /** The download task for the tag, made from the request if there is none yet. */
    public static synchronized Task a(String tag, com.lzy.a.b_2.GetRequest request) {
        Task task = TASKS.get(tag);
        if (task == null) {
            task = new Task(tag, request.getUrl());
        }
        return task;
    }

    /** One download: where from, where to. */
    public static final class Task {
        private final String tag;
        private final String url;
        private String folder;
        private String fileName;

        Task(String tag, String url) {
            this.tag = tag;
            this.url = url;
        }

        /** Folder the file goes in. */
        public Task a(String folder) {
            this.folder = folder;
            return this;
        }

        /** Name of the saved file. */
        public Task b(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** Registers the task under its tag. */
        public Task a() {
            synchronized (b_2.class) {
                TASKS.put(tag, this);
            }
            return this;
        }

        /** Starts the download on a background thread. */
        public void b() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "download-" + tag).start();
        }

        private void download() {
            try {
                if (url == null || folder == null) {
                    return;
                }
                File dir = new File(folder);
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                String name = fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1);
                File target = new File(dir, name);
                File temp = new File(dir, name + ".tmp");
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                if (!temp.renameTo(target)) {
                    temp.delete();
                }
            } catch (IOException | IllegalArgumentException e) {
                // The file simply does not appear; the caller drops entries whose file is missing.
            } finally {
                synchronized (b_2.class) {
                    TASKS.remove(tag);
                }
            }
        }
    }
}

package com.garsalix.threescreen.support.danmaku;

import android.content.Context;

import com.garsalix.TrainApplication;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The danmaku of a recorded lesson, timed by their position in the video (sendTime in ms). They
 * are read from the lesson's danmaku file (danmaku/&lt;lessonId&gt;.json in the app's files) once,
 * on a worker thread; until then the lesson has none.
 */
public class DanmakuRepository {

    /** How far around a position danmaku are returned, in ms. */
    private static final long WINDOW_MS = 3000L;

    private final String lessonId;
    private volatile List<NewDanmakuBean> danmakus = Collections.emptyList();

    public DanmakuRepository(String lessonId) {
        this.lessonId = lessonId;
    }

    public void load() {
        final Context context = TrainApplication.getAppContext();
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(new File(context.getFilesDir(), "danmaku"), lessonId + ".json");
                if (!file.isFile()) {
                    return;
                }
                try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    List<NewDanmakuBean> list = new Gson().fromJson(reader,
                            new TypeToken<List<NewDanmakuBean>>() {
                            }.getType());
                    if (list == null) {
                        return;
                    }
                    List<NewDanmakuBean> sorted = new ArrayList<>(list);
                    Collections.sort(sorted, new Comparator<NewDanmakuBean>() {
                        @Override
                        public int compare(NewDanmakuBean a, NewDanmakuBean b) {
                            return Long.compare(a.getSendTime(), b.getSendTime());
                        }
                    });
                    danmakus = Collections.unmodifiableList(sorted);
                } catch (Exception e) {
                    danmakus = Collections.emptyList();
                }
            }
        }, "danmaku-" + lessonId).start();
    }

    /**
     * The danmaku within a few seconds of positionMs, in time order.
     */
    public List<NewDanmakuBean> getDanmakusAt(int positionMs) {
        List<NewDanmakuBean> result = new ArrayList<>();
        for (NewDanmakuBean bean : danmakus) {
            long time = bean.getSendTime();
            if (time > positionMs + WINDOW_MS) {
                break;
            }
            if (time >= positionMs - WINDOW_MS) {
                result.add(bean);
            }
        }
        return result;
    }
}

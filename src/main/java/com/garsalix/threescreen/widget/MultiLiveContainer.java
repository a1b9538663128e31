package com.garsalix.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garsalix.threescreen.rtc.ChatItemRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the video surfaces of a call, one tile (a RelativeLayout) per uid, and keeps the uids in
 * the statistics registry.
 */
public class MultiLiveContainer extends RelativeLayout {
    private final Map<Integer, RelativeLayout> tiles = new LinkedHashMap<>();
    private ChatItemRegistry statsManager;
    private boolean rendering = true;

    public MultiLiveContainer(Context context) {
        super(context);
    }

    public MultiLiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLiveContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatsManager(ChatItemRegistry statsManager) {
        this.statsManager = statsManager;
    }

    /**
     * Shows the surface of a uid, replacing the one it had.
     *
     * @param pinned true for the local user, whose statistics item goes first
     */
    public void setStreamView(int uid, SurfaceView view, boolean pinned) {
        RelativeLayout tile = tiles.get(uid);
        if (tile == null) {
            tile = new RelativeLayout(getContext());
            tiles.put(uid, tile);
            addView(tile, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            tile.removeAllViews();
            tile.setTag(null);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setZOrderMediaOverlay(true);
            view.setVisibility(rendering ? View.VISIBLE : View.INVISIBLE);
            tile.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (statsManager != null) {
            statsManager.addItem(uid, pinned);
        }
    }

    public void addVideo(int uid, SurfaceView view, boolean pinned) {
        setStreamView(uid, view, pinned);
    }

    /** Shows or hides the picture of a uid, keeping its tile. */
    public void setStreamEnabled(int uid, boolean enabled) {
        RelativeLayout tile = tiles.get(uid);
        if (tile != null) {
            tile.setTag(enabled);
            for (int i = 0; i < tile.getChildCount(); i++) {
                tile.getChildAt(i).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Removes the tile of a uid.
     *
     * @param keepStats true to keep its statistics item
     */
    public void removeVideo(int uid, boolean keepStats) {
        RelativeLayout tile = tiles.remove(uid);
        if (tile != null) {
            tile.removeAllViews();
            removeView(tile);
        }
        if (!keepStats && statsManager != null) {
            statsManager.removeItem(uid);
        }
    }

    public void startRendering() {
        rendering = true;
        setSurfacesVisible(View.VISIBLE);
    }

    public void stopRendering() {
        rendering = false;
        setSurfacesVisible(View.INVISIBLE);
    }

    private void setSurfacesVisible(int visibility) {
        for (RelativeLayout tile : tiles.values()) {
            int tileVisibility = Boolean.FALSE.equals(tile.getTag()) ? View.INVISIBLE : visibility;
            for (int i = 0; i < tile.getChildCount(); i++) {
                tile.getChildAt(i).setVisibility(tileVisibility);
            }
        }
    }
}

/*
 * Keeps chat items by int id: ids holds their display order and itemsById holds the objects, and
 * an id counts as present only when it is in both. addItem builds a pinned or plain item, and
 * removeItem and getItem check both collections.
 */
package com.garsalix.threescreen.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名 ChatItemRegistry
 */
public class ChatItemRegistry {
    private List<Integer> ids = new ArrayList();
    private Map<Integer, ChatItem> itemsById = new HashMap();
    private boolean enabled = false;

    public ChatItemRegistry() {
    }

    /**
     * The item gets the id widened as unsigned, so -1 becomes 4294967295, while the list and map
     * still key on the int -1.
     */
    public void addItem(int id, boolean pin) {
        // Adding an id already in both collections does nothing, so the first pin choice stays.
        if (!this.ids.contains(id) || !this.itemsById.containsKey(id)) {
            ChatItem item;
            if (pin) {
                item = new PinnedChatItem();
            } else {
                item = new PlainChatItem();
            }

            // id 按无符号数传入
            item.setId(4294967295L & (long) id);
            // Pinned ids go to the front of ids and plain ones to the end; adding 5 and then a
            // pinned 9 gives [9, 5].
            if (pin) {
                this.ids.add(0, id);
            } else {
                this.ids.add(id);
            }

            this.itemsById.put(id, item);
        }

    }

    public void removeItem(int id) {
        if (this.ids.contains(id) && this.itemsById.containsKey(id)) {
            // Integer.valueOf makes remove match by value, because remove(int) would treat id as a
            // list index.
            this.ids.remove(Integer.valueOf(id));
            this.itemsById.remove(id);
        }

    }

    public ChatItem getItem(int id) {
        return !this.ids.contains(id) || !this.itemsById.containsKey(id) ? null : this.itemsById.get(id);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void clear() {
        this.ids.clear();
        this.itemsById.clear();
    }

    /**
     * Levels 1 to 6 each have a label; any other value, including 0, gets the unknown label.
     */
    public String getLevelLabel(int level) {
        switch (level) {
            case 1:
                return "极好";
            case 2:
                return "良好";
            case 3:
                return "一般";
            case 4:
                return "差";
            case 5:
                return "极差";
            case 6:
                return "断开";
            default:
                return "未知";
        }
    }

    /**
     * The stats holder of a uid: the same item as {@link #getItem(int)}.
     */
    public StatsData getStatsData(int id) {
        return getItem(id);
    }

    public String getQualityDesc(int level) {
        return getLevelLabel(level);
    }

    public String toQuality(int level) {
        return getLevelLabel(level);
    }
}

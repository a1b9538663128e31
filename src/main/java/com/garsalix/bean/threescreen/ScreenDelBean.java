/*
 * Data shape for a Gson-parsed screen message that carries an action name, a boolean result, an
 * int result, a topic id and lists of shot and topic ids. The nested RpbdBean repeats those same
 * six keys under "rpbd", so one JSON layout can appear both at the top level and one level down.
 * The class extends BaseData and exposes plain getters and setters with no checks.
 */
package com.garsalix.bean.threescreen;

import com.google.gson.annotations.SerializedName;
import com.garsalix.common.base.BaseData;

import java.util.List;

public class ScreenDelBean extends BaseData {

    private String action;
    private boolean boolRes;
    private int intRes;
    private String topicId;
    /**
     * Each list stays null when its key is absent from the JSON, so callers must null-check it
     * before iterating.
     */
    private List<String> shotIds;
    private List<String> topicIds;
    private RpbdBean rpbd;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isBoolRes() {
        return boolRes;
    }

    public void setBoolRes(boolean boolRes) {
        this.boolRes = boolRes;
    }

    public int getIntRes() {
        return intRes;
    }

    public void setIntRes(int intRes) {
        this.intRes = intRes;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<String> getShotIds() {
        return shotIds;
    }

    public void setShotIds(List<String> shotIds) {
        this.shotIds = shotIds;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {

        @SerializedName("action")
        private String actionX;
        @SerializedName("boolRes")
        private boolean boolResX;
        @SerializedName("intRes")
        private int intResX;
        @SerializedName("topicId")
        private String topicIdX;
        @SerializedName("shotIds")
        private List<String> shotIdsX;
        @SerializedName("topicIds")
        private List<String> topicIdsX;

        public String getActionX() {
            return actionX;
        }

        public void setActionX(String actionX) {
            this.actionX = actionX;
        }

        public boolean isBoolResX() {
            return boolResX;
        }

        public void setBoolResX(boolean boolResX) {
            this.boolResX = boolResX;
        }

        public int getIntResX() {
            return intResX;
        }

        public void setIntResX(int intResX) {
            this.intResX = intResX;
        }

        public String getTopicIdX() {
            return topicIdX;
        }

        public void setTopicIdX(String topicIdX) {
            this.topicIdX = topicIdX;
        }

        public List<String> getShotIdsX() {
            return shotIdsX;
        }

        public void setShotIdsX(List<String> shotIdsX) {
            this.shotIdsX = shotIdsX;
        }

        public List<String> getTopicIdsX() {
            return topicIdsX;
        }

        public void setTopicIdsX(List<String> topicIdsX) {
            this.topicIdsX = topicIdsX;
        }
    }
}

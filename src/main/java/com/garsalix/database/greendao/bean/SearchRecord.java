package com.garsalix.database.greendao.bean;

/**
 * One search history entry: the searched text and when it was last searched (ms). The id is null
 * until the entry is stored.
 */
public class SearchRecord {

    private Long id;
    private String searchText;
    private long time;

    public SearchRecord() {
    }

    public SearchRecord(Long id, String searchText, long time) {
        this.id = id;
        this.searchText = searchText;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Describes one audio entry by news id, title, publication time and duration, with value equality
 * over all four fields. Unlike News, it is not Serializable, and its equality does not rest on the
 * id alone: two entries with the same news_id but different titles are unequal. hashCode mixes the
 * same four fields, so equal entries always share a hash.
 */
package com.jalrarix.newhouse.model;

public class NewsAudio {
    private String news_id;
    private String audio_title;
    private long pub_date;
    private String audio_duration;//长度

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public long getPub_date() {
        return pub_date;
    }

    public void setPub_date(long pub_date) {
        this.pub_date = pub_date;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsAudio newsAudio = (NewsAudio) o;

        // pub_date is compared as a primitive with !=. The string fields follow, each with null
        // matching null.
        if (pub_date != newsAudio.pub_date) return false;
        if (news_id != null ? !news_id.equals(newsAudio.news_id) : newsAudio.news_id != null)
            return false;
        if (audio_title != null ? !audio_title.equals(newsAudio.audio_title) : newsAudio.audio_title != null)
            return false;
        return audio_duration != null ? audio_duration.equals(newsAudio.audio_duration) : newsAudio.audio_duration == null;

    }

    @Override
    public int hashCode() {
        int result = news_id != null ? news_id.hashCode() : 0;
        result = 31 * result + (audio_title != null ? audio_title.hashCode() : 0);
        // Folds the 64-bit pub_date into 32 bits by XOR-ing its upper and lower halves, the same
        // scheme as Long.hashCode. For example, pub_date 1 gives 1, and 2^32 also gives 1, since
        // (2^32 ^ 1) cast to int is 1.
        result = 31 * result + (int) (pub_date ^ (pub_date >>> 32));
        result = 31 * result + (audio_duration != null ? audio_duration.hashCode() : 0);
        return result;
    }
}

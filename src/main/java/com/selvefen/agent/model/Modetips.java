package com.selvefen.agent.model;

/** One tip image: its path under Link.IMAGEURL. */
public class Modetips {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

/*
 * A plain holder for a site's id and url, with title and icon URL set afterwards.
 */
package com.dornelin.appsmob.public_.browser.model;

public class SiteEntry {

    public int id;
    public String title;
    public String url;
    public String iconUrl;

    public SiteEntry(int theId, String theUrl) {
        this.id = theId;
        this.url = theUrl;
    }
}

/*
 * One mod entry as parsed from the list JSON.
 */
package com.norlalin.g_rner_re_fts;

public class ModItem {
    public String description;
    public String link;
    public String photoUrl;
    public String title;
}

/*
 * Stand-in for the website-blocker library's block-list entry, outside code that cannot be had.
 * One entry: the site or word as entered and where it was saved from ("from_Word" for a word).
 */
package q4u.websiteblocker.database;

import java.util.Locale;

public class POJO {
    public String blockedSite;
    public String savedFrom;

    public POJO(String blockedSite, String savedFrom) {
        this.blockedSite = blockedSite;
        this.savedFrom = savedFrom;
    }

    public String getBlockedSite() {
        return blockedSite;
    }

    public void setBlockedSite(String blockedSite) {
        this.blockedSite = blockedSite;
    }

    public String getSavedFrom() {
        return savedFrom;
    }

    // The site without its scheme ("https://") or a leading "www.".
    public String getTempBlockedSite() {
        String site = blockedSite == null ? "" : blockedSite.trim();
        int scheme = site.indexOf("://");
        if (scheme >= 0) {
            site = site.substring(scheme + 3);
        }
        if (site.toLowerCase(Locale.ROOT).startsWith("www.")) {
            site = site.substring(4);
        }
        return site;
    }
}

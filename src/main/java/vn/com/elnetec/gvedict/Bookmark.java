package vn.com.elnetec.gvedict;

/**
 * A web page in the web history or the web bookmarks.
 */
public class Bookmark {

    private String title;
    private String url;

    /**
     * Title comes first here, but DataAccess.addWebHistory takes the url first.
     */
    public Bookmark(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

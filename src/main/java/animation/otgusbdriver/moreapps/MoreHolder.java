/*
 * An immutable value built once per fetched app. The adapters read its name and logo, and clicks
 * on the exit grids open its url.
 */
package animation.otgusbdriver.moreapps;

/**
 * One app of the more-apps list: its name, its store link and its icon URL.
 */
public class MoreHolder {
    private final String name;
    private final String url;
    private final String logo;

    public MoreHolder(String name, String url, String logo) {
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}

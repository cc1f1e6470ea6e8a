// Stand-in for the JiaoZi video player (cn.jzvd.JZDataSource), not served by Maven Central.
package cn.jzvd;

/** What to play: the video's url and its title. */
public class JZDataSource {

    public final String url;
    public final String title;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }
}

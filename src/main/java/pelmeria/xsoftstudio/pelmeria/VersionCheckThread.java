package pelmeria.xsoftstudio.pelmeria;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class VersionCheckThread extends Thread {
    final MainActivity activity;

    VersionCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure before the version is read leaves it empty, and VersionUpdateRunnable then shows
     * nothing. The result is posted even after a failure.
     */
    public void run() {
        String version = "", changelog = "";
        try {
            Document doc = Jsoup.a("https://play.google.com/store/apps/details?id=xsoftstudio.photoeditor&hl=en").a(30000).b("Mozilla/5.0").c("http://www.google.com").a();
            Element element = doc.a("div[itemprop=softwareVersion]").c();
            version = element.s().trim();
            Elements specialElement = doc.a("div[class=recent-change]");
            // Recent-change blocks are joined with newlines, with none after the last. Three
            // blocks a, b and c give "a\nb\nc".
            for (int i = 0; i < specialElement.size(); i++) {
                Element changes = specialElement.get(i);
                changelog += changes.s().trim();
                if (i != specialElement.size() - 1) {
                    changelog += "\n";
                }
            }
        } catch (Exception ignored) {
        }
        activity.openHandler.post(new VersionUpdateRunnable(this, version, changelog));
    }
}

/*
 * Checks the published version in the background. It downloads a store page with Jsoup, reads the
 * version text and the recent-change notes, and then posts a VersionUpdateRunnable to
 * activity.openHandler with whatever it collected.
 */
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

    public void run() {
        String version = "", changelog = "";
        try {
            // The address comes from the pelmeria.storeurl system property when that is set; the
            // request waits up to 30000 ms and sends a fixed user agent and referrer.
            Document doc = Jsoup.connect(System.getProperty("pelmeria.storeurl", "https://play.google.com/store/apps/details?id=xsoftstudio.photoeditor&hl=en")).timeout(30000).userAgent("Mozilla/5.0").referrer("http://www.google.com").get();
            Element element = doc.select("div[itemprop=softwareVersion]").first();
            // first() returns null when no matching div exists; the resulting exception leaves
            // both version and changelog empty.
            version = element.text().trim();
            Elements changeElements = doc.select("div[class=recent-change]");
            for (int i = 0; i < changeElements.size(); i++) {
                Element changes = changeElements.get(i);
                // Notes are joined with one newline between entries and none at the end: entries
                // a, b and c give a, newline, b, newline, c.
                changelog += changes.text().trim();
                if (i != changeElements.size() - 1) {
                    changelog += "\n";
                }
            }
        } catch (Exception ignored) {
        }
        // Posted whether or not the fetch worked; any field not reached before an exception stays
        // empty.
        activity.openHandler.post(new VersionUpdateRunnable(this, version, changelog));
    }
}

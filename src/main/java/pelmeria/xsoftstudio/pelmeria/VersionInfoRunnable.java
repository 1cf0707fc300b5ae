/*
 * Runnable that only stores a version string and a changelog text for subclasses such as
 * VersionUpdateRunnable; its own run does nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

class VersionInfoRunnable implements Runnable {
    String version;
    String changelog;

    public VersionInfoRunnable(String version, String changelog) {
        this.version = version;
        this.changelog = changelog;
    }

    public void run() {
    }
}

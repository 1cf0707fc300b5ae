package pelmeria.xsoftstudio.pelmeria;

class VersionUpdateRunnable extends VersionInfoRunnable {
    final VersionCheckThread thread;

    VersionUpdateRunnable(VersionCheckThread thread, String storeVersion, String changelog) {
        super(storeVersion, changelog);
        this.thread = thread;
    }

    /**
     * installedVersion is set to the installed version name. If that lookup throws, installedVersion keeps
     * its earlier value.
     */
    public void run() {
        try {
            thread.activity.installedVersion = thread.activity.getPackageManager().getPackageInfo(
                    thread.activity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        // The dialog appears only for a non-empty store version that differs from installedVersion and
        // does not contain "007".
        if (null != version && !version.equals("") && (!version.equals(thread.activity.installedVersion))
                && (!version.contains("007"))) {
            thread.activity.showUpdateDialog(version, changelog);
        }
    }
}

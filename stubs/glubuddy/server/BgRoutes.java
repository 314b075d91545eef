// Stand-in for the app's REST server: paths to come.
package glubuddy.server;

final class BgRoutes {
    private BgRoutes() {
    }

    static void register(GluServer s) {
    }
}

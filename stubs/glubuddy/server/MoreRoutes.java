// Stand-in for the app's REST server: paths to come.
package glubuddy.server;

final class MoreRoutes {
    private MoreRoutes() {
    }

    static void register(GluServer s) {
    }
}

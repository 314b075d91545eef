// Stand-in for PD4ML's org.wellarel.context.LoadContext (not served): the context fonts are loaded in.
package org.wellarel.context;

public class LoadContext {

    public LoadContext(Object base, Object document, Object cache, LoadOptions options, Object listener,
                       Object proxy, String fontsDir, Object userAgent, boolean useTtf, boolean debug) {
    }
}

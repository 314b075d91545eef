// Stand-in for PD4ML's org.wellarel.context.LoadOptions (not served): the options a LoadContext reads resources with.
package org.wellarel.context;

public class LoadOptions {
}

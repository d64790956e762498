// Stand-in for CGE's shared GL context: the CPU stand-in filters need no GL, so it holds nothing.
package org.wysaid.common;

public class SharedContext {
    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}

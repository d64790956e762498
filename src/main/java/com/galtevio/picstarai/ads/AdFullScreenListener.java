/*
 * Declares the two callbacks through which ad results reach a caller.
 */
package com.galtevio.picstarai.ads;

public interface AdFullScreenListener {
    void success(Object obj);
    void error(Object obj);
}

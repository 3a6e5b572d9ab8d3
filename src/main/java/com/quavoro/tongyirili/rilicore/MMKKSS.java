/*
 * Declares a class whose hashCode override simply returns the inherited Object identity hash.
 */
package com.quavoro.tongyirili.rilicore;

public class MMKKSS {
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

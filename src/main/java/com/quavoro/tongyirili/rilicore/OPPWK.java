/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavoro.tongyirili.rilicore;

public class OPPWK {
}

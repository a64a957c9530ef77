// Stand-in for the cast companion library's TransientNetworkDisconnectionException (the stand-in
// connection never drops, so nothing throws it).
package com.google.android.libraries.cast.companionlibrary.cast.c;

public class d extends Exception {
}

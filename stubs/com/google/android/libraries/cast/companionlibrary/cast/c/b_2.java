// Stand-in for the cast companion library's NoConnectionException: no cast device is connected.
package com.google.android.libraries.cast.companionlibrary.cast.c;

public class b_2 extends Exception {
}

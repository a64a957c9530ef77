/*
 * Sort direction turned into a numeric string: ASC gives "0" and DESC gives "1".
 */
package net.renbemex.android.hdserials2.rest.request;

public enum VideoListOrderDirection {
	ASC(0), DESC(1);
	
	private final int mOrderDirection;

    VideoListOrderDirection(int value) {
    	mOrderDirection = value;
    }
    
    @Override
	public final String toString() {
        // Replaces the constant name, so DESC.toString() yields "1", not "DESC".
        return String.valueOf(mOrderDirection);
    }
}

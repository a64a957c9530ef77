/*
 * Tag of an episode or season view: the season's index and the episode's index in it, or -1 for
 * the season header.
 */
package net.renbemex.android.hdserials2.model;

public final class FilePosition {
    public int seasonPosition;
    public int filePosition;
}

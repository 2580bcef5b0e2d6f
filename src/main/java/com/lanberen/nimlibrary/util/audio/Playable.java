package com.lanberen.nimlibrary.util.audio;

/**
 * Something the voice player can play: a file and its length.
 */
public interface Playable {

    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable audio);
}

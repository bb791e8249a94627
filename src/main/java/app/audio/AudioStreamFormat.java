/*
 * Describes an audio stream made of fixed-size frames and converts between byte positions and
 * microsecond times. The constructor sets the format values once. baseOffset and byteCount are set
 * later through setTimeBase. getDurationUs, positionForTimeUs and isInitialized depend on that
 * later call.
 */
package app.audio;

public final class AudioStreamFormat {
    public final int bytesPerSample;
    public final int channelCount;
    public final int sampleRate;
    public final int frameSize;
    public final int bitrate;
    public final int blockFrames;
    public long baseOffset;
    public long byteCount;

    public AudioStreamFormat(int bytesPerSample, int channelCount, int sampleRate, int frameSize, int blockFrames, int bitrate) {
        this.bytesPerSample = bytesPerSample;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.blockFrames = blockFrames;
        this.bitrate = bitrate;
    }

    public int getBufferSize() {
        // Bytes for one block across all channels, for example 2 channels * 1024 frames * 2 bytes
        // = 4096.
        return channelCount * blockFrames * bytesPerSample;
    }


    public int getFrameSize() {
        return frameSize;
    }

    public long getDurationUs() {
        // Integer division truncates before scaling. A zero frameSize or sampleRate throws
        // ArithmeticException.
        return byteCount / frameSize * 1000000L / sampleRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public long positionForTimeUs(long timeUs) {
        long untrimmedOffset = timeUs * sampleRate / 1000000L;
        // Rounds down to a whole frame: at 44100 Hz with frameSize 4, timeUs 500000 gives 22050,
        // trimmed to 22048, then baseOffset is added.
        long trimmedOffset = untrimmedOffset / frameSize * frameSize;
        return baseOffset + trimmedOffset;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public long positionToTimeUs(long position) {
        // baseOffset is not subtracted here, so the caller passes a position that is already
        // relative.
        return position * 1000000L / sampleRate;
    }

    public boolean isInitialized() {
        // A time base whose start offset is 0 counts as not initialized, even after setTimeBase.
        return baseOffset != 0 && byteCount != 0;
    }

    public void setTimeBase(long baseOffset, long byteCount) {
        this.baseOffset = baseOffset;
        this.byteCount = byteCount;
    }

}

// Stand-in for the Agora RTC SDK's io.agora.rtc.IMetadataObserver (the served SDK's native engine
// cannot load here): sends and receives metadata along the video stream.
package io.agora.rtc;

public interface IMetadataObserver {
    int VIDEO_METADATA = 0;

    int getMaxMetadataSize();

    byte[] onReadyToSendMetadata(long timeStampMs);

    void onMetadataReceived(byte[] buffer, int uid, long timeStampMs);
}

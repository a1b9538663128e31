/*
 * An event carrying the result bean of a successful QR scan; build is the only setter, and
 * getQrTwoCodeSuccessBean returns the same reference.
 */
package com.garsalix.eventbus.my;

import com.garsalix.bean.my.QRTwoCodeSuccessBean;
import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 扫描二维码成功Event
 */
public class ScanQRCodeEvent extends BaseEvent {

    private QRTwoCodeSuccessBean qrTwoCodeSuccessBean;

    public static ScanQRCodeEvent build(QRTwoCodeSuccessBean qrTwoCodeSuccessBean) {
        ScanQRCodeEvent event = new ScanQRCodeEvent();
        event.qrTwoCodeSuccessBean = qrTwoCodeSuccessBean;
        return event;
    }

    public QRTwoCodeSuccessBean getQrTwoCodeSuccessBean() {
        return qrTwoCodeSuccessBean;
    }
}

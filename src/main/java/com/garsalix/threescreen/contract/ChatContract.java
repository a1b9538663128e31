/*
 * Declares the chat presenter and view of a live room. The presenter's defaults (init, disconnect
 * and both sendMessage overloads) only forward to its abstract methods, so an implementation
 * supplies setRoomInfo, connect, enterChatRoom, the two send methods, the two danmaku lists and
 * destroy. ChatView consists only of defaults. Each event method calls several finer hooks in a
 * fixed order, and every hook does nothing by default, so a screen overrides just the hooks it
 * uses.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.threescreen.LiveRoomChatRoomConf;
import com.lorrorex.im.msg.ImMessage;

import java.util.List;

/**
 * The chat of a live room: logging in to IM, joining the room, sending and receiving messages as
 * danmaku beans.
 */
public interface ChatContract {

    interface ChatPresenter {
        void setRoomInfo(String userId, String userName, String portraitUrl, String avatarUrl,
                         LiveRoomChatRoomConf chatRoomConf);

        /**
         * Logs in and then joins the room.
         */
        void connect();

        /**
         * Sends the join notice, then quits the room and disconnects.
         */
        void enterChatRoom();

        void sendTextMessage(String msg);

        void sendGifMessage(String src, String alt);

        List<NewDanmakuBean> getDanmakuList();

        List<NewDanmakuBean> getTeacherDanmakuList();

        void destroy();

        /**
         * init passes its arguments unchanged to setRoomInfo, so room info is handled in
         * setRoomInfo.
         */
        default void init(String userId, String userName, String portraitUrl, String avatarUrl,
                          LiveRoomChatRoomConf chatRoomConf) {
            setRoomInfo(userId, userName, portraitUrl, avatarUrl, chatRoomConf);
        }

        /**
         * Leaves the room and disconnects.
         */
        default void disconnect() {
            // This only forwards to enterChatRoom, so what leaving does is decided by that
            // implementation.
            enterChatRoom();
        }

        default void sendMessage(String msg) {
            sendTextMessage(msg);
        }

        /**
         * A message with a tag is a gif: the content is its address and the tag its code.
         */
        default void sendMessage(String content, String tag) {
            // The overload decides the message kind: two arguments go to sendGifMessage, and one
            // argument goes to sendTextMessage.
            sendGifMessage(content, tag);
        }
    }

    /**
     * The presenter's calls are passed on to the names the live screens implement.
     */
    interface ChatView {
        /**
         * Calls onReceiveDanmaku and then onDanmakuControl with the same bean.
         */
        default void onReceiveMessage(NewDanmakuBean bean) {
            onReceiveDanmaku(bean);
            onDanmakuControl(bean);
        }

        /**
         * Calls three hooks in order, so a screen overriding several of them sees the same bean
         * more than once.
         */
        default void onMessageSending(NewDanmakuBean bean) {
            onDanmakuSending(bean);
            onSendStart(bean);
            onDanmakuAdded(bean);
        }

        /**
         * onDanmakuReceived also fires here for the user's own sent message, so a screen that
         * overrides it sees outgoing messages too.
         */
        default void onMessageSent(NewDanmakuBean bean) {
            onSendDanmakuSuccess(bean);
            onSendSuccess(bean);
            onDanmakuReceived(bean);
        }

        /**
         * All three hooks get the same bean, code and message.
         */
        default void onMessageSendFailed(NewDanmakuBean bean, int code, String msg) {
            onSendDanmakuFailed(bean, code, msg);
            onSendFail(bean, code, msg);
            onDanmakuError(bean, code, msg);
        }

        default void onRedEnvelope(ImMessage message) {
            onImMessage(message);
        }

        default void onJoinChatRoomSuccess() {
            onChatConnected();
            onChatReady();
        }

        /**
         * This and onChatRoomError both end in onChatError, so a screen overriding only
         * onChatError sees both connect and room errors.
         */
        default void onConnectFailed(int code, String msg) {
            onSendMessageFailed(code, msg);
            onFailure(code, msg);
            onChatError(code, msg);
        }

        default void onChatRoomError(int code, String msg) {
            onError(code, msg);
            onChatError(code, msg);
        }

        /**
         * The hooks from here on do nothing unless overridden.
         */
        default void onReceiveDanmaku(NewDanmakuBean bean) {
        }

        default void onDanmakuControl(NewDanmakuBean bean) {
        }

        default void onDanmakuReceived(NewDanmakuBean bean) {
        }

        default void onDanmakuSending(NewDanmakuBean bean) {
        }

        default void onSendStart(NewDanmakuBean bean) {
        }

        default void onDanmakuAdded(NewDanmakuBean bean) {
        }

        default void onSendDanmakuSuccess(NewDanmakuBean bean) {
        }

        default void onSendSuccess(NewDanmakuBean bean) {
        }

        default void onSendDanmakuFailed(NewDanmakuBean bean, int code, String msg) {
        }

        default void onSendFail(NewDanmakuBean bean, int code, String msg) {
        }

        default void onDanmakuError(NewDanmakuBean bean, int code, String msg) {
        }

        default void onImMessage(ImMessage message) {
        }

        default void onChatConnected() {
        }

        default void onChatReady() {
        }

        /**
         * No default in this interface calls onChatDisconnected, onChatClosed or finishView, so
         * they run only when an implementation calls them.
         */
        default void onChatDisconnected() {
        }

        default void onChatClosed(int code, String reason) {
        }

        default void onSendMessageFailed(int code, String msg) {
        }

        default void onFailure(int code, String msg) {
        }

        default void onError(int code, String msg) {
        }

        default void onChatError(int code, String msg) {
        }

        default void finishView() {
        }
    }
}

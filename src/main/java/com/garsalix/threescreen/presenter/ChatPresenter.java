/*
 * Connects the live room's chat to an IM chat room and turns its traffic into danmaku beans for
 * the view. connect logs in with the room token, and the login callback then calls joinChatRoom,
 * which joins the room and sends one praise message. When login fails with code 31006, pendingJoin
 * is set, and the join is retried on the next connection-change event that carries code 0.
 * Incoming messages arrive through EventBus on a background thread, are filtered to this room or
 * to private messages, converted by toDanmakuBean and posted to the view on the main thread.
 * setRoomInfo must run before connect and the send methods, because each of them checks
 * chatRoomConf first.
 */
package com.garsalix.threescreen.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.lorrorex.im.ImManager;
import com.lorrorex.im.callback.ConnectionCallbacks;
import com.lorrorex.im.callback.MessageCallbacks;
import com.lorrorex.im.model.GifInfo;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.MessageTargetType;
import com.lorrorex.im.model.Question;
import com.lorrorex.im.model.UserModel;
import com.lorrorex.im.msg.BaseMessage;
import com.lorrorex.im.msg.EnterMessage;
import com.lorrorex.im.msg.ForbiddenAllMessage;
import com.lorrorex.im.msg.ForbiddenUserMessage;
import com.lorrorex.im.msg.GifMessage;
import com.lorrorex.im.msg.ImMessage;
import com.lorrorex.im.msg.JoinMessage;
import com.lorrorex.im.msg.PraiseListMessage;
import com.lorrorex.im.msg.PraiseMessage;
import com.lorrorex.im.msg.QuestionMessage;
import com.lorrorex.im.msg.RelieveUserMessage;
import com.lorrorex.im.msg.TextMessage;
import com.lorrorex.im.operation.OperationCallback;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.emoji.EmotionResponse;
import com.garsalix.bean.threescreen.LiveRoomChatRoomConf;
import com.garsalix.common.util.Session;
import com.garsalix.eventbus.chat.ChatMessageEvent;
import com.garsalix.eventbus.chat.LorrorexImConnectChangeEvent;
import com.garsalix.threescreen.contract.ChatContract;
import com.garsalix.threescreen.data.EmotionCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from construction until destroy, so it must be destroyed to stop
 * receiving connection and message events.
 */
public class ChatPresenter implements ChatContract.ChatPresenter {
    /**
     * Sentinel meaning no control type in onEvent; it is also passed as the second argument of
     * joinChatRoom.
     */
    private static final int NO_VALUE_TYPE = -1;
    /**
     * Reported through onChatRoomError by connect and by the join, enter, leave and send methods
     * whenever chatRoomConf is null.
     */
    private static final int TOKEN_NULL_ERROR_CODE = -500; // 聊天室配置为空时上报的错误码
    // 弹幕List
    @Nullable
    private List<NewDanmakuBean> danmakuList = null;

    // 老师发送消息List
    @Nullable
    private List<NewDanmakuBean> teacherDanmakuList = null;

    // view
    private ChatContract.ChatView view;
    // im配置
    @Nullable
    private LiveRoomChatRoomConf chatRoomConf;

    // im 所需要的用户信息
    private String userName;
    /**
     * Set together in setRoomInfo and copied into every outgoing message by buildUserInfo.
     */
    private String userId;
    private String portraitUrl;
    private String avatarUrl;

    /**
     * Bound to the main looper; onEvent(ChatMessageEvent) runs on a background thread and reaches
     * the view only through this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first startMockDanmaku call and reused after that; destroy removes it from
     * mainHandler.
     */
    private Runnable mockDanmakuTask;

    /**
     * Set when login fails with 31006 and cleared after the next connection event with code 0 has
     * called joinChatRoom.
     */
    private boolean pendingJoin;

    public ChatPresenter(ChatContract.ChatView view) {
        this.view = view;
        // Registering makes both onEvent methods receive events; destroy is the matching
        // unregister.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LorrorexImConnectChangeEvent event) {
        if (event == null) {
            return;
        }
        // Code 0 is treated as connected; only a join deferred by loginIm is retried here, and
        // clearing the flag means one reconnect causes one join.
        if (event.getCode() == 0 && pendingJoin) {
            joinChatRoom();
            pendingJoin = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessageEvent event) {
        // Runs on an EventBus background thread, so the view is touched only through mainHandler
        // below.
        if (event != null && event.lxMessage != null) {
            // Accepts messages addressed to this room's id, plus any private message; until
            // setRoomInfo supplies a conf, every message is dropped.
            if (event.lxMessage.getTargetId() != null && chatRoomConf != null &&
                    (event.lxMessage.getTargetId().equals(chatRoomConf.getChatRoomId()) || event.lxMessage.getTargetType() == MessageTargetType.PRIVATE)) {
                // 过滤一些需要屏蔽的聊天室弹幕
                if ("MsgBox".equals(event.lxMessage.getMsgType()) || "gift".equals(event.lxMessage.getMsgType())) {
                    return;
                }
                // 安全校验，过滤空消息
                BaseMessage lxMsg = event.lxMessage;
                if (lxMsg == null) {
                    return;
                }
                // 转换成弹幕用于显示
                final NewDanmakuBean bean = toDanmakuBean(lxMsg, true);
                // 根据消息类型区分控制消息
                int value = NO_VALUE_TYPE;
                // Maps the five control message types to 0 through 4; any other type keeps
                // NO_VALUE_TYPE and skips the checks in the next switch.
                switch (lxMsg.getMsgType()) {
                    case "FORBIDDEN_ALL":
                        value = 0;
                        break;
                    case "FORBIDDEN_USER":
                        value = 1;
                        break;
                    case "RELIEVE_ALL":
                        value = 2;
                        break;
                    case "RELIEVE_USER":
                        value = 3;
                        break;
                    case "praise":
                        value = 4;
                        break;
                    default:
                        break;
                }

                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // 控制消息只处理老师发出的在线消息
                        if (lxMsg.getUserInfo() != null && !lxMsg.getUserInfo().isTeacher()) {
                            return;
                        }
                        // Control messages flagged offline are dropped even when a teacher sent
                        // them.
                        if (event.offline) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // A message goes on to the view if it maps to a bean or is a red envelope.
                final ImMessage redEnvelope = "RedEvelopes".equals(lxMsg.getMsgType()) ? (ImMessage) lxMsg : null;
                if (bean == null && redEnvelope == null) {
                    return;
                }
                // onReceiveMessage can get a null bean when the message is only a red envelope.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // bean and redEnvelope are captured as finals, so each posted task keeps
                        // the values from its own event.
                        view.onReceiveMessage(bean);
                        if (redEnvelope != null) {
                            view.onRedEnvelope(redEnvelope);
                        }
                    }
                };
                // Tasks posted here run on the main looper in the order they were posted.
                mainHandler.post(task);
            }
        }

    }


    /**
     * Only stores the values; nothing connects until connect runs, and a null conf makes later
     * calls report TOKEN_NULL_ERROR_CODE.
     */
    @Override
    public void setRoomInfo(String userId, String userName, String portraitUrl, String avatarUrl, LiveRoomChatRoomConf chatRoomConf) {
        this.userName = userName;
        this.userId = userId;
        this.portraitUrl = portraitUrl;
        this.avatarUrl = avatarUrl;
        this.chatRoomConf = chatRoomConf;
    }

    /**
     * The room join happens later, from the login callback or from the connection event;
     * fetchEmotions is called as soon as loginIm returns, independent of the login callbacks.
     */
    @Override
    public void connect() {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        // 登录IM，登录后再订阅消息
        loginIm();
        // the input's emotion keyboard shows the emotions cached for this user
        EmotionCache.getInstance().fetchEmotions();
    }

    /**
     * A wrong token reports code 4 through onConnectFailed; code 31006 defers the join to the
     * connection-change event; any other error goes to onConnectFailed with the SDK's code.
     */
    private void loginIm() {
        if (chatRoomConf != null) {
            ImManager.getChatRoomManager().connect(chatRoomConf.getToken(), new ConnectionCallbacks.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    view.onConnectFailed(4, "token incorrect");
                }

                @Override
                public void onSuccess(String token) {
                    //订阅消息
                    joinChatRoom();
                }

                @Override
                public void onError(int code, String msg) {
                    // 31006 时等连接恢复后再加入聊天室
                    if (code == 31006) {
                        pendingJoin = true;
                    } else {
                        view.onConnectFailed(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Reached from a successful login or from a deferred reconnect; on success it tells the view
     * and sends one praise message, which reaches the view through the send callbacks.
     */
    private void joinChatRoom() {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        // 加入聊天室
        ImManager.getChatRoomManager().joinChatRoom(chatRoomConf.getChatRoomId(), NO_VALUE_TYPE, new OperationCallback() {

            @Override
            public void onSuccess() {
                // 成功加入聊天室后，初始化发送点赞消息
                view.onJoinChatRoomSuccess();
                sendPraise();

            }

            @Override
            public void onError(int code, String msg) {
                view.onChatRoomError(code, msg);
            }
        });
    }

    /**
     * The first run comes 2 seconds after the call, then the task reposts itself every 500 ms and
     * picks one of three sample messages each time; it stops only when destroy removes it. Calling
     * this twice schedules the same Runnable twice, so two chains run.
     */
    private void startMockDanmaku() {
        if (mockDanmakuTask == null) {
            mockDanmakuTask = new Runnable() {
                @Override
                public void run() {
                    int i = new Random().nextInt(3);
                    switch (i) {
                        case 0:
                            sendTextMessage("文本消息文本消息文本消息文本消息文本消息文本消息");
                            break;
                        case 1:
                            sendGifMessage("http://images.example/earnest_gif.gif", "→earnestGif←");
                            break;
                        case 2:
                            sendTextMessage("kzkzksk\uD83D\uDE32\uD83D\uDE1E\uD83D\uDE33\uD83D\uDE1E\uD83D\uDE32你思考思考.✔⊙∀⊙！→surprised←→like←→noseBleeding←nskz→decline←");
                            break;
                        default:
                            break;
                    }
                    mainHandler.postDelayed(this, 500);
                }
            };
        }
        mainHandler.postDelayed(mockDanmakuTask, 2 * 1000);
    }

    /**
     * Sends a JoinMessage into the room, and on success or on failure calls leaveChatRoom, which
     * quits the room and disconnects; onAttached does nothing.
     */
    @Override
    public void enterChatRoom() {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        JoinMessage joinMsg = new JoinMessage.Builder()
                .setTargetId(chatRoomConf.getChatRoomId())
                .setTargetType(MessageTargetType.CHAT_ROOM)
                .setUserInfo(buildUserInfo()).build();
        ImManager.getMessageManager().sendMessage(joinMsg, new MessageCallbacks.SendCallback() {

            @Override
            public void onAttached(BaseMessage send) {

            }

            @Override
            public void onSuccess(BaseMessage send) {
                leaveChatRoom();
            }

            @Override
            public void onError(BaseMessage send, int code, String msg) {
                leaveChatRoom();
            }
        });

    }

    /**
     * disconnect runs whether the quit succeeds or fails, so the IM connection is closed once the
     * quit completes either way.
     */
    private void leaveChatRoom() {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        ImManager.getChatRoomManager().quitChatRoom(chatRoomConf.getChatRoomId(), new OperationCallback() {
            @Override
            public void onSuccess() {

                ImManager.getChatRoomManager().disconnect();
            }

            @Override
            public void onError(int code, String msg) {
                ImManager.getChatRoomManager().disconnect();
            }
        });
    }

    /**
     * The same message can reach the view twice: onAttached gives a sending bean and onSuccess a
     * sent bean, each built with addList true, so both are appended to danmakuList when it exists.
     * A failed send is converted with addList false and is not recorded.
     */
    @Override
    public void sendTextMessage(String msg) {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        TextMessage textMessage = new TextMessage.Builder()
                .setTargetId(chatRoomConf.getChatRoomId())
                .setText(msg)
                .setTargetType(MessageTargetType.CHAT_ROOM)
                .setUserInfo(buildUserInfo()).build();
        ImManager.getMessageManager().sendMessage(textMessage, new MessageCallbacks.SendCallback() {
            @Override
            public void onAttached(BaseMessage send) {
                view.onMessageSending(toDanmakuBean(send, true));
            }

            @Override
            public void onSuccess(BaseMessage send) {
                view.onMessageSent(toDanmakuBean(send, true));
            }

            @Override
            public void onError(BaseMessage send, int code, String msg) {
                view.onMessageSendFailed(toDanmakuBean(send, false), code, msg);
            }
        });
    }

    /**
     * Follows the same callback pattern as sendTextMessage; the bean comes out as type 8, carrying
     * the GifInfo built from src and alt.
     */
    @Override
    public void sendGifMessage(String src, String alt) {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        GifMessage giftMessage = new GifMessage.Builder()
                .setTargetId(chatRoomConf.getChatRoomId())
                .setGifInfo(new GifInfo(src, alt))
                .setTargetType(MessageTargetType.CHAT_ROOM)
                .setUserInfo(buildUserInfo()).build();
        ImManager.getMessageManager().sendMessage(giftMessage, new MessageCallbacks.SendCallback() {

            @Override
            public void onAttached(BaseMessage send) {
                view.onMessageSending(toDanmakuBean(send, true));
            }

            @Override
            public void onSuccess(BaseMessage send) {
                view.onMessageSent(toDanmakuBean(send, true));
            }

            @Override
            public void onError(BaseMessage send, int code, String msg) {
                view.onMessageSendFailed(toDanmakuBean(send, false), code, msg);
            }
        });

    }

    /**
     * Creating the list here is what turns on recording in addDanmaku; the same instance is
     * returned on every call, so callers see later additions.
     */
    @Override
    public List<NewDanmakuBean> getDanmakuList() {
        if (danmakuList == null) {
            danmakuList = new ArrayList<>();
        }
        return danmakuList;
    }

    /**
     * Created lazily in the same way; it receives only the beans for which isTeacher() is true,
     * and only after this call.
     */
    @Override
    public List<NewDanmakuBean> getTeacherDanmakuList() {
        if (teacherDanmakuList == null) {
            teacherDanmakuList = new ArrayList<>();
        }
        return teacherDanmakuList;
    }

    /**
     * Stops event delivery and the mock task; it does not quit the room or disconnect.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (mockDanmakuTask != null) {
            mainHandler.removeCallbacks(mockDanmakuTask);
        }
    }

    /**
     * Returns null when the session is not logged in, so messages are then built without user
     * info. The user type is fixed at 0, and the medal icon is added only when EmotionCache has
     * cached medal info.
     */
    private LXUserInfo buildUserInfo() {
        if (Session.initInstance().isLogin()) {
            LXUserInfo userInfo = new LXUserInfo();
            userInfo.setUserId(this.userId);
            LXUserInfo.Portrait url = new LXUserInfo.Portrait();
            url.setUrl(this.portraitUrl);
            userInfo.setPortrait(url);
            userInfo.setUserName(this.userName);
            userInfo.setUserType(0);
            userInfo.setAvatarUrl(this.avatarUrl);
            EmotionResponse.MedalInfo medalInfo = EmotionCache.getInstance().getCachedMedalInfo();
            if (medalInfo != null) {
                userInfo.setMedalIcon(medalInfo.itemIconLink);
            }
            return userInfo;
        }
        return null;
    }

    /**
     * Sent once after each successful join; its beans are type 6100 and go through the same
     * sending, sent and failed callbacks as text.
     */
    private void sendPraise() {
        if (chatRoomConf == null) {
            view.onChatRoomError(TOKEN_NULL_ERROR_CODE, "chat room token is null");
            return;
        }
        PraiseMessage msg = new PraiseMessage.Builder()
                .setTargetType(MessageTargetType.CHAT_ROOM)
                .setTargetId(chatRoomConf.getChatRoomId())
                .setUserInfo(buildUserInfo())
                .build();
        ImManager.getMessageManager().sendMessage(msg, new MessageCallbacks.SendCallback() {
            @Override
            public void onAttached(BaseMessage send) {
                view.onMessageSending(toDanmakuBean(send, true));
            }

            @Override
            public void onSuccess(BaseMessage send) {
                view.onMessageSent(toDanmakuBean(send, true));
            }

            @Override
            public void onError(BaseMessage send, int code, String msg) {
                view.onMessageSendFailed(toDanmakuBean(send, false), code, msg);
            }
        });
    }


    /**
     * Maps each supported message class to a bean type: text 1, praise 6100, join 6101, question
     * 6102, enter 6103, forbid-all 6104, forbid-user 6105, relieve-user 6106, praise list 7 and
     * GIF 8. Any other class returns null before the sender fields are filled. For example, a
     * TextMessage from a user with role 2 becomes type 1, with the text as msg and role 2.
     */
    private NewDanmakuBean toDanmakuBean(BaseMessage message, boolean addList) {

        NewDanmakuBean danmaku = null;
        if (message instanceof TextMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(1);
            danmaku.setMsg(((TextMessage) message).getContent());
        } else if (message instanceof PraiseMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(6100);
        } else if (message instanceof EnterMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(6103);
        } else if (message instanceof ForbiddenAllMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(6104);
        } else if (message instanceof ForbiddenUserMessage) {
            danmaku = new NewDanmakuBean();
            List<NewDanmakuBean.UserInfo> list = new ArrayList<>();
            ForbiddenUserMessage data = (ForbiddenUserMessage) message;
            // Each banned user becomes a UserInfo holding only leId and name.
            for (UserModel model : data.getContent()) {
                NewDanmakuBean.UserInfo info = new NewDanmakuBean.UserInfo();
                info.setLeId(model.getLeId());
                info.setName(model.getName());
                list.add(info);
            }
            danmaku.setBanUsers(list);
            danmaku.setType(6105);
        } else if (message instanceof RelieveUserMessage) {
            danmaku = new NewDanmakuBean();
            List<NewDanmakuBean.UserInfo> list = new ArrayList<>();
            RelieveUserMessage data = (RelieveUserMessage) message;
            for (UserModel model : data.getContent()) {
                NewDanmakuBean.UserInfo info = new NewDanmakuBean.UserInfo();
                info.setLeId(model.getLeId());
                info.setName(model.getName());
                list.add(info);
            }
            danmaku.setBanUsers(list);
            danmaku.setType(6106);
        } else if (message instanceof PraiseListMessage) {
            danmaku = new NewDanmakuBean();
            PraiseListMessage praise = (PraiseListMessage) message;
            danmaku.setType(7);
            List<NewDanmakuBean.UserInfo> userInfoList = new ArrayList<>();
            List<UserModel> modelList = praise.getContent();
            // Null entries are skipped here, and the portrait of each praising user is set to an
            // empty string.
            for (UserModel model : modelList) {
                if (model != null) {
                    NewDanmakuBean.UserInfo info = new NewDanmakuBean.UserInfo();
                    info.setName(model.getName());
                    info.setPortrait("");
                    info.setLeId(model.getLeId());
                    userInfoList.add(info);
                }
            }
            danmaku.setPraiseUsers(userInfoList);

        } else if (message instanceof JoinMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(6101);
        } else if (message instanceof QuestionMessage) {
            danmaku = new NewDanmakuBean();
            Question question = (Question) message.getContent();
            danmaku.setType(6102);
        } else if (message instanceof GifMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(8);
            danmaku.setGifData(((GifMessage) message).getContent());
        }
        if (danmaku == null) {
            return null;
        }
        // Sender fields are filled only when user info is present; the badge is copied only when a
        // portrait exists, since both sit inside the same check.
        if (message.getUserInfo() != null) {
            danmaku.setName(message.getUserInfo().getName());
            danmaku.setRole(getUserRole(message));
            if (message.getUserInfo().getPortrait() != null) {
                danmaku.setPortrait(message.getUserInfo().getPortrait().getUrl());
                danmaku.setBadge(message.getUserInfo().getBadge());
            }
            danmaku.setLeId(message.getUserInfo().getLeId());
        }
        danmaku.setSendTime(message.getSendTime());
        // Failed sends pass false, so they are converted for the view but not recorded.
        if (addList) {
            addDanmaku(danmaku);
        }
        return danmaku;
    }


    /**
     * Passes roles 1 and 2 through and maps everything else to 0, including missing user info; for
     * example, role 3 gives 0.
     */
    private int getUserRole(BaseMessage message) {
        if (message == null || message.getUserInfo() == null) {
            return 0;
        }

        if (message.getUserInfo().getRole() == 1) {
            return 1;
        } else if (message.getUserInfo().getRole() == 2) {
            return 2;
        }

        return 0;
    }

    /**
     * Each list is appended only if its getter has already created it; a teacher bean goes into
     * both lists.
     */
    private void addDanmaku(NewDanmakuBean danmaku) {
        if (danmakuList != null) {
            danmakuList.add(danmaku);
        }
        if (teacherDanmakuList != null && danmaku.isTeacher()) {
            teacherDanmakuList.add(danmaku);
        }
    }


}

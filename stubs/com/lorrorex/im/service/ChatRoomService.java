/*
 * Stand-in for the chat (IM) service that com.lorrorex.im connects to over the network. That
 * service can't be had here, so this keeps chat rooms in memory: a client connects with a token,
 * joins rooms, and a message sent to a room is delivered to the room's other listeners (and a
 * private message to the listener of that user). A test may post a message into a room itself
 * (e.g. a teacher's ban or a red envelope) through post(...).
 */
package com.lorrorex.im.service;

import com.lorrorex.im.msg.BaseMessage;
import com.lorrorex.im.model.MessageTargetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatRoomService {

    /** Code answered when a client sends or joins without being connected. */
    public static final int CODE_NOT_CONNECTED = 30001;
    /** Code answered when a client sends to a room it has not joined. */
    public static final int CODE_NOT_IN_ROOM = 23406;

    /** Receives the messages delivered to one connected client. */
    public interface Listener {
        void onMessage(BaseMessage message);
    }

    private static final ChatRoomService INSTANCE = new ChatRoomService();

    private final Map<String, List<Listener>> rooms = new HashMap<>();
    private final Map<Listener, String> connections = new HashMap<>();

    public static ChatRoomService getInstance() {
        return INSTANCE;
    }

    /** Accepts any non-empty token; returns false for an empty one. */
    public synchronized boolean connect(String token, Listener listener) {
        if (token == null || token.trim().isEmpty()) {
            return false;
        }
        connections.put(listener, token);
        return true;
    }

    public synchronized boolean isConnected(Listener listener) {
        return connections.containsKey(listener);
    }

    public synchronized void disconnect(Listener listener) {
        connections.remove(listener);
        for (List<Listener> members : rooms.values()) {
            members.remove(listener);
        }
    }

    public synchronized int join(String roomId, Listener listener) {
        if (!connections.containsKey(listener)) {
            return CODE_NOT_CONNECTED;
        }
        List<Listener> members = rooms.get(roomId);
        if (members == null) {
            members = new ArrayList<>();
            rooms.put(roomId, members);
        }
        if (!members.contains(listener)) {
            members.add(listener);
        }
        return 0;
    }

    public synchronized int quit(String roomId, Listener listener) {
        List<Listener> members = rooms.get(roomId);
        if (members != null) {
            members.remove(listener);
        }
        return 0;
    }

    /**
     * Sends from a connected client: a room message goes to the room's other members, so the
     * sender must have joined it.
     */
    public int send(BaseMessage message, Listener from) {
        List<Listener> targets;
        synchronized (this) {
            if (!connections.containsKey(from)) {
                return CODE_NOT_CONNECTED;
            }
            if (message.getTargetType() == MessageTargetType.CHAT_ROOM) {
                List<Listener> members = rooms.get(message.getTargetId());
                if (members == null || !members.contains(from)) {
                    return CODE_NOT_IN_ROOM;
                }
            }
            targets = targetsOf(message);
            targets.remove(from);
        }
        for (Listener listener : targets) {
            listener.onMessage(message);
        }
        return 0;
    }

    /** Puts a message into a room (or to a user) as the service itself, e.g. from a test. */
    public void post(BaseMessage message) {
        List<Listener> targets;
        synchronized (this) {
            targets = targetsOf(message);
        }
        for (Listener listener : targets) {
            listener.onMessage(message);
        }
    }

    /** The members of a room, for a test to see who has joined. */
    public synchronized int memberCount(String roomId) {
        List<Listener> members = rooms.get(roomId);
        return members == null ? 0 : members.size();
    }

    private List<Listener> targetsOf(BaseMessage message) {
        List<Listener> targets = new ArrayList<>();
        if (message.getTargetType() == MessageTargetType.PRIVATE) {
            // A private message's target id is the user's token holder; deliver to every
            // connection of that id.
            for (Map.Entry<Listener, String> entry : connections.entrySet()) {
                if (entry.getValue().equals(message.getTargetId())) {
                    targets.add(entry.getKey());
                }
            }
        } else {
            List<Listener> members = rooms.get(message.getTargetId());
            if (members != null) {
                targets.addAll(members);
            }
        }
        return targets;
    }
}

/*
 * Immutable EventBus payload: a required int tag and optional typed data, which is null when the
 * message is built with the tag alone.
 */
package com.midanor.dtbase.bean;

/**
 * EventBus event: a tag (see common.EventConst) and optional data.
 */
public class EventMessage<T> {

    private final int tag;
    private final T data;

    public EventMessage(int tag) {
        this(tag, null);
    }

    public EventMessage(int tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }
}

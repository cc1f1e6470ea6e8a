/*
 * The token and the task name are fixed at construction, token first; there are no setters.
 */
package com.midanor.dtdataengine.body;

/**
 * Asks the server to send the message of a task (e.g. finished registration) to the user.
 */
public class SendMessage {
    private String token;
    private String task;

    public SendMessage(String token, String task) {
        this.token = token;
        this.task = task;
    }
}

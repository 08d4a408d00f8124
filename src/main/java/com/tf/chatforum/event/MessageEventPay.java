/*
 * Carries one int, sginID, set at construction and replaceable through its setter.
 */
package com.tf.chatforum.event;

public class MessageEventPay {
    int sginID;

    public MessageEventPay(int sginID) {
        this.sginID = sginID;
    }

    public int getSginID() {
        return sginID;
    }

    public void setSginID(int sginID) {
        this.sginID = sginID;
    }
}

/* Stand-in for RongCloud IMLib's MessageContent: the body of a message, named by its object name. */
package io.rong.imlib.model;

public abstract class MessageContent {
    /** The message type's name on the wire, e.g. "RC:TxtMsg". */
    public abstract String getObjectName();
}

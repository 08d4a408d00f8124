/* Stand-in for RongCloud CallKit's RongCallAction: what a call screen is opened for. */
package io.rong.callkit;

public enum RongCallAction {
    /**
     * CallKit defines more actions, such as incoming and resumed calls; only the outgoing one
     * exists in this stub.
     */
    ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

    private final String name;

    RongCallAction(String name) { this.name = name; }

    public String getName() { return name; }
}

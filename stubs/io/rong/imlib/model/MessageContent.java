// Stand-in for the RongCloud IM SDK 2.x (io.rong.imlib): the base of every message's content (text, file
// and the app's own message types). The in-process store keeps contents as objects, so nothing is encoded.
package io.rong.imlib.model;

public abstract class MessageContent {
}

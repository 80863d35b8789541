// Stand-in for the RongCloud IM SDK 2.x (io.rong.message): a file message. The app names it only as the
// content type of its FileMessageProvider.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
}

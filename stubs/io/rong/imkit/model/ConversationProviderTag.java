// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): names the conversation type ("private",
// "group") whose rows a conversation provider draws; RongIM.registerConversationTemplate reads it.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    /** Named by the app's tag; the stand-in's rows are laid out the same either way. */
    boolean centerInHorizontal() default false;
}

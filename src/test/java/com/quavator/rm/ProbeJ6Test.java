package com.quavator.rm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavator.rm.ui.ConversationListActivity;

import org.junit.Test;

public class ProbeJ6Test extends AppTestBase {
    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("PROBE " + indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + t + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    @Test
    public void probe() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.linear_main_two).performClick();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
        dump(main.findViewById(R.id.worker_rv), "");
    }
}

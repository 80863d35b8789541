// Stand-in for the RongCloud call kit (io.rong.callkit): the screen of a one-to-one call, started by the
// intent actions io.rong.intent.action.voip.SINGLEAUDIO / SINGLEVIDEO with the extras targetId and
// callAction. It dials the call (RongCallClient's session) and hangs up when it is left. No media flows.
package io.rong.callkit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class SingleCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        RongCallCommon.CallMediaType mediaType = "io.rong.intent.action.voip.SINGLEVIDEO".equals(getIntent().getAction())
                ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO;
        if (savedInstanceState == null
                && RongCallAction.ACTION_OUTGOING_CALL.getName().equals(getIntent().getStringExtra("callAction"))) {
            RongCallClient.getInstance().startCall(targetId, mediaType);
        }
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(0x26, 0x2B, 0x33));
        TextView kind = new TextView(this);
        kind.setTextColor(Color.WHITE);
        kind.setText(mediaType == RongCallCommon.CallMediaType.VIDEO ? "视频通话" : "语音通话");
        TextView state = new TextView(this);
        state.setTextColor(Color.WHITE);
        state.setTextSize(20);
        state.setText("正在呼叫 " + (user != null ? user.getName() : targetId));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setTextColor(Color.WHITE);
        hangUp.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        hangUp.setOnClickListener(v -> finish());
        root.addView(kind);
        root.addView(state);
        root.addView(hangUp);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            RongCallClient.getInstance().hangUpCall();
        }
        super.onDestroy();
    }
}

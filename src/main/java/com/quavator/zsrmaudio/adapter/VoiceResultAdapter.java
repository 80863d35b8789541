/*
 * Binds VoiceResultBean items from the base adapter into item_voice_result rows, each showing a
 * segment's end time and its text.
 */
package com.quavator.zsrmaudio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.bean.VoiceResultBean;
import com.quavator.zsrmaudio.utils.TimeUtils;

public class VoiceResultAdapter  extends BaseRecyclerAdapter {

    public VoiceResultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        // Inflates with the parent view's context, so the row is built with the theme of the
        // RecyclerView that holds it.
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_voice_result,viewGroup,false);
        MyHolder myHolder=new MyHolder(itemView);
        return myHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, Object object) {
        // Each data item must be a VoiceResultBean; anything else makes this cast throw
        // ClassCastException.
        VoiceResultBean bean = (VoiceResultBean) object;

        MyHolder holder = (MyHolder) viewHolder;
        // A formatting error is only logged, which leaves the previous time text in place on a
        // recycled row.
        try {
            holder.timeTv.setText(TimeUtils.ms2HMS(bean.getEndTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.resultTv.setText(bean.getText()==null ? "":bean.getText());
        // Stores the bound position on the row view so that it can be read back from the view
        // later.
        holder.itemView.setTag(i);
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView timeTv,resultTv;
        public MyHolder(@NonNull View view) {
            super(view);
            timeTv=view.findViewById(R.id.voice_end_time);
            resultTv=view.findViewById(R.id.voice_result);

        }
    }
}

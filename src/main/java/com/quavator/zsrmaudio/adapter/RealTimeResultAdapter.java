/*
 * Binds RealTimeResultBean items, which the base adapter supplies as the item object, into
 * item_voice_result rows that show a formatted time and the recognized text.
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
import com.quavator.zsrmaudio.bean.RealTimeResultBean;
import com.quavator.zsrmaudio.utils.TimeUtils;

public class RealTimeResultAdapter extends BaseRecyclerAdapter {

    public RealTimeResultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_voice_result,viewGroup,false);
        MyHolder myHolder=new MyHolder(itemView);
        return myHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, Object object) {
        // The base adapter passes the item as a plain Object, so every item in its data must be a
        // RealTimeResultBean or this cast throws ClassCastException.
        RealTimeResultBean bean = (RealTimeResultBean) object;

        MyHolder holder = (MyHolder) viewHolder;
        // A failure while formatting the time is only logged, and the time view then keeps
        // whatever text it held, which on a recycled row is the previous item's time.
        try {
            holder.timeTv.setText(TimeUtils.ms2HMS(bean.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result becomes empty text so that a recycled row never shows an old result.
        holder.resultTv.setText(bean.getResult()==null ? "":bean.getResult());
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

/*
 * Shows the album's photos as square tiles built in code, an optional camera tile first, and keeps
 * Result.photos in step with each tile's selector; unlike EasyPhotos' adapter, tiles carry no GIF
 * tag or video-duration label.
 */
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos 3.x's PhotosAdapter: a grid of square photo tiles (a camera tile first when
 * {@link Setting#isShowCamera}), each loaded with {@link Setting#imageEngine}. Tapping a tile reports
 * onPhotoClick; tapping its round selector selects or unselects the photo in {@link Result#photos}
 * (at most {@link Setting#count}) and shows its place in the selection.
 */
public class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final Context context;
    private final ArrayList<Object> dataList;
    private final OnClickListener listener;

    public interface OnClickListener {
        void onCameraClick();

        /** position is the tile's place in the grid, realPosition the photo's index in the data list. */
        void onPhotoClick(int position, int realPosition);

        void onSelectorOutOfMax(Integer maxCount);

        void onSelectorChanged();
    }

    public PhotosAdapter(Context context, ArrayList<Object> dataList, OnClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    private int offset() {
        return Setting.isShowCamera ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SquareLayout tile = new SquareLayout(context);
        if (viewType == TYPE_CAMERA) {
            ImageView camera = new ImageView(context);
            camera.setImageResource(android.R.drawable.ic_menu_camera);
            camera.setScaleType(ImageView.ScaleType.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            tile.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tile.setOnClickListener(v -> listener.onCameraClick());
            return new RecyclerView.ViewHolder(tile) {
            };
        }
        return new PhotoHolder(tile);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PhotoHolder)) {
            return;
        }
        PhotoHolder photoHolder = (PhotoHolder) holder;
        int realPosition = position - offset();
        Photo photo = (Photo) dataList.get(realPosition);
        Setting.imageEngine.loadPhoto(context, photo.uri, photoHolder.image);
        int index = Result.photos.indexOf(photo);
        photoHolder.selector.setText(photo.selected && index >= 0 ? String.valueOf(index + 1) : "");
        ((GradientDrawable) photoHolder.selector.getBackground())
                .setColor(photo.selected ? Color.parseColor("#FE9540") : Color.parseColor("#66000000"));
        photoHolder.itemView.setOnClickListener(v -> listener.onPhotoClick(holder.getAdapterPosition(),
                holder.getAdapterPosition() - offset()));
        photoHolder.selector.setOnClickListener(v -> toggle(photo));
    }

    private void toggle(Photo photo) {
        if (photo.selected) {
            photo.selected = false;
            Result.photos.remove(photo);
        } else if (Result.photos.size() >= Setting.count) {
            listener.onSelectorOutOfMax(Setting.count);
            return;
        } else {
            photo.selected = true;
            Result.photos.add(photo);
        }
        notifyDataSetChanged();
        listener.onSelectorChanged();
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView selector;

        PhotoHolder(SquareLayout tile) {
            super(tile);
            Context context = tile.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            selector = new TextView(context);
            selector.setGravity(Gravity.CENTER);
            selector.setTextColor(Color.WHITE);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke((int) density, Color.WHITE);
            selector.setBackground(circle);
            int size = (int) (24 * density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            params.setMargins(0, (int) (4 * density), (int) (4 * density), 0);
            tile.addView(selector, params);
        }
    }

    /** A tile as tall as it is wide. */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
            setPadding(1, 1, 1, 1);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}

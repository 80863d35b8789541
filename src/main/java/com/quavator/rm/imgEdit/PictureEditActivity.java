/*
 * Loads an image named in the Intent, lets the user doodle, mosaic and crop it in EditView, and on
 * Done writes the result to a JPEG in the cache directory. EditView draws each edit straight into
 * its mutable bitmap through a Canvas and keeps copies for undo, so the saved file is whatever
 * that bitmap holds at the time. Without postil data the edited bitmap goes to the gallery; with
 * it, the file is uploaded and the returned URL is merged into the data handed back. getImagePath,
 * getPostilData, putResult and noteEt are protected so subclasses can change inputs and outputs.
 */
package com.quavator.rm.imgEdit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavator.rm.R;
import com.quavator.rm.ui.BaseActivity;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.UserInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片编辑：涂鸦、马赛克、裁剪和撤销，完成后存成新图片（IEditSave）。
 * 带批注数据（"data"）打开时，新图片上传后把批注数据（commentUrl 为新图片地址）以 "editData" 交回；
 * 否则新图片保存到相册。
 */
public class PictureEditActivity extends BaseActivity {

    /**
     * Built in code and added to the container rather than declared in the layout.
     */
    private EditView editView;
    private TextView doodleTv;
    private TextView mosaicTv;
    private TextView clipTv;
    /**
     * Only read back when visible; while hidden its text never reaches the result.
     */
    protected EditText noteEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_picture_edit;
    }

    @Override
    public void initView() {
        editView = new EditView(this);
        FrameLayout container = findViewById(R.id.pic_edit_container);
        container.addView(editView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noteEt = findViewById(R.id.pic_edit_note_et);
        doodleTv = findViewById(R.id.pic_edit_doodle_tv);
        mosaicTv = findViewById(R.id.pic_edit_mosaic_tv);
        clipTv = findViewById(R.id.pic_edit_clip_tv);
        doodleTv.setOnClickListener(this);
        mosaicTv.setOnClickListener(this);
        clipTv.setOnClickListener(this);
        findViewById(R.id.pic_edit_undo_tv).setOnClickListener(this);
        findViewById(R.id.pic_edit_cancel_tv).setOnClickListener(this);
        findViewById(R.id.pic_edit_done_tv).setOnClickListener(this);

        // A missing file or a failed decode closes the screen at once.
        Bitmap bitmap = loadBitmap(getImagePath());
        if (bitmap == null) {
            toast("图片加载失败");
            finish();
            return;
        }
        editView.setBitmap(bitmap);
    }

    /**
     * 默认进入涂鸦
     */
    @Override
    public void initData() {
        setMode(EditMode.DOODLE);
    }

    /**
     * 要编辑的图片：本地路径 "localImgPath" 或 "imgPath"，否则文件 Uri "image_uri"
     */
    protected String getImagePath() {
        String path = getIntent().getStringExtra("localImgPath");
        // Empty strings count as missing, so an empty extra falls through to the next source; the
        // result is null when none is set.
        if (TextUtils.isEmpty(path)) {
            path = getIntent().getStringExtra("imgPath");
        }
        if (TextUtils.isEmpty(path)) {
            Uri uri = getIntent().getParcelableExtra("image_uri");
            if (uri != null) {
                path = uri.getPath();
            }
        }
        return path;
    }

    /**
     * 批注数据（json），没有时编辑结果保存到相册
     */
    protected String getPostilData() {
        return getIntent().getStringExtra("data");
    }

    /**
     * 交回调用方的编辑结果
     */
    protected void putResult(Intent intent, String editData) {
        intent.putExtra("editData", editData);
    }

    /**
     * Decodes in two passes: first only the bounds, then with a sample size doubled until the
     * longer side divided by it is at most 2048. For 5000x3000 the loop tries 1 (5000), 2 (2500),
     * 4 (1250) and stops, giving about 1250x750. The result is copied to a mutable ARGB_8888
     * bitmap because EditView draws onto it with a Canvas.
     */
    private Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // If the bounds pass fails the sizes are -1, the loop never runs and the second decode
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 2048) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Switches the view's tool and gives the chosen tab the highlight colour, the other two white.
     */
    private void setMode(EditMode mode) {
        editView.setMode(mode);
        doodleTv.setTextColor(mode == EditMode.DOODLE ? 0xFF1677FF : Color.WHITE);
        mosaicTv.setTextColor(mode == EditMode.MOSAIC ? 0xFF1677FF : Color.WHITE);
        clipTv.setTextColor(mode == EditMode.CLIP ? 0xFF1677FF : Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pic_edit_doodle_tv) {
            setMode(EditMode.DOODLE);
        } else if (id == R.id.pic_edit_mosaic_tv) {
            setMode(EditMode.MOSAIC);
        } else if (id == R.id.pic_edit_clip_tv) {
            setMode(EditMode.CLIP);
        } else if (id == R.id.pic_edit_undo_tv) {
            editView.undo();
        } else if (id == R.id.pic_edit_cancel_tv) {
            // Cancel reports RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.pic_edit_done_tv) {
            save(new IEditSave() {
                @Override
                public void onSaveSuccess(String path) {
                    onEditSaved(path);
                }

                @Override
                public void onSaveFailed() {
                    toast("图片保存失败");
                }
            });
        }
    }

    /**
     * 把编辑后的图片存到缓存目录
     */
    public void save(IEditSave editSave) {
        // Prefers the external cache and falls back to the internal one when external storage is
        // unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp keeps repeated saves from overwriting each other.
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes the stream; an IOException from opening, writing or closing
        // ends in onSaveFailed, and the return keeps onSaveSuccess from also running.
        try (FileOutputStream out = new FileOutputStream(file)) {
            editView.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            editSave.onSaveFailed();
            return;
        }
        // Runs on the calling thread before save returns.
        editSave.onSaveSuccess(file.getAbsolutePath());
    }

    private void onEditSaved(String path) {
        // Empty or missing postil data means a plain edit, so the image goes to the gallery.
        if (TextUtils.isEmpty(getPostilData())) {
            try {
                // Inserts the in-memory bitmap, not the saved file, with the file name as title;
                // the screen only closes when this succeeds.
                MediaStore.Images.Media.insertImage(getContentResolver(), editView.getBitmap(), new File(path).getName(), null);
                toast("已保存到相册");
                finish();
            } catch (Exception e) {
                toast("图片保存失败");
            }
            return;
        }
        // With postil data the saved file is uploaded instead and the gallery is not touched.
        upload(new File(path));
    }

    /**
     * 上传编辑后的图片，成功后把新地址写进批注数据交回
     */
    private void upload(File file) {
        // The loading indicator is closed on both the failure and the response path below.
        loading();
        String url = "http://center.example/mam/api/media/upload?" + "name=" + file.getName()
                + "&md5=" + FileUtil.getFileMd5(file)
                + "&source=" + 3
                + "&tenantId=" + UserInfoManager.getSSOTenantId()
                + "&sprintUserId=" + UserInfoManager.getCbUserId()
                + "&sprintGroupId=" + (UserInfoManager.getsUser() == null || UserInfoManager.getsUser().getCbGroupId() == null ? "" : UserInfoManager.getsUser().getCbGroupId())
                + "&userId=" + UserInfoManager.getUserId();
        // The progress callback is empty, so no upload progress is shown.
        OkHttpUtil.postFile(url, (currentBytes, contentLength, done) -> {
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a worker thread, so UI work is posted to the main thread.
                runOnUiThread(() -> {
                    closeLoading();
                    toast("图片上传失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread; an absent body becomes an empty string,
                // which fails the JSON parse below and counts as a failed upload.
                String body = response.body() == null ? "" : response.body().string();
                String imageUrl = null;
                try {
                    JSONObject object = new JSONObject(body);
                    // A URL is only taken when errorCode is 0 and data is a non-empty array, e.g.
                    // {"errorCode":0,"data":[{"url":"u"}]} yields u; any other shape or a parse
                    // error leaves imageUrl null.
                    if (object.optInt("errorCode", -1) == 0) {
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            imageUrl = array.getJSONObject(0).optString("url");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the lambda can capture it.
                final String newUrl = imageUrl;
                runOnUiThread(() -> {
                    closeLoading();
                    if (TextUtils.isEmpty(newUrl)) {
                        toast("图片上传失败");
                    } else {
                        onUploaded(newUrl);
                    }
                });
            }
        }, file);
    }

    /**
     * Merges the uploaded URL into the caller's postil JSON as commentUrl, adds the note as
     * content when the note box is visible and non-empty, and returns {"data": merged} under
     * putResult's key. Malformed postil data only shows a toast and leaves the screen open.
     */
    private void onUploaded(String url) {
        try {
            JSONObject data = new JSONObject(getPostilData());
            data.put("commentUrl", url);
            if (noteEt.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(noteEt.getText())) {
                data.put("content", noteEt.getText().toString());
            }
            Intent intent = new Intent();
            putResult(intent, new JSONObject().put("data", data).toString());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            toast("批注数据有误");
        }
    }

    /**
     * 编辑画布：图片按比例居中显示，触摸按当前 EditMode 改图，每一步可撤销
     */
    static class EditView extends View {
        /**
         * Oldest snapshots are dropped beyond this many, bounding memory at ten full-size copies.
         */
        private static final int MAX_UNDO = 10;
        /**
         * Maps bitmap pixels to view coordinates for drawing; inverse maps touches back to bitmap
         * pixels.
         */
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint doodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint blockPaint = new Paint();
        private final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Full bitmap snapshots, newest last; each stroke or crop pushes one before changing the
         * image.
         */
        private final LinkedList<Bitmap> undoList = new LinkedList<>();
        private Bitmap bitmap;
        /**
         * Draws into bitmap itself, so every edit ends up in the saved image; it is replaced on
         * each setBitmap.
         */
        private Canvas canvas;
        private EditMode mode = EditMode.NONE;
        /**
         * Previous touch point in bitmap pixels; in crop mode it stays the drag's anchor corner.
         */
        private float lastX;
        private float lastY;
        /**
         * Crop selection in bitmap pixels, null when no drag is in progress.
         */
        private RectF clipRect;

        EditView(Context context) {
            super(context);
            doodlePaint.setColor(Color.RED);
            doodlePaint.setStyle(Paint.Style.STROKE);
            doodlePaint.setStrokeCap(Paint.Cap.ROUND);
            doodlePaint.setStrokeJoin(Paint.Join.ROUND);
            clipPaint.setColor(Color.WHITE);
            clipPaint.setStyle(Paint.Style.STROKE);
            clipPaint.setStrokeWidth(3);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // A Canvas over the bitmap needs it to be mutable, which loadBitmap and the crop path
            // ensure by copying.
            canvas = new Canvas(bitmap);
            // The size can change after a crop or undo, so the fit is recomputed.
            layoutMatrix();
            invalidate();
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        void setMode(EditMode mode) {
            this.mode = mode;
            // Switching tools drops any crop drag under way.
            clipRect = null;
            invalidate();
        }

        void undo() {
            if (!undoList.isEmpty()) {
                // Restores the snapshot along with its size; the current bitmap is dropped and
                // cannot be redone.
                setBitmap(undoList.removeLast());
            }
        }

        private void pushUndo() {
            undoList.addLast(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            if (undoList.size() > MAX_UNDO) {
                undoList.removeFirst();
            }
        }

        /**
         * Fits the bitmap inside the view, centred, keeping its aspect ratio. For a 1080x1920 view
         * and a 2000x1000 bitmap, scale is min(0.54, 1.92) = 0.54, the image shows as 1080x540 and
         * shifts down (1920 - 540) / 2 = 690. The stroke width is 6 dp divided by scale so lines
         * look the same on screen at any zoom; at density 3 that is about 33 bitmap pixels.
         */
        private void layoutMatrix() {
            matrix.reset();
            // Before layout the view is 0x0; the matrix stays identity until onSizeChanged calls
            // back here.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            matrix.invert(inverse);
            doodlePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density / scale);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The first real size arrives here, so the fit attempted by setBitmap in initView is
            // redone.
            layoutMatrix();
        }

        @Override
        protected void onDraw(Canvas c) {
            if (bitmap == null) {
                return;
            }
            c.drawBitmap(bitmap, matrix, bitmapPaint);
            if (clipRect != null) {
                RectF shown = new RectF();
                // clipRect is kept in bitmap pixels and mapped to the screen only for drawing.
                matrix.mapRect(shown, clipRect);
                c.drawRect(shown, clipPaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null || mode == EditMode.NONE) {
                // Returning false leaves touches to other views while no tool is set.
                return false;
            }
            float[] pt = {event.getX(), event.getY()};
            inverse.mapPoints(pt);
            // Clamped to the bitmap so getPixel and createBitmap never get coordinates outside it.
            float x = Math.max(0, Math.min(bitmap.getWidth() - 1, pt[0]));
            float y = Math.max(0, Math.min(bitmap.getHeight() - 1, pt[1]));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    if (mode == EditMode.CLIP) {
                        clipRect = new RectF(x, y, x, y);
                    } else {
                        // One snapshot per stroke, taken before the first mark, so undo removes
                        // the whole stroke.
                        pushUndo();
                        // On DOWN lastX equals x, so a tap leaves a round dot in doodle mode.
                        draw(x, y);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == EditMode.CLIP) {
                        // Normalised from the fixed anchor so dragging up or left still gives a
                        // positive rectangle.
                        clipRect.set(Math.min(lastX, x), Math.min(lastY, y), Math.max(lastX, x), Math.max(lastY, y));
                    } else {
                        draw(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Drags under 10 bitmap pixels in width or height are ignored and change
                    // nothing.
                    if (mode == EditMode.CLIP && clipRect != null && clipRect.width() >= 10 && clipRect.height() >= 10) {
                        pushUndo();
                        Bitmap clipped = Bitmap.createBitmap(bitmap, (int) clipRect.left, (int) clipRect.top,
                                (int) clipRect.width(), (int) clipRect.height());
                        // The copy makes the cropped bitmap mutable for the new Canvas.
                        setBitmap(clipped.copy(Bitmap.Config.ARGB_8888, true));
                    }
                    clipRect = null;
                    break;
                default:
                    break;
            }
            invalidate();
            // Consuming DOWN is what makes the view receive the following MOVE and UP events.
            return true;
        }

        private void draw(float x, float y) {
            if (mode == EditMode.DOODLE) {
                canvas.drawLine(lastX, lastY, x, y, doodlePaint);
            } else if (mode == EditMode.MOSAIC) {
                mosaic(x, y);
            }
            // Each MOVE draws from the previous point, so a stroke is a chain of joined segments.
            lastX = x;
            lastY = y;
        }

        /**
         * 触点周围的方块填成各自左上角像素的颜色
         */
        private void mosaic(float x, float y) {
            // The block is a fortieth of the shorter side, at least 8 pixels, and the radius spans
            // two blocks; a 1000x800 bitmap gets block 20 and radius 40.
            int block = Math.max(8, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40);
            int radius = block * 2;
            // Starts snap down to a multiple of block so cells line up across MOVE events, and a
            // negative start rounds toward zero and is clamped to 0. Touching (105, 63) gives left
            // 60 and top 20, then blocks at x 60 to 140 and y 20 to 100.
            int left = Math.max(0, ((int) x - radius) / block * block);
            int top = Math.max(0, ((int) y - radius) / block * block);
            for (int bx = left; bx < Math.min(bitmap.getWidth(), x + radius); bx += block) {
                for (int by = top; by < Math.min(bitmap.getHeight(), y + radius); by += block) {
                    // The loop bounds keep bx and by inside the bitmap for getPixel; a block
                    // hanging past the edge is clipped by the canvas.
                    blockPaint.setColor(bitmap.getPixel(bx, by));
                    canvas.drawRect(bx, by, bx + block, by + block, blockPaint);
                }
            }
        }
    }
}

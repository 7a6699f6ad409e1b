/*
 * Image gallery whose list is rebuilt from fixed data plus the collected ids stored through
 * DatabaseQuery. Opening an image first caches its resource as a PNG file in the cache folder and
 * previews that file; if caching fails, the same resource is previewed through a drawable URI
 * instead. Collect toggles write to the database, post RefreshEvent and rebuild the list, and the
 * fragment rebuilds it on RefreshEvent as well.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.ImageGridAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.entity.RefreshEvent;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import e.a.a.a;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows 20 built-in images in a two-column grid. A tap stores the item and calls showAd; the
 * preview opens from afterAd.
 */
public class ImageFragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Reused across reloads: loadData clears and refills this same list before handing it to the
     * adapter.
     */
    private List<DataModel> dataList = new ArrayList<>();
    private ImageGridAdapter adapter;
    private DataModel selectedModel;

    // 预览缓存的图片文件
    private void showFromFile(String cachedPath) {
        String uri = "file://" + cachedPath; // 转换成文件 URI
        // Passes the activity and the URI to the instance from a.m(), then makes its remaining
        // calls in the fixed order shown; showFromDrawable uses the same sequence with a different
        // URI.
        a loader = a.m();  // 直接使用这个实例
        loader.K(this.activity);
        loader.L(uri);
        loader.M(true);
        loader.N(true);
        loader.O();
    }

    // 当缓存失败时，使用drawable资源显示图片
    private void showFromDrawable(int index) {
        int resId = getImageRes(index);  // 根据索引获取图片资源
        String uri = "drawable://" + resId;  // 转换为 drawable URI
        a loader = a.m();  // 直接使用这个实例
        loader.K(this.activity);
        loader.L(uri);
        loader.M(true);
        loader.N(true);
        loader.O();
    }

    // 缓存图片到本地（如果没有缓存的话）
    private String cacheImage(int index) {
        try {
            // The file name uses index + 1, so index 0 is cached as image_1.png and index 19 as
            // image_20.png.
            int resId = getImageRes(index);  // 获取图片资源 ID

            // 图片文件名
            String fileName = "image_" + (index + 1) + ".png";

            // 缓存目录：如果外部存储可用，使用外部缓存目录；否则，使用内部缓存目录
            File cacheDir = this.context.getExternalCacheDir();
            // getExternalCacheDir returns null when external storage is not available, which is
            // why the internal cache folder is the fallback.
            if (cacheDir == null) {
                cacheDir = this.context.getCacheDir();  // 如果外部缓存不可用，使用内部缓存
            }

            // 构建文件路径
            File cacheFile = new File(cacheDir, fileName);

            // 如果文件已经存在并且有效，则直接返回缓存路径
            if (cacheFile.exists() && cacheFile.length() > 0) {
                // A non-empty file from an earlier call is reused without being read again or
                // compared with the resource.
                return cacheFile.getAbsolutePath();
            }

            // 如果缓存目录不存在，则创建
            if (!cacheDir.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, the
                // FileOutputStream below throws and the method returns null.
                cacheDir.mkdirs();
            }

            // 从资源文件中读取图片流
            // 将图片流写入本地文件
            try (InputStream in = this.context.getResources().openRawResource(resId);
                 FileOutputStream out = new FileOutputStream(cacheFile)) {
                // Copies in 4096-byte chunks until read returns -1, so the file ends up
                // byte-for-byte equal to the raw resource.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
            } catch (Exception e) {
                // A partial file would pass the check above as a valid cache next time.
                cacheFile.delete();
                // Rethrown to the outer catch, which prints the trace and makes the method return
                // null.
                throw e;
            }

            // 返回缓存文件的路径
            return cacheFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;  // 如果缓存失败，返回 null
    }

    // 根据索引获取图片资源ID
    private int getImageRes(int index) {
        // Shifted by one so index 0 maps to bztp1 and index 18 to bztp19; index 19 and every value
        // outside 0 to 18, negatives included, fall through to bztp20.
        switch (index + 1) {
            case 1:  return R.mipmap.bztp1;
            case 2:  return R.mipmap.bztp2;
            case 3:  return R.mipmap.bztp3;
            case 4:  return R.mipmap.bztp4;
            case 5:  return R.mipmap.bztp5;
            case 6:  return R.mipmap.bztp6;
            case 7:  return R.mipmap.bztp7;
            case 8:  return R.mipmap.bztp8;
            case 9:  return R.mipmap.bztp9;
            case 10: return R.mipmap.bztp10;
            case 11: return R.mipmap.bztp11;
            case 12: return R.mipmap.bztp12;
            case 13: return R.mipmap.bztp13;
            case 14: return R.mipmap.bztp14;
            case 15: return R.mipmap.bztp15;
            case 16: return R.mipmap.bztp16;
            case 17: return R.mipmap.bztp17;
            case 18: return R.mipmap.bztp18;
            case 19: return R.mipmap.bztp19;
            default: return R.mipmap.bztp20;
        }
    }

    // 加载数据
    private void loadData() {
        // All 20 entries are rebuilt each time, so every state starts unset before the stored
        // collected ids are applied.
        dataList.clear();
        for (int i = 1; i <= 20; i++) {
            DataModel model = new DataModel();
            // id runs from 1 to 20, one above the list index; getImageRes and cacheImage take the
            // index, not the id.
            model.id = i;
            model.title = "图片 " + i;
            model.img = "img" + i;
            dataList.add(model);
        }
        for (DataModel checked : DatabaseQuery.getCatImages()) {
            // Every id from getCatImages must be between 1 and 20, since it selects list index id
            // - 1; id 3, for example, marks the third entry.
            dataList.get(checked.id - 1).setState(1);
        }
        adapter.setList(dataList);
    }

    /** A collect state changed on another list: the stars are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent event) {
        loadData();
    }

    // 打开选中的图片
    private void openSelected() {
        if (selectedModel != null) {
            // indexOf finds the position in the adapter's current list; -1 skips the preview.
            int index = adapter.getData().indexOf(selectedModel);  // 获取选中图片的索引
            if (index != -1) {
                showImage(index);  // 显示图片
            }
        }
        // Cleared in every case, so a later afterAd without a new tap shows nothing.
        selectedModel = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // The span count 2 matches the layout manager; the spacing arguments are 10 dp and 9 dp
        // converted to pixels.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 10), QMUIDisplayHelper.dp2px(activity, 9)));
        adapter = new ImageGridAdapter();
        rv.setAdapter(adapter);

        // 设置图片点击事件
        adapter.setOnItemClickListener((a, view, i) -> onItemClick(a, view, i));

        // 设置收藏按钮
        adapter.addChildClickViewIds(R.id.collect2);
        adapter.setOnItemChildClickListener((a, view, i) -> onCollectClick(a, view, i));

        // 加载数据
        loadData();
    }

    @Override
    protected void afterAd() {
        flFeed.post(this::openSelected);
    }

    // 处理图片点击事件
    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedModel = adapter.getItem(position);  // 获取点击的模型
        showAd();
    }

    // 处理收藏按钮点击
    private void onCollectClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Toggles the state: 1 becomes 0 and any other value becomes 1, stored by id through
        // updateCatImageState.
        if (adapter.getItem(position).getState() == 1) {
            // 如果已收藏，取消收藏
            DatabaseQuery.updateCatImageState(adapter.getItem(position).id, 0);
        } else {
            // 如果未收藏，进行收藏
            DatabaseQuery.updateCatImageState(adapter.getItem(position).id, 1);
        }
        // Tells RefreshEvent subscribers that a collect state changed, then reloads this list
        // directly.
        EventBus.getDefault().post(new RefreshEvent());
        this.loadData();  // 刷新数据
    }

    // 显示图片
    private void showImage(int index) {
        try {
            // 缓存图片
            String cachedImagePath = cacheImage(index);
            // A null or empty path, both meaning caching failed, switches to the drawable URI for
            // the same index.
            if (cachedImagePath == null || cachedImagePath.isEmpty()) {
                // 如果缓存失败，使用drawable显示图片
                showFromDrawable(index);
            } else {
                // 如果缓存成功，使用缓存文件显示图片
                showFromFile(cachedImagePath);
            }
        } catch (Exception e) {
            // Anything thrown by the preview calls is caught here and reported with a short toast
            // instead of propagating.
            e.printStackTrace();
            Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}

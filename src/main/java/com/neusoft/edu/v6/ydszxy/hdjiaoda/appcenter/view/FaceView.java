/*
 * Emoji panel. The constructor copies the image ids into faces and inflates the layout through the
 * host. It attaches a FacePagerAdapter and a page listener to the pager, and a close listener to
 * the close button, each given this view. faces, faceNames and pageSize are the shared state those
 * helpers read. buildIndicator draws one dot per pager page and marks the current one. The host
 * receives the picked name text and the close request.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：按页显示表情（每页 pageSize 个），下方为页码圆点和关闭按钮。
 * 点击表情把它的名称（如“[微笑]”）追加到宿主的输入框；关闭按钮让宿主关闭弹出窗口。
 */
public final class FaceView extends LinearLayout {

    /**
     * 显示表情面板的界面（通常是一个 Activity，其 getLayoutInflater 即满足此接口）
     */
    public interface Host {
        LayoutInflater getLayoutInflater();

        /** 把表情名称追加到输入框 */
        void appendEditContent(String text);

        /** 关闭表情弹出窗口 */
        void cancelFacePopUpWindow(boolean flag);
    }

    /** 表情图片，与 FACE_NAMES 一一对应 */
    private static final int[] FACE_IMAGES = { R.drawable.face_0, R.drawable.face_1, R.drawable.face_2,
            R.drawable.face_3, R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7,
            R.drawable.face_8, R.drawable.face_9 };

    /** 表情名称，追加到输入框的文字 */
    private static final String[] FACE_NAMES = { "[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]",
            "[可爱]", "[再见]", "[赞]", "[握手]" };

    final Host host;

    /** 表情图片的资源ID（Integer） */
    final List faces = new ArrayList();

    /** 与 faces 顺序相同的表情名称 */
    final String[] faceNames = FACE_NAMES;

    /** 每页表情数 */
    final int pageSize = 8;

    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    public FaceView(Context context, Host host) {
        super(context);
        this.host = host;
        for (int i = 0; i < FACE_IMAGES.length; i++) {
            // Boxed into a raw list so the helpers can index it by position; entry i matches
            // FACE_NAMES[i].
            faces.add(Integer.valueOf(FACE_IMAGES[i]));
        }
        setOrientation(LinearLayout.VERTICAL);
        // Inflated through the host, which is why Host declares getLayoutInflater; attachToRoot
        // true places the views directly in this layout.
        host.getLayoutInflater().inflate(R.layout.faceview, this, true);
        viewPager = (ViewPager) findViewById(R.id.face_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.face_indicator);
        viewPager.setAdapter(new FacePagerAdapter(this));
        viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
        findViewById(R.id.face_close).setOnClickListener(new ClosePopupClickListener(this));
        // The dots are built after the adapter is set, because their count comes from it.
        buildIndicator(0);
    }

    /** 重建页码圆点，标出第 page 页 */
    final void buildIndicator(int page) {
        indicatorLayout.removeAllViews();
        // The page count comes from the adapter; without an adapter, no dots are drawn.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            // All dots are rebuilt on every call, so the earlier selection does not linger.
            dot.setImageResource(i == page ? R.drawable.face_dot_selected : R.drawable.face_dot);
            dot.setPadding(4, 4, 4, 4);
            indicatorLayout.addView(dot);
        }
    }
}

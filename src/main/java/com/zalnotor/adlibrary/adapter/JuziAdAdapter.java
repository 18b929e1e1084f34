/*
 * Binds a list of ad records into RecyclerView rows. Each row inflates one layout and shows a
 * title and description chosen by the current app language. It loads the icon from the record's
 * image URL with Glide and sets a tap handler on the row layout. Callers fill the adapter's list
 * directly, and the stored Context is used both for inflation and for Glide.
 */
package com.zalnotor.adlibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnotor.adlibrary.model.bean.JuziAdBean;
import com.zalnotor.adlibrary.model.bean.WorldDescBean;
import com.zalnotor.adlibrary.model.bean.WorldTitleBean;
import com.zalnotor.kenken.huawei.R;

import java.util.ArrayList;

import locale.LanguageUtils;

// 桔子广告适配器类，用于RecyclerView展示广告列表
// 继承自RecyclerView.Adapter，实现广告项的数据绑定和视图适配
public class JuziAdAdapter extends RecyclerView.Adapter {

    // 上下文对象，用于加载布局和获取资源
    public Context context;

    // 广告数据集合，存储JuziAdBean对象列表
    public ArrayList items;

    // 无参构造函数，默认构造器
    public JuziAdAdapter() {
    }

    // 带上下文参数的构造函数
    public JuziAdAdapter(Context context) {
        // Only this constructor creates the list; the no-argument constructor leaves context and
        // items unset, so callers who use it must assign both before the adapter is attached.
        this.context = context;
        items = new ArrayList<>(); // 初始化空的广告项列表
    }

    @Override
    public int getItemCount() {
        return items.size(); // 返回广告项列表的大小
    }

    @NonNull
    @Override
    // 创建图片广告布局并返回 ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself; the
        // four view lookups below are cached on the holder once, so binding never searches the
        // view tree again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_juzi_ad, parent, false);
        JuziAdViewHolder viewHolder = new JuziAdViewHolder(view);
        viewHolder.titleView = view.findViewById(R.id.adTitle); // 广告标题
        viewHolder.descView = view.findViewById(R.id.adDesc); // 广告描述
        viewHolder.itemLayout = view.findViewById(R.id.adItemLayout); // 广告子项布局
        viewHolder.iconView = view.findViewById(R.id.adIcon); // 广告图标

        return viewHolder; // 返回创建的 ViewHolder
    }

    @Override
    // 绑定广告数据到 ViewHolder
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // items is a raw list, so every element must be a JuziAdBean or this cast throws
        // ClassCastException.
        final JuziAdBean model = (JuziAdBean) items.get(position); // 获取广告数据
        JuziAdViewHolder adViewHolder = (JuziAdViewHolder) holder; // 转换为 ViewHolder

        // Both texts start empty and are always written to the views, so a null bean, a missing
        // localized object or an unmatched language shows blank text instead of text left over
        // from a recycled row.
        String t = ""; // 存储标题
        String d = ""; // 存储描述

        if (model != null) {
            // 获取国际化标题和描述
            WorldTitleBean world_title = model.getWorld_title(); // 国际化标题
            WorldDescBean world_desc = model.getWorld_desc(); // 国际化描述

            // Both localized objects must be present; if either is null, neither the title nor the
            // description is filled. For cn, the bean's own title and desc win, then the English
            // variant, then empty.
            if (world_title != null && world_desc != null) {
                // 根据当前语言设置显示对应语言的内容
                if ("cn".equals(LanguageUtils.getLanguage())) {
                    // 中文环境
                    t = !TextUtils.isEmpty(model.getTitle()) ? model.getTitle() :
                            TextUtils.isEmpty(world_title.getEn()) ? "" : world_title.getEn();

                    d = !TextUtils.isEmpty(model.getDesc()) ? model.getDesc() :
                            !TextUtils.isEmpty(world_desc.getEn()) ? world_desc.getEn() : "";
                } else if ("tw".equals(LanguageUtils.getLanguage())) {
                    // For tw, traditional text wins, then English, then empty; e.g. tw "" and en
                    // "Sale" gives t = "Sale".
                    t = TextUtils.isEmpty(world_title.getTw()) ?
                            TextUtils.isEmpty(world_title.getEn()) ? "" : world_title.getEn() :
                            world_title.getTw();

                    d = TextUtils.isEmpty(world_desc.getTw()) ?
                            TextUtils.isEmpty(world_desc.getEn()) ? "" : world_desc.getEn() :
                            world_desc.getTw();
                } else if ("en".equals(LanguageUtils.getLanguage())) {
                    // For en, only the English variant is used; any other language code falls
                    // through with both strings empty.
                    t = TextUtils.isEmpty(world_title.getEn()) ? "" : world_title.getEn();
                    d = TextUtils.isEmpty(world_desc.getEn()) ? "" : world_desc.getEn();
                }
            }
        }
        // 设置广告标题和描述文本
        adViewHolder.titleView.setText(t);
        adViewHolder.descView.setText(d);

        // 使用 Glide 加载广告图标
        Glide.with(context).load(model.getImageUrl()).into(adViewHolder.iconView);

        // 设置点击监听器
        adViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            // A tap only calls notifyDataSetChanged, which rebinds every row; the handler does
            // nothing else.
            @Override
            public void onClick(View view) {
                // 点击事件处理
                notifyDataSetChanged(); // 更新数据集
            }
        });

    }

    // ViewHolder 内部静态类，用于存储广告子项的视图引用
    public static final class JuziAdViewHolder extends RecyclerView.ViewHolder {

        // 构造函数
        public JuziAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * These fields are filled by onCreateViewHolder right after construction, not by this
         * constructor.
         */
        public TextView titleView; // 广告标题
        public TextView descView; // 广告描述
        public ImageView iconView; // 广告图标
        public RelativeLayout itemLayout; // 广告项布局
    }
}

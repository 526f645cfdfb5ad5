/*
 * Base fragment that inflates one shared frame layout for every fragment, places the subclass
 * layout inside its content container and binds views with Butter Knife before initView runs.
 * showNetworkUnavailable swaps the content for the network error view. Clicks on the reload area
 * go to onClick, which subclasses override. The Butter Knife binding is released in onDestroyView.
 */
package com.belneren.mexue.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belneren.mexue.R;

/**
 * Fragment 基类: 子类的布局放进 base_fragment_layout 的内容容器, 无网络时显示重新加载页
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    protected View rootView;            //base_fragment_layout
    protected View contentView;         //子类布局
    protected View loadFailView;        //网络错误页
    protected boolean needLoad = true;  //无网络时是否显示网络错误页
    protected boolean isPrepared;       //子类的视图已初始化
    protected Unbinder unbinder;

    /**
     * 子类布局
     */
    public abstract int getLayoutId();

    /**
     * 子类布局绑定后调用
     */
    public abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_fragment_layout, container, false);
        FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
        loadFailView = rootView.findViewById(R.id.net_errow_view);
        // The container is passed so the subclass root gets FrameLayout layout params. Because
        // attachToRoot is false, the addView below does the attaching.
        contentView = inflater.inflate(getLayoutId(), contentContainer, false);
        contentContainer.addView(contentView);
        rootView.findViewById(R.id.reload_container).setOnClickListener(this);
        // Binding against rootView lets subclass fields reach both the frame views and their own
        // views. It runs before initView, so those fields are already filled there.
        unbinder = ButterKnife.bind(this, rootView);
        initView(contentView);
        return rootView;
    }

    /**
     * 无网络: isShow 为 true 时隐藏内容, 显示网络错误页
     */
    protected void showNetworkUnavailable(boolean isShow) {
        // Passing false changes nothing; this method never brings the content view back.
        if (isShow) {
            contentView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after unbind because a Butter Knife binding may be unbound only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

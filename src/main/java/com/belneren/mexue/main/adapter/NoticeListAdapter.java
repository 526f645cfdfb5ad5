/*
 * Shows teacher notices as rows with a title, body text, a picture grid and an attachment list, or
 * an empty placeholder row when there are none. The base adapter's onCreateViewHolder and
 * onInitView route into createItemHolder and bindItem, which call the holder's own bind. The
 * notice row's bind fills the texts and then calls bindPictures and bindFiles, each of which
 * builds a fresh child adapter for that row. Taps open the picture viewer, the attachment viewer
 * or the notice detail screen.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.main.activity.AccountFlieActivity;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.main.bean.TeaInformItem;
import com.belneren.mexue.messages.activity.NoticeInfoActivity;
import com.belneren.mexue.messages.adapter.NoticeListFileAdapter;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.NoRecyclerView;
import com.belneren.mexue.widget.NoScrollGridView;
import com.belneren.mexue.widget.popu.CopyPopWin;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter2{

    /**
     * Field initializers run after super(context) returns, so they depend on that constructor
     * having set mContext. This field is the width left after 30 dp margins on both sides: on a
     * 1080 px screen where 30 dp is 90 px, it is 900.
     */
    private int contentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 30) * 2;
    private int itemSpacing = ScreenUtils.dpToPx(mContext, 10);
    /**
     * Three cells and two gaps fill contentWidth. With 900 and a 30 px gap, each cell is (900 -
     * 60) / 3 = 280, and integer division drops any remainder.
     */
    private int gridCellWidth = (contentWidth - itemSpacing * 2) / 3;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseAdapter2.BaseViewHolder holder, Object data, int position) {
        bindItem(holder, (TeaInformItem)data, position);
    }

    public NoticeListAdapter(Context context) {
        super(context);
    }

    public TeaInformViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // With no notices an empty placeholder view is shown
        if (getItemCount() != 0)
            return new ViewHolder(mInflater.inflate(R.layout.notice_item, parent, false));
        else
            return new EmptyViewHolder(mInflater.inflate(R.layout.notice_empty, parent, false));
    }

    public void bindItem(BaseViewHolder baseHolder, TeaInformItem item, int position) {
        // Any holder that is not the placeholder is cast to the notice row holder, so a holder of
        // another kind would throw ClassCastException.
        if (baseHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder)baseHolder).bind(item, position);
        } else {
            ((ViewHolder)baseHolder).bind(item, position);
        }
    }

    private void bindPictures(final List<PicShowBean> pictures, NoScrollGridView gridView) {
        // A null or empty list hides the grid; otherwise the grid is shown and sized by the
        // picture count.
        if(null != pictures && pictures.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            final PicShowAdapter2 adapter = new PicShowAdapter2(mContext);
            adapter.setSpacing(ScreenUtils.dpToPx(mContext, 10));
            adapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            int size = pictures.size();
            // With 280 px cells and a 30 px gap, two or four pictures use two columns 2 * 280 + 30
            // = 590 px wide. One picture uses a single 280 px column, and three, five or more fill
            // all 900 px in three columns. Each cell is given gridCellWidth.
            switch (size) {
                case 2:
                case 4:
                    linearParams.width = gridCellWidth * 2 + itemSpacing;
                    gridView.setNumColumns(2);
                    adapter.setSpanCount(2);
                    adapter.setItemSize(gridCellWidth);
                    break;
                case 1:
                    linearParams.width = gridCellWidth;
                    gridView.setNumColumns(1);
                    adapter.setSpanCount(1);
                    adapter.setItemSize(gridCellWidth);
                    break;
                default:
                    linearParams.width = contentWidth;
                    gridView.setNumColumns(3);
                    adapter.setSpanCount(3);
                    adapter.setItemSize(gridCellWidth);
                    break;
            }
            gridView.setLayoutParams(linearParams);
            gridView.setAdapter(adapter);
            adapter.setList(pictures);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The viewer gets new beans that hold only the id and the URL converted by
                    // toGrowthFileUrl, and it opens at the tapped index.
                    ArrayList<PicShowBean> pictureList = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        PicShowBean picShowBean = new PicShowBean();
                        picShowBean.setImgId(pictures.get(i).getImgId());
                        picShowBean.setImgUrl(com.belneren.mexue.util.ImageUrlUtils.toGrowthFileUrl(pictures.get(i).getUrl()));
                        pictureList.add(picShowBean);
                    }
                    mContext.startActivity(PicShowActivity.createIntent(mContext, pictureList, position, "", ""));
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    public void bindFiles(List<PicShowBean> picShowBeanList, LinearLayout linearLayout, TextView attachmentNum, RecyclerView listView) {
        // The attachment block is shown only for a non-empty list, and its count text is the
        // format string filled with the list size.
        if(picShowBeanList != null && picShowBeanList.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            attachmentNum.setText(String.format(mContext.getResources().getString(R.string.accou_file_all_num), picShowBeanList.size()));

            // A new child adapter and layout manager are set on each bind, so a recycled row does
            // not show the previous notice's attachments.
            final NoticeListFileAdapter adapter = new NoticeListFileAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(linearLayoutManager);
            listView.setAdapter(adapter);
            adapter.setList(picShowBeanList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder baseViewHolder, int position) {
                    // The tapped entry is read back from the child adapter. A file size that
                    // AppUtil.isNumeric rejects is passed as 0.
                    mContext.startActivity(AccountFlieActivity.newIntent(mContext,
                            ((PicShowBean) adapter.getItem(position)).getUrl(),
                            ((PicShowBean) adapter.getItem(position)).getFileId(),
                            ((PicShowBean) adapter.getItem(position)).getvUrl(),
                            ((PicShowBean) adapter.getItem(position)).getFileName(),
                            ((PicShowBean) adapter.getItem(position)).getFileType(),
                            AppUtil.isNumeric(((PicShowBean) adapter.getItem(position)).getAttachmentFileSize()) ? Long.parseLong(((PicShowBean) adapter.getItem(position)).getAttachmentFileSize()) : 0));

                }
            });
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends TeaInformViewHolder {
        @BindView(R.id.history_notice_item_p_title)
        TextView title;
        @BindView(R.id.history_notice_item_p_content)
        TextView contentView;
        @BindView(R.id.tv_read_more)
        TextView readMoreTv;
        @BindView(R.id.history_notice_item_p_pic)
        NoScrollGridView mGridView;
        @BindView(R.id.accou_background)
        LinearLayout accessoryContainer;
        @BindView(R.id.account_num)
        TextView accessorynumView;
        @BindView(R.id.account_list)
        NoRecyclerView mListView;
        @BindView(R.id.send_info)
        TextView sendInfo;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final TeaInformItem item, int position) {
            // The sender line is the sender, then two spaces, then the formatted creation time.
            String time = DateUtils2.formatDate(item.getCreateTime());
            title.setText(item.getTitle());
            String content = item.getContent();
            sendInfo.setText(item.getSender()+"  "+time);
            if (!TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
                // Returning true consumes the long press, so on release the click listener
                // below does not fire.
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // mContext must be a BaseActivity for the copy popup; otherwise this cast
                        // throws when the long press happens.
                        new CopyPopWin((BaseActivity) mContext, v, contentView.getText().toString());
                        return true;
                    }
                });
            } else {
                contentView.setVisibility(View.GONE);
            }

            // The tap listener is set even when the content is hidden. It passes the whole notice
            // to the detail screen as a Serializable extra under "pushBean".
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,NoticeInfoActivity.class);;
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("pushBean",item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            bindPictures(item.getFiles(), mGridView);
            bindFiles(item.getFileDown(), accessoryContainer, accessorynumView, mListView);
        }
    }

    /**
     * This is the placeholder holder for the empty layout, and it has no views to fill.
     */
    class EmptyViewHolder extends TeaInformViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TeaInformItem item, int position) {
        }
    }

    /**
     * Common base that gives both holder kinds a bind method, so bindItem can hand each of them
     * the notice and its position.
     */
    private abstract class TeaInformViewHolder extends BaseViewHolder {

        public TeaInformViewHolder(View view) {
            super(view);
        }

        public abstract void bind(TeaInformItem item, int position);
    }
}

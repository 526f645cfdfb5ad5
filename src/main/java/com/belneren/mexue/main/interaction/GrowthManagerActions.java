package com.belneren.mexue.main.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belneren.mexue.dialog.GrowthReportDialog;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.DialogUtils;

/**
 * The "more" menu of a growth record: deleting one's own record, reporting someone else's. The
 * requests go through the screen's GrowthCommentPresenter, whose view hears the results
 * (onCommentAdded after a delete, onCommentCanceled after a report).
 */
public class GrowthManagerActions {

    private Context context;
    private GrowthCommentPresenter presenter;

    /**
     * fragment is the screen when it is a fragment, or null when the screen is the activity; the
     * menus here are plain dialogs and need only the context.
     */
    public GrowthManagerActions(Context context, Fragment fragment, GrowthCommentPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Asks for confirmation, then removes the record.
     */
    public void showDeleteMenu(final String recordId) {
        DialogUtils.showConfirmDialog(context, "删除", "确定删除这条记录吗？", "取消", "删除",
                new DialogUtils.OnRightClickListener() {
                    @Override
                    public void clickright() {
                        presenter.deleteComment(recordId);
                    }
                });
    }

    /**
     * Lists the report reasons that MainActivity stored (comma-separated) and reports the record
     * with the reason picked.
     */
    public void showReportMenu(final HomeItemBean item, final String type) {
        String stored = SharedPreferenceUtil.getString(SharedPreferenceUtil.REPORTREASON);
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        final String[] reasons = stored.split(",");
        new AlertDialog.Builder(context)
                .setTitle("举报")
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.reportStudent(item.getRecordId(), type, reasons[which],
                                item.getTermId(), UserInformation.getInstance().getClassId());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Tells the user that the report was received.
     */
    public void showGrowthMenu() {
        new GrowthReportDialog(context).show();
    }
}

/*
 * Shows one attachment, lets the user download it, and then opens it in another app chosen by its
 * file type. newIntent packs the attachment fields into extras. onCreate reads them back, builds
 * downloadKey, and asks FileDownloader whether a file stored under "/downAttachment" with that key
 * exists; if it does, the open controls are shown. The down_again button and onReloadDate start a
 * download with this activity passed as the RefreshView, and onRefresh then switches the screen to
 * the open state. downloadKey links the download, the existence check and openFile, so all three
 * must build the same path.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.presenter.FileDownloader;
import com.belneren.mexue.main.view.RefreshView;
import com.belneren.mexue.util.FileIntents;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtil;

/**
 * 下载文件查看
 */
public class AccountFlieActivity extends BaseActivity implements RefreshView {

    private String fileStyle;
    private String fileName;
    private String fileUrl;
    private String fileId;
    private String fileIdAlt;

    /**
     * Expected file size from the launch intent; it is 0 when the extra is absent. onCreate
     * compares it with the file on disk.
     */
    private long fileSize;

    /**
     * Key under which the file is stored and looked up: fileId followed directly by fileName. For
     * example, id "12" and name "a.pdf" give "12a.pdf". A null extra becomes the text "null" in
     * the key.
     */
    private String downloadKey;

    private FileDownloader downloader;

    @BindView(R.id.acc_file_name)
    TextView mFileNameView;

    @BindView(R.id.acc_file_style)
    ImageView mFileStyleView;

    @BindView(R.id.acc_file_pro)
    ProgressBar mProBar;

    @BindView(R.id.acc_open_file)
    TextView mOpenFile;

    @BindView(R.id.acc_open_file_expain)
    TextView mOpenFileExpan;

    @BindView(R.id.pro_rel)
    RelativeLayout mFileAdd;

    @BindView(R.id.contant_lin)
    View mContLin;

    @BindView(R.id.acc_file_add)
    TextView mOpenFileAdd;

    /**
     * Extra keys here must match the ones readIntentExtras reads; renaming a key on one side only
     * leaves the field null or 0 on the other.
     */
    public static Intent newIntent (
            Context context,
            String fileUrl,
            String fileId,
            String fileLogo2,
            String fileName,
            String fileStyle,
            long fileSize
    ) {
        Intent intent = new Intent(context, AccountFlieActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("fileId", fileId);
        intent.putExtra("fileLogo", fileLogo2);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileStyle", fileStyle);
        intent.putExtra("fileSize", fileSize);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_files);
        setTitle(R.string.accou_file_open_title);
        // This must run first because it sets downloadKey and fileSize, which the two checks below
        // use. It also writes to mFileNameView and mFileStyleView.
        readIntentExtras();
        downloader = new FileDownloader(this, 3);
        // Runs before the existence check. When this removes the local file, the screen falls back
        // to the default view instead of offering to open it.
        downloader.deleteIfSizeMismatch(downloader.getFilePath("/downAttachment", downloadKey), fileSize);
        if (downloader.fileExists("/downAttachment", downloadKey)) {
            showOpenState();
        } else {
            showDefaultView(true);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        this.fileStyle = intent.getStringExtra("fileStyle");
        this.fileName = intent.getStringExtra("fileName");
        this.fileUrl = intent.getStringExtra("fileUrl");
        this.fileId = intent.getStringExtra("fileId");
        this.fileIdAlt = intent.getStringExtra("fileId");
        this.fileSize = intent.getLongExtra("fileSize", 0);
        //拼接出downloadKey
        this.downloadKey = this.fileId + this.fileName;

        mFileNameView.setText(this.fileName);

        updateFileIcon(this.fileStyle);
    }

    @Override
    @OnClick({R.id.progre_stop, R.id.acc_open_file, R.id.down_again})
    public void onClick(View v) {
        super.onClick(v);
        // progre_stop is also routed here but has no case of its own, so a tap on it only reaches
        // super.onClick.
        switch (v.getId()) {
            case R.id.acc_open_file:
                openFile();
                break;
            case R.id.down_again:
                // A download starts only when a connection is present; otherwise a toast is shown
                // and the screen stays as it was.
                if (NetworkUtil.isNetworkConnected(this)) {
                    downloader.download(this, fileUrl, downloadKey);
                } else {
                    ToastUtil.showToast(R.string.accou_file_down_net);
                }
                break;
            default:
        }
    }

    /**
     * Matching is by substring and in order, so "docx" gets the Word icon and "xlsm" the Excel
     * icon. A style containing both "doc" and "pdf" gets the Word icon. A null, empty or unmatched
     * style gets the generic icon.
     */
    private void updateFileIcon(final String fileStyle) {
        if (TextUtils.isEmpty(fileStyle)) {
            mFileStyleView.setImageResource(R.drawable.acc_other);
        } else {
            if (fileStyle.contains("doc")) {
                mFileStyleView.setImageResource(R.drawable.acc_word);
            } else if (fileStyle.contains("xls")) {
                mFileStyleView.setImageResource(R.drawable.acc_excel);
            } else if (fileStyle.contains("ppt")) {
                mFileStyleView.setImageResource(R.drawable.acc_ppt);
            } else if (fileStyle.contains("pdf")) {
                mFileStyleView.setImageResource(R.drawable.acc_pdf);
            } else if(fileStyle.contains("txt")){
                mFileStyleView.setImageResource(R.drawable.acc_txt);
            }else{
                mFileStyleView.setImageResource(R.drawable.acc_other);
            }

        }
    }

       //显示下载文件没有下载
    private void showAddState() {
        mFileAdd.setVisibility(View.VISIBLE);
        mOpenFileAdd.setVisibility(View.VISIBLE);
        mOpenFile.setVisibility(View.GONE);
        mOpenFileExpan.setVisibility(View.GONE);
        mOpenFileAdd.setText(getString(R.string.accou_file_add));
    }

     //附件下载成功显示
    private void showOpenState() {
        mOpenFile.setVisibility(View.VISIBLE);
        mOpenFileExpan.setVisibility(View.VISIBLE);
        mFileAdd.setVisibility(View.GONE);
        mOpenFileAdd.setVisibility(View.GONE);
    }

      //文件添加失败
    private void showAddFailedState() {
        showAddState();
        mOpenFileAdd.setText(getString(R.string.accou_file_add_fali));
    }

      //文件打开
    private void openFile() {
        try {
            Intent openIntent = null;
            // With no style the method returns without any message to the user.
            if (TextUtils.isEmpty(this.fileStyle)) {
                return;
            }
            String filePath = downloader.getFilePath("/downAttachment", downloadKey);
            // Matching here is exact, unlike updateFileIcon, so "xlsm" shows an Excel icon but
            // matches nothing here and ends in the failure toast.
            if (this.fileStyle.equals("doc") || this.fileStyle.equals("docx")) {
                openIntent = FileIntents.getWordFileIntent(filePath);
            } else if (this.fileStyle.equals("xls") || this.fileStyle.equals("xlsx")) {
                openIntent = FileIntents.getExcelFileIntent(filePath);
            } else if (this.fileStyle.equals("ppt") || this.fileStyle.equals("pptx")) {
                openIntent = FileIntents.getPptFileIntent(filePath);
            } else if (this.fileStyle.equals("pdf")) {
                openIntent = FileIntents.getPdfFileIntent(filePath);
            } else if (this.fileStyle.equals("txt")) {
                openIntent = FileIntents.getTextFileIntent(filePath, false);
            }
            // A null intent means the style matched no known type. Any exception, such as
            // startActivity finding no app for the intent, leads to the same toast.
            if (openIntent != null) {
                startActivity(openIntent);
            } else {
                ToastUtil.showToast(R.string.accou_file_open_fail);
            }
        } catch (Exception e) {
            ToastUtil.showToast(R.string.accou_file_open_fail);
        }
    }

    @Override
    public void onRefresh() {
        // Closes the loading dialog opened by onReloadDate, reveals the content area and shows the
        // open controls.
        dismissSmallDialog();
        mContLin.setVisibility(View.VISIBLE);
        showOpenState();
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        dismissSmallDialog();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showSmallDialog();
        downloader.download(this, fileUrl, downloadKey);
    }

    @Override
    protected void onDestroy() {
        downloader.dispose();
        super.onDestroy();
    }
}

package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.zxing.CameraScan;
import com.king.zxing.util.CodeUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.CodeScanningChallengeActivity;

import java.io.InputStream;

/**
 * The QR scanner of the scan challenge (CodeScanningChallengeActivity starts it for a result).
 * The camera preview of the scanning library is not part of this build, so the code is read from a
 * picture the user picks; the text goes back under CameraScan.SCAN_RESULT with RESULT_OK.
 * Extras: CodeScanningChallengeActivity.KEY_TITLE (the title).
 */
public final class CapturesActivity extends MyActivity {

    private static final int REQUEST_PICK = 1;

    @BindView(R.id.tv_camera_hint)
    TextView tvCameraHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_captures;
    }

    @Override
    protected void initView() {
        String title = getString(CodeScanningChallengeActivity.KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title.trim());
        }
        tvCameraHint.setText("无法打开摄像头扫码，请从相册选取二维码图片");
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_album)
    public void onViewClicked(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            toast("没有可以选择图片的应用");
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String code = decode(data.getData());
        if (TextUtils.isEmpty(code)) {
            toast("未识别到二维码");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, code));
        finish();
    }

    /** The text of the QR code in the picture, or null. */
    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            return bitmap == null ? null : CodeUtils.parseCode(bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Shows the signed-in user's profile, lets the user edit the nickname, gender and introduction,
 * and saves all three in one request from the menu. Text fields are edited in ContentEditActivity,
 * and the results come back through onActivityResult. A new avatar passes through four steps: the
 * user picks a camera or gallery source, the picture is scaled, it is cropped, and then it is
 * uploaded and bound. Every server reply arrives in onResponse and shares responseHandler, so
 * resultState must be set just before each request. The fields cameraIntent, imagePath and
 * pendingRequestCode carry picture state from one activity result to the next.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.File;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.AndroidMPermissionUtil;
import net.galvalin.android.util.FileUtils;
import net.galvalin.android.util.ImagePictureUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.actionsheet.ActionSheet;

import org.json.JSONObject;

/**
 * Edits the signed-in user's profile. resultState tells onResponse which request answered, because
 * every call shares responseHandler: 0 means load the user, 1 means update the info, 2 means upload
 * the avatar file and 3 means bind the uploaded picture.
 */
public class MyInformationActivity extends MaiBoActivity {

    /**
     * Holds whichever intent was started last, whether camera, gallery or crop. onActivityResult
     * passes it to getImagePath, so each step must store its intent here before starting it.
     */
    private Intent cameraIntent;

    ImageView avatarView;
    TextView nickNameView;
    TextView genderView;
    TextView introduceView;

    /**
     * Path of the picture before scaling and cropping, taken from the request 4 or 5 result. It is
     * used later to delete the camera original once the crop finishes.
     */
    private String imagePath;
    /**
     * Request code (4 camera, 5 gallery) that produced imagePath. Case 6 checks it to decide
     * whether the original file is deleted.
     */
    private int pendingRequestCode;

    private User user;
    private int resultState = 0;

    @Override public final int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Can be null if the caller passed no user. Every later use checks for null first.
        user = (User) getIntent().getSerializableExtra("net.galvalin.intent.user");
        // Must come before refreshViews, because that method writes to the view fields that this
        // call fills.
        ButterKnife.inject(this);
        setTitle(R.string.infomation_me);
        setTheme(R.style.ActionSheetStyleIOS7);
        refreshViews();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save sends a request only when a user is loaded and at least one of the three texts differs
     * from the stored value. For example, if only the introduction changed, the nickname and
     * gender checks pass but the introduction check fails, so the update is sent. A no-change save
     * and a sent save both break out and also call super. With no user, save returns true without
     * calling super.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean ok = true;
        switch (item.getItemId()) {
            case R.id.detail_menu_save:
                if (user != null) {
                    if (nickNameView.getText().toString().equals(user.getUname()) &&
                        genderView.getText().toString().equals(user.getSex()) &&
                        introduceView.getText().toString().equals(user.getComment())) {
                        TipsTool.showToast(R.string.profile_update_nothing);
                        break;
                    }
                    //更改
                    resultState = 1;
                    // The gender text "男" is sent as "1", and any other text, including an empty
                    // one, is sent as "0". The edited nickname and introduction are read from the
                    // views, so edits that came back from ContentEditActivity are saved here.
                    MaiboAPI.updateUserInfo(nickNameView.getText().toString(),
                        "男".equals(genderView.getText().toString()) ? "1" : "0",
                        introduceView.getText().toString(), responseHandler);
                    break;
                }
                return ok;
            default:
                break;
        }
        ok = super.onOptionsItemSelected(item);
        return ok;
    }

    /**
     * The branch depends on resultState at the moment the reply arrives. Any exception, such as
     * unparseable JSON, is printed and leaves resultState as it was.
     */
    @Override public final void onResponse(String result) {
        super.onResponse(result);
        try {
            switch (resultState) {
                case 0://load user
                    User user = User.jsonToBean(result);
                    if (user.isOk()) {
                        this.user = user;
                        refreshViews();
                    } else {
                        TipsTool.showToast(user.getMessage());
                    }
                    break;
                case 1://change user info

                    User user1 = User.jsonToBean(result);
                    if (user1.isOk()) {
                        // The new user replaces the old one before UserInfoManager.login, so the
                        // stored session and this screen hold the same object. The activity then
                        // reports RESULT_OK to its caller and closes.
                        this.user = user1;
                        UserInfoManager.getInstance().login(this.user);
                        refreshViews();
                        setResult(RESULT_OK);
                        finish();
                        TipsTool.showToast(R.string.info_update_ok);
                    } else {
                        TipsTool.showToast(user1.getMessage());
                    }
                    break;
                case 2: //上传userface
                    //return picurl
                    CommonEntity entity = CommonEntity.parse(result);
                    if (entity.isOk()) {
                        JSONObject jsonObject = new JSONObject(entity.getResponse());
                        // If the upload reply has no picurl, getString throws. The catch below
                        // then keeps resultState at 2 and skips the bind request.
                        String picurl = jsonObject.getString("picurl");
                        // resultState switches to 3 before the bind request is sent, so the reply
                        // to that request is handled by case 3 and not treated as another upload.
                        resultState = 3;
                        MaiboAPI.updateAvatar(picurl, responseHandler);
                    } else {
                        TipsTool.showToast(entity.getMessage());
                    }
                    break;
                case 3:// 绑定新头像
                    CommonEntity e = CommonEntity.parse(result);
                    if (e.isOk()) {
                        // Stores the current time as the face cache timestamp before reloading the
                        // avatar by uid.
                        MaiboApp.setFaceCacheTimestamp(System.currentTimeMillis());
                        ViewUtil.loadRoundAvatar(activity, this.user.getUid(), avatarView);
                    } else {
                        TipsTool.showToast(e.getMessage());
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when user is null, so the views keep their layout defaults.
     */
    private void refreshViews() {
        if (user != null) {
            ViewUtil.loadRoundAvatar(activity, user.getUid(), avatarView);
            nickNameView.setText(user.getUname());
            genderView.setText(user.getSex());
            introduceView.setText(user.getComment());
        }
    }

    /**
     * The avatar row opens a sheet whose items are handled by AvatarSourceListener (0 gallery, 1
     * camera). The nickname and introduction rows start ContentEditActivity with request codes 1
     * and 2, which are handled in onActivityResult. The gender row opens a sheet handled by
     * GenderSheetListener.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.layout_avatar) {

            ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相册选取", "系统拍照")
                .setCancelableOnTouchOutside()
                .setListener(new AvatarSourceListener(this))
                .show();
        } else if (v.getId() == R.id.layout_nickname) {
            Intent editIntent = new Intent(this, ContentEditActivity.class);
            editIntent.putExtra("net.galvalin.intent.Type", 1);
            editIntent.putExtra("net.galvalin.intent.Title",
                getString(R.string.infomation_nickname));
            editIntent.putExtra("net.galvalin.intent.uname", user != null ? user.getUname() : null);
            // Request code 1 must match case 1 in onActivityResult, which reads the edited text
            // from the "key" extra.
            startActivityForResult(editIntent, 1);
        } else if (v.getId() == R.id.layout_sex) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside()
                .setListener(new GenderSheetListener(this))
                .show();
        } else if (v.getId() == R.id.layout_intro) {
            Intent editIntent = new Intent(this, ContentEditActivity.class);
            editIntent.putExtra("net.galvalin.intent.Type", 2);
            editIntent.putExtra("net.galvalin.intent.Title",
                getString(R.string.infomation_intro));
            editIntent.putExtra("net.galvalin.intent.Text", user != null ? user.getComment() : null);
            // Request code 2 matches case 2 in onActivityResult. The result only changes the view,
            // and it is not saved until the save menu item is used.
            startActivityForResult(editIntent, 2);
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled edit, picker or crop leaves everything
     * unchanged. The codes are 1 nickname, 2 introduction, 4 camera, 5 gallery and 6 crop.
     */
    @Override protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 1:
                    nickNameView.setText(data.getStringExtra("key"));
                    break;
                case 2:
                    introduceView.setText(data.getStringExtra("key"));
                    break;
                case 4:
                case 5:
                    try {
                        // The path is resolved against the intent that was just started (camera or
                        // gallery), which is stored in cameraIntent.
                        path = ImagePictureUtil.getImagePath(this, cameraIntent, data);
                        imagePath = path;
                        pendingRequestCode = requestCode;
                        if (!StringUtil.isEmpty(path)) {
                            File file = new File(path);
                            if (!file.exists()) {
                                return;
                            }
                            // The picture is scaled before cropping. If scaling gives no path or
                            // no file, the flow stops silently and no crop is started.
                            path = ImagePictureUtil.getScaledImagePath(this, path);
                            if (!StringUtil.isEmpty(path)) {
                                file = new File(path);
                                if (file.exists()) {
                                    Uri uri = Uri.fromFile(new File(path));
                                    // The crop intent replaces the picker intent in cameraIntent,
                                    // so case 6 resolves the cropped file against the crop
                                    // request.
                                    cameraIntent = ImagePictureUtil.getCropIntent(uri);
                                    startActivityForResult(cameraIntent, 6);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    String savePath = null;
                    // If the crop result gives no path, or the file does not exist, the method
                    // returns before any upload, so resultState is not changed.
                    path = ImagePictureUtil.getImagePath(this, cameraIntent, data);
                    if (!StringUtil.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            savePath = path;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }

                    if (!StringUtil.isEmpty(savePath)) {
                        File file = new File(savePath);
                        if (file.exists()) {
                            // Set before the upload so that onResponse handles the reply as case
                            // 2.
                            resultState = 2;
                            MaiboAPI.uploadAvatar(file, responseHandler);
                        }

                        // The pre-crop file is deleted only when it came from request 4
                        // (openCamera). Gallery pictures are kept.
                        if (!StringUtil.isEmpty(imagePath)
                            && pendingRequestCode == 4) {
                            FileUtils.deleteFile(imagePath);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Permission request codes 0 and 1 continue to the gallery and the camera once access is
     * granted. A denial, or any other code, goes to the base class.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
        int[] grantResults) {
        if (AndroidMPermissionUtil.getGrantResult(grantResults)
            == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 0:
                    openGallery();
                    break;
                case 1:
                    openCamera();
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The camera intent is stored in cameraIntent before it starts, so the request 4 result can be
     * resolved against it. If the intent cannot be built or started, a toast shows the exception
     * message.
     */
    final void openCamera() {
        try {
            cameraIntent = ImagePictureUtil.createCameraIntent();
            startActivityForResult(cameraIntent, 4);
        } catch (Exception e) {
            TipsTool.showToast(e.getMessage());
        }
    }

    /**
     * Request code 5 matches case 5 in onActivityResult. A picture from this path is kept after
     * cropping.
     */
    final void openGallery() {
        try {
            cameraIntent = ImagePictureUtil.createGalleryIntent(null);
            startActivityForResult(cameraIntent, 5);
        } catch (Exception e) {
            TipsTool.showToast(e.getMessage());
        }
    }

    /**
     * Item 0 opens the gallery and item 1 opens the camera. Each opens at once when the permission
     * helper returns false. Otherwise opening waits for onRequestPermissionsResult.
     */
    static class AvatarSourceListener implements ActionSheet.ActionSheetListener {
        final MyInformationActivity activity;

        AvatarSourceListener(MyInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemSelected(int idx) {
            switch (idx) {
                case 0:
                    if (!AndroidMPermissionUtil.requestStoragePermission(activity,
                            null)) {
                        activity.openGallery();
                    }
                    break;
                case 1:
                    if (!AndroidMPermissionUtil.requestCameraPermission(activity)) {
                        activity.openCamera();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onCancel() {

        }
    }

    /**
     * Writes "男" for item 0 or "女" for item 1 into the same tv_sex view that genderView holds. The
     * save step later maps "男" to "1". Cancel and any other index leave the text unchanged.
     */
    static class GenderSheetListener implements ActionSheet.ActionSheetListener {
        final MyInformationActivity activity;

        GenderSheetListener(MyInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemSelected(int idx) {
            if (idx == 0) {
                ((TextView) activity.findViewById(R.id.tv_sex)).setText("男");
            } else if (idx == 1) {
                ((TextView) activity.findViewById(R.id.tv_sex)).setText("女");
            }
        }

        @Override
        public final void onCancel() {

        }
    }
}

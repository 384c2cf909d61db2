/*
 * Shows and edits a delivery user's profile. The company name comes from the launching intent; the
 * nickname and avatar come from SpUtils preferences. An edited nickname is sent through the
 * presenter when its field loses focus. An avatar change runs as a chain: permission request, then
 * camera capture (request 1) or gallery pick (request 2), then Luban compression, a multipart
 * upload via presenter.upload, and finally presenter.modifyDeliveryHeadimgurl with the returned
 * url. Successful updates put isChange=true on the launching intent and set RESULT_OK, and
 * photoPath/photoUri link initView, saved state, the camera intent and onActivityResult.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.ModifyPasswordActivity;
import com.dallafen.shopping.ui.client.activity.PaymentPasswordActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.AcpOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人资料
 */

public class DeliverPersonalDataActivity extends BaseActivity {
  //标题
  @BindView(R.id.bar_title_txt)
  TextView barTitleTxt;
  //公司名称
  @BindView(R.id.personal_user_company)
  EditText personalUserCompany;
  //个人昵称
  @BindView(R.id.personal_user_name)
  EditText personalUserName;
  //个人头像
  @BindView(R.id.personal_user_photo)
  CircleImageView personalUserPhoto;
  //手机号码
  @BindView(R.id.personal_user_telephone)
  EditText personalUserTelephone;
  //相片地址
  private Uri photoUri;
  //相片地址
  private String photoPath = "";
  /**
   * Url taken from the upload response. updateAvatar sends it to the server and then loads it into
   * the photo view, so it must be set before updateAvatar runs.
   */
  private String avatarUrl = "";
  //原始昵称，当前昵称
  private String originalNickname = "", currentNickname = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.deliver_activity_personal_data);
    ButterKnife.bind(this);
    initView();
    // This check comes after initView on purpose. initView always points photoPath at a fresh
    // cache file, and the saved path must override it so that a camera result arriving after
    // recreation reads the file the camera actually wrote.
    if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
      photoPath = savedInstanceState.getString("photoPath");
      photoUri = ImageUtils.getFileUri(getApplicationContext(), new File(photoPath));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the camera target path, because the activity can be destroyed while the camera app is
    // in front.
    outState.putString("photoPath", photoPath);
  }

  private void initView() {
    StatusBarUtils.setColor(this, 0xffffffff);
    barTitleTxt.setText("个人资料");
    //公司名称
    personalUserCompany.setText(getIntent().getStringExtra("company"));
    // Prefixing "" turns whatever SpUtils returns into a String; with the default, a missing key
    // gives an empty string.
    String head_img_url = "" + SpUtils.get("user_head_img", "");
    String nickname = "" + SpUtils.get("user_nickname", "");
    Glide.with(this)
        .load(head_img_url)
        .placeholder(R.mipmap.place)
        .dontAnimate()
        .into(personalUserPhoto);
    personalUserName.setText(nickname);
    // Done on the keyboard calls hideKeyboard, which clears focus and so fires the focus listener
    // below, which can trigger the nickname update. Other actions return false and are handled by
    // the default behaviour.
    personalUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          hideKeyboard();
          return true;
        }
        return false;
      }
    });
    personalUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          currentNickname = personalUserName.getText().toString();
          LogUtils.debug(DeliverPersonalDataActivity.this.currentNickname);
          // Sends only non-empty text that differs from originalNickname; an emptied field is
          // never sent.
          if (!currentNickname.isEmpty() && !currentNickname.equals(originalNickname)) {
            updateNickname();
          }
        }

      }
    });
    // Prepares the file the camera will write into. photoUri is what the capture intent receives,
    // while photoPath is what onActivityResult reads back.
    File file = ImageUtils.createCacheImageFile(getApplicationContext());
    photoPath = file.getPath();
    photoUri = ImageUtils.getFileUri(getApplicationContext(), file);
  }

  /**
   * 更新昵称
   */
  private void updateNickname() {
    // The user id is read from preferences on each call, including retries.
    String userid = "" + SpUtils.get("user_id", "");
    presenter.modifyDeliveryNickname(userid, currentNickname)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(DeliverPersonalDataActivity.this) {
          @Override
          public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override
          public void onRetry() {
            // Retry sends the request again with whatever currentNickname holds at that moment.
            showContent();
            updateNickname();
          }

          public void handleResponse(Map<String, Object> map) {
            // Numeric fields may arrive as doubles, so "200.0" becomes "200" and "0.0" becomes "0"
            // before the comparison.
            String ret = map.get("ret").toString().replace(".0", "");
            switch (ret) {
              case "200":
                Map<String, Object> imgMaps = (Map) map.get("data");
                String imgUrl = imgMaps.get("code").toString().replace(".0", "");
                // Only code "0" shows the server message and marks the result as changed; other
                // codes under ret 200 show nothing.
                if ("0".equals(imgUrl)) {
                  ToastUtils.showShort(MyApplication.getInstance(), "" + imgMaps.get("msg"));
                  Intent intent = getIntent();
                  intent.putExtra("isChange", true);
                  setResult(RESULT_OK, intent);
                }
                break;
              default:
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                break;
            }
          }
        });
  }

  @OnClick({R.id.bar_return_but, R.id.personal_user_photo, R.id.personal_modify_layout, R.id.personal_payment_password_layout})
  public void onViewClicked(View view) {
    // Dispatches on the clicked view's id; the ids listed in the annotation decide which views
    // reach this method.
    switch (view.getId()) {
      //返回按钮
      case R.id.bar_return_but:
        finish();
        break;
      //选择头像
      case R.id.personal_user_photo:
        // Hiding the keyboard first removes focus from the nickname field, which commits a pending
        // nickname edit before the picker opens.
        hideKeyboard();
        showPickDialog();
        break;
      case R.id.personal_user_layout:
        hideKeyboard();
        break;
      //修改密码
      case R.id.personal_modify_layout:
        startActivity(new Intent(this, ModifyPasswordActivity.class));
        break;
      //支付密码
      case R.id.personal_payment_password_layout:
        startActivity(new Intent(this, PaymentPasswordActivity.class)
            .putExtra("formTxt", "提现"));
        break;
    }
  }

  /**
   * 隐藏键盘
   */
  private void hideKeyboard() {
    // Clearing focus fires the focus listener set in initView, so hiding the keyboard also commits
    // the nickname.
    personalUserName.clearFocus();
    KeyboardUtils.hideKeyboard(this);
  }

  /**
   * 选择头像来源的弹窗
   */
  private void showPickDialog() {
    // The item index picks the source. Index 0 takes a photo after CAMERA permission is granted;
    // index 1 opens the gallery after both storage permissions are granted. A denial only shows a
    // toast.
    AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
        .setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case 0:
                com.mylhyl.acp.Acp.getInstance(DeliverPersonalDataActivity.this.getApplicationContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA).build(),
                    //权限回调
                    new com.mylhyl.acp.AcpListener() {
                      @Override
                      public void onGranted() {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write to photoUri, so the image is read
                        // back from photoPath instead of from the result intent.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(takePictureIntent, 1);
                      }

                      @Override
                      public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                      }
                    });
                break;
              case 1:
                com.mylhyl.acp.Acp.getInstance(DeliverPersonalDataActivity.this.getApplicationContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                    //权限回调
                    new com.mylhyl.acp.AcpListener() {
                      @Override
                      public void onGranted() {
                        // Picker limited to a single image, returning under request code 2.
                        com.zhihu.matisse.Matisse.from(DeliverPersonalDataActivity.this)
                            .choose(com.zhihu.matisse.MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                            .theme(R.style.Matisse_Dracula)
                            .forResult(2);
                      }

                      @Override
                      public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                      }
                    });
                break;
            }
          }
        }).create();
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the first selected uri is used, which matches maxSelectable(1); ImageUtils resolves it
    // to a file path before compression.
    if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
      //选择图片
      List<Uri> mSelected = com.zhihu.matisse.Matisse.obtainResult(data);
      //获取图片路径
      String path = ImageUtils.getImagePath(getApplicationContext(), mSelected.get(0));
      File file = new File(path);
      //压缩图片
      top.zibin.luban.Luban.with(getApplicationContext())
          .load(file)//传人要压缩的图片
          .setCompressListener(new top.zibin.luban.OnCompressListener() {
            //压缩开始前调用
            @Override
            public void onStart() {
            }

            //压缩成功后调用，返回压缩后的图片文件
            @Override
            public void onSuccess(File file) {
              // The compressed output, not the picked original, is what gets uploaded.
              uploadAvatar(file);
            }

            //当压缩过程出现问题时调用
            @Override
            public void onError(Throwable e) {
              LogUtils.debug("error", e.toString());
              ToastUtils.showShort(getApplicationContext(), "图片压缩失败");
            }

          }).launch();

    }
    // The camera branch does not read data, because the image is already at photoPath; a
    // compression failure here is only logged.
    if (requestCode == 1 && resultCode == RESULT_OK && resultCode == RESULT_OK) {
      //拍照
      File file = new File(photoPath);
      LogUtils.debug("jc", photoUri.getPath() + "," + photoPath);
      //压缩图片
      top.zibin.luban.Luban.with(getApplicationContext())
          .load(file)//传人要压缩的图片
          .setCompressListener(new top.zibin.luban.OnCompressListener() {
            //压缩开始前调用
            @Override
            public void onStart() {
            }

            //压缩成功后调用，返回压缩后的图片文件
            @Override
            public void onSuccess(File file) {
              uploadAvatar(file);
            }

            //当压缩过程出现问题时调用
            @Override
            public void onError(Throwable e) {
              LogUtils.debug("error", e.toString());
            }

          }).launch();
    }
  }

  /**
   * 上传个人头像
   */
  private void uploadAvatar(final File file) {
    //创建RequestBody，指定媒体类型为PNG
    RequestBody requestFile =
        RequestBody.create(MediaType.parse("image/png"), file);

    //创建MultipartBody.Part
    MultipartBody.Part photo_part =
        MultipartBody.Part.createFormData("file", file.getName(), requestFile);

    // The image is sent as form field "file" under the compressed file's name.
    presenter.upload(photo_part)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(DeliverPersonalDataActivity.this) {
          @Override
          public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override
          public void onRetry() {
            showContent();
            // Retry reuses the same compressed file, which is final so the callback can capture
            // it.
            uploadAvatar(file);
          }

          public void handleResponse(Map<String, Object> map) {
            // Both ret and data.code are used. With ret 200, data.msg is shown, and only code 0
            // goes on to read data.info.url and call updateAvatar. Any other ret shows a generic
            // upload-failure toast.
            String ret = map.get("ret").toString().replace(".0", "");
            Map<String, Object> unifiedOrderMaps = (Map<String, Object>) map.get("data");
            String code = unifiedOrderMaps.get("code").toString().replace(".0", "");
            String msg = unifiedOrderMaps.get("msg") + "";
            switch (ret) {
              case "200":
                ToastUtils.showShort(getApplicationContext(), msg);
                if (code.equals("0")) {
                  //成功
                  Map info = (Map) unifiedOrderMaps.get("info");
                  //用户头像地址
                  avatarUrl = info.get("url") + "";
                  //调接口更新用户头像
                  updateAvatar();
                }
                break;
              default:
                ToastUtils.showShort(getApplicationContext(), "上传失败");
                break;
            }
          }
        });
  }

  /**
   * 接口更新头像
   */
  private void updateAvatar() {
    String user_id = "" + SpUtils.get("user_id", "");
    presenter.modifyDeliveryHeadimgurl(user_id, avatarUrl)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this, true) {
          @Override
          public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override
          public void onRetry() {
            showContent();
            updateAvatar();
          }

          public void handleResponse(Map<String, Object> map) {
            // data is read before ret is checked because every branch may show its msg.
            Map<String, Object> imgMaps = (Map) map.get("data");
            String ret = map.get("ret").toString().replace(".0", "");
            switch (ret) {
              case "200":
                String imgUrl = imgMaps.get("code").toString().replace(".0", "");
                if ("0".equals(imgUrl)) {
                  // On success the new url is loaded straight into the circle image, and the
                  // result is marked changed the same way as after a nickname update.
                  Glide.with(getApplicationContext())
                      .load(avatarUrl)
                      .placeholder(R.mipmap.place)
                      .dontAnimate()
                      .into(personalUserPhoto);
                  Intent intent = getIntent();
                  intent.putExtra("isChange", true);
                  setResult(RESULT_OK, intent);
                } else {
                  ToastUtils.showShort(MyApplication.getInstance(), "" + imgMaps.get("msg"));
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getInstance(), "" + imgMaps.get("msg"));
                break;
            }
          }
        });
  }


}

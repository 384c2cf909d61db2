/*
 * Shows the seller's form for creating a product or, when started with a product id, editing one,
 * and posts the finished form to the server. Data flows in three ways: lists fetched from the
 * server (platform categories, then brands for the chosen category), an existing product's fields
 * on edit, and results returned by child screens via onActivityResult under fixed request codes.
 * Images are compressed and uploaded one at a time or in batches; the returned URLs are prepended
 * to imagePaths and shown in a pager. On publish, every list is flattened into comma-joined
 * strings that line up by index.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bigkoo.pickerview.OptionsPickerView;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.seller.fragment.ImagePagerFragment;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.ViewHeightFitter;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhihu.matisse.MimeType;
import com.zhy.autolayout.AutoRelativeLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Child screens report back through onActivityResult under fixed request codes: 1 camera, 2
 * gallery, 3 image viewer, 4 specifications, 5 parameters, 6 detail images, 10 shop category.
 */
public class SellerPublishGoodActivity extends BaseActivity {
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.vp_img) ViewPager vpImg;
  @BindView(R.id.iv_add_img) AdjustableImageView ivAddImg;
  @BindView(R.id.rl_imgs_review) AutoRelativeLayout rlImgsReview;
  @BindView(R.id.iv_add_img2) ImageView ivAddImg2;
  @BindView(R.id.indicator) TextView indicator;
  @BindView(R.id.et_good_title) EditText etGoodTitle;
  @BindView(R.id.tv_platform_class) TextView tvPlatformClass;     //平台类目
  @BindView(R.id.tv_brand_select) TextView tvBrandSelect; //品牌
  @BindView(R.id.tv_classify) TextView tvClassify;        //分类
  @BindView(R.id.setup_switch_open) ImageView setupSwitchOpen;  //上架按钮
  @BindView(R.id.setup_switch_shut) ImageView setupSwitchShut;  //下架按钮
  @BindView(R.id.et_unit) EditText etUnit;
  @BindView(R.id.et_sort) EditText etSort;
  @BindView(R.id.tv_commodity_specification) TextView tvCommoditySpecification;  //商品规格
  @BindView(R.id.tv_commodity_parameters) TextView tvCommodityParameters;        //商品参数
  @BindView(R.id.tv_commodity_details) TextView tvCommodityDetails;        //商品详情
  @BindView(R.id.btn_publish) TextView btnPublish;        //发布

  /**
   * Starts true, so a new product is sent with status "3" unless the switch is toggled;
   * fillGoodData overwrites it from the loaded status.
   */
  private boolean onShelf = true; //上架与否
  /**
   * Path of the cache file the camera writes into; set in onCreate together with cameraUri, which
   * points at the same file.
   */
  private String cameraFilePath = "";
  private Uri cameraUri;
  /**
   * Uploaded image URLs, newest first; the pager is rebuilt from this list, and at five or more
   * the add button opens the viewer instead of adding.
   */
  private ArrayList<String> imagePaths;
  private ArrayList<String> descImagePaths;  //商品详情图片
  private SellerPublishImagePagerAdapter pagerAdapter;
  /**
   * Pager page to show after rebuild; restored from the saved state in onCreate and replaced by
   * the index the image viewer returns.
   */
  private int currentPosition;
  private OptionsPickerView pickerView;
  /**
   * Id of the chosen third-level platform category, "" when none; brand loading and publishing
   * both depend on it.
   */
  private String platformCatId = "";
  private String brandId = "";
  private String shopCatId = ""; //店内分类的id
  /**
   * Empty or null for a new product; otherwise the id being edited, which also decides whether
   * per-spec ids are sent.
   */
  private String goodId = "";
  /**
   * Set once the product detail has been filled in, so a retry does not fetch it again.
   */
  private boolean detailLoaded;
  /**
   * Each entry is one specification row holding sku_no, store_nums, market_price, sell_price,
   * weight, an optional id, and an "mSelect" list of chosen spec name/value pairs.
   */
  private List<Map<String, Object>> skuList;      //商品规格的list
  private List<Map<String, Object>> attrList;     //商品参数的list
  private List<Map<String, Object>> unusedList;
  /**
   * Raw three-level tree from the server; each node has "name", "id" and a "down" list of
   * children.
   */
  private List<Map<String, Object>> categoryTree; //平台类目树
  /**
   * These three lists mirror categoryTree by position: categoryNames[i], subCategoryNames[i][j]
   * and thirdCategoryNames[i][j][k] are the names of tree[i], tree[i].down[j] and
   * tree[i].down[j].down[k].
   */
  private List<String> categoryNames;
  private List<List<String>> subCategoryNames;
  private List<List<List<String>>> thirdCategoryNames;
  /**
   * Replaced wholesale on each loadBrands success; brandNames holds the same entries' names in the
   * same order so a picker position indexes both.
   */
  private List<Map<String, Object>> brandList;     //品牌list
  private List<String> brandNames;     //品牌名list

  /**
   * The caller receives RESULT_OK on this request code only after a successful publish.
   */
  public static void start(Activity activity, String goodId, int code) {
    Intent intent = new Intent(activity, SellerPublishGoodActivity.class);
    intent.putExtra("goodId", goodId);
    activity.startActivityForResult(intent, code);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.seller_activity_publish_good);
    ButterKnife.bind(this);
    // Only the pager position and camera file survive recreation; the form lists start empty again
    // in initViews.
    if (savedInstanceState != null) {
      currentPosition = savedInstanceState.getInt("STATE_POSITION");
    }
    initViews();
    // The capture file is made before any dialog can open, so the camera always has an output
    // target and the result handler can read cameraFilePath.
    File cacheImageFile = savedInstanceState != null
        && savedInstanceState.getString("STATE_CAMERA_PATH") != null
        ? new File(savedInstanceState.getString("STATE_CAMERA_PATH"))
        : ImageUtils.createCacheImageFile(getApplicationContext());
    cameraFilePath = cacheImageFile.getPath();
    cameraUri = ImageUtils.getFileUri(getApplicationContext(), cacheImageFile);
    initData();
  }

  /**
   * All lists must be created here, before initData starts network calls whose callbacks add to
   * them.
   */
  private void initViews() {
    tvTitle.setText("发布商品");
    StatusBarUtils.setColor(this, Color.WHITE);
    ViewHeightFitter.attach(findViewById(android.R.id.content));
    imagePaths = new ArrayList<>();
    skuList = new ArrayList<>();
    attrList = new ArrayList<>();
    descImagePaths = new ArrayList<>();
    unusedList = new ArrayList<>();
    categoryTree = new ArrayList<>();
    categoryNames = new ArrayList<>();
    subCategoryNames = new ArrayList<>();
    thirdCategoryNames = new ArrayList<>();
    brandList = new ArrayList<>();
    brandNames = new ArrayList<>();
    // The adapter starts with the empty imagePaths, so the indicator reads "1" of 0 until images
    // arrive.
    pagerAdapter =
        new SellerPublishImagePagerAdapter(getSupportFragmentManager(), imagePaths);
    vpImg.setAdapter(pagerAdapter);
    String indicatorText =
        getString(R.string.viewpager_indicator, 1, pagerAdapter.getCount());
    indicator.setText(indicatorText);
    // Only page selection matters: it keeps the "n/total" label in step with the page, 1-based.
    vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        String indicatorText = getString(R.string.viewpager_indicator, position + 1,
            pagerAdapter.getCount());
        indicator.setText(indicatorText);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    vpImg.setCurrentItem(currentPosition);
  }

  /**
   * Categories are always fetched; the product detail is fetched in addition only when a product
   * id was passed, and the title and button text then switch to edit wording.
   */
  private void initData() {
    loadCategories();
    goodId = getIntent().getStringExtra("goodId");  //商品id
    if (!TextUtils.isEmpty(goodId)) {
      loadGoodDetail();   //加载此商品的详细信息
      tvTitle.setText("编辑商品");
      btnPublish.setText("保存修改");
    }
  }

  /**
   * Fetches the categories, and the product detail when editing, unless they have loaded already.
   */
  private void loadMissingData() {
    if (categoryTree.isEmpty()) {
      loadCategories();
    }
    if (!TextUtils.isEmpty(goodId) && !detailLoaded) {
      loadGoodDetail();
    }
  }

  /**
   * 获取平台类目
   */
  private void loadCategories() {
    // On success with code 0, the result list is appended to categoryTree and flattened into the
    // three parallel name lists the picker needs; any other outcome shows the server message.
    presenter.getGoodsCategory(SpUtils.get("user_id", "") + "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override public void onNext(Object o) {
            Map<String, Object> map = (Map<String,Object>) o;
            handleResponse(map);
          }

          // The retry button runs the retry of the request started last, whichever one failed, so
          // this retry and the detail's both fetch whatever of the two has not loaded yet.
          @Override public void onRetry() {
            showContent();
            loadMissingData();
          }

          public void handleResponse(Map<String, Object> responseJson) {
            // Numeric fields may arrive as decimals such as 200.0; removing ".0" lets them match
            // "200" and "0" as strings.
            String ret = responseJson.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) responseJson.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = data.get("msg") + "";
            switch (ret) {
              case "200":
                //返回正常才继续执行
                if (code.equals("0")) {
                  List<Map<String, Object>> list =
                      (List<Map<String, Object>>) data.get("result");
                  // An empty or missing result leaves all category lists empty.
                  if (list != null && list.size() > 0) {
                    //保存树形数据
                    categoryTree.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                      Map<String, Object> firstMap = list.get(i);
                      categoryNames.add(firstMap.get("name") + "");
                      List<String> seconds = new ArrayList<>();
                      List<List<String>> third = new ArrayList<>(); //为一个二维数组
                      List<Map<String, Object>> firstDown =
                          (List<Map<String, Object>>) firstMap.get("down");
                      // A first-level node with no children still gets an empty second list and an
                      // empty third list, so the three name lists keep the same length.
                      if (firstDown != null && firstDown.size() > 0) {
                        for (int j = 0; j < firstDown.size(); j++) {
                          Map<String, Object> secondMap = firstDown.get(j);
                          seconds.add(secondMap.get("name") + "");
                          List<Map<String, Object>> secondDown =
                              (List<Map<String, Object>>) secondMap.get("down");
                          List<String> strings = new ArrayList<>();
                          // A second-level node with no children adds an empty list, keeping
                          // third[j] aligned with seconds[j].
                          if (secondDown != null && secondDown.size() > 0) {
                            for (int k = 0; k < secondDown.size(); k++) {
                              strings.add(secondDown.get(k).get("name") + "");
                            }
                          }
                          third.add(strings);
                        }
                      }
                      subCategoryNames.add(seconds);
                      thirdCategoryNames.add(third);
                    }
                    // A product's category loaded before the categories gets its brands now.
                    if (!TextUtils.isEmpty(platformCatId)) {
                      loadBrands();
                    }
                  }
                } else {   //没有获取到数据
                  ToastUtils.showShort(MyApplication.getInstance(), msg);
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getInstance(), msg);
                break;
            }
          }
        });
  }

  /**
   * 获取商品的详细信息(编辑商品时)
   */
  private void loadGoodDetail() {
    // Edit mode only: the product sits under data.result.goods_data and is passed to fillGoodData
    // on success.
    presenter.getGoodsDetail(SpUtils.get("user_id", "") + "", goodId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override public void onNext(Object o) {
            Map<String, Object> map = (Map<String,Object>) o;
            handleResponse(map);
          }

          @Override public void onRetry() {
            showContent();
            loadMissingData();
          }

          public void handleResponse(Map<String, Object> responseJson) {
            String ret = responseJson.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) responseJson.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = data.get("msg") + "";
            switch (ret) {
              case "200":
                //返回正常才继续执行
                if (code.equals("0")) {
                  Map<String, Object> result =
                      (Map<String, Object>) data.get("result");
                  Map<String, Object> map =
                      (Map<String, Object>) result.get("goods_data");
                  fillGoodData(map);
                } else {   //没有获取到数据
                  ToastUtils.showShort(MyApplication.getInstance(), msg);
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getInstance(), msg);
                break;
            }
          }
        });
  }

  //填充此商品的数据
  private void fillGoodData(Map<String, Object> map) {
    detailLoaded = true;
    //显示图片
    List<String> images = (List<String>) map.get("image_list");
    // Server image URLs are appended and the pager jumps to the first one, which also swaps the
    // add placeholder for the preview.
    if (images != null && images.size() > 0) {
      imagePaths.addAll(images);
      showImageAt(0);
    }
    etGoodTitle.setText(map.get("name") + "");  //标题
    // Concatenating with "" turns a missing value into "null", so "", "null" and "0" are all read
    // as no category and the field keeps its prompt look.
    String catId = "" + map.get("cat_id");  //平台类目
    if (!TextUtils.isEmpty(catId) && !catId.equals("null") && !catId.equals(
        "0")) {
      platformCatId = catId;
      // Brands load once the categories have loaded too, so no request starts while a failed
      // category load still shows its error.
      if (!categoryTree.isEmpty()) {
        loadBrands();
      }
      String catName = "" + map.get("cat_name");
      tvPlatformClass.setText(catName);
      tvPlatformClass.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
    // Same missing-value rule as the category; the label is taken from brand_name.
    String brandIdValue = "" + map.get("brand_id"); //品牌
    if (!TextUtils.isEmpty(brandIdValue) && !brandIdValue.equals("null") && !brandIdValue.equals("0")) {
      brandId = brandIdValue;
      String shopCatName = "" + map.get("brand_name");
      tvBrandSelect.setText(shopCatName);
      tvBrandSelect.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
    // Same missing-value rule; a product without a shop category still fails validation on
    // publish.
    String shopCatIdValue = "" + map.get("shop_cat_id"); //店内分类
    if(!TextUtils.isEmpty(shopCatIdValue)&&!shopCatIdValue.equals("null")&&!shopCatIdValue.equals("0")) {
      shopCatId = shopCatIdValue;
      String shopCatName = "" + map.get("shop_cat_name");
      tvClassify.setText(shopCatName);
      tvClassify.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
    // A status of 0 (after stripping ".0") shows the product as on shelf; any other value shows it
    // as off shelf.
    String status = "" + map.get("status"); //状态
    status = status.replace(".0","");
    onShelf = status.equals("0");
    if(onShelf){
      setupSwitchOpen.setVisibility(View.VISIBLE);
      setupSwitchShut.setVisibility(View.GONE);
    }else{
      setupSwitchOpen.setVisibility(View.GONE);
      setupSwitchShut.setVisibility(View.VISIBLE);
    }
    etUnit.setText("" + map.get("unit")); //单位
    etSort.setText("" + map.get("sortnum")); //排序
    // The local skuList shadows the field; the field is reached through this.skuList.
    List<Map<String, Object>> skuList = (List<Map<String, Object>>) map.get("sku_list");

    if(skuList!=null&&skuList.size()>0){
      //填充商品规格
      this.skuList.addAll(skuList);
      tvCommoditySpecification.setText(this.skuList.size()+"个规格");
      tvCommoditySpecification.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));

      // Rebuilds each row's "mSelect" from value_list: for each chosen spec it stores the name,
      // the chosen value, and the full value list for that name from spec_name_all.
      // validateAndPublish reads "mSelect" later, so rows loaded here need it. A row without
      // value_list would fail here.
      for(int i = 0;i<this.skuList.size();i++){
        List<Map<String,Object>> mSelect = new ArrayList<>();
        List<Map<String, Object>> valueList = (List<Map<String, Object>>) this.skuList.get(i)
            .get("value_list");   //选定的规格种类及名字
        Map<String, Object> allList = (Map<String, Object>) this.skuList.get(i)
            .get("spec_name_all");  //规格名和值的所有list
        for(int j=0;j<valueList.size();j++){
          Map<String, Object> selectedSpec = new HashMap<>();
          String name = valueList.get(j).get("name")+"";       //规格名
          selectedSpec.put("name", name);
          selectedSpec.put("selectValue", valueList.get(j).get("value")+"");    //选定的规格名具体值
          selectedSpec.put("content", (List<?>) allList.get(name));  //规格值的list
          mSelect.add(selectedSpec);
        }
        this.skuList.get(i).put("mSelect", mSelect);
      }
    }
    List<Map<String, Object>> attrList = (List<Map<String, Object>>) map.get("attr_list");
    if(attrList!=null&&attrList.size()>0){
      //填充商品参数
      this.attrList.addAll(attrList);
      tvCommodityParameters.setText(this.attrList.size()+"个参数");
      tvCommodityParameters.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
    // The detail label switches to "edited" only when at least one detail image exists.
    List<String> descImageList = (List<String>) map.get("desc_image_list");
    if(descImageList!=null&&descImageList.size()>0){
      descImagePaths.addAll(descImageList);
      if(descImagePaths.size()>0){
        tvCommodityDetails.setText("已编辑");
        tvCommodityDetails.setTextColor(
            ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
      }
    }
  }

  //获取品牌
  private void loadBrands() {
    // Fetches brands for the current platformCatId; called each time a category is picked, so
    // results replace earlier ones instead of adding to them.
    presenter.getGoodsBrand(SpUtils.get("user_id", "") + "", platformCatId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override public void onNext(Object o) {
            Map<String, Object> map = (Map<String,Object>) o;
            handleResponse(map);
          }

          @Override public void onRetry() {
            showContent();
            loadBrands();
          }

          public void handleResponse(Map<String, Object> responseJson) {
            String ret = responseJson.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) responseJson.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = data.get("msg") + "";
            switch (ret) {
              case "200":
                //返回正常才继续执行
                if (code.equals("0")) {
                  // Clearing only on a code-0 response keeps the previous brand list when the
                  // server reports an error.
                  brandList.clear();
                  brandNames.clear();
                  List<Map<String, Object>> list =
                      (List<Map<String, Object>>) data.get("result");
                  if (list != null && list.size() > 0) {
                    //保存品牌数据
                    brandList.addAll(list);
                    for(int i=0;i<list.size();i++){
                      Map<String, Object> map = list.get(i);
                      brandNames.add(map.get("name")+"");
                    }
                  }
                } else {   //没有获取到数据
                  ToastUtils.showShort(MyApplication.getInstance(), msg);
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getInstance(), msg);
                break;
            }
          }
        });
  }

  /**
   * One handler for every clickable row; the child screens opened here return through
   * onActivityResult under the request code passed to each start call.
   */
  @OnClick({
      R.id.ll_back, R.id.iv_add_img, R.id.iv_add_img2, R.id.rl_platform_class,
      R.id.rl_brand_select, R.id.rl_classify, R.id.shelves_switch_button,
      R.id.rl_commodity_specification, R.id.rl_commodity_parameters, R.id.rl_commodity_details,
      R.id.btn_publish
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.iv_add_img:
        showImageSourceDialog();
        break;
      case R.id.iv_add_img2:
        // Five images is the cap: at five or more the second add button opens the viewer instead
        // of offering another source.
        if(imagePaths.size()>=5){
          SellerGoodImgsActivity.start(this,imagePaths,vpImg.getCurrentItem(),3);
        }else {
          showImageSourceDialog();
        }
        break;
      case R.id.rl_platform_class:  //点击平台类目
        showCategoryPicker();
        break;
      case R.id.rl_brand_select: //点击品牌
        // Brands depend on the category, so a category must be picked first; an empty brandList
        // after picking means the server returned none.
        if(TextUtils.isEmpty(platformCatId)){
          ToastUtils.showShort(getApplicationContext(),"请先选择平台类目");
        }else {
          if(brandList.size()==0){
            ToastUtils.showLong(getApplicationContext(),"该平台类目无品牌可供选择");
          }else {
            showBrandPicker();
          }
        }
        break;
      case R.id.rl_classify: //点击分类
        // Passes the current shop category id; the chosen id and name come back under request code
        // 10.
        SellerClassifyActivity.start(this,10,shopCatId);
        break;
      case R.id.shelves_switch_button://上下架按钮
        toggleShelf();
        break;
      case R.id.rl_commodity_specification://点击商品规格
        // The live skuList is passed; the edited list comes back as "mSpecs" under code 4 and
        // replaces it.
        SellerCommoditySpecificationActivity.start(this,4,skuList);
        break;
      case R.id.rl_commodity_parameters://点击商品参数
        SellerCommodityParametersActivity.start(this,5,attrList);
        break;
      case R.id.rl_commodity_details://点击商品详情
        SellerAddGoodDetailImgActivity.start(this,6,descImagePaths);
        break;
      case R.id.btn_publish://点击发布
        validateAndPublish();
        break;
    }
  }
  //这里一定要注意，发布新商品(没有goodId)和编辑已有商品(有goodId)
  private void validateAndPublish() {
    // Checks the fields in a fixed order and shows the first missing one; brand and sort are not
    // required. Only when all pass is every list joined into strings and posted.
    String title = etGoodTitle.getText().toString();
    String unit = etUnit.getText().toString();
    String sort = etSort.getText().toString();
    // These checks guarantee each list used below has at least one entry, so every deleteCharAt(0)
    // removes a real leading comma.
    if(imagePaths.size()==0){
      ToastUtils.showShort(getApplicationContext(),"请先添加商品图片");
    }else if(title.isEmpty()){
      ToastUtils.showShort(getApplicationContext(),"请先填写商品标题");
    }else if(platformCatId.isEmpty()){
      ToastUtils.showShort(getApplicationContext(),"请先选择平台类目");
    }else if(shopCatId.isEmpty()){
      ToastUtils.showShort(getApplicationContext(),"请先选择店内分类");
    }else if(unit.isEmpty()){
      ToastUtils.showShort(getApplicationContext(),"请先填写商品单位");
    }else if(skuList.size()==0){
      ToastUtils.showShort(getApplicationContext(),"请先选择商品规格");
    }else if(attrList.size()==0){
      ToastUtils.showShort(getApplicationContext(),"请先添加商品参数");
    }else if(descImagePaths.size()==0){
      ToastUtils.showShort(getApplicationContext(),"请先添加商品详情");
    }else{
      //还是要先把集合数据转字符串
      StringBuilder builderSku_no = new StringBuilder();
      StringBuilder builderStore_nums = new StringBuilder();
      StringBuilder buildermarket_price = new StringBuilder();
      StringBuilder builderSell_price = new StringBuilder();
      StringBuilder builderWeight = new StringBuilder();
      StringBuilder builderGoodId = new StringBuilder();
      // Each value is prefixed with a comma and the first comma is removed afterwards. For two
      // rows with sku_no "A1" and "A2" this yields "A1,A2"; the other joined fields line up by the
      // same row index.
      for(int i=0;i<skuList.size();i++){
        Map<String, Object> map = skuList.get(i);
        builderSku_no.append(","+map.get("sku_no"));
        builderStore_nums.append(","+map.get("store_nums"));
        buildermarket_price.append(","+map.get("market_price"));
        builderSell_price.append(","+map.get("sell_price"));
        builderWeight.append(","+map.get("weight"));
        // Rows without an id, such as ones added while editing, are sent as 0; two rows with ids
        // 12 and none give "12,0".
        String id1 = ""+map.get("id");
        if(!TextUtils.isEmpty(id1)&&!id1.equals("null")){
          builderGoodId.append(","+id1);
        }else{
          builderGoodId.append(",0");
        }
      }
      String sku_no = builderSku_no.deleteCharAt(0).toString(); //商品编号
      String store_nums = builderStore_nums.deleteCharAt(0).toString(); //商品库存
      String market_price = buildermarket_price.deleteCharAt(0).toString(); //市场价
      String sell_price = builderSell_price.deleteCharAt(0).toString(); //销售价
      String weight = builderWeight.deleteCharAt(0).toString(); //毛重
      // A new product sends "0" for the per-spec ids; the joined ids are used only when editing.
      String goodIds = "0";
      if(!TextUtils.isEmpty(goodId)){
        goodIds = builderGoodId.deleteCharAt(0).toString();  //各规格的id
      }
      //商品多规格
      StringBuilder builderSpecName = new StringBuilder();
      // The first row's "mSelect" gives the spec names; for each name the chosen values from every
      // row are joined with "|", and the groups are joined with commas. Example: rows (Red, S) and
      // (Blue, M) with names Color and Size give spec_name "Color,Size" and spec_value
      // "Red|Blue,S|M". Every row's "mSelect" must follow the first row's order and be at least as
      // long.
      StringBuilder builderSpecValue = new StringBuilder();
      StringBuilder builderSpecValeSingle = new StringBuilder();
      //选定的规格种类名字list
      List<Map<String, Object>> mSelectList0 = (List<Map<String, Object>>) skuList.get(0)
          .get("mSelect");
      if(mSelectList0!=null&&mSelectList0.size()>0){
        for(int i=0;i<mSelectList0.size();i++){
          builderSpecName.append(","+mSelectList0.get(i).get("name"));
          // The per-name buffer is emptied before each name so values don't carry over between
          // groups.
          builderSpecValeSingle.delete(0,builderSpecValeSingle.length());
          for(int j = 0;j<skuList.size();j++){
            List<Map<String, Object>> mSelectList = (List<Map<String, Object>>) skuList.get(j)
                .get("mSelect");
            //选定的规格名具体值
            builderSpecValeSingle.append("|"+mSelectList.get(i).get("selectValue"));
          }
          builderSpecValeSingle.deleteCharAt(0);
          builderSpecValue.append(","+builderSpecValeSingle.toString());
        }
      }
      // With no "mSelect" on the first row both buffers stay empty and are sent as empty strings;
      // the length check keeps deleteCharAt from failing.
      if(builderSpecName.length()>0)
      builderSpecName.deleteCharAt(0);
      if(builderSpecValue.length()>0)
      builderSpecValue.deleteCharAt(0);
      String spec_name = builderSpecName.toString();
      String spec_value = builderSpecValue.toString();

      //商品参数
      StringBuilder builderAttrKey = new StringBuilder();
      StringBuilder builderAttrValue = new StringBuilder();
      // Parameter keys and values are joined separately, so position i in attr_key pairs with
      // position i in attr_value.
      for(int i=0;i<attrList.size();i++){
        Map<String, Object> map = attrList.get(i);
        builderAttrKey.append(","+map.get("attr_key"));
        builderAttrValue.append(","+map.get("attr_value"));
      }
      String attr_key = builderAttrKey.deleteCharAt(0).toString();  //参数名
      String attr_value = builderAttrValue.deleteCharAt(0).toString(); //参数值

      //商品的图片list
      StringBuilder builderImages = new StringBuilder();
      StringBuilder builderDescImages = new StringBuilder();
      // Image URLs keep the list order, newest first, as they were prepended on upload.
      for(int i=0;i<imagePaths.size();i++){
        builderImages.append(","+imagePaths.get(i));
      }
      for (int i = 0;i<descImagePaths.size();i++){
        builderDescImages.append(","+descImagePaths.get(i));
      }
      String images = builderImages.deleteCharAt(0).toString();
      String descImages = builderDescImages.deleteCharAt(0).toString();

      LogUtils.log("jc",skuList+"");
      postGoodData(title,unit,sort,sku_no,store_nums,market_price,sell_price
          ,weight,spec_name,spec_value,attr_key,attr_value,images,descImages,goodIds);
    }
  }
  //发布或者修改商品
  private void postGoodData(String title, String unit, String sort,
                            String sku_no, String store_nums, String market_price, String sell_price,
                            String weight, String spec_name, String spec_value, String attr_key,
                            String attr_value, String images, String descImages,String goodIds) {
    // Maps the on-shelf flag to status "3" and off-shelf to "2"; the product id is "0" for a new
    // product.
    String status = onShelf?"3":"2";
    String goodIds1 = "0";
    if(!TextUtils.isEmpty(goodId)){
      goodIds1 = goodId;
    }
    presenter.addGoods(SpUtils.get("user_id", "") + "",goodIds1,title,platformCatId,brandId,
        shopCatId,status,unit,sort,goodIds,sku_no,store_nums,market_price,sell_price,weight,spec_name,
        spec_value,attr_key,attr_value,images,descImages)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override public void onNext(Object o) {
            Map<String, Object> map = (Map<String,Object>) o;
            handleResponse(map);
          }

          // A retry resends the same joined strings captured from the first attempt, not the
          // form's current state.
          @Override public void onRetry() {
            showContent();
            postGoodData(title,unit,sort,sku_no,store_nums,market_price,sell_price
                ,weight,spec_name,spec_value,attr_key,attr_value,images,descImages,goodIds);
          }

          public void handleResponse(Map<String, Object> responseJson) {
            String ret = responseJson.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) responseJson.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = data.get("msg") + "";
            switch (ret) {
              case "200":
                // The server message is always shown on a 200; only code 0 returns RESULT_OK to
                // the caller and closes the screen.
                ToastUtils.showShort(MyApplication.getInstance(),msg);
                //返回正常才继续执行
                if (code.equals("0")) {
                  SellerPublishGoodActivity.this.setResult(RESULT_OK);
                  SellerPublishGoodActivity.this.finish();
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getInstance(), msg);
                break;
            }
          }
        });
  }

  /**
   * Hides the keyboard, then builds a picker over the three parallel name lists; the listener gets
   * one index per level.
   */
  private void showCategoryPicker() {
    KeyboardUtils.hideKeyboard(this);
    pickerView = new OptionsPickerView.Builder(this,
        new OptionsPickerView.OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int options2, int options3,
                                  View v) {     //返回的分别是三个级别的选中位置
            // The three indexes index the name lists and categoryTree's nested "down" lists in the
            // same way, so the same positions find both the label and the id.
            if (thirdCategoryNames.get(options1).size() <= options2
                || thirdCategoryNames.get(options1).get(options2).size() <= options3) {
              return;
            }
            String name = thirdCategoryNames.get(options1).get(options2)
                .get(options3);
            tvPlatformClass.setText(name);
            tvPlatformClass.setTextColor(ContextCompat.getColor(
                getApplicationContext(), R.color.text_gray));
            //根据位置找到对应的id
            Map<String, Object> firstLevel = categoryTree.get(options1);  //第一级
            List<Map<String, Object>> secondLevels =
                (List<Map<String, Object>>) firstLevel.get("down");
            List<Map<String, Object>> thirdLevels =
                (List<Map<String, Object>>) secondLevels.get(options2).get("down");  //第二级
            Map<String, Object> thirdLevel = thirdLevels.get(options3);   //第三级
            // Only a third-level id is stored; choosing a different category reloads the brands
            // and clears the brand already chosen.
            String newCatId = thirdLevel.get("id") + "";
            if (!newCatId.equals(platformCatId)) {
              brandId = "";
              tvBrandSelect.setText("");
            }
            platformCatId = newCatId;
            //加载该类目下的品牌
            loadBrands();
          }
        }).build();
    pickerView.setPicker(categoryNames, subCategoryNames, thirdCategoryNames);
    pickerView.show();
  }

  //显示选择品牌
  private void showBrandPicker() {
    // A single-level picker: options1 indexes both brandNames and brandList.
    KeyboardUtils.hideKeyboard(this);
    pickerView = new OptionsPickerView.Builder(this,
        new OptionsPickerView.OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int options2, int options3,
                                  View v) {     //返回的分别是三个级别的选中位置
            String name = brandNames.get(options1);
            tvBrandSelect.setText(name);
            tvBrandSelect.setTextColor(ContextCompat.getColor(
                getApplicationContext(), R.color.text_gray));
            Map<String, Object> stringObjectMap = brandList.get(options1);
            brandId = stringObjectMap.get("id")+"";
          }
        }).build();
    //把需要选择的值传入
    pickerView.setPicker(brandNames);
    pickerView.show();
  }

  /**
   * Item 0 opens the camera after the camera permission is granted; item 1 opens the gallery after
   * the storage permissions are granted. A refusal shows only a toast.
   */
  private void showImageSourceDialog() {
    new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setItems(
        new String[] { "拍照", "从手机相册选择" },
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
              case 0:
                Acp.getInstance(getApplicationContext())
                    .request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA)
                            .build(),
                        new AcpListener() {
                          @Override
                          public void onGranted() {
                            Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                            // The photo is written to the cache file made in onCreate, so the
                            // result handler finds it through cameraFilePath rather than the
                            // returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(intent, 1);
                          }

                          @Override
                          public void onDenied(List<String> permissions) {
                            ToastUtils.showShort(getApplicationContext(),
                                "权限拒绝");
                          }
                        });
                break;
              case 1:
                Acp.getInstance(getApplicationContext())
                    .request(new AcpOptions.Builder().setPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                        new AcpListener() {
                          @Override
                          public void onGranted() {
                            // Passes 5 minus the current image count, tying the gallery to the
                            // same five-image cap; the result comes back under request code 2.
                            com.zhihu.matisse.Matisse.from(SellerPublishGoodActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(5 - imagePaths.size())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                .theme(R.style.Matisse_Dracula)
                                .forResult(2);
                          }

                          @Override
                          public void onDenied(List<String> permissions) {
                            ToastUtils.showShort(getApplicationContext(),
                                "权限拒绝");
                          }
                        });
                break;
            }
          }
        }).create().show();
  }

  /**
   * The visibilities follow the old flag value, and then the flag flips, so after the call the
   * shown switch matches onShelf.
   */
  private void toggleShelf() {
    if(!onShelf){
      setupSwitchOpen.setVisibility(View.VISIBLE);
      setupSwitchShut.setVisibility(View.GONE);
    }else{
      setupSwitchOpen.setVisibility(View.GONE);
      setupSwitchShut.setVisibility(View.VISIBLE);
    }
    onShelf = !onShelf;
  }

  /**
   * Each block checks its own request code, so only one branch runs per result.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode,
                                            Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Gallery results are turned into files, compressed, then uploaded: a single file goes through
    // uploadImage, several through uploadImages once all have compressed.
    if (requestCode == 2
        && resultCode == Activity.RESULT_OK && data != null) {
      List<Uri> uris = com.zhihu.matisse.Matisse.obtainResult(data);
      List<File> files = new ArrayList<>();
      for(int i=0;i<uris.size();i++){
        files.add(new File(ImageUtils.getImagePath(getApplicationContext(), uris.get(i))));
      }
      if(files.size()==1){
        Luban.with(getApplicationContext())
            .load(files.get(0))
            .setCompressListener(new OnCompressListener() {
              @Override
              public void onStart() {

              }

              @Override
              public void onSuccess(File file) {
                uploadImage(file);
              }

              @Override
              public void onError(Throwable e) {
                LogUtils.log("error", e.toString());
              }
            })
            .launch();
      }else{
        // The shared counter and map are reset before the batch, since callbacks from an earlier
        // batch would otherwise add to them.
        compressedCount = 0;
        compressedImages.clear();
        for(int i=0;i<files.size();i++){
          // The loop index becomes the map key, so the original selection order survives even when
          // compressions finish out of order.
          final int finalI = i;
          Luban.with(getApplicationContext())
              .load(files.get(i))
              .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                  compressedImages.put(finalI +"",file);
                  compressedCount++;
                  // Uploading starts only when the last compression finishes; with three files it
                  // runs after the third one ends, whatever the order.
                  if(compressedCount==files.size()){
                    uploadCompressedBatch(files.size());
                  }
                }

                @Override
                public void onError(Throwable e) {
                  LogUtils.log("error", e.toString());
                  compressedCount++;
                  if(compressedCount==files.size()){
                    uploadCompressedBatch(files.size());
                  }
                }
              })
              .launch();

        }
      }
    }
    if (requestCode == 1
        && resultCode == RESULT_OK) {
      // The camera result carries no data to check; the photo is read from the file path saved in
      // onCreate.
      File atFile = new File(cameraFilePath);
      LogUtils.log("jc",cameraUri.getPath()+","+cameraFilePath);
      Luban.with(getApplicationContext())
          .load(atFile)
          .setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
              uploadImage(file);

            }

            @Override
            public void onError(Throwable e) {
              LogUtils.log("error", e.toString());
            }
          })
          .launch();
    }
    // The image viewer returns the full, possibly edited URL list and the index to show; the list
    // replaces imagePaths in place, keeping the adapter's list object the same.
    if (requestCode == 3
        && resultCode == Activity.RESULT_OK && data != null) {
      currentPosition = data.getIntExtra("image_index", 0);
      ArrayList<String> arrayList = data.getStringArrayListExtra("image_urls");
      imagePaths.clear();
      imagePaths.addAll(arrayList);
      showImageAt(currentPosition);
    }
    if(requestCode == 4
        && resultCode == Activity.RESULT_OK && data != null){
      // The specification screen returns its rows under "mSpecs"; they replace skuList and the
      // label shows the count.
      List<Map<String, Object>> mSpecs = (List<Map<String, Object>>) data.getSerializableExtra("mSpecs");
      skuList.clear();
      skuList.addAll(mSpecs);
      tvCommoditySpecification.setText(mSpecs.size()+"个规格");
      tvCommoditySpecification.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
    if(requestCode == 5
        && resultCode == Activity.RESULT_OK && data != null){
      // Parameter rows come back under "datas" and replace attrList.
      List<Map<String, Object>> mSpecs = (List<Map<String, Object>>) data.getSerializableExtra("datas");
      attrList.clear();
      attrList.addAll(mSpecs);
      tvCommodityParameters.setText(mSpecs.size()+"个参数");
      tvCommodityParameters.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
    if(requestCode == 6
        && resultCode == Activity.RESULT_OK && data != null){
      // Detail image URLs come back under "mImgs" and replace descImagePaths; the label is set to
      // edited even if the list is empty.
      List<String> imgList = (List<String>) data.getSerializableExtra("mImgs");
      descImagePaths.clear();
      descImagePaths.addAll(imgList);
      tvCommodityDetails.setText("已编辑");
      tvCommodityDetails.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }

    // Stores the chosen shop category id and shows its name.
    if(requestCode == 10
        && resultCode == Activity.RESULT_OK && data != null){
      shopCatId = data.getStringExtra("id");  //店内分类的id
      String name = data.getStringExtra("name");  //店内分类的name
      tvClassify.setText(name);
      tvClassify.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }
  }

  /**
   * Sends one file as a multipart "file" part labelled image/png. On code 0 the URL from data.info
   * is put at the front of imagePaths, and the image viewer opens with the updated list.
   */
  private void uploadImage(File file) {
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("image/png"), file);
    MultipartBody.Part part =
        MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    presenter.upload(part)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override public void onNext(Object o) {
            Map<String, Object> map = (Map<String,Object>) o;
            handleResponse(map);
          }

          @Override public void onRetry() {
            showContent();
            uploadImage(file);
          }

          public void handleResponse(Map<String, Object> responseJson) {
            String ret = responseJson.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) responseJson.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = data.get("msg") + "";
            switch (ret) {
              case "200":
                //返回正常才继续执行
                if (code.equals("0")) {
                  //上传前已有的图片数
                  int imageIndex = imagePaths.size();
                  Map<String, Object> info = (Map<String, Object>) data.get("info");
                  String url = info.get("url") + "";
                  // Putting the new URL at index 0 moves every old image one place right, so the
                  // current index plus one keeps the same image on screen; with no images before,
                  // page 0 is shown. Example: viewing index 1 of 3, the same image is now at 2.
                  imagePaths.add(0,url);
                  //预览图片库也加图片
                  showImageAt(imageIndex == 0 ? 0 : vpImg.getCurrentItem() + 1);
                  //跳转到查看图片的页面
                  SellerGoodImgsActivity.start(SellerPublishGoodActivity.this, imagePaths, vpImg.getCurrentItem(), 3);
                } else {
                  ToastUtils.showShort(SellerPublishGoodActivity.this.getApplicationContext(), msg);
                }
                break;
              default:
                ToastUtils.showShort(SellerPublishGoodActivity.this.getApplicationContext(), "上传失败");
                break;
            }
          }
        });
  }

  /**
   * Compressed files for the current batch, keyed by the selection index as a string.
   */
  Map<String,Object> compressedImages = new HashMap<>();
  /**
   * Uploaded URLs keyed by the same index string, so results can be put back in selection order.
   */
  Map<String,Object> uploadedUrls = new HashMap<>();
  /**
   * Count of finished compressions in the current batch; compared with the file count to start
   * uploading.
   */
  int compressedCount = 0;
  int uploadedCount = 0;
  /**
   * Incremented by each uploadImages call; responses from an earlier call are ignored.
   */
  int uploadBatch = 0;

  /**
   * Uploads the files that compressed in this batch, renumbered from "0" in selection order.
   */
  private void uploadCompressedBatch(int total) {
    Map<String, Object> ordered = ImageUtils.withoutGaps(compressedImages, total);
    uploadImages(ordered, ordered.size());
  }

  /**
   * Uploads each compressed file in parallel; once every upload has answered, the successful URLs
   * are added to the front of imagePaths in the original order. Keys must be "0" to count-1.
   */
  private void uploadImages(Map<String, Object> files,int count) {    //增加图片
    uploadedUrls.clear();
    uploadedCount = 0;
    uploadBatch++;
    int batch = uploadBatch;
    LogUtils.log("jc",files.toString());
    // Images already present before this batch; zero means the pager starts at the first page.
    int imageIndex = imagePaths.size();   //原有图片数
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        LogUtils.log("jc",files.toString());
        File file = (File) files.get(i+"");
        LogUtils.log("jc",file.toString());
        RequestBody requestBody =
            RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part =
            MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        int finalI = i;
        presenter.upload(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber(this) {
              @Override public void onNext(Object o) {
                if (batch != uploadBatch) {
                  return;
                }
                Map<String, Object> map = (Map<String,Object>) o;
                handleResponse(map);
              }

              // A retry reruns the whole batch, which also resets uploadedUrls and uploadedCount.
              @Override public void onRetry() {
                showContent();
                uploadImages(files,count);
              }

              public void handleResponse(Map<String, Object> responseJson) {
                String ret = responseJson.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) responseJson.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = data.get("msg") + "";
                switch (ret) {
                  case "200":
                    //返回正常才继续执行
                    // Every answered upload counts, so the batch finishes once each has answered;
                    // only successful URLs are kept.
                    uploadedCount++;
                    if (code.equals("0")) {
                      Map<String, Object> info = (Map<String, Object>) data.get("info");
                      String url = info.get("url") + "";
                      uploadedUrls.put(finalI+"",url);
                    } else {
                      ToastUtils.showShort(SellerPublishGoodActivity.this.getApplicationContext(), msg);
                    }
                    if(uploadedCount==count && uploadedUrls.size() > 0){
                      // Adding from the last index down to 0 at the front leaves the batch in
                      // selection order: URLs u0, u1, u2 are added as u2, then u1, then u0,
                      // giving [u0, u1, u2, older...].
                      for(int i =count-1;i>=0;i--){
                        if(uploadedUrls.containsKey(i+"")){
                          imagePaths.add(0,uploadedUrls.get(i+"").toString());
                        }
                      }
                      //预览图片库也加图片
                      showImageAt(imageIndex == 0 ? 0 : vpImg.getCurrentItem() + uploadedUrls.size());
                      // Hides the second add button once the five-image cap is reached.
                      ivAddImg2.setVisibility(imagePaths.size() >= 5 ? View.GONE : View
                          .VISIBLE);
                      //跳转到查看图片的页面
                      SellerGoodImgsActivity.start(SellerPublishGoodActivity.this, imagePaths, vpImg.getCurrentItem(), 3);
                    }
                    break;
                  default:
                    ToastUtils.showShort(SellerPublishGoodActivity.this.getApplicationContext(), "上传失败");
                    break;
                }
              }
            });
      }
    }
  }

  /**
   * Swaps the add placeholder for the preview, rebuilds every pager page from imagePaths, then
   * jumps to position and updates the "n/total" label from the page the pager actually lands on.
   */
  private void showImageAt(int position) {
    if (ivAddImg.getVisibility() != View.GONE) {
      ivAddImg.setVisibility(View.GONE);
    }
    if (rlImgsReview.getVisibility() != View.VISIBLE) {
      rlImgsReview.setVisibility(View.VISIBLE);
    }
    // The adapter makes new fragments for every path, so each change to imagePaths must be
    // followed by this call to show up.
    pagerAdapter.setImagePaths(imagePaths);
    vpImg.setCurrentItem(position);
    String indicatorText =
        getString(R.string.viewpager_indicator, vpImg.getCurrentItem() + 1,
            pagerAdapter.getCount());
    indicator.setText(indicatorText);
  }

  /**
   * Saves the pager position, read back in onCreate as currentPosition, and the camera file path.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("STATE_POSITION", vpImg.getCurrentItem());
    outState.putString("STATE_CAMERA_PATH", cameraFilePath);
  }

  /**
   * Holds one ImagePagerFragment per image path; replacing the list and returning POSITION_NONE
   * makes the pager drop and rebuild every page on each change.
   */
  private class SellerPublishImagePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public SellerPublishImagePagerAdapter(FragmentManager fm,
                                          List<String> paths) {
      super(fm);
      setImagePaths(paths);
    }

    /**
     * Makes a fresh fragment for each path in order; an empty list gives a pager with no pages.
     */
    public void setImagePaths(List<String> paths) {
      ArrayList<Fragment> fragments = new ArrayList<>();
      int size = paths.size();
      for (int i = 0; i < size; i++) {
        Fragment fragment = ImagePagerFragment.newInstance(paths.get(i));
        fragments.add(fragment);
      }
      setFragments(fragments);
    }

    /**
     * The previous list is emptied before the new one takes its place, and the pager is then told
     * the data changed.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
      if (this.fragments != null) {
        this.fragments.clear();
      }
      this.fragments = fragments;
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      return fragments.size();
    }

    /**
     * POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged the pager
     * asks getItem for all pages again instead of reusing stale fragments.
     */
    @Override public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }
}

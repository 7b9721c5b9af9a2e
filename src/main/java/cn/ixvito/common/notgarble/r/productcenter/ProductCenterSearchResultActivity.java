/*
 * Shows product search results in a two-column grid and lets the user search again from an inline
 * box. getContentView reads the passed product collection and keyword. initView immediately posts
 * a search for that keyword under request code 501, builds the grid from the passed collection and
 * prefills the box; tapping the search icon posts the same request with the typed text. onSuccess
 * parses each reply into the shared bean field, installs a new adapter over its list and switches
 * between the grid and the no-data layout. Item clicks read bean, so they act only after a 501
 * reply has arrived and hasData is still true.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示搜索结果
 * 
 * @Title ProductCenterSearchResultActivity.java
 * 
 */
public class ProductCenterSearchResultActivity extends BaseHttpTitleActivity
{
    
    /**
     * The list first shown, taken from the passed-in collection; search replies do not update it
     * but go into a new adapter instead.
     */
    private List<ProductList> productCenterSearchBeans;
    
    /**
     * 展示产品视图
     */
    private PullToRefreshGridView pullToRefreshGridView;
    
    /**
     * 展示产品的适配器
     */
    private ProductCenterSearchAdapter productCenterSearchAdapter;
    
    /**
     * 从上个页面传递过来的对象
     */
    private ProductCenter productCenterSearchList;
    
    /**
     * 搜索框
     */
    private EditText questionSearch_tv;
    
    /**
     * 搜索框的搜索按钮
     */
    private ImageView questionSearch_im;
    
    /**
     * 右上角的放大镜点击按钮
     */
    private ImageView search;
    
    /**
     * 右上角的放大镜
     */
    private ImageView question;
    
    /**
     * 指定值，表示用户开始搜索
     */
    public static final String SEARCH_KEY = "search_key";
    
    /**
     * 由主页点击产品按钮，传递过来的产品集合对象，需要从里面获取产品对象用到列表添加中
     */
    public static final String EXTRABEAN = "extrabean";
    
    /**
     * 从上一个页面传递的搜索关键字
     */
    private String searchKey;
    
    /**
     * Code of the last successful reply, set in onSuccess. It starts at 0, so the item click
     * handler, which checks for 501, does nothing before the first search reply arrives.
     */
    int requestCode;
    
    private RelativeLayout rl;
    /**
     * 无数据显示布局
     */
    private RelativeLayout searchnodatalayout;
    
    // 表示是否遍历完毕展示数据，如果没有，那么就不能响应点击事件
    boolean hasData=true;

    @Override
    protected int getContentView()
    {
        // Both extras are read here and used later by initView; the casts require the caller to
        // have stored a ProductCenter under EXTRABEAN and a String under SEARCH_KEY.
        productCenterSearchList = (ProductCenter)getIntent().getSerializableExtra(EXTRABEAN);
        searchKey = (String)getIntent().getSerializableExtra(SEARCH_KEY);
        return R.layout.aty_productcenter;
    }

    @Override
    protected String getTitleString()
    {
        return "产品中心";
    }
    
    @Override
    protected void initView(View view)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // start and limit are not declared in this class, so they come from the base activity;
            // every search sends the same paging values.
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            jsonObject.put("productName", searchKey);
            // 501 is the code that onSuccess and the item click handler test for; the last
            // argument is passed through to the base post method.
            post(R.string.productsearch10, jsonObject, 501, true);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        pullToRefreshGridView = (PullToRefreshGridView)findViewById(R.id.pullrefreshgridview);
        
        // initData reads productList from this object, so the EXTRABEAN extra must be present or
        // the activity fails here.
        initData(productCenterSearchList);
        
        rl = (RelativeLayout)findViewById(R.id.RelativeLayout_productcenter);
        /*
         * 搜索输入框
         */
        questionSearch_im = (ImageView)findViewById(R.id.productseach_IV);
        questionSearch_im.setOnClickListener(this);
        questionSearch_tv = (EditText)findViewById(R.id.productseach_ET);
        if (searchKey != null)
        {
            if (!(searchKey.equals("")))
            {
                // Only a non-null, non-empty key is copied into the box; setSelection(length) puts
                // the cursor after the last character, e.g. a key of "pump" leaves it at index 4.
                int length = searchKey.length();
                
                questionSearch_tv.setText(searchKey);
                
                /*
                 * 光标移到最后
                 */
                questionSearch_tv.setSelection(length);
            }
        }
        
        /*
         * 右上角titleview
         */
        View rightView = View.inflate(ProductCenterSearchResultActivity.this, R.layout.navigation_item2, null);
        search = (ImageView)rightView.findViewById(R.id.ImageViewRight);
        
        // The title bar's magnifier is hidden; searching is done through the inline box and its
        // icon.
        search.setVisibility(View.GONE);
        
        /*
         * 用代码设置布局，不然属性声明无效
         */
        LinearLayout lLayout = (LinearLayout)rightView.findViewById(R.id.Image_RT_Container);
        // Height is taken from the padding_40 dimension and width wraps the content, applied in
        // code so the container gets these exact values.
        LayoutParams lp =
            new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.padding_40));
        lLayout.setLayoutParams(lp);
        setRightView(rightView);
        
        searchnodatalayout = (RelativeLayout)findViewById(R.id.productcenter_nodatalayout);
        
        ImageView mImageView = (ImageView)findViewById(R.id.ImageViewDelete);
        mImageView.setOnClickListener(this);
        
        clearMethod(mImageView, questionSearch_tv);
        
        // 判断输入框是否有字
        String contentStr = questionSearch_tv.getText().toString().trim();
        // The delete icon is made visible only when the prefilled text is non-blank after
        // trimming; otherwise it keeps whatever visibility the layout gives it.
        if (contentStr.length() > 0)
        {
            mImageView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initData(ProductCenter productCenterSearchList2)
    {
        // Pull gestures are disabled, so this grid never refreshes or pages; the lines below fix
        // two stretched columns, a 10dp horizontal gap converted to pixels, and a transparent
        // selector.
        pullToRefreshGridView.setMode(Mode.DISABLED);
        
        /*
         * 设置getRefreshableView()
         */
        // 设置显示列数
        pullToRefreshGridView.getRefreshableView().setNumColumns(2);
        // 列宽度
        pullToRefreshGridView.getRefreshableView().setColumnWidth(218);
        // 列与列之间的距离，横向
        pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(this, 10));
        // 行与行之间的距离，纵向
        pullToRefreshGridView.getRefreshableView().setVerticalSpacing(20);
        // 拉伸模式
        pullToRefreshGridView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // 设置点击item时为透明
        pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));
        
        /*
         * 初始化适配器
         */
        productCenterSearchBeans = productCenterSearchList2.productList;
        
        // Setting up this first adapter matters later: setSearchData replaces the adapter only
        // when one already exists, so initData must run before any reply is handled.
        productCenterSearchAdapter = new ProductCenterSearchAdapter(productCenterSearchBeans, this);
        
        pullToRefreshGridView.setAdapter(productCenterSearchAdapter);
        
        pullToRefreshGridView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //表单里有无数据 
                if (hasData)
                {                    
                    // The product comes from bean, the last parsed reply, so position indexes the
                    // same list the adapter installed by setSearchData shows. An empty reply sets
                    // hasData to false, which blocks clicks.
                    if(501==requestCode){
                    ProductList productList = bean.productList.get(position);
                    
                    Intent intent = new Intent(ProductCenterSearchResultActivity.this, ProductCenterDetailActivity.class);
                    
                    intent.putExtra(ProductCenterDetailActivity.ITEMPRODUCTDATA, productList);
                    
                    intent.putExtra(ProductCenterDetailActivity.CLICKPOSITION, position);
                    
                    startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Left empty; searches are sent directly from initView and requestSearchData.
     */
    @Override
    protected void request()
    {
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.productseach_IV:
            // The text is trimmed first, so an entry of only spaces shows the prompt toast instead
            // of sending a request.
            String searchkey2 = questionSearch_tv.getText().toString().trim();
            if (searchkey2.equals("") || searchkey2 == null)
            {
                ToastUtils.showToast(getString(R.string.plece_input_product_name));
            }
            else
            {
                requestSearchData(searchkey2);
            }
            break;
        
        case R.id.ImageViewDelete:
            // Clearing only empties the field; the results already shown stay on screen.
            questionSearch_tv.setText("");
            break;
        }
    }
    
    /**
     * 请求搜索数据
     * 
     * @param searchKey2
     */
    private void requestSearchData(String searchKey2)
    {
        try
        {
            // Same request as the initial search in initView but with the typed keyword; the reply
            // goes through onSuccess with code 501.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            jsonObject.put("productName", searchKey2);
            post(R.string.productsearch10, jsonObject, 501, true);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void reLoad()
    {
        
    }

    @Override
    protected void onSuccess(String result, int requestCode)
    {
        // Stored before the code check so the click handler always sees the code of the latest
        // reply.
        this.requestCode = requestCode;
        if (501 == requestCode)
        {
            try
            {
                // Results are shown only when the parsed bean is non-null, reports success and has
                // a non-empty list; any other reply shows the no-data layout. A parse exception is
                // caught and leaves the views unchanged.
                bean = GsonUtils.getBean(result, ProductCenter.class);//解析json
                if (bean != null && bean.isSuccess() && bean.productList != null && bean.productList.size() != 0)
                {
                    setSearchData(bean);
                    hasData=true;
                    searchnodatalayout.setVisibility(View.GONE);
                    pullToRefreshGridView.setVisibility(View.VISIBLE);
                }
                else
                {
                    searchnodatalayout.setVisibility(View.VISIBLE);
                    pullToRefreshGridView.setVisibility(View.GONE);
                    hasData=false;
                }                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }            
        }        
    }

    /**
     * Last parsed search reply, written by onSuccess and read by the item click listener.
     */
    ProductCenter bean;

    /**
     * 更新搜索数据
     * 
     * @param productCenter 从服务器返回的对象
     */
    private void setSearchData(ProductCenter productCenter)
    {
        // A new adapter wraps the reply's list, and setAdapter makes the grid read from it; the
        // notify call runs before the adapter is attached to the grid.
        if (productCenterSearchAdapter != null)
        {
            productCenterSearchAdapter = new ProductCenterSearchAdapter(productCenter.productList, this);
            
            productCenterSearchAdapter.notifyDataSetChanged();
            
            pullToRefreshGridView.setAdapter(productCenterSearchAdapter);
        }
    }
}

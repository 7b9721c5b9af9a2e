/*
 * Shows one product category's products in a two-column pull-to-refresh grid with paging. The
 * fragment starts from a product list and a category passed in its arguments. Pulling from the top
 * resets paging and fetches from start 0. Pulling from the bottom clears mOutProductList so
 * request() takes start from the adapter's item count and fetches the next page. Every reply goes
 * through onSuccess to setrequestData, which builds a new adapter after a reset or appends to the
 * existing one, and allows pulling up only when the page was full; updateData switches category
 * and reloads from the beginning.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.util.DateTools;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品展示界面，需要分页
 * 
 */
@SuppressLint("ValidFragment")
public class ProductDisplayFragment02 extends BaseHttpFragment
{

    protected final static String TAG = ProductDisplayFragment02.class.getSimpleName();

    /**
     * Argument keys: EXTRA_DATA holds the initial List of ProductList and EXTRA_CATEGORY the
     * ProductCategoryList, both read in getCreateView.
     */
    public static final String EXTRA_DATA = "extra_data";

    public static final String EXTRA_CATEGORY = "extra_category";

    private ProductCategoryList mOutProductCategoryList;

    /**
     * A null adapter means the next reply becomes the whole grid; a top refresh and updateData set
     * it to null.
     */
    FragmentAdapter adapter;

    private PullToRefreshGridView pullToRefreshGridView;

    /**
     * Also acts as a gate for request(), which only posts while this is null; a bottom pull and
     * updateData clear it, and setPic sets it again from each reply.
     */
    List<ProductList> mOutProductList;

    /**
     * Offset of the next page: 0 after a reset, otherwise the adapter's current item count.
     */
    int start = 0;

    /**
     * Passed to post as its last argument; any pull sets it to false, and updateData passes true
     * directly.
     */
    boolean isShowLoading = true;

    /**
     * True while a bottom-pull reply is expected; when false, setrequestData first hands the reply
     * to the base validate method.
     */
    boolean isMore = false;

    private HomeIcon homeIcon;

    /**
     * homeIcon.param is sent as moduleUUID in every request, so the fragment needs it before any
     * pull or update.
     */
    public ProductDisplayFragment02(HomeIcon homeIcon)
    {
        this.homeIcon = homeIcon;
    }

    /**
     * Used only for the initial argument list. Pulling up is allowed only for a full page, e.g.
     * with limit 10, a list of 10 items gives Mode.BOTH and a list of 7 gives pull-down only.
     */
    private void setData(List<ProductList> mOutProductList)
    {
        adapter = new FragmentAdapter(mOutProductList, getActivity());

        pullToRefreshGridView.setAdapter(adapter);

        if (mOutProductList != null && mOutProductList.size() >= limit)
        {
            pullToRefreshGridView.setMode(Mode.BOTH);
        }
        else
        {
            pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
        }

        pullToRefreshGridView.onRefreshComplete();
    }

    /**
     * Storing the reply list makes mOutProductList non-null again, which stops request() from
     * posting until the next bottom pull clears it.
     */
    private void setPic(List<ProductList> mOutProductList)
    {
        /*
         * 把本对象复制给成员对象,更新
         */
        this.mOutProductList = mOutProductList;
        /*
         * 更新数据适配器
         */
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 这是请求的数据
     * 
     * @param mOutProductList
     */
    private void setrequestData(List<ProductList> mOutProductList)
    {
        if (!isMore)
        {
            validate(mOutProductList);
        }

        // After a reset the reply replaces the grid through a new adapter; otherwise a non-empty
        // reply is appended with addToListBack, and an empty or null reply leaves the grid as it
        // is.
        if (adapter == null)
        {
            adapter = new FragmentAdapter(mOutProductList, getActivity());
            pullToRefreshGridView.setAdapter(adapter);
        }
        else if (mOutProductList != null && mOutProductList.size() > 0 && adapter != null)
        {
            adapter.addToListBack(mOutProductList);
        }

        // Same full-page rule as setData: a short page means the last page was reached, so only
        // pull-down stays enabled.
        if (mOutProductList != null && mOutProductList.size() >= limit)
        {
            pullToRefreshGridView.setMode(Mode.BOTH);
        }
        else
        {
            pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
        }

        pullToRefreshGridView.onRefreshComplete();
        setPic(mOutProductList);
    }

    @Override
    protected int getCreateView()
    {
        Bundle bundle = getArguments();
        // Unchecked cast; getArguments must hold a list under EXTRA_DATA, and the category must be
        // present because every request reads its uuid.
        mOutProductList = (List<ProductList>)bundle.getSerializable(EXTRA_DATA);

        mOutProductCategoryList = (ProductCategoryList)bundle.getSerializable(EXTRA_CATEGORY);
        return R.layout.fragment_productdisplay02;
    }

    @Override
    protected void initView(View view)
    {
        pullToRefreshGridView = (PullToRefreshGridView)view.findViewById(R.id.pullrefreshgridview);

        pullToRefreshGridView.setMode(Mode.BOTH);

        // The label shows the time this view was created, formatted by DateTools.
        pullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(
            getString(R.string.last_update_time) + DateTools.getDate(new Date()));

        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // Requests started by a pull pass false as their last argument.
                isShowLoading = false;
                // 这是检测下拉刷新功能
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_START)
                {
                    // Reset state so the reply rebuilds the adapter from start 0; the request is
                    // posted here directly because request() would skip it while mOutProductList
                    // is set.
                    isMore = false;
                    adapter = null;
                    start = 0;

                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("start", start);
                        jsonObject.put("limit", limit);
                        /*
                         * <moduleUUID> 产品应用模块的模块uuid <categoryUUID>产品应用模块的产品分类uuid
                         */
                        jsonObject.put("moduleUUID", homeIcon.param);
                        jsonObject.put("categoryUUID", mOutProductCategoryList.uuid);
                        post(R.string.getProductListByCategoryUUID, jsonObject, isShowLoading);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // 上拉加载更多
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_END)
                {
                    // Clearing the list lets request() post, with start taken from the adapter,
                    // e.g. 20 products shown give start 20.
                    isMore = true;
                    mOutProductList = null;
                    request();
                }
            }
        });

        // Only a non-empty initial list is shown; an empty or missing one leaves the grid without
        // an adapter.
        if (mOutProductList != null && mOutProductList.size() > 0 && adapter == null)
        {
            setData(mOutProductList);
        }

        /*
         * 设置getRefreshableView()
         */
        // 设置显示列数
        pullToRefreshGridView.getRefreshableView().setNumColumns(2);
        // 列宽度
        pullToRefreshGridView.getRefreshableView().setColumnWidth(218);
        // 列与列之间的距离，横向
        pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 10));
        // 行与行之间的距离，纵向
        pullToRefreshGridView.getRefreshableView().setVerticalSpacing(20);
        // 拉伸模式
        pullToRefreshGridView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // 设置点击item时为透明
        pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));

        pullToRefreshGridView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 跳转（取格子所示的适配器：下拉刷新时字段adapter已置空）
                List<ProductList> list = ((FragmentAdapter)parent.getAdapter()).getList();
                // position indexes the list of the adapter actually shown; the category's _id goes
                // along under ProductCenterDetailActivity's sibling key EXTRA_ID.
                if (list.size() > 0)
                {
                    ProductList product = list.get(position);
                    Intent intent = new Intent(getActivity(), ProductCenterDetailActivity.class);
                    intent.putExtra(ProductCenterDetailActivity.ITEMPRODUCTDATA, product);
                    
                    intent.putExtra(ProductCenterDetailActivity.CLICKPOSITION, position);
                    intent.putExtra(ProductCenterModuleWadgetActivity.EXTRA_ID, mOutProductCategoryList._id);
                    
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onFailure(int headers, String bodys)
    {
        // Ending the refresh here hides the spinner after a failed request, so the grid can be
        // pulled again.
        super.onFailure(headers, bodys);
        pullToRefreshGridView.onRefreshComplete();
    }

    @Override
    protected void onSuccess(String result, int requestCode)
    {
        try
        {
            // No success flag is checked; a null bean or parse failure is caught and only ends the
            // refresh.
            ProductCenter bean = GsonUtils.getBean(result, ProductCenter.class);
            setrequestData(bean.productList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            pullToRefreshGridView.onRefreshComplete();
        }
    }

    @Override
    protected void reLoad()
    {
        request();
    }

    @Override
    protected void request()
    {
        // Skipped while mOutProductList holds data, so repeated calls post nothing until a bottom
        // pull or update clears it.
        if (mOutProductList == null)
        {

            if (adapter != null)
            {
                // With no adapter, start keeps its current value, which is 0 after a reset.
                start = adapter.getCount();
            }

            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("start", start);
                jsonObject.put("limit", limit);
                /*
                 * <moduleUUID> 产品应用模块的模块uuid <categoryUUID>产品应用模块的产品分类uuid
                 */
                jsonObject.put("moduleUUID", homeIcon.param);
                jsonObject.put("categoryUUID", mOutProductCategoryList.uuid);

                post(R.string.getProductListByCategoryUUID, jsonObject, isShowLoading);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets all paging state so the reply rebuilds the grid, and stores the new category so later
     * pulls request it too.
     */
    public void updateData(ProductCategoryList category)
    {
        adapter = null;
        start = 0;
        isMore = false;
        isShowLoading = false;
        mOutProductList = null;
        mOutProductCategoryList = category;
        
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            /*
             * <moduleUUID> 产品应用模块的模块uuid <categoryUUID>产品应用模块的产品分类uuid
             */
            jsonObject.put("moduleUUID", homeIcon.param);
            jsonObject.put("categoryUUID", category.uuid);

            post(R.string.getProductListByCategoryUUID, jsonObject, true);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}

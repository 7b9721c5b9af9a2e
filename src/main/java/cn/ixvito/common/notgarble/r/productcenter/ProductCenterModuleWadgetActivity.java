/*
 * The product module screen. request posts the module id (homeIcon.param) with paging values.
 * onSuccess turns each category in the reply into a tab and shows ProductDisplayFragment02 with
 * the first category and the product list. onClick either switches category or opens the search
 * results with the typed key and the whole reply.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品模块：分类、该分类的产品和搜索框
 */
public class ProductCenterModuleWadgetActivity extends BaseHttpTitleActivity
{

    public static final String EXTRA_ID = "extra_id";

    private HomeIcon homeIcon;

    private ProductCenter bean;

    private LinearLayout categories;

    private EditText searchText;

    private ProductDisplayFragment02 fragment;

    @Override
    protected int getContentView()
    {
        // getContentView is the base class's first hook, so homeIcon is read here before
        // getTitleString needs its title.
        homeIcon = (HomeIcon)getIntent().getSerializableExtra("homeIcon");
        return R.layout.productcenter_module;
    }

    @Override
    protected String getTitleString()
    {
        return homeIcon.title;
    }

    @Override
    protected boolean isReturn()
    {
        return false;
    }

    @Override
    protected void initView(View view)
    {
        categories = (LinearLayout)view.findViewById(R.id.productcenter_categories);
        searchText = (EditText)view.findViewById(R.id.productseach_ET);
        view.findViewById(R.id.productseach_IV).setOnClickListener(this);
    }

    @Override
    protected void request()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("moduleUUID", homeIcon.param);
            json.put("start", start);
            json.put("limit", limit);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Request id 1, with the title bar's progress shown; onSuccess does not check the id,
        // since this is the only request.
        post(R.string.productcenter, json, 1, true);
    }

    @Override
    protected void reLoad()
    {
        request();
    }

    @Override
    protected void onSuccess(String result, int requestId)
    {
        bean = GsonUtils.getBean(result, ProductCenter.class);
        if (bean == null || !bean.isSuccess() || bean.productCategoryList == null
            || bean.productCategoryList.isEmpty())
        {
            // A reply that cannot be parsed, is unsuccessful or has no categories leaves the
            // screen as it is, with no tabs and no fragment.
            return;
        }
        categories.removeAllViews();
        for (ProductCategoryList category : bean.productCategoryList)
        {
            TextView tab = (TextView)inflater.inflate(R.layout.productcenter_category, categories, false);
            tab.setText(category.name);
            // The tag marks the view as a category tab for onClick and carries the category it
            // stands for.
            tab.setTag(category);
            tab.setOnClickListener(this);
            categories.addView(tab);
        }
        // The list was checked as non-empty, so child 0 exists; it starts selected to match the
        // fragment's first category.
        categories.getChildAt(0).setSelected(true);
        Bundle args = new Bundle();
        args.putSerializable(ProductDisplayFragment02.EXTRA_CATEGORY, bean.productCategoryList.get(0));
        args.putSerializable(ProductDisplayFragment02.EXTRA_DATA, (Serializable)bean.productList);
        fragment = new ProductDisplayFragment02(homeIcon);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.productcenter_fragment, fragment).commit();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getTag() instanceof ProductCategoryList)
        {
            // Tapping the tab already shown does nothing, so the fragment is not reloaded for the
            // same category.
            if (v.isSelected())
            {
                return;
            }
            for (int i = 0; i < categories.getChildCount(); i++)
            {
                categories.getChildAt(i).setSelected(categories.getChildAt(i) == v);
            }
            // Tabs exist only after onSuccess has also created the fragment, so the fragment is
            // set by the time a tab is tapped.
            fragment.updateData((ProductCategoryList)v.getTag());
        }
        else if (v.getId() == R.id.productseach_IV && bean != null)
        {
            // Search needs a reply to have arrived (bean non-null) and a non-blank key; the whole
            // reply goes along with the key.
            String key = searchText.getText().toString().trim();
            if (key.length() == 0)
            {
                showToast(R.string.plece_input_product_name);
                return;
            }
            Intent intent = new Intent(this, ProductCenterSearchResultActivity.class);
            intent.putExtra(ProductCenterSearchResultActivity.EXTRABEAN, bean);
            intent.putExtra(ProductCenterSearchResultActivity.SEARCH_KEY, key);
            startActivity(intent);
        }
    }
}

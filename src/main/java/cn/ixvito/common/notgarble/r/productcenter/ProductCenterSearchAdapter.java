/*
 * Fills search results into the same product grid cells as FragmentAdapter, adding no behaviour of
 * its own.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.content.Context;

import cn.ixvito.common.notgarble.unr.bean.ProductList;

import java.util.List;

/**
 * 搜索结果的产品格子，与产品展示相同
 */
public class ProductCenterSearchAdapter extends FragmentAdapter
{

    public ProductCenterSearchAdapter(List<ProductList> list, Context context)
    {
        super(list, context);
    }
}

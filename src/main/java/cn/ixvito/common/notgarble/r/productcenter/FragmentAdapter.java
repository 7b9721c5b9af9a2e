/*
 * A grid adapter for products: each cell shows a product's name and loads its image url through
 * the shared ImageLoader. Further pages can be appended at the end.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品格子：图片和名称（搜索结果的适配器沿用它）
 */
public class FragmentAdapter extends MyBaseAdapter<ProductList>
{

    public FragmentAdapter(List<ProductList> list, Context context)
    {
        // The list is copied into a new ArrayList (null gives an empty one), so appending never
        // changes the caller's list and works even when that list is fixed-size.
        super(list == null ? new ArrayList<ProductList>() : new ArrayList<ProductList>(list), context);
    }

    public List<ProductList> getList()
    {
        return mList;
    }

    public void addToListBack(List<ProductList> list)
    {
        mList.addAll(list);
        // This makes the grid redraw with the appended items.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.productcenter_item, parent, false);
        }
        ProductList product = mList.get(position);
        ((TextView)convertView.findViewById(R.id.productcenter_item_name)).setText(product.name);
        ImageLoader.getInstance().displayImage(product.url,
            (ImageView)convertView.findViewById(R.id.productcenter_item_image));
        return convertView;
    }
}

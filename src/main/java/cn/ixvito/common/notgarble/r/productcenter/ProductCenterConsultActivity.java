/*
 * Shows the name passed in the "ProductName" extra under the consult title; the screen sends no
 * request and ignores replies and clicks.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;

/**
 * 产品咨询（"Productuuid" 的产品），显示产品名称
 */
public class ProductCenterConsultActivity extends BaseHttpTitleActivity
{

    @Override
    protected int getContentView()
    {
        return R.layout.productcenter_consult;
    }

    @Override
    protected String getTitleString()
    {
        return getString(R.string.productcenter_consult);
    }

    @Override
    protected boolean isReturn()
    {
        // false keeps the title bar's back button visible.
        return false;
    }

    @Override
    protected void initView(View view)
    {
        ((TextView)view.findViewById(R.id.productcenter_consult_name)).setText(getIntent().getStringExtra("ProductName"));
    }

    /**
     * The request hook is empty, so the screen sends nothing to the server.
     */
    @Override
    protected void request()
    {
    }

    @Override
    protected void reLoad()
    {
    }

    @Override
    protected void onSuccess(String result, int requestId)
    {
    }

    @Override
    public void onClick(View v)
    {
    }
}

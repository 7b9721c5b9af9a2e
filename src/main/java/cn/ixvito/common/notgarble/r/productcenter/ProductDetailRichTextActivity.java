/*
 * Displays a product's rich HTML details in a WebView and lets taps on its images open an image
 * viewer. getContentView reads the ProductList extra, and initView prepares the WebView with a
 * JavaScript bridge named "myinterface". setData then loads the details behind a script that
 * numbers every img element and calls getImgIndex with the tapped one's index.
 * startLookImageActivity(int) turns that index into a LookImage over the product's richUrls and
 * hands it to the base class overload.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.view.View;
import android.webkit.WebView;

import cn.ixvito.common.garble.r.share.ShareHelper;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

/**
 * 产品详情
 */
public class ProductDetailRichTextActivity extends BaseRichTextActivity
{
    /**
     * The caller must store a ProductList under this key, because getContentView reads its details
     * field at once.
     */
    public static final String EXTRADATA = "extradata";

    private WebView mWebView;

    private ProductList productList;

    private String details;// 详情

    @Override
    protected int getContentView()
    {
        productList = (ProductList)getIntent().getSerializableExtra(EXTRADATA);
        // details is read before the layout is built so setData can use it later in initView.
        details = productList.details;
        return R.layout.aty_product_detail_richtext;
    }

    @Override
    protected String getTitleString()
    {
        return "产品详情";
    }

    @Override
    protected boolean isReturn()
    {
        return false;
    }

    @Override
    protected void initView(View view)
    {
        mWebView = (WebView)findViewById(R.id.wv);
        initWebView();
        setData();
    }

    private void initWebView()
    {
        initBaseWebView(mWebView);
        // The name "myinterface" must match window.myinterface in the script built by setData, or
        // image taps have no effect.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "myinterface");
    }

    private void setData()
    {
        // On window.onload the script gives each img its position in document order (0, 1, 2, and
        // so on) and reports that number on tap; the style limits images to the page width. The
        // details HTML is appended after this prefix.
        String dd =
            "<script language='javascript'>"
                + "window.onload=function(){"
                + "var d=document.getElementsByTagName('img');"
                + "for(var i=0;i<d.length;i++){"
                + "d[i].i=i;"
                + "d[i].onclick=function(){"
                + "window.myinterface.getImgIndex(this.i);"
                + "}"
                + "}"
                + "}</script><style>img{max-width:100%}</style>";
        dd += details;
        // Loaded as UTF-8 text/html with no base URL, so the markup is rendered from the string
        // itself.
        mWebView.loadDataWithBaseURL(null, dd, "text/html", "UTF-8", null);
    }

    @Override
    protected void request()
    {
    }

    @Override
    protected void reLoad()
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    protected void onSuccess(String result, int requestId)
    {
    }

    public void startLookImageActivity(int index)
    {
        // Delegates to the base class overload that takes a LookImage.
        startLookImageActivity(constructObject(index));
    }

    /**
     * 构造对象
     * 
     * @param index 当前点的第几个
     * @return
     */
    private LookImage constructObject(int index)
    {
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.setShareUrl(modelBiz.version.shareUrl);
        // index is the position of the tapped img on the page and is used as a position in
        // richUrls, so the nth img in details is expected to match the nth URL.
        LookImage lookImage = new LookImage();
        /*
         * 设置当前图片在集合中的位置
         */
        lookImage.index = index;
        // 网络图片
        lookImage.images = productList.richUrls;
        return lookImage;
    }
}

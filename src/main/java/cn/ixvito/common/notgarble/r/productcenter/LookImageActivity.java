/*
 * A full-screen image viewer. It shows lookImage.images starting at lookImage.index, with a
 * one-based counter, and each tap on the image moves to the next one, wrapping to the first after
 * the last.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.LookImage;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看大图：从 index 开始显示 images，点一下看下一张
 */
public class LookImageActivity extends Activity implements View.OnClickListener
{

    private LookImage lookImage;

    private ImageView image;

    private TextView position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productcenter_lookimage);
        lookImage = (LookImage)getIntent().getSerializableExtra(BaseRichTextActivity.EXTRA_LOOK_IMAGE);
        image = (ImageView)findViewById(R.id.productcenter_lookimage);
        position = (TextView)findViewById(R.id.productcenter_lookimage_position);
        image.setOnClickListener(this);
        show();
    }

    private void show()
    {
        // The counter is one-based: index 0 of 5 images reads "1/5".
        position.setText((lookImage.index + 1) + "/" + lookImage.images.size());
        ImageLoader.getInstance().displayImage(lookImage.images.get(lookImage.index), image);
    }

    @Override
    public void onClick(View v)
    {
        // Wraps around: with 3 images, index 2 becomes (2+1)%3 = 0, so the counter returns to
        // "1/3".
        lookImage.index = (lookImage.index + 1) % lookImage.images.size();
        show();
    }
}

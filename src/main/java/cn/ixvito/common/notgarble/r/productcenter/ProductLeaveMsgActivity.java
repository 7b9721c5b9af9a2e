/*
 * Lets a logged-in user leave a message about a product and returns that message to the calling
 * screen. The product uuid and the name shown after the reply prefix come from intent extras. The
 * submit button checks login and non-empty content, then posts productUUID and content through the
 * base postDialog. onSuccess shows a success toast and, if the raw reply contains "200", builds a
 * MessageLeaveList from the content, the current user name and today's date, returns it under
 * MSGBEAN with result code 800 and finishes. submit() sends the same data through FinalHttp as a
 * requestParams form field and handles the reply the same way.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 产品留言
 * 
 */
public class ProductLeaveMsgActivity extends BaseHttpTitleActivity
{
    
    private TextView nicknameTv;
    
    EditText et_productcenter_leavemsgcontent;
    
    private CommonButton bt_productcenter_leavemsgsubmit;

    String productuuid;
    
    private String username;
    
    private FinalHttp finalHttp;
    
    /**
     * Set when the button is tapped and read in onSuccess, so the returned message is the text
     * from the last submission.
     */
    String content;

    /**
     * The caller reads the returned MessageLeaveList from the result intent under this key when
     * the result code is 800.
     */
    public static String MSGBEAN = "msgbean"; 
    
    @Override
    protected void request()
    {
        
    }
    
    @Override
    protected void reLoad()
    {
        
    }

    @Override
    protected int getContentView()
    {
        // The extras are read under the keys "Productuuid" and "Username"; the username is shown
        // after the reply prefix in initView.
        productuuid = getIntent().getStringExtra("Productuuid");
        
        username = getIntent().getStringExtra("Username");
        
        return R.layout.activity_productleave_msg;
    }

    @Override
    protected String getTitleString()
    {
        
        return getString(R.string.leavemsg);
    }

    @Override
    protected void initView(View view)
    {
        et_productcenter_leavemsgcontent = (EditText)view.findViewById(R.id.et_productcenter_leavemsgcontent);
        
        bt_productcenter_leavemsgsubmit = (CommonButton)view.findViewById(R.id.bt_productcenter_leavemsgsubmit);
        
        nicknameTv = (TextView)view.findViewById(R.id.productcenter_nicikname);
        
        nicknameTv.setText(getString(R.string.replay_to) + username);
        
        setListener();
    }
    
    private void setListener()
    {
        bt_productcenter_leavemsgsubmit.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Login is checked at tap time; without it only a toast is shown and nothing is
                // sent.
                if (ServiceApplication.getInstance().isLogin()) {
                    
                    content = et_productcenter_leavemsgcontent.getText().toString();

                    // The text is not trimmed, so only an empty field is rejected and spaces alone
                    // count as content.
                    if (TextUtils.isEmpty(content))
                    {
                        showToast(R.string.input_content_cannot_be_empty);
                    }
                    else
                    {
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            jsonObject.put("productUUID", productuuid);
                            jsonObject.put("content", content);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        
                        // The reply arrives in onSuccess below.
                        postDialog(R.string.leavemessage, jsonObject);
                    }
                }else {
                    ToastUtils.showToast("请先登陆！");
                }
            }
        });
        
    }
    
    @Override
    protected void onSuccess(String result, int requestCode)
    {
        // The toast is shown for every reply; only the "200" test below decides whether the
        // message is returned.
        showToast(R.string.leavemessage_success);
        Logger.d("testuser", "result ------> " + result.toString());
        // A plain substring test on the raw reply text, so "200" anywhere in it counts as a match.
        if (result.toString().contains("200"))
        {
            Logger.d("testuser", "---------------->");
            
            String leaveName = ServiceApplication.getInstance().getUserName();
            
            // The date is a four-digit year, two-digit month and two-digit day joined by dots.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date();
            
            // 格式化当前日期
            String leaveTime = sf.format(date);
            
            MessageLeaveList msgBean = new MessageLeaveList();
            msgBean.content = content;
            msgBean.createByName = leaveName;
            msgBean.createDate = leaveTime;
            // The caller receives the new message through result code 800 with the bean under
            // MSGBEAN, then the screen closes.
            Intent intent = new Intent();
            intent.putExtra(MSGBEAN, msgBean);
            // 发送
            setResult(800, intent);
            finish();
        }
    }
    
    /**
     * 
     * 提交留言
     * 
     */
    protected void submit(final String mString)
    {
        // A new FinalHttp is created on each call, and the URL is the base host joined with the
        // leavemessage path.
        finalHttp = new FinalHttp();
        
        final String url1 = host + getString(R.string.leavemessage);
        
        JSONObject jsonObject = new JSONObject();
        
        AjaxParams params = new AjaxParams();
        try
        {
            jsonObject.put("productUUID", productuuid);
            jsonObject.put("content", mString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The JSON body is sent as the string value of a single requestParams form field.
        params.put("requestParams", jsonObject.toString());
        
        finalHttp.post(url1, params, new AjaxCallBack<Object>()
        {
            
            @Override
            public void onStart()
            {
                
            }
            
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                // A failed request only shows a connection toast; the screen stays open so the
                // text can be sent again.
                showToast(R.string.connectexception);
            }
            
            @Override
            public void onSuccess(Object t)
            {
                showToast(R.string.leavemessage_success);
                Logger.d("testuser", "result ------> " + t.toString());
                // Same substring check and result handling as onSuccess, but using the text passed
                // to this method.
                if (t.toString().contains("200"))
                {
                    Logger.d("testuser", "---------------->");
                    
                    String leaveName = ServiceApplication.getInstance().getUserName();
                    
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
                    Date date = new Date();
                    
                    // 格式化当前日期
                    String leaveTime = sf.format(date);
                    
                    MessageLeaveList msgBean = new MessageLeaveList();
                    msgBean.content = mString;
                    msgBean.createByName = leaveName;
                    msgBean.createDate = leaveTime;
                    Intent intent = new Intent();
                    intent.putExtra(MSGBEAN, msgBean);
                    // 发送
                    setResult(800, intent);
                    finish();
                }
            }
        });
    }
    
    @Override
    protected boolean isReturn()
    {
        return false;
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
}

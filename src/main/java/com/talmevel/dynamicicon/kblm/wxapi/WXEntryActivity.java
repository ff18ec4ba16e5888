/*
 * Reuses the imported WeChat callback activity unchanged under this package and name.
 */
package com.talmevel.dynamicicon.kblm.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity  { 
    
}

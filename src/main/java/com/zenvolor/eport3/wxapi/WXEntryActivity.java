/*
 * Empty activity subclass; all of its behaviour is inherited from its callback base class.
 */
package com.zenvolor.eport3.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public  class WXEntryActivity extends AbsWXCallbackActivity{

}

package com.syverio.client.inner;

import com.syverio.client.api.IXGSDK;

/**
 * 渠道插件接口<br/>
 * A channel plugin (com.syverio.client.impl.XGChannelImpl, loaded by SDKFactory) takes every
 * IXGSDK call that SYVERIO forwards. Its UserCallBack is the SDK's UserCallBackWrapper, handed
 * in once the plugin is loaded.
 */
public interface XGChannel extends IXGSDK {
}

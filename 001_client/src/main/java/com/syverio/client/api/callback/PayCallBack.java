package com.syverio.client.api.callback;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;

/** 支付回调接口
 *<br/><br/>
 * 注意：游戏商需要自己实现此接口<br/>
 * 有可能在UI线程中调用此接口，如果用户应用中的操作有某些阻塞，请进行异步处理<br/>
 * 由用户自行保证同步与顺序性
 */
public interface PayCallBack {
	
	/**<br/>
	 * 支付成功<br/>
	 *<br/>
	 *
	 * @param payInfo
	 * @param payResult
	 *
	 */
	public void onPaySuccess(PayInfo payInfo, PayResult payResult);
	
	/**<br/>
	 * 支付失败<br/>
	 *<br/>
	 *
	 * @param payInfo
	 * @param payResult
	 *
	 */
	public void onPayFail(PayInfo payInfo, PayResult payResult);
	
	/**<br/>
	 * 支付取消<br/>
	 *<br/>
	 *
	 * @param payInfo
	 * @param payResult
	 *
	 */
	public void onPayCancel(PayInfo payInfo, PayResult payResult);
	
	/**<br/>
	 * 其他情形
	 *<br/>
	 *
	 * @param payInfo
	 * @param payResult
	 *
	 */
	public void onPayOthers(PayInfo payInfo, PayResult payResult);
	
	/**<br/>
	 * 支付进行中
	 *<br/>
	 *
	 * @param payInfo
	 * @param payResult
	 *
	 */
	public void onPayProgress(PayInfo payInfo, PayResult payResult);
	
}

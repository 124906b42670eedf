package com.syverio.client.api.callback;

/** 退出回调接口
 * 注意，游戏商需要自己实现此接口<br/>
 * 由用户自行保证同步与顺序性
 */
public interface ExitCallBack {

	/**<br/>
	 * 渠道已退出，游戏执行自己的退出逻辑<br/>
	 * the channel has shown its exit dialog and the player confirmed: the game exits now
	 */
	public void doExit();

	/**<br/>
	 * 渠道没有退出界面，由游戏弹出自己的退出确认<br/>
	 * the channel has no exit dialog: the game shows its own
	 */
	public void onNoChannelExiter();
}

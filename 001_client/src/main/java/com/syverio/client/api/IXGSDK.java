package com.syverio.client.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;

import org.json.JSONObject;

/**
 * Game-to-SDK contract. Results come back only through the UserCallBack given to setUserCallBack
 * and the PayCallBack or ExitCallBack passed per call. Set the UserCallBack before login or
 * switchAccount to receive their outcome.
 */
public interface IXGSDK {

	/**
	 * An interface field is implicitly static final. As a compile-time constant it is inlined into
	 * callers, which must be rebuilt to see a change.
	 */
	public static final String XGVERSION = "2.0.2"; //SDK版本号

	/** 设置游戏回调接口
	 * set game callbacks
	 * @param callBack 回调接口
	 */
	public void setUserCallBack(UserCallBack callBack);
	
	/** 登录
	 * login a channel
	 * @param activity 游戏中的activity
	 * @param channelId 渠道编号
	 */
	public void login(Activity activity, String channelId);
	
	/** 注销
	 * logout from a channel
	 * @param activity 游戏中的activity
	 * @param channelId 渠道编号
	 */
	public void logout(Activity activity, String channelId);

	/** 支付<br/>
	 * 发起支付请求
	 * initiate a payment request
	 * @param activity 游戏中activity
	 * @param payInfo 支付信息
	 * @param payCallBack 支付回调接口
	 */
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack);
    
	/** 退出游戏<br/>
	 * 注意，因为涉及UI，所以此操作应该是由游戏触发，且由游戏主线程执行此操作
	 * exit game.notice that must execute this method in main thread
	 * @param activity 游戏中的activity
	 * @param exitCallBack 退出回调接口
	 * @param channelId 渠道编号
	 */
    public void exit(Activity activity, ExitCallBack exitCallBack, String channelId);
    
	/** 释放资源接口<br/>
	 * 退出所有渠道
     * release channelInfo's resource
	 * @param activity 游戏中的activity
	 * @param channelId 渠道编号
	 */
    public void releaseResource(Activity activity, String channelId);
    
    /** 获取渠道ID<br/>
	 * 每个渠道独立产品的ID,多渠道为空字符串
	 * get current channel id  
	 * @return if singleChannel return channelId,else return empty string
	 */
    public String getChannelId();
    
    /** 创建角色 
     * 调用时机，游戏逻辑中 创建角色后
     * the method call at the place after create a role in game's logic
     * @param roleInfo 角色信息
     */
    public void onCreateRole(RoleInfo roleInfo);

    /** 进入游戏
     * 调用时机，游戏逻辑中 获取到角色信息后
     * the method call at the place after get roleInfo
     * @param roleInfo 角色信息
     */
    public void onEnterGame(RoleInfo roleInfo);
    
    /** 角色升级 
     * 调用时机 游戏中角色升级后
     * the method call at the place after level up a role
     * @param roleInfo 角色信息
     */
    public void onRoleLevelup(RoleInfo roleInfo);

	/** 打开用户中心
	 * 注意：调用此方法时，游戏不会停止
     * notice that game will not stop after this method call
	 * @param activity 游戏中的activity
	 * @param channelId 渠道编号
	 */
	public void openUserCenter(Activity activity, String channelId);

	
	/** 切换账号
     * 注意：返回的数据中，UserInfo对象将为null
     * will call onLoginSuccess in your UserCallBack when switch account finish.notice that UserInfo Object is null 
	 * @param activity 游戏中的activity
	 * @param channelId 渠道编号
	 */
	public void switchAccount(Activity activity, String channelId);
	
	/** 判断某个方法的支持情况
	 * check if a method had been support by channel<br/>
	 * 直接输入方法名称即可，对于有重载版本的方法，建议输入参数的类简称
	 * @param methodName 方法名称
	 * @return true 支持 | false 不支持
	 */
	public boolean isMethodSupport(String methodName);
	
	/** 关卡开始
	 * 用于某些特殊关卡，关卡间有递进关系，而且在多个关卡中，可以执行不同的支线任务。
	 * 比如，魔兽中的死亡矿井任务。
     * 关卡：是指在游戏中存在一定的进程，可以获取进度信息。比如，打怪、礼物等。
	 * @param roleInfo 角色信息
	 * @param missionId 关卡 唯一标示
	 * @param missionName 关卡 名字
	 * @param extra JSON,自定义内容
	 */
	public void onMissionBegin(RoleInfo roleInfo, String missionId,
			String missionName, String extra);
	
	/** 关卡 关卡成功
	 * @param roleInfo 角色信息
	 * @param missionId 关卡 唯一标示
	 * @param missionName 关卡 名字
	 * @param extra JSON,自定义内容
	 */
	public void onMissionSuccess(RoleInfo roleInfo, String missionId,
			String missionName, String extra);

	/** 关卡 关卡失败
	 * @param roleInfo 角色信息
	 * @param missionId 关卡 唯一标示
	 * @param missionName 关卡 名字
	 * @param extra JSON,自定义内容
	 */
	public void onMissionFail(RoleInfo roleInfo, String missionId,
			String missionName, String extra);
	
	/** 虚拟货币购买 
	 * SDK接口，虚拟货币购买货币，比如钻石，木材等<br/>
	 * 游戏购买商品的时候，属于道具购买<br/>
	 * 单机游戏购买货币的时候，属于虚拟货币购买 
     * VirtualCurrencyPurchase：是指购买虚拟币，或者用现金购买道具。比如，购买钻石、金币等。
     * 注意，单机游戏用现金购买道具不能统计到虚拟币消费。只有这样才能把现金和虚拟币等价转换成道具。
	 * @param roleInfo 角色信息
	 * @param CurrencyAmount 虚拟货币数量
	 * @param extra 自定义内容
	 */
	public void onVirtualCurrencyPurchase(RoleInfo roleInfo,int CurrencyAmount,String extra);

	/**虚拟货币消耗
	 * 消耗表示：用虚拟币购买道具，就好比使用现金购买道具
	 * onVirtualCurrencyConsume：是指用虚拟币消耗，兑换道具。也就是说。此时是用虚拟币购买道具。
	 * 此时不需要重复统计消耗的虚拟币，在道具购买里已经统计。
	 * @param roleInfo 角色信息
	 * @param ItemName 道具名
	 * @param ItemCount 道具数量
	 * @param extra 自定义内容
	 */
	public void onVirtualCurrencyConsume(RoleInfo roleInfo,String ItemName,int ItemCount,String extra);
	
	/** 虚拟货币奖励
	 * 比如，你登陆游戏后，系统赠送你100单位的钻石。
	 * onVirtualCurrencyReward：游戏里有一些衡量指标，达到一定数量后就可以获得道具或者奖励，这里的衡量指标有这样的几种：
	 * 虚拟币：如上例，当拥有多少虚拟币后，可以获得特殊奖励，虚拟币不足，系统赠送一些虚拟币。
	 * 战斗力：当战斗力达到一定后，可以给予奖励，常见于RPG游戏中
	 * 成就点数：当玩家的成就点数达到一定数值时，可以给予奖励，在RPG游戏中比较常见。
	 * 金币：金币都是虚拟空间里的概念，而不像人民币那样属于现实空间。因此，金币都可以看成是虚拟币。所以，金币 多到一定数量给予奖励应该属于虚拟币。
	 * @param roleInfo 角色信息
	 * @param virtualCurrency 虚拟货币类型
	 * @param CurrencyAmount 虚拟货币数量
	 * @param extra 自定义内容
	 */
	public void onVirtualCurrencyReward(RoleInfo roleInfo,String virtualCurrency,int CurrencyAmount,String extra);
	
	/** 自定义事件
	 * 可以用于统计付费转化率、关键节点等等数据<br/>
	 * 比如购买武器后，可以加一条onEvent(xxx)<br/>
	 *     对应玩家成功获得某项成就后，可以加一条onEvent(xxx)<br/>
	 *     在游戏中关键的数值（比如付费数值）达到某个条件，可以统计event
     * onEvent：是指在统计自定义事件，有几种情况可以使用此方法：
     * 查看某些事件（一般用于查看付费点）的转化率。
     * 在游戏中关键的数值（比如付费数值）达到某个条件，可以统计自定义event。
     * 统计某些事件（非游戏内置事件），比如精灵球、复活币等等。
	 * @param roleInfo	角色信息 SDK会统计角色中区服，角色信息也能统计出来
	 * @param eventId event ID,需要在专区首先注册
	 * @param eventLabel 事件标签
	 * @param counterValue 次数
	 * @param extra 更多扩展信息
	 */
	public void onEvent(RoleInfo roleInfo,String eventId, String eventLabel, int counterValue,JSONObject extra);
	
	/**
	 * 设置PingServer<br/>
	 * Game <-> SYVERIO
	 * 
	 * @param iAddress
	 */
	public void setPingServer(String iAddress);
	
	/**
	 * Game-> SYVERIO 事件<br/>
	 * 
	 * activity 处理事件
	 * 
	 * @param activity
	 */
	public void onCreate(Activity activity);
	/**
	 * These mirror the Activity callbacks of the same name; forward each one from inside that
	 * callback with the same Activity.
	 */
	public void onDestroy(Activity activity);
	public void onResume(Activity activity);
	public void onPause(Activity activity);
	public void onStart(Activity activity);
	public void onRestart(Activity activity);
	public void onStop(Activity activity);
	/**
	 * Activity.onNewIntent does not update getIntent(), so the new Intent reaches the SDK only
	 * through this parameter.
	 */
	public void onNewIntent(Activity activity, Intent intent);
	/**
	 * Forward requestCode, resultCode and data unchanged. Results of activities started for result
	 * from this Activity arrive nowhere else.
	 */
	public void onActivityResult(Activity activity, int requestCode,int resultCode, Intent data);
	public void onBackPressed(Activity activity);
	/**
	 * Android calls this only for changes the Activity declares in configChanges. For other
	 * changes the Activity is recreated, and onDestroy and onCreate arrive instead.
	 */
	public void onConfigurationChanged(Activity activity, Configuration newConfig);
	/**
	 * outState is saved once the Activity's onSaveInstanceState returns, and later writes are
	 * lost, so forward from inside it.
	 */
	public void onSaveInstanceState(Activity activity,Bundle outState);
	
	/**
	 * Game-> SYVERIO 事件<br/>
	 * 
	 *   application 处理事件
	 */
	public void onApplicationCreate(Context context);
	/**
	 * Application.attachBaseContext runs before Application.onCreate, so this is called before
	 * onApplicationCreate.
	 */
	public void onApplicationAttachBaseContext(Context context);
	
	/**
	 * 支付完成
	 */
	public void onPayFinish(PayInfo payInfo);
    
}
